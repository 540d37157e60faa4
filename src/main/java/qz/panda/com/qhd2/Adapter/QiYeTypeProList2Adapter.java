/*
 * Shows a list of products, each with a title, description, price and picture, using the shared
 * product row layout. Each element of the array must be a JSON object that has all four keys. A
 * tap writes the row position into that object as "po" and passes the object to the listener set
 * through setOnItemClickListener.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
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

public class QiYeTypeProList2Adapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;

    public interface ItemPJClickListener {
        void onItemProPJClick(JsonObject jsonObject);
    }


    public QiYeTypeProList2Adapter(Context mCtx, JsonArray array) {
        this.mCtx = mCtx;
        this.array = array;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_fenlei_pro, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Holder itemHolder = (Holder) holder;
        final JsonObject obj = array.get(position).getAsJsonObject();
        // The four reads use get(...).getAsString(), so a key missing from the object stops the
        // bind with a NullPointerException.
        final String title = obj.get("title").getAsString();
        final String pic = obj.get("pic").getAsString();
        final String des = obj.get("des").getAsString();
        final String price = obj.get("price").getAsString();
        itemHolder.title.setText(title);
        itemHolder.desc.setText(des);
        // The price string is shown as sent, with only a yuan sign placed in front of it.
        itemHolder.price.setText("￥" + price);
        // No error image is set here, unlike the other picture lists, so a failed load is handled
        // only by Glide's defaults.
        Glide.with(mCtx)
                .load(pic)
                .into(itemHolder.image);

        itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The object is changed in place, so "po" stays in the source array after the tap.
                obj.addProperty("po", position);
                onItemClickListenr.onItemProPJClick(obj);
            }
        });

    }


    /**
     * Replaces the data without notifying; call a notify method afterwards so RecyclerView
     * rebinds.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView title, desc, price;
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

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }
}
