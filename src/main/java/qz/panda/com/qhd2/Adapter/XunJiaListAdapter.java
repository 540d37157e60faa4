/*
 * Lists the objects of a Gson JsonArray, showing each one's title and add_time fields in two text
 * views. Tapping the row hands the whole JsonObject to the registered ItemPJClickListener, so the
 * receiver gets every field rather than an index. setOnItemClickListener takes a
 * XunJiaListActivity, so that activity has to implement ItemPJClickListener.
 */
package qz.panda.com.qhd2.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.Activity.XunJiaListActivity;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class XunJiaListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;

    public XunJiaListAdapter(Context context, JsonArray object) {

        this.mCtx = context;
        this.array = object;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_xuanjia_list, parent, false);
        return new Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Holder vh = (Holder) holder;

        // obj is final so the click listener below can capture it; each bind captures the object
        // for that row's current position.
        final JsonObject obj = array.get(position).getAsJsonObject();

        final String title = mUtils.getString(obj, "title");
        final String addTime = mUtils.getString(obj, "add_time");
        vh.name.setText(title);
        vh.desc.setText(addTime);
        // The listener is attached to the child with id view rather than to itemView, so only that
        // child reacts to taps.
        vh.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemClickListenr.onItemPJClick(obj);
            }
        });

    }

    /**
     * Shows the server's msg as a short toast whenever code is anything other than "1". The object
     * must contain both keys, since get returns null for a missing one.
     */
    private void parseInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        if (!code.equals("1")) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the rows and the
     * count to refresh.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }


    public void setOnItemClickListener(XunJiaListActivity onItemClickListener) {
        this.onItemClickListenr = onItemClickListener;
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView desc;
        View view;

        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            desc = (TextView) itemView.findViewById(R.id.desc);
            view = (View) itemView.findViewById(R.id.view);
        }
    }

    /**
     * Receives the tapped row's JsonObject itself, with all of its fields.
     */
    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject obj);
    }
}
