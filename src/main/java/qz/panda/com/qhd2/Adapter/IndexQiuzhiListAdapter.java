/*
 * Shows a list of entries, each with an image, a name and a count followed by "人", using the
 * item_inde_tool row layout. A tap on a row passes that row's JSON object to onItemQiuzhiClick on
 * the listener set with setOnItemClickListener. That listener must be set before the first tap.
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

public class IndexQiuzhiListAdapter extends RecyclerView.Adapter {

    private Context mCtx;
    private ItemPJClickListener onItemClickListenr;
    public APIService testService;
    private JsonArray array;

    public interface ItemPJClickListener {
        void onItemQiuzhiClick(JsonObject cat);
    }


    public IndexQiuzhiListAdapter(Context mCtx, JsonArray mArray) {
        this.mCtx = mCtx;
        array = mArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_inde_tool, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final Holder thisHolder = (Holder) holder;
        // "name", "count" and "pic" are all read with Gson's get, which returns null for a missing
        // key, so each element needs all three or binding throws.
        final JsonObject mini = array.get(position).getAsJsonObject();
        String name = mini.get("name").getAsString();

        // A count of 8 is shown as "8人".
        String num = mini.get("count").getAsString() + "人";
        String pic = mini.get("pic").getAsString();

        // Loads "pic" center-cropped and falls back to the launcher icon if the load fails.
        Glide.with(mCtx).load(pic).apply(
                new RequestOptions().error(R.mipmap.ic_launcher_1
                )).centerCrop().into(thisHolder.icon);
        thisHolder.title.setText(name);
        thisHolder.rnum.setText(num);


        // The whole row area responds to taps and reports the object captured at bind time.
        thisHolder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.onItemQiuzhiClick(mini);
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
     * Does not notify, so the caller must call notifyDataSetChanged or a similar method for rows
     * to redraw.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }


    @Override
    public int getItemCount() {
        return array.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView rnum;
        ImageView icon;
        View views;

        public Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            rnum = (TextView) itemView.findViewById(R.id.rnum);
            views = itemView.findViewById(R.id.views);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

}
