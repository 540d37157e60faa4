/*
 * Shows a list of entries from a Gson JsonArray in the item_inde_tool row layout: a cropped
 * picture, a name and a head count ending in 人. onCreateViewHolder inflates a row and Holder keeps
 * its views. onBindViewHolder fills them from the object at the same index that getItemCount
 * counts. A tap on a row passes the bound JsonObject to onItemPJClick on the listener given to
 * setOnItemClickListener, which must be set before rows can be tapped. The array can be replaced
 * through setArray.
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

public class IndexToolListAdapter extends RecyclerView.Adapter {

    public APIService testService;

    private Context mCtx;
    private JsonArray array;

    public IndexToolListAdapter(Context context, JsonArray object) {
        mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_inde_tool, parent, false);
        return new IndexToolListAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexToolListAdapter.Holder viewHolder = (IndexToolListAdapter.Holder) holder;
        // Every element must be an object with name, count and pic. Gson returns null for an
        // absent key, so any missing one stops binding here. For a count of "5" the second line
        // reads "5人".
        final JsonObject obj = array.get(position).getAsJsonObject();
        String thistitle = obj.get("name").getAsString();
        String thisnum = obj.get("count").getAsString() + "人";
        String imgurl = obj.get("pic").getAsString();

            // If the URL cannot be loaded, the icon falls back to ic_launcher_1; centerCrop fills
            // the view and trims the overflow.
            Glide.with(mCtx).load(imgurl).apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                    .centerCrop()
                    .into(viewHolder.icon);
        viewHolder.title.setText(thistitle);
        viewHolder.rnum.setText(thisnum);

        // A new listener is attached on every bind, replacing the one a recycled holder carried
        // for its previous row.
        viewHolder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.onItemPJClick(obj);
            }
        });

    }


    /**
     * Toasts the msg field when code is not the string "1"; otherwise it returns without doing
     * anything.
     */
    private void parseInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        if (!code.equals("1")) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView title, rnum;
        View views;
        ImageView icon;

        public Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            rnum = (TextView) itemView.findViewById(R.id.rnum);
            views = itemView.findViewById(R.id.views);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Does not notify RecyclerView, so a notify call has to follow for the new contents to appear.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    /**
     * 暴露接口,供外部调用
     */
    private IndexToolListAdapter.ItemPJClickListener onItemClickListenr;

    public interface ItemPJClickListener {

        void onItemPJClick(JsonObject mJsonObject);

    }

    public void setOnItemClickListener(IndexToolListAdapter.ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

}
