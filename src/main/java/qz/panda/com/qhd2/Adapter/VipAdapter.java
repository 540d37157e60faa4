/*
 * Shows VIP plans from a Gson JsonArray, one card per object, and keeps one card highlighted. The
 * highlighted index lives in sel. Each bind paints the plain style first and then repaints the
 * card whose position equals sel. A tap sets sel and calls notifyDataSetChanged, which moves the
 * highlight. Taps are reported through IOnCleckeKLisener, which must be set with
 * setiOnCleckeKLisener before any card is tapped.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;

import qz.panda.com.qhd2.APIService.IOnCleckeKLisener;
import qz.panda.com.qhd2.R;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.ViewHolder> {
    /**
     * Zero-based index of the highlighted card. With the two-argument constructor, the third card
     * (index 2) starts selected.
     */
    private int sel=2;
    Context context;
    JsonArray list;
    IOnCleckeKLisener iOnCleckeKLisener;


    public int getSel() {
        return sel;
    }

    public void setSel(int sel) {
        this.sel = sel;

    }

    public VipAdapter(Context context, JsonArray list) {
        this.context = context;
        this.list = list;
    }
    /**
     * position is one-based: passing 3 sets sel to 2, the third card. Passing 0 gives -1, which
     * matches no row, so nothing is highlighted.
     */
    public VipAdapter(Context context, JsonArray list,int position) {
        this.context = context;
        this.list = list;
        this.sel=position-1;
    }

    @NonNull
    @Override
    public VipAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VipAdapter.ViewHolder holder, final int position) {

        // Each object needs className, price, overTime and classImg. A missing key makes get
        // return null, and the chained call then throws.
        holder.day.setText(list.get(position).getAsJsonObject().get("className").getAsString());
        holder.price.setText("¥ "+list.get(position).getAsJsonObject().get("price").getAsString());
        // An empty overTime gets a fixed label. Otherwise the overTime text is shown after a fixed
        // prefix.
        if(list.get(position).getAsJsonObject().get("overTime").getAsString().equals("")){
            holder.term.setText("未购买");
        }else {
            holder.term.setText("使用时间至"+list.get(position).getAsJsonObject().get("overTime").getAsString());
        }
        Glide.with(context).load(list.get(position).getAsJsonObject().get("classImg").getAsString()).into(holder.vip);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before sel changes, so getSel() inside the callback still
                // returns the previous selection.
                iOnCleckeKLisener.onItemCleck(position);
                sel=position;
                notifyDataSetChanged();
            }
        });
        // Holders are recycled, so every bind resets the plain style. Without this, a reused view
        // would keep the white text of an earlier selected card.
        holder.bg.setBackgroundResource(R.drawable.vip_kuang_no);
        holder.day.setTextColor(Color.parseColor("#666666"));
        holder.price.setTextColor(Color.parseColor("#333333"));
        holder.term.setTextColor(Color.parseColor("#666666"));
        if(sel==position) {
            holder.bg.setBackgroundResource(R.drawable.vip_kuang_yes);
            holder.day.setTextColor(Color.WHITE);
            holder.price.setTextColor(Color.WHITE);
            holder.term.setTextColor(Color.WHITE);
        }

    }

    public void setiOnCleckeKLisener(IOnCleckeKLisener iOnCleckeKLisener) {
        this.iOnCleckeKLisener = iOnCleckeKLisener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {



        TextView day;
        TextView price;
        TextView term;
        RelativeLayout bg;
        ImageView vip;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            day=itemView.findViewById(R.id.tv_day);
            price=itemView.findViewById(R.id.tv_price);
            term=itemView.findViewById(R.id.tv_term);
            vip=itemView.findViewById(R.id.im_vip);
            bg=itemView.findViewById(R.id.layout_vip);

        }

    }

}
