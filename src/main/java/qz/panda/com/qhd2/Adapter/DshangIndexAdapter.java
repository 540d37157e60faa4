// App's own class, missing from the first commit: tip amount grid.
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.R;

/**
 * 打赏金额 grid (GridView). Each element needs "num"; "ischeck" true marks the selected amount.
 */
public class DshangIndexAdapter extends BaseAdapter {
    private Context mCtx;
    /**
     * Selection lives in each element's "ischeck". The caller changes those flags and then
     * notifies the adapter to redraw the grid.
     */
    private JsonArray array;
    private ItemClickListener onItemClickListenr;

    public DshangIndexAdapter(Context context, JsonArray object) {
        mCtx = context;
        array = object;
    }

    /**
     * Replaces the data reference only; the caller must notify the adapter.
     */
    public void setList(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row layout is only inflated when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_dshang_index, parent, false);
        }
        View views = convertView.findViewById(R.id.views);
        TextView price = convertView.findViewById(R.id.price);
        JsonObject jsonObject = array.get(position).getAsJsonObject();
        // Every element must have "num", or the read throws. For example, num "5" shows as "￥5".
        price.setText("￥" + jsonObject.get("num").getAsString());
        // Both branches set the background and the text color, so a recycled view never keeps the
        // previous cell's look. A missing "ischeck" counts as not selected.
        if (jsonObject.get("ischeck") != null && jsonObject.get("ischeck").getAsBoolean()) {
            views.setBackgroundResource(R.drawable.check_on2);
            price.setTextColor(mCtx.getResources().getColor(R.color.colorAccent_1));
        } else {
            views.setBackgroundResource(R.drawable.check_none);
            price.setTextColor(mCtx.getResources().getColor(R.color.black));
        }
        // The listener is reset on each call, so a recycled view reports its current position. It
        // must be set with setOnItemClickListener before a tap.
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.onItemClick(position);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(ItemClickListener onItemClick) {
        onItemClickListenr = onItemClick;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
