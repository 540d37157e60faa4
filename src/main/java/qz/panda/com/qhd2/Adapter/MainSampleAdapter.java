/*
 * Shows sample tiles from a Gson JsonArray, each with a title and an image loaded by Glide. The
 * two views react differently: an image tap hands the item's id, title, title view and pic to the
 * setOnItemClickListenre set through setListener, while a title tap opens AdvertiseActivity on its
 * own. The data array passed to the constructor is the only source for binding and getItemCount.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.Activity.AdvertiseActivity;
import qz.panda.com.qhd2.R;

public class MainSampleAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    /**
     * Each object must hold string values under title and pic, and under id when the image is
     * tapped; a missing key makes Gson's get return null and the read throws.
     */
    private JsonArray data;
    private setOnItemClickListenre listener;

    public MainSampleAdapter(Context contact, JsonArray mJson) {
        this.mCtx = contact;
        this.data = mJson;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_mian_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder h = (ViewHolder) holder;
        final JsonObject itemData = data.get(position).getAsJsonObject();
        h.tvItem.setText(itemData.get("title").getAsString());
        Glide.with(mCtx).load(String.valueOf(itemData.get("pic").getAsString())).into(h.ivItem);
        final String title = itemData.get("title").getAsString();
        final String url = itemData.get("url") == null ? "" : itemData.get("url").getAsString();
        // Reads id and pic again from itemData at tap time, so they reflect the object bound to
        // this holder.
        h.ivItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(itemData.get("id").getAsString(),title, h.tvItem,itemData.get("pic").getAsString());
            }
        });
        // Skips the listener and starts AdvertiseActivity with an empty advert_url and the item's
        // title as the only data.
        h.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCtx.startActivity(new Intent(mCtx,AdvertiseActivity.class)
                        .putExtra("advert_url","")
                        .putExtra("title",title));
            }
        });
    }

    /**
     * Must be called before the first image tap, because the image handler calls the listener
     * directly.
     */
    public void setListener(setOnItemClickListenre listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // No null check, so data must be set when the list is shown.
        return data.size();
    }

    public interface setOnItemClickListenre {
        public void onItemClick(String id,String title, TextView tv,String path);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item;
        TextView tvItem;
        ImageView ivItem;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item_product);
            tvItem = itemView.findViewById(R.id.tv_item_product);
            ivItem = itemView.findViewById(R.id.iv_item_product);
        }
    }
}
