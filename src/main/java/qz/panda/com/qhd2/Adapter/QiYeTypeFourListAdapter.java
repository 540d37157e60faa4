/*
 * Shows category entries with a name and a picture. An entry whose "qiyecount" is the string "0"
 * is drawn in grey and does not respond to taps. Any other entry is drawn in black, and a tap adds
 * its position to the object as "po" and hands the object to the listener set through
 * setOnItemClickListener. The description and price views of the shared product layout are hidden
 * in every entry.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class QiYeTypeFourListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;

    public interface ItemPJClickListener {
        void onItemProPJClick(JsonObject jsonObject);
    }


    public QiYeTypeFourListAdapter(Context mCtx, JsonArray array) {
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
        String type_name = mUtils.getString(obj, "type_name");
        String pic = mUtils.getString(obj, "pic");
        String qiyecount = mUtils.getString(obj, "qiyecount");
        itemHolder.title.setText(type_name);
        // Any value other than exactly the string "0" takes the clickable branch.
        if ("0".equals(qiyecount)) {
            itemHolder.title.setTextColor(Color.parseColor("#AAAAAA"));
            // Clears any listener left by a recycled holder. Android's View.setOnClickListener
            // marks the view clickable even when it is given null, so setClickable(false) has to
            // come after this call.
            itemHolder.view.setOnClickListener(null);
            itemHolder.view.setClickable(false);
        } else {
            itemHolder.title.setTextColor(Color.parseColor("#000000"));

            // Setting a listener makes the view clickable again, which undoes a
            // setClickable(false) left over from an earlier bind of this holder.
            itemHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    obj.addProperty("po", position);
                    onItemClickListenr.onItemProPJClick(obj);
                }
            });
        }
        // Hidden because the layout is shared with product lists that fill these views.
        itemHolder.desc.setVisibility(View.GONE);
        itemHolder.price.setVisibility(View.GONE);
        // On a failed load, the launcher mipmap is shown instead of the picture.
        Glide.with(mCtx).load(pic)
                .apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                .into(itemHolder.image);




    }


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
