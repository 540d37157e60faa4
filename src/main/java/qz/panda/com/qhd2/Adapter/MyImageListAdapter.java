/*
 * Pages through image posts held in a Gson JsonArray, using VideoPlayAdapter as the base class,
 * with one item_show_image page per element. Binding loads the post picture into a PhotoView and
 * the poster's avatar into a rounded image view, then sets the caption and the name. Taps on the
 * avatar or the name go to an ItemPJClickListener as an index, not as the JSON object. The data
 * reference is shared by binding and getItemCount and is swapped through setArray.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lmx.library.media.VideoPlayAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class MyImageListAdapter extends VideoPlayAdapter {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;

    public MyImageListAdapter(Context context, JsonArray object) {
        mCtx = context;
        array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_show_image, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder itemHolder = (Holder) holder;

        // Each element must be a JSON object; pic, icon, info and name are read through
        // mUtils.getString.
        JsonObject item = array.get(position).getAsJsonObject();
        String pic = mUtils.getString(item,"pic");//图片
        String icon = mUtils.getString(item,"icon");//头像
        String info = mUtils.getString(item,"info");//说明
        String name = mUtils.getString(item,"name");//名字

        //图片
        Glide.with(mCtx).load(pic).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(itemHolder.PhotoView);
        Glide.with(mCtx).load(icon).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(itemHolder.avater);
        itemHolder.title.setText(info);
        itemHolder.name.setText(name);
        // Avatar and name taps share one callback and pass the position this holder was bound
        // with, so the receiver looks up the item in its own copy of the data.
        itemHolder.avater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.onItemPJClick(position);
            }
        });
        itemHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.onItemPJClick(position);
            }
        });
    }


    class Holder extends RecyclerView.ViewHolder {

        TextView name, title;
        com.makeramen.roundedimageview.RoundedImageView avater;
        RelativeLayout viewb;
        PhotoView PhotoView;

        public Holder(View itemView) {
            super(itemView);
            PhotoView = itemView.findViewById(R.id.photo_view);
            name = itemView.findViewById(R.id.name);
            avater = itemView.findViewById(R.id.avater);
            viewb = itemView.findViewById(R.id.ciews);
            title = itemView.findViewById(R.id.info);
        }
    }

    /**
     * Shows the response's msg as a short toast unless code is the string 1.
     */
    private void parseInfo(JsonObject mJson) {
        if (!mJson.get("code").getAsString().equals("1")) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the reference without notifying; the caller has to trigger the redraw.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }


    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        onItemClickListenr = onItemClick;
    }

    /**
     * Unlike the object-based listeners of the other adapters, this callback receives only the
     * bound index.
     */
    public interface ItemPJClickListener {
        void onItemPJClick(int position);
    }

    /**
     * Required override from VideoPlayAdapter; it is empty, so selecting a page triggers no extra
     * work here.
     */
    @Override
    public void onPageSelected(int itemPosition, View itemView) {

    }
}
