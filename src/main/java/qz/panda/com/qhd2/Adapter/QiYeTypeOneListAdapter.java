/*
 * Shows a vertical list of categories by "type_name", with a background that depends on a boolean
 * "select" field in each object. The selection lives in the data, not in the adapter, so the
 * caller changes the "select" flags and notifies the adapter to move the highlight. A tap writes
 * the row position into the object as "pi" and passes the object to the listener set through
 * setOnItemClickListener.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;

public class QiYeTypeOneListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject jsonObject);
    }


    public QiYeTypeOneListAdapter(Context mCtx, JsonArray array) {
        this.mCtx = mCtx;
        this.array = array;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_fenlei_one, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Holder itemHolder = (Holder) holder;
        final JsonObject obj = array.get(position).getAsJsonObject();
        String type_name = obj.get("type_name").getAsString();
        itemHolder.title.setText(type_name);
        // A missing "select" key counts as not selected. When the key is present, getAsBoolean
        // decides, and both branches set a color so that recycled rows lose any old highlight.
        if (obj.get("select") != null && obj.get("select").getAsBoolean()) {
            itemHolder.view.setBackgroundColor(mCtx.getResources().getColor(R.color.colorAccent_1));
        } else {
            itemHolder.view.setBackgroundColor(Color.parseColor("#696969"));
        }

        itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position written is the one from this bind, captured by the closure.
                obj.addProperty("pi", position);
                onItemClickListenr.onItemPJClick(obj);
            }
        });

    }


    /**
     * Swaps the data reference only; the caller must notify the adapter for the list to redraw.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    /**
     * The whole row view is the tap target, and the title shows the name.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView title;
        View view;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            view = itemView.findViewById(R.id.view);
        }
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }
}
