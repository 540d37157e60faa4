/*
 * Builds a feed of user posts from a Gson JsonArray, with one item_xuanyao_list row per element.
 * Each row shows up to three pictures, a caption, a publish text and a like counter.
 * onBindViewHolder reads the post object, its nested data array of picture entries and its like
 * fields. It then sends taps on the pictures, the like area, the avatar and the name to an
 * ItemPJClickListener. Binding and getItemCount use the same data reference, which setArray
 * replaces.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class MyXanYaoListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;

    public MyXanYaoListAdapter(Context context, JsonArray object) {
        mCtx = context;
        array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_xuanyao_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder itemHolder = (Holder) holder;
        JsonObject obj = array.get(position).getAsJsonObject();

        // data must hold at least one entry, because the caption is read from its first element.
        // nickname, icon, praisecount and is_dian are read with get and getAsString, so they must
        // be present as well.
        JsonArray data = obj.get("data").getAsJsonArray();

        String name = obj.get("nickname").getAsString();
        String title = data.get(0).getAsJsonObject().get("info").getAsString();

        String icon = obj.get("icon").getAsString();

        // Slots two and three are hidden first so that a recycled holder that showed three
        // pictures keeps no stale ones when the new post has fewer. Slot one needs no reset,
        // because case 0 runs whenever data is non-empty.
        itemHolder.image2.setVisibility(View.GONE);
        itemHolder.image3.setVisibility(View.GONE);
        // Only indices 0 to 2 match a case, so a fourth or later entry has its pic read but is not
        // shown. For example, a data array with two non-empty pics shows image1 and image2, while
        // image3 stays hidden from the reset above.
        for (int x = 0; x < data.size(); x++) {
            JsonObject item = data.get(x).getAsJsonObject();
            // Every entry must carry a pic key, because it is read with getAsString before the
            // switch.
            String pic = item.get("pic").getAsString();

            switch (x) {
                case 0:
                    // When mUtils.stringisNull reports the pic as empty, the slot is hidden
                    // instead of loaded.
                    if (!mUtils.stringisNull(pic)) {
                        //图片1
                        Glide.with(mCtx).load(pic).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(itemHolder.image1);
                        // The entry is stored as the view's tag, and the click listener below
                        // captures the same entry.
                        itemHolder.image1.setTag(item);
                        itemHolder.image1.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.image1.setVisibility(View.GONE);
                    }

                    //点击查看图片1大图
                    itemHolder.image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClickListenr.showImage(item);
                        }
                    });
                    break;
                case 1:
                    if (!mUtils.stringisNull(pic)) {
                        //图片2
                        Glide.with(mCtx).load(pic).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(itemHolder.image2);
                        itemHolder.image2.setVisibility(View.VISIBLE);
                        itemHolder.image2.setTag(item);
                    } else {
                        itemHolder.image2.setVisibility(View.GONE);
                    }

                    //点击查看图片2大图
                    itemHolder.image2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClickListenr.showImage(item);
                        }
                    });
                    break;
                case 2:
                    if (!mUtils.stringisNull(pic)) {
                        //图片3
                        Glide.with(mCtx).load(pic).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(itemHolder.image3);
                        itemHolder.image3.setVisibility(View.VISIBLE);
                        itemHolder.image3.setTag(item);
                    } else {
                        itemHolder.image3.setVisibility(View.GONE);
                    }

                    //点击查看图片3大图
                    itemHolder.image3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClickListenr.showImage(item);
                        }
                    });
                    break;
            }
        }

        String znum = obj.get("praisecount").getAsString();
        String is_dian = obj.get("is_dian").getAsString();

        //头像
        itemHolder.name.setText(name);
        itemHolder.info.setText(title);
        // The publish text uses mUtils.getString, unlike the fields above that are read directly.
        itemHolder.time.setText(mUtils.getString(obj, "fabu"));
        // The avatar falls back to the avater drawable when loading fails, while the pictures fall
        // back to ic_launcher_1.
        Glide.with(mCtx).load(icon).apply(new RequestOptions().error(R.drawable.avater)).into(itemHolder.avater);
        // praisecount is embedded as received; for example, 7 appears inside the parentheses after
        // the label.
        itemHolder.znum.setText("赞(" + znum + ")");
        //文字颜色和图标
        if (is_dian.equals("1")) {
            itemHolder.zicon.setImageResource(R.drawable.zan);
            itemHolder.znum.setTextColor(Color.RED);
        } else {
            itemHolder.zicon.setImageResource(R.drawable.unzan);
            itemHolder.znum.setTextColor(Color.parseColor("#999999"));
        }

        //赞
        itemHolder.clickz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.onItemZanClick(obj);
            }
        });

        // The avatar and the name both lead to onItemPJClick with the whole post object.
        itemHolder.avater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.onItemPJClick(obj);
            }
        });
        itemHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.onItemPJClick(obj);
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView name, time, info, znum;
        RoundedImageView avater;
        RecyclerView list;
        ImageView image1, image2, image3, zicon;
        View views, clickz;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            info = itemView.findViewById(R.id.info);
            znum = itemView.findViewById(R.id.znum);
            zicon = itemView.findViewById(R.id.zicon);
            clickz = itemView.findViewById(R.id.clickz);

            avater = itemView.findViewById(R.id.avater);
            list = itemView.findViewById(R.id.jqlist);
            views = itemView.findViewById(R.id.views);
            image1 = itemView.findViewById(R.id.image1);
            image2 = itemView.findViewById(R.id.image2);
            image3 = itemView.findViewById(R.id.image3);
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
     * showImage receives one picture entry from data, while onItemPJClick and onItemZanClick
     * receive the whole post.
     */
    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject obj);

        void showImage(JsonObject obj);

        void onItemZanClick(JsonObject obj);
    }
}
