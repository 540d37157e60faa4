/*
 * Shows a list of entries from a Gson JsonArray, each row built from the item_inde_tool layout
 * with a picture, a name and a count followed by 人. onCreateViewHolder inflates a row and Holder
 * caches its views. onBindViewHolder reads the object at the position and fills those views, and
 * getItemCount reports the size of the same array. A tap on a row hands that row's JsonObject to
 * the listener registered through setOnItemClickListener, so the listener has to be set before
 * rows can be tapped. setArray swaps the backing array.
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

public class IndexRuanjianListAdapter extends RecyclerView.Adapter {

    public APIService testService;

    private Context mCtx;
    private JsonArray array;

    public IndexRuanjianListAdapter(Context context, JsonArray object) {
        mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_inde_tool, parent, false);
        return new IndexRuanjianListAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexRuanjianListAdapter.Holder viewHolder = (IndexRuanjianListAdapter.Holder) holder;
        // Each element must be a JSON object holding name, resumecount and pic, because Gson's get
        // returns null for a missing key and the getAsString calls below need all three. For a
        // resumecount of "12" the count text becomes "12人".
        final JsonObject obj = array.get(position).getAsJsonObject();
        String thistitle = obj.get("name").getAsString();
        String thisnum = obj.get("resumecount").getAsString() + "人";
        String imgurl = obj.get("pic").getAsString();

        // Glide loads the picture asynchronously, crops it to fill the icon, and shows
        // ic_launcher_1 if the load fails.
        Glide.with(mCtx).load(imgurl).apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                .centerCrop()
                .into(viewHolder.icon);
        viewHolder.title.setText(thistitle);
        viewHolder.rnum.setText(thisnum);

        // The listener receives the same JsonObject that was used for binding this row.
        viewHolder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.onItemRuanjianClick(obj);
            }
        });

    }


    /**
     * Shows the response's msg as a short toast whenever code is anything but the string "1"; a
     * code of "1" returns with no visible effect.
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
     * Only the reference is replaced, so the caller must call a notify method afterwards for
     * RecyclerView to recount and rebind rows.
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
    private IndexRuanjianListAdapter.ItemPJClickListener onItemClickListenr;

    public interface ItemPJClickListener {

        void onItemRuanjianClick(JsonObject mJsonObject);

    }

    public void setOnItemClickListener(IndexRuanjianListAdapter.ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

}
