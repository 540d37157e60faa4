/*
 * Lists followable entries from a JsonArray in item_hongbao_list rows: a name, an icon, a follower
 * count and a follow button whose label depends on "status". Each row has two tap targets. The row
 * area "views" calls onItemPJClick and the "right" label calls guanzhu, and both pass the row's
 * JsonObject to the listener set through setOnItemClickListener. Binding never changes "status",
 * so after a follow tap the label changes only once the data is updated and the row is rebound.
 * parseInfo shows a response's "msg" as a toast unless its "code" is "1".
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

public class QiyeListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;

    public QiyeListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_hongbao_list, arg0, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder itemHolder = (Holder) holder;
        final JsonObject obj = array.get(position).getAsJsonObject();

        // All four keys are read with getAsString and no null checks, so a row missing any of them
        // throws when bound.
        String name = obj.get("name").getAsString();
        String icon = obj.get("icon").getAsString();
        String num = obj.get("num").getAsString();
        String status = obj.get("status").getAsString();

        itemHolder.name.setText(name);

        // If the icon fails to load, Glide shows ic_launcher_1 instead; centerCrop fills the image
        // view.
        Glide.with(mCtx)
                .load(icon)
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_launcher_1))
                .centerCrop()
                .into(itemHolder.image);
        // The count is shown after a fixed "关注：" prefix, so num "12" displays as "关注：12".
        itemHolder.desc.setText("关注："+num);
        // Only the exact string "1" counts as followed and shows "取消关注"; any other status, such as
        // "0", shows "+关注".
        if ("1".equals(status)){
            itemHolder.right.setText("取消关注");
        }else {
            itemHolder.right.setText("+关注");
        }

        itemHolder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.onItemPJClick(obj);
            }
        });

        itemHolder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only reports the object. Following or unfollowing, and updating
                // "status", are left to the listener.
                onItemClickListenr.guanzhu(obj);
            }
        });

    }

    /**
     * A missing "code" throws here, and any code other than "1" needs a "msg" string for the
     * toast.
     */
    private void parseInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        if (!code.equals("1")){
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }

    }

    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView desc;
        TextView right;
        ImageView image;
        View views;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
            right = itemView.findViewById(R.id.right);
            image = itemView.findViewById(R.id.image);
            views = itemView.findViewById(R.id.views);
        }
    }

    private ItemPJClickListener onItemClickListenr;

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        onItemClickListenr = onItemClick;
    }

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject obj);
        void guanzhu(JsonObject obj);
    }

}
