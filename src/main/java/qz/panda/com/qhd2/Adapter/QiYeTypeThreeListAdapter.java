/*
 * Shows each category object as a title over a three-column grid built from its "sanji" array,
 * with one QiYeTypeFourListAdapter per row. This adapter registers itself as each grid's listener,
 * so taps inside a grid arrive at onItemProPJClick and are relayed unchanged to the outer
 * listener. A tap on the row's own view writes "pi" into the row object and reports it through
 * onItemThreePJClick. Both callbacks go to the one ItemPJClickListener set through
 * setOnItemClickListener.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.SpacesItemDecoration1;

public class QiYeTypeThreeListAdapter extends RecyclerView.Adapter implements QiYeTypeFourListAdapter.ItemPJClickListener {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;

    public QiYeTypeThreeListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_fenlei_three, arg0, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder itemHolder = (Holder) holder;
        final JsonObject obj = array.get(position).getAsJsonObject();
        // Gson's get returns null for a missing key, so a row without "type_name" throws here when
        // bound.
        final String typeName = obj.get("type_name").getAsString();
        itemHolder.title.setText(typeName);
        // A fresh GridLayoutManager is attached on every bind, giving each row's nested list three
        // columns regardless of the holder's earlier row.
        itemHolder.cat.setLayoutManager(new GridLayoutManager(mCtx, 3));
        // With "sanji" missing or JSON null, the grid adapter and row click are cleared so
        // nothing from the holder's previous row remains.
        if (obj.get("sanji") == null || obj.get("sanji").isJsonNull()){
            itemHolder.cat.setAdapter(null);
            itemHolder.view.setOnClickListener(null);
        }else {
            // The nested adapter is rebuilt on each bind and reads the row's "sanji" array, which
            // must be a JSON array.
            final QiYeTypeFourListAdapter adapter = new QiYeTypeFourListAdapter(mCtx,obj.get("sanji").getAsJsonArray());
            adapter.setOnItemClickListener(this);
            itemHolder.cat.setAdapter(adapter);
            // The nested RecyclerView is reused across binds and item decorations accumulate, so
            // the spacing decoration is added only the first time this holder's grid is set up.
            if (itemHolder.cat.getItemDecorationCount() == 0) {
                itemHolder.cat.addItemDecoration(new SpacesItemDecoration1(5));
            }

            itemHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "pi" is written into the shared row object, so the listener receives the
                    // position captured when the row was bound.
                    obj.addProperty("pi", position);
                    onItemClickListenr.onItemThreePJClick(obj);

                }
            });



        }
    }

    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    /**
     * Grid-item taps from any row pass straight through to the outer listener with the grid's own
     * object, untouched.
     */
    @Override
    public void onItemProPJClick(JsonObject obj) {
        onItemClickListenr.onItemProPJClick(obj);

    }

    class Holder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView cat;
        View view;

        public Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            cat = (RecyclerView) itemView.findViewById(R.id.cat);
            view = (View) itemView.findViewById(R.id.view);
        }
    }

    private ItemPJClickListener onItemClickListenr;

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        onItemClickListenr = onItemClick;
    }

    /**
     * One listener serves both levels: onItemThreePJClick for category rows and onItemProPJClick
     * for items inside their grids.
     */
    public interface ItemPJClickListener {
        void onItemThreePJClick(JsonObject obj);

        void onItemProPJClick(JsonObject obj);
    }

}
