/*
 * Binds a Gson JsonArray of product objects to rows inflated from item_fenlei_pro1, showing a
 * title, a description, a price and a logo loaded with Glide. Description and price are hidden
 * when empty. A tap on a row's "view" writes the row position into that object under "po" and
 * passes the object to the ItemPJClickListener stored by setOnItemClickListener. That listener
 * must be set before any row is tapped, because onClick calls it directly. setArray only replaces
 * the array reference; rows change once the adapter is notified.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class QiYeTypeProListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;

    public QiYeTypeProListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_fenlei_pro1, arg0, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder itemHolder = (Holder) holder;
        // position indexes the current array directly, so each element must be a JSON object, or
        // getAsJsonObject throws while binding.
        final JsonObject obj = array.get(position).getAsJsonObject();
        final String title = mUtils.getString(obj,"title");
        final String logo = mUtils.getString(obj,"logo");
        final String des = mUtils.getString(obj,"des");
        final String price = mUtils.getString(obj,"price");

        itemHolder.title.setText(title);
        itemHolder.desc.setText(des);

        // TextUtils.isEmpty covers both null and "", so a row with no price hides the field; for
        // example, price "12.5" shows as "￥12.5".
        if (TextUtils.isEmpty(price)){
            itemHolder.price.setVisibility(View.GONE);
        }else {
            itemHolder.price.setVisibility(View.VISIBLE);
            itemHolder.price.setText("￥" + price);
        }
        // Both branches set visibility because holders are recycled: without the VISIBLE branch, a
        // row bound after an empty-description row would stay hidden.
        if (TextUtils.isEmpty(des)) {
            itemHolder.desc.setVisibility(View.GONE);
        } else {
            itemHolder.desc.setVisibility(View.VISIBLE);
        }

        Glide.with(mCtx)
                .load(logo)
                .into(itemHolder.image);
        itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addProperty changes the JsonObject held inside the array itself, so "po" stays
                // on the element after the click. position is the value captured when the row was
                // bound.
                obj.addProperty("po", position);
                onItemClickListenr.onItemProPJClick(obj);
            }
        });
    }

    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView desc;
        TextView price;
        ImageView image;
        View view;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);
            price = itemView.findViewById(R.id.price);
            image = itemView.findViewById(R.id.image);
            view = itemView.findViewById(R.id.view);
        }
    }

    /**
     * This single listener receives every row click; it is null until setOnItemClickListener is
     * called.
     */
    private ItemPJClickListener onItemClickListenr;

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        onItemClickListenr = onItemClick;
    }

    public interface ItemPJClickListener {
        void onItemProPJClick(JsonObject obj);
    }

}
