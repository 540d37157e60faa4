/*
 * Shows a list of entries from a Gson JsonArray, one row per element, each with an icon loaded by
 * Glide, the entry's "name", and a fixed label followed by its "num" value. The array is read only
 * at bind time, so rows reflect whatever array was last given through the constructor or setArray.
 * Tapping a row hands that row's JsonObject to the ItemPJClickListener registered with
 * setOnItemClickListener, which must be set before the first tap. The right-hand text view of the
 * shared row layout is hidden in every row.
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

public class QYListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    /**
     * Source of all rows; getItemCount and onBindViewHolder both read it directly, so its size
     * decides how many rows RecyclerView asks for.
     */
    private JsonArray array;
    public APIService testService;
    /**
     * Stays null until setOnItemClickListener is called; the row click handler calls it without a
     * check.
     */
    private ItemPJClickListener onItemClickListenr;

    public interface ItemPJClickListener {
        void onItemQYPJClick(JsonObject jsonObject);
    }


    public QYListAdapter(Context mCtx, JsonArray array) {
        this.mCtx = mCtx;
        this.array = array;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_my_guanzhu_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Holder itemHolder = (Holder) holder;
        // Each array element has to be a JSON object, because Gson's getAsJsonObject throws
        // IllegalStateException for any other element type.
        final JsonObject obj = array.get(position).getAsJsonObject();
        final String icon = mUtils.getString(obj, "icon");
        final String itemName = mUtils.getString(obj, "name");
        final String num = mUtils.getString(obj, "num");
        mUtils.getString(obj, "fbtime");
        itemHolder.name.setText(itemName);
        // When the icon cannot be loaded, Glide shows the launcher mipmap instead, so the image
        // view is never left with a recycled row's old picture after a failed load.
        Glide.with(mCtx).load(icon)
                .apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                .into(itemHolder.image);
        itemHolder.desc.setText("关注:" + num);
        // Hidden on every bind because the row layout is shared with other lists that use this
        // view.
        itemHolder.right.setVisibility(View.GONE);
        itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same JsonObject instance held in the array, so any change the
                // listener makes to it is visible in later binds.
                onItemClickListenr.onItemQYPJClick(obj);
            }
        });
    }


    private void parseInfo(JsonObject json) {
        String code = json.get("code").getAsString();

        if (!code.equals("1")) {
            String msg = json.get("msg").getAsString();
            Toast.makeText(mCtx, msg, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Only swaps the reference; the caller has to call a notify method for RecyclerView to redraw
     * with the new rows.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    /**
     * Looks up the row views once per inflated layout, so binds that reuse the holder skip the
     * findViewById calls.
     */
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

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }
}
