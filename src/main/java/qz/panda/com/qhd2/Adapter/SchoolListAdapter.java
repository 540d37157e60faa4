/*
 * Displays school entries in item_school_list rows: each title gets a dash prefix, the major
 * appears only when present, and the "select" image is hidden on every row. onBindViewHolder
 * attaches no click handlers, so rows only display data. parseInfo shows a response's "msg" as a
 * toast when its "code" is not "1".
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class SchoolListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;

    public SchoolListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_school_list, arg0, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder itemHolder = (Holder) holder;
        final JsonObject obj = array.get(position).getAsJsonObject();

        // Both "title" and "major" must be present as strings, or the row throws when bound.
        String title = obj.get("title").getAsString();
        String major = obj.get("major").getAsString();
        // The title is prefixed with "——", so "Example" displays as "——Example".
        itemHolder.title.setText("——"+title);
        // The major row is hidden for whatever values mUtils.stringisNull reports as null.
        // Otherwise the text is set and visibility restored, since recycled holders may arrive
        // hidden.
        if (mUtils.stringisNull(major)){
            itemHolder.zhuanye.setVisibility(View.GONE);
        }else {
            itemHolder.zhuanye.setText(major);
            itemHolder.zhuanye.setVisibility(View.VISIBLE);
        }

        // The select image is hidden on every bind, so no row shows it.
        itemHolder.select.setVisibility(View.GONE);

    }

    /**
     * A missing "code" throws, and any code other than "1" needs a "msg" string for the toast.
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
        TextView title;
        TextView zhuanye;
        ImageView select;
        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            zhuanye = itemView.findViewById(R.id.zhuanye);
            select = itemView.findViewById(R.id.select);
        }
    }

    private ItemPJClickListener onItemClickListenr;

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        onItemClickListenr = onItemClick;
    }

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject obj);
    }

}
