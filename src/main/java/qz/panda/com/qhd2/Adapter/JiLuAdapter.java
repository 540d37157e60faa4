/*
 * Shows a list of ShouCangListBean.DataBean items, each row from jilu_adapter with a main image, a
 * title, an optional second image and a delete icon. addDate hands over the list and refreshes the
 * whole view, and getItemCount counts that list. The list starts empty, so nothing shows before
 * the first addDate. Each of the four views reports a tap through the OnItems callback given to
 * onItems(...) as the row position plus a code for the view that was hit: 1 main image, 2 title, 3
 * second image, 4 delete icon. The callback must be set before any row is tapped.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import qz.panda.com.qhd2.Bean.ShouCangListBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.OnItems;

public class JiLuAdapter extends RecyclerView.Adapter<JiLuAdapter.ViewHolder> {

    List<ShouCangListBean.DataBean> dataBeans = new ArrayList<>();
    OnItems onItems;
    Context context;

    public JiLuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list as it is rather than copying it, so later edits made to that list by
     * the caller show up after the next notify. notifyDataSetChanged then rebinds every row.
     */
    public void addDate(List<ShouCangListBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.jilu_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull JiLuAdapter.ViewHolder holder, int position) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.defimg)
                .error(R.mipmap.defimg);

        // defimg shows while the image loads and also when it fails.
        Glide.with(context).load(""+dataBeans.get(position).getImg()).apply(options).into(holder.iv_1);

        holder.tv_1.setText(""+dataBeans.get(position).getTitle());

        // The second image is hidden when getAdv_img is null or its text is empty. Every branch
        // sets the visibility because a recycled row would otherwise keep the state of its
        // previous item.
        if ((dataBeans.get(position).getAdv_img()) == null){
            holder.iv_2.setVisibility(View.GONE);

        }else {

            if (TextUtils.isEmpty(""+dataBeans.get(position).getAdv_img())){

                holder.iv_2.setVisibility(View.GONE);

            }else {

                holder.iv_2.setVisibility(View.VISIBLE);

                Glide.with(context).load(""+dataBeans.get(position).getAdv_img()).into(holder.iv_2);

            }
        }

        holder.iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 marks a tap on the main image; the position is the one captured at bind
                // time.
                onItems.onItems(position,1);
            }
        });

        holder.tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItems.onItems(position,2);
            }
        });

        holder.iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItems.onItems(position,3);
            }
        });

        holder.iv_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 4 comes from the delete icon; the callback decides what to do with it.
                onItems.onItems(position,4);
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so all rows share a single view type.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_1,iv_2;

        TextView tv_1;

        ImageView iv_shanchu;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
            iv_2 = (ImageView) itemView.findViewById(R.id.iv_2);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            iv_shanchu = (ImageView) itemView.findViewById(R.id.iv_shanchu);
        }
    }

    /**
     * Registers the click callback used by all four tap handlers; it replaces any earlier one.
     */
    public void onItems(OnItems onItems){
        this.onItems = onItems;
    }
}
