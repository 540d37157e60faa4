/*
 * Shows one outer row per category object, titled with its "type4_name" and the bracketed path
 * type1-type2-type3. Under each title, a nested six-column grid shows the items from the object's
 * "json" field. "json" is an array of groups; onBindViewHolder flattens it into one list, tagging
 * every item with its group size, and the span lookup turns that size into a width. Taps on the
 * outer row are sent as onItemPJClick, and item taps from the nested QiYeTypeProListAdapter are
 * passed on as onItemProPJClick, both to the one listener set through setOnItemClickListener.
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.SpacesItemDecoration;

/**
 * Implements the nested adapter's listener so that item taps inside every outer row arrive here
 * first.
 */
public class QiYeProListAdapter extends RecyclerView.Adapter implements QiYeTypeProListAdapter.ItemPJClickListener {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject jsonObject);

        void onItemProPJClick(JsonObject jsonObject);
    }


    public QiYeProListAdapter(Context mCtx, JsonArray array) {
        this.mCtx = mCtx;
        this.array = array;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d("viewType", viewType + "");
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_fenlei_three, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Holder itemHolder = (Holder) holder;
        final JsonObject obj = array.get(position).getAsJsonObject();
        // Every one of the four names must be present, because JsonObject.get returns null for a
        // missing key and getAsString is then called on it.
        String type1_name = obj.get("type1_name").getAsString();
        String type2_name = obj.get("type2_name").getAsString();
        String type3_name = obj.get("type3_name").getAsString();
        String type4_name = obj.get("type4_name").getAsString();
        itemHolder.title.setText(type4_name + "【" + type1_name + "-" + type2_name + "-" + type3_name + "】");
        // Rebuilt on every bind, so a recycled holder never shows the previous row's items.
        final JsonArray prolist = new JsonArray();
        // The local name hides the adapter's array field inside this method; from here on, "array"
        // means this object's groups.
        JsonArray array = obj.get("json").getAsJsonArray();
        for (int i = 0; i < array.size(); i++) {
            JsonArray arr2 = array.get(i).getAsJsonArray();
            if (arr2 != null && arr2.size() > 0) {
                for (JsonElement jsonElement : arr2) {
                    if (jsonElement != null && jsonElement.isJsonObject()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // Group size decides the tags: a group of one item gets type 1, and a
                        // group of any other size gets type 3. The tags are written into the item
                        // objects of the source data, so the same values are written again on
                        // every rebind.
                        int type = arr2.size() == 1 ? 1 : 3;
                        jsonObject.addProperty("type", type);
                        jsonObject.addProperty("count", arr2.size());
                        prolist.add(jsonObject);
                    }
                }
            }
        }


        // Six columns divide evenly by 1, 2 and 3, so the lookup below can lay out one, three or
        // two items per line.
        GridLayoutManager layoutManager2 = new GridLayoutManager(mCtx, 6);
        layoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Here position is the index in prolist, not the outer row position. For example,
                // json [[a],[b,c,d],[e,f]] yields counts 1,3,3,3,2,2, giving spans 6, then 2,2,2,
                // then 3,3, which makes three full lines.
                JsonObject obj = prolist.get(position).getAsJsonObject();
                LogUtil.d("count", position + "-" + obj.toString());
                int count = obj.get("count").getAsInt();

                // a single item fills the row, groups of three share it, others take half
                return count == 1 ? 6 : (count == 3 ? 2 : 3);
            }
        });
        itemHolder.cat.setLayoutManager(layoutManager2);
        // A new nested adapter is made on each bind, and it is given the flattened list that the
        // span lookup also reads.
        QiYeTypeProListAdapter cat3Adapter = new QiYeTypeProListAdapter(mCtx, prolist);
        cat3Adapter.setOnItemClickListener(this);
        itemHolder.cat.setAdapter(cat3Adapter);
        // Holders are recycled, so without this check each rebind would add one more spacing
        // decoration to the same nested list.
        if (itemHolder.cat.getItemDecorationCount() == 0) {
            itemHolder.cat.addItemDecoration(new SpacesItemDecoration(5));
        }
        itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the outer row position into the shared object as "pi" just before handing
                // it over.
                obj.addProperty("pi", position);
                onItemClickListenr.onItemPJClick(obj);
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
        RecyclerView cat;
        View view;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            cat = itemView.findViewById(R.id.cat);
            view = itemView.findViewById(R.id.view);
        }
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

    @Override
    public void onItemProPJClick(JsonObject obj) {
        // Forwards the nested item object unchanged to the outer listener.
        onItemClickListenr.onItemProPJClick(obj);
    }
}
