/*
 * Renders a list of followed entries from a Gson JsonArray, with one item_my_guanzhu_list row per
 * element. Each row shows an image, a name and one line that combines the follow count and the
 * added time. onBindViewHolder reads the element by position and connects both the row and its
 * right-hand label to an ItemPJClickListener. setArray replaces the data that getItemCount and
 * binding both read.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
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

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class MyGuanZhuListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;

    public MyGuanZhuListAdapter(Context context, JsonArray object) {
        mCtx = context;
        array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_my_guanzhu_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder itemHolder = (Holder) holder;

        // Each element must be a JSON object; the click listeners below capture it, and because
        // they are reset on every bind, a recycled holder reports its current element.
        JsonObject obj = array.get(position).getAsJsonObject();
        String icon = mUtils.getString(obj, "icon");
        String name = mUtils.getString(obj, "name");
        // num and addtime are joined after a fixed label with two spaces between them; for
        // example, num 12 gives the label, then 12, two spaces, then the addtime text.
        String num = mUtils.getString(obj, "num");
        String addtime = mUtils.getString(obj, "addtime");

        itemHolder.name.setText(name);
        // A failed icon load shows ic_launcher_1 instead.
        Glide.with(mCtx).load(icon).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(itemHolder.image);
        itemHolder.desc.setText("关注:"+num+"  "+addtime);
        // The right label always shows the followed text in this list. Tapping it only passes the
        // element to cancle; the adapter does not change the row itself.
        itemHolder.right.setText("已关注");
        // The listener must be set before the first click.
        itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.onItemQYPJClick(obj);
            }
        });
        itemHolder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.cancle(obj);
            }
        });
    }


    class Holder extends RecyclerView.ViewHolder {

        TextView name, desc, right;
        ImageView image;
        View view;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
            right = itemView.findViewById(R.id.right);
            image = itemView.findViewById(R.id.image);
            view = itemView.findViewById(R.id.view);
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
     * cancle receives taps on the right label, and onItemQYPJClick receives taps on the row's view
     * area.
     */
    public interface ItemPJClickListener {
        void cancle(JsonObject obj);

        void onItemQYPJClick(JsonObject obj);
    }
}
