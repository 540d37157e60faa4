/*
 * Lists type names as selectable rows inflated from item_fenlei_two. A row whose object has
 * "select" set to true gets the white background; every other row gets the fixed unselected color,
 * and the text is black in both cases. A tap writes the row position into the object under "pi"
 * and passes the object to the listener from setOnItemClickListener. This adapter never writes
 * "select" itself, so the highlight changes only when that flag changes in the data and the row is
 * rebound.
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

public class QiYeTypeTwoListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;

    public QiYeTypeTwoListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_fenlei_two, arg0, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder itemHolder = (Holder) holder;
        final JsonObject obj = array.get(position).getAsJsonObject();
        // "type_name" is read without a null check, so a row without it throws when bound.
        final String typeName = obj.get("type_name").getAsString();
        itemHolder.title.setText(typeName);
        // A missing "select" key counts as unselected, just like false.
        if (obj.get("select") == null || !obj.get("select").getAsBoolean()) {
            itemHolder.view.setBackgroundColor(Color.parseColor("#f5f3f5"));
            // The text color is set in both branches so a recycled holder keeps black text either
            // way.
            itemHolder.title.setTextColor(mCtx.getResources().getColor(R.color.black));
        } else {
            itemHolder.view.setBackgroundColor(mCtx.getResources().getColor(R.color.white));
            itemHolder.title.setTextColor(mCtx.getResources().getColor(R.color.black));
        }

        itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored in the shared object, so it stays on the array element
                // after the click.
                obj.addProperty("pi", position);
                onItemClickListenr.onItemTwoPJClick(obj);

            }
        });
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
        View view;

        public Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            view = (View) itemView.findViewById(R.id.view);
        }
    }

    private ItemPJClickListener onItemClickListenr;

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        onItemClickListenr = onItemClick;
    }

    public interface ItemPJClickListener {
        void onItemTwoPJClick(JsonObject obj);
    }

}
