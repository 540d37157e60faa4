/*
 * Shows up to ten OneFrgDateBean.DataBean entries and puts a more tile in the last slot when the
 * list is longer. addDate replaces the entries and the more image URL together and refreshes the
 * view. getItemCount caps the row count, and onBindViewHolder chooses for each position between
 * the entry layout ll_2 and the more layout ll_3. Taps go to an OnItems callback registered
 * through OnItemClickListeners, which must be set before any tap.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import qz.panda.com.qhd2.Bean.OneFrgDateBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.OnItems;

public class OneFrgAdapter extends RecyclerView.Adapter<OneFrgAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until addDate is called.
     */
    List<OneFrgDateBean.DataBean> dataBeans= new ArrayList<>();
    Context context;
    /**
     * Image URL for the more tile; it is loaded only when there are 11 or more entries.
     */
    String moreUrl="";
    OnItems onItems;
    public OneFrgAdapter(Context context){
        this.context=context;
    }
    /**
     * Keeps the given list reference instead of copying it and redraws every row.
     */
    public void addDate( List<OneFrgDateBean.DataBean> dataBeans,String moreUrl){
        this.dataBeans=dataBeans;
        this.moreUrl=moreUrl;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.one_frg_adapter,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder  viewHolder, final int position) {

        // With 10 or fewer entries, every row is a normal entry. With 11 or more, the count is
        // capped at 10: rows 0 to 8 show entries and row 9 shows the more tile. For example, 15
        // entries give nine entry rows and one more tile, and entries 9 to 14 are not shown.
        if (dataBeans.size()<11){
            // Both layouts are set explicitly on every bind, because a recycled holder may still
            // carry the other layout's visibility.
            viewHolder.ll_2.setVisibility(View.VISIBLE);
            viewHolder.ll_3.setVisibility(View.GONE);
            viewHolder.name.setText(dataBeans.get(position).getTitle());
            Glide.with(context).load(dataBeans.get(position).getPic()).into(viewHolder.image);
        }else {
            if (position<9){
                viewHolder.ll_2.setVisibility(View.VISIBLE);
                viewHolder.ll_3.setVisibility(View.GONE);
                viewHolder.name.setText(dataBeans.get(position).getTitle());
                Glide.with(context).load(dataBeans.get(position).getPic()).into(viewHolder.image);
            }else {
                viewHolder.ll_2.setVisibility(View.GONE);
                viewHolder.ll_3.setVisibility(View.VISIBLE);
                Glide.with(context).load(moreUrl).into(viewHolder.iv_3);
            }

        }

        // Both listeners are set on every row, but only the visible layout can be tapped. The
        // second argument tells the callback which one was tapped: 1 for an entry and 2 for the
        // more tile.
        viewHolder.ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItems.onItems(position,1);
            }
        });
        viewHolder.ll_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItems.onItems(position,2);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Caps the row count at 10, which matches the nine-entries-plus-more layout in
        // onBindViewHolder.
        if (dataBeans.size()>10){
            return 10;
        }else {
            return dataBeans.size();
        }

    }

    /**
     * Returns the default view type, so every row uses one layout and the entry-or-more choice is
     * made through visibility.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image,iv_3;
        TextView name;
        LinearLayout ll_2,ll_3;

        public ViewHolder(View itemView) {
            super(itemView);
            image=(ImageView)itemView.findViewById(R.id.image);
            name=(TextView)itemView.findViewById(R.id.name);
            ll_2=(LinearLayout)itemView.findViewById(R.id.ll_2);
            ll_3=(LinearLayout)itemView.findViewById(R.id.ll_3);
            iv_3=(ImageView)itemView.findViewById(R.id.iv_3);
        }
    }
    public void OnItemClickListeners(OnItems onItems){
        this.onItems=onItems;
    }
}
