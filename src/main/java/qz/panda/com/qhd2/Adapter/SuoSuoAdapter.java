/*
 * Shows a list of ClasslistBean items. Each row has a main picture, a title and an advert picture,
 * with both pictures loaded through Glide. A tap reports the row index and which element was hit
 * to the OnItems callback: 1 for the main picture, 2 for the title and 3 for the advert picture.
 * addDate replaces the whole list and refreshes every row.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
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

import qz.panda.com.qhd2.Bean.SouSuoShouCeBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.OnItems;

public class SuoSuoAdapter extends RecyclerView.Adapter<SuoSuoAdapter.ViewHolder> {

    Context context;

    public SuoSuoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Starts empty, so the list shows no rows until addDate is called.
     */
    List<SouSuoShouCeBean.ClasslistBean> classlistBeans = new ArrayList<>();

    public void addDate(List<SouSuoShouCeBean.ClasslistBean> classlistBeans) {
        // addDate keeps the caller's list object itself, then rebinds every row.
        this.classlistBeans = classlistBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.jilu_adapter2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The default image is used as both placeholder and error image for the main picture only.
        // The advert picture gets no fallback.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.defimg)
                .error(R.mipmap.defimg);
        Glide
                .with(context)
                .load(classlistBeans.get(i).getPic() + "")
                .apply(options)
                .into(viewHolder.iv_1);

        viewHolder.tv_1.setText(classlistBeans.get(i).getTitle() + "");

        Glide
                .with(context)
                .load(classlistBeans.get(i).getAdvert_pic() + "")
                .into(viewHolder.iv_2);

        // Code 1 means the main picture was tapped.
        viewHolder.iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a callback, and any exception the callback throws is
                // swallowed here.
                try {
                    if (onItems != null) {
                        onItems.onItems(i, 1);
                    }
                } catch (Exception e) {

                }
            }
        });

        // Code 2 means the title was tapped.
        viewHolder.tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (onItems != null) {
                        onItems.onItems(i, 2);
                    }
                } catch (Exception e) {

                }
            }
        });

        // Code 3 means the advert picture was tapped.
        viewHolder.iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (onItems != null) {
                        onItems.onItems(i, 3);
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return classlistBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so every row shares one view type.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_1, iv_2;
        TextView tv_1;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_1 = itemView.findViewById(R.id.iv_1);
            iv_2 = itemView.findViewById(R.id.iv_2);
            tv_1 = itemView.findViewById(R.id.tv_1);
        }
    }


    /**
     * Set through onItems(OnItems). It stays null until then, which the click handlers check for.
     */
    OnItems onItems;

    public void onItems(OnItems onItems) {
        this.onItems = onItems;
    }
}
