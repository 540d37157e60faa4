/*
 * Draws the cells of one nested grid row of OneFrgAdapter2. Each MokuaiBean becomes a cell with a
 * picture, title, description and price, aligned by its l_r code and sized so that num cells fit
 * across the screen. num is the column count, and the parent uses the same value as the grid's
 * span count. A tapped cell's position goes to the OnItem2 set through onItems, which the parent
 * registers after building the adapter.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import qz.panda.com.qhd2.Bean.TuiJianBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.OnItem2;

public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.ViewHolder> {

    List<TuiJianBean.DataBean.MokuaiBean> mokuaiBeans = new ArrayList<>();
    Context context;
    /**
     * The column count. onBindViewHolder divides the screen width by it, so zero throws
     * ArithmeticException.
     */
    int num = 1;
    OnItem2 onItem2;

    public PriceAdapter(Context context, int num, List<TuiJianBean.DataBean.MokuaiBean> mokuaiBeans) {
        this.context = context;
        this.num = num;
        this.mokuaiBeans = mokuaiBeans;
    }

    /**
     * The parent passes the same list it gave to the constructor, so this mainly triggers the
     * redraw.
     */
    public void addDate(List<TuiJianBean.DataBean.MokuaiBean> mokuaiBeans) {
        this.mokuaiBeans = mokuaiBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.price_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        // l_r "1" means left, "2" right and "3" center, while null or any other value means left.
        // The title, description and price always share one alignment, and each branch sets all
        // three, so a recycled holder never keeps an older alignment.
        if (mokuaiBeans.get(i).getL_r() != null) {
            if (mokuaiBeans.get(i).getL_r().equals("1")) {
                viewHolder.tv_title.setGravity(Gravity.LEFT);
                viewHolder.tv_miaoshu.setGravity(Gravity.LEFT);
                viewHolder.tv_jiage.setGravity(Gravity.LEFT);
            } else if (mokuaiBeans.get(i).getL_r().equals("2")) {
                viewHolder.tv_title.setGravity(Gravity.RIGHT);
                viewHolder.tv_miaoshu.setGravity(Gravity.RIGHT);
                viewHolder.tv_jiage.setGravity(Gravity.RIGHT);
            } else if (mokuaiBeans.get(i).getL_r().equals("3")) {
                viewHolder.tv_title.setGravity(Gravity.CENTER);
                viewHolder.tv_miaoshu.setGravity(Gravity.CENTER);
                viewHolder.tv_jiage.setGravity(Gravity.CENTER);
            } else {
                viewHolder.tv_title.setGravity(Gravity.LEFT);
                viewHolder.tv_miaoshu.setGravity(Gravity.LEFT);
                viewHolder.tv_jiage.setGravity(Gravity.LEFT);
            }
        } else {
            viewHolder.tv_title.setGravity(Gravity.LEFT);
            viewHolder.tv_miaoshu.setGravity(Gravity.LEFT);
            viewHolder.tv_jiage.setGravity(Gravity.LEFT);
        }
        viewHolder.tv_title.setText("" + mokuaiBeans.get(i).getTitle());
        viewHolder.tv_miaoshu.setText("" + mokuaiBeans.get(i).getDesc());
        // A p_status of "2" hides the price with INVISIBLE, which unlike GONE still keeps its
        // space in the layout. The text is set either way.
        if (mokuaiBeans.get(i).getP_status().equals("2")) {
            viewHolder.tv_jiage.setVisibility(View.INVISIBLE);
            viewHolder.tv_jiage.setText("" + mokuaiBeans.get(i).getPrice());
        } else {
            viewHolder.tv_jiage.setVisibility(View.VISIBLE);
            viewHolder.tv_jiage.setText("" + mokuaiBeans.get(i).getPrice());
        }
        //图片实际宽度
        int width;
        //图片实际高度
        int hight;
        int ll_width;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        ll_width = metrics.widthPixels;
        // Widths are in raw pixels, and the margin is num*15 for two columns and num*10 otherwise.
        // For example, on a 1080px screen two columns give 540 - 30 = 510 wide and 255 high, three
        // give 360 - 30 = 330 and 165, and one gives 1070 and 535.
        if (num == 2) {
            width = ll_width / num - num * 15;
        } else {
            width = ll_width / num - num * 10;
        }

        hight = width / 2;
        ViewGroup.LayoutParams params = viewHolder.iv3.getLayoutParams();
        params.width = width;
        params.height = hight;

        viewHolder.iv3.setLayoutParams(params);
        Glide.with(context).load(mokuaiBeans.get(i).getPic()).into(viewHolder.iv3);
        // The reported position is the one captured at bind time.
        viewHolder.ll_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItem2.OnItemClickListeners(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mokuaiBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell uses the same layout, so the default type is kept.
        return super.getItemViewType(position);
    }

    public void onItems(OnItem2 onItem2) {
        this.onItem2 = onItem2;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_3;
        ImageView iv3;
        TextView tv_title, tv_miaoshu, tv_jiage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_3 = itemView.findViewById(R.id.ll_3);
            iv3 = itemView.findViewById(R.id.iv3);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_miaoshu = itemView.findViewById(R.id.tv_miaoshu);
            tv_jiage = itemView.findViewById(R.id.tv_jiage);
        }
    }
}
