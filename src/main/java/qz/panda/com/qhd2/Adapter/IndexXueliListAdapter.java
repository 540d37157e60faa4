/*
 * Shows a list of entries from a Gson JsonArray, reusing the item_inde_tool row: a picture, a name
 * and a count followed by 人. onCreateViewHolder inflates a row and Holder looks up its title,
 * count, clickable area and icon once. onBindViewHolder then fills them from the element at the
 * position, and getItemCount returns the array size. A tap forwards the row's JsonObject to
 * onItemXueliClick on the listener given to setOnItemClickListener, which therefore has to be
 * registered before the list is tapped. setArray swaps the data array.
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

public class IndexXueliListAdapter extends RecyclerView.Adapter {

    public APIService testService;

    private Context mCtx;
    private JsonArray array;

    public IndexXueliListAdapter(Context context, JsonArray object) {
        mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_inde_tool, parent, false);
        return new IndexXueliListAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexXueliListAdapter.Holder viewHolder = (IndexXueliListAdapter.Holder) holder;
        // The element must be a JSON object carrying name, count and pic. For a count of "30" the
        // count view shows "30人".
        final JsonObject obj = array.get(position).getAsJsonObject();
        String thistitle = obj.get("name").getAsString();
        String thisnum = obj.get("count").getAsString() + "人";
        String imgurl = obj.get("pic").getAsString();

        // The picture is loaded asynchronously and center-cropped; ic_launcher_1 appears in its
        // place when the load fails.
        Glide.with(mCtx).load(imgurl).apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                .centerCrop()
                .into(viewHolder.icon);
        viewHolder.title.setText(thistitle);
        viewHolder.rnum.setText(thisnum);

        viewHolder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are bound to the views container rather than the whole item, and hand
                // over the object bound to this row.
                onItemClickListenr.onItemXueliClick(obj);
            }
        });

    }


    /**
     * When code is anything other than "1", the server's msg is shown as a short toast; a "1" code
     * does nothing.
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
     * Just swaps the reference; RecyclerView only sees the change after the caller invokes a
     * notify method.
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
    private IndexXueliListAdapter.ItemPJClickListener onItemClickListenr;

    public interface ItemPJClickListener {

        void onItemXueliClick(JsonObject mJsonObject);

    }

    public void setOnItemClickListener(IndexXueliListAdapter.ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

}
