/*
 * Shows a list of categories by their "type4_name" and keeps one chosen row highlighted. The index
 * of the chosen row is stored in current: that row gets a white background and every other row a
 * light grey one. A tap updates current, redraws the whole list and then reports the tapped object
 * and its position to the listener set through setOnItemClickListener.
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
import qz.panda.com.qhd2.Utils.LogUtil;

public class QiYeSelectCatAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;
    /**
     * -1 matches no position, so no row is highlighted until the first tap. It is not reset by
     * setArray, so the same index stays highlighted in a new array.
     */
    int current = -1;

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject jsonObject, int pi);
    }


    public QiYeSelectCatAdapter(Context mCtx, JsonArray array) {
        this.mCtx = mCtx;
        this.array = array;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d("viewType", viewType + "");
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_select_cat, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Holder itemHolder = (Holder) holder;
        final JsonObject obj = array.get(position).getAsJsonObject();
        obj.get("type1_name").getAsString();
        obj.get("type2_name").getAsString();
        obj.get("type3_name").getAsString();
        String type4_name = obj.get("type4_name").getAsString();
        itemHolder.title.setText(type4_name);
        // Both branches set the background, because holders are recycled and a reused row would
        // otherwise keep the highlight of the row it showed before.
        if (current == position) {
            itemHolder.view.setBackgroundColor(mCtx.getResources().getColor(R.color.white));
            itemHolder.title.setTextColor(mCtx.getResources().getColor(R.color.black));
        } else {
            itemHolder.view.setBackgroundColor(Color.parseColor("#f5f3f5"));
            itemHolder.title.setTextColor(mCtx.getResources().getColor(R.color.black));
        }


        itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current = position;
                // Redraws every row rather than only the old and new ones, since the previously
                // chosen index is not kept.
                notifyDataSetChanged();
                // The listener runs after the highlight has been scheduled, so it sees current
                // already set to this position.
                onItemClickListenr.onItemPJClick(obj, position);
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
            title = itemView.findViewById(R.id.title);
            view = itemView.findViewById(R.id.view);
        }
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

}
