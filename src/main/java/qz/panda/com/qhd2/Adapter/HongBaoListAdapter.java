/*
 * Shows a list of entries, each with a name, an icon, a one-line summary of followers, bean reward
 * and quota, and a button whose label depends on the follow status. A tap on the row reports the
 * entry through onItemPJClick, and a tap on the button reports it through guanzhu. Both go to one
 * listener. That listener is registered as a HongBaoActivity, so that class must implement this
 * adapter's ItemPJClickListener.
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
import qz.panda.com.qhd2.Activity.HongBaoActivity;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class HongBaoListAdapter extends RecyclerView.Adapter {

    private Context mCtx;
    private ItemPJClickListener onItemClickListenr;
    public APIService testService;
    private JsonArray array;

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject cat);

        void guanzhu(JsonObject cat);
    }


    public HongBaoListAdapter(Context mCtx, JsonArray mArray) {
        this.mCtx = mCtx;
        array = mArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_hongbao_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final Holder thisHolder = (Holder) holder;
        // Every field is read through mUtils.getString rather than Gson's get directly.
        final JsonObject mini = array.get(position).getAsJsonObject();
        String name = mUtils.getString(mini, "name");
        String icon = mUtils.getString(mini, "icon");
        String num = mUtils.getString(mini, "num");
        String jin = mUtils.getString(mini, "jin");
        String snum = mUtils.getString(mini, "snum");
        String znum = mUtils.getString(mini, "znum");
        String status = mUtils.getString(mini, "status");//1是已关注


        thisHolder.name.setText(name);
        // If the icon fails to load, the launcher icon is shown instead.
        Glide.with(mCtx).load(icon).apply(
                new RequestOptions().error(R.mipmap.ic_launcher_1
                )).centerCrop().into(thisHolder.image);


        // With num 12, jin 5, snum 3 and znum 10 the line reads "关注:12  关注送5金豆  数量:3/10".
        thisHolder.desc.setText("关注:" + num + "  关注送" + jin + "金豆  数量:" + snum + "/" + znum);

        // Only the exact string "1" counts as followed, and any other value shows "+关注". Calling
        // equals on the literal also keeps a null status from throwing.
        if ("1".equals(status)) {
            thisHolder.right.setText("取消关注");
        } else {
            thisHolder.right.setText("+关注");
        }

        thisHolder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.onItemPJClick(mini);
            }
        });


        // Only reports the entry. The listener must update "status" and rebind, or the label keeps
        // its old text.
        thisHolder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.guanzhu(mini);
            }
        });


    }


    /**
     * When the reply's "code" is "1" nothing happens; otherwise its "msg" is shown in a short
     * toast.
     */
    private void parseInfo(JsonObject bean) {

        if (bean.get("code").getAsString().equals("1")) {

        } else {
            Toast.makeText(mCtx, bean.get("msg").getAsString(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Swaps the data without notifying, so the caller must refresh the adapter afterwards.
     */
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
            name = (TextView) itemView.findViewById(R.id.name);
            desc = (TextView) itemView.findViewById(R.id.desc);
            right = (TextView) itemView.findViewById(R.id.right);
            image = (ImageView) itemView.findViewById(R.id.image);
            views = itemView.findViewById(R.id.views);
        }
    }

    /**
     * Takes only a HongBaoActivity, so no other kind of listener can be registered here.
     */
    public void setOnItemClickListener(HongBaoActivity onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

}
