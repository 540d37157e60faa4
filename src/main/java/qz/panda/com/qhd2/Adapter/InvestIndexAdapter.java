// App's own class, missing from the first commit: coin package grid.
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
 * 充值 package grid (GridView) over richman packages {id, price, resumenum}; "ischeck" true marks
 * the selected package.
 */
public class InvestIndexAdapter extends BaseAdapter {
    private Context mCtx;
    /**
     * The caller's array is used by reference and cannot be swapped later. Selection is changed
     * through each element's "ischeck", followed by a notify.
     */
    private JsonArray array;
    private ItemClickListener onItemClickListenr;

    public InvestIndexAdapter(Context context, JsonArray object) {
        mCtx = context;
        array = object;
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
        // The position is used as the id, so ids are not stable across changes to the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout is only inflated when there is no recycled view to reuse.
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_invest_index, parent, false);
        }
        View views = convertView.findViewById(R.id.views);
        TextView price = convertView.findViewById(R.id.price);
        TextView num = convertView.findViewById(R.id.num);
        JsonObject jsonObject = array.get(position).getAsJsonObject();
        // Every package must have "price" and "resumenum", or the read throws. For example, price
        // "30" with resumenum "300" shows "￥30" and "充值300金豆".
        price.setText("￥" + jsonObject.get("price").getAsString());
        num.setText("充值" + jsonObject.get("resumenum").getAsString() + "金豆");
        // Both branches set the background and both text colors, so a recycled cell never keeps
        // the previous selection. A missing "ischeck" counts as not selected.
        if (jsonObject.get("ischeck") != null && jsonObject.get("ischeck").getAsBoolean()) {
            views.setBackgroundResource(R.drawable.check_on2);
            price.setTextColor(mCtx.getResources().getColor(R.color.colorAccent_1));
            num.setTextColor(mCtx.getResources().getColor(R.color.colorAccent_1));
        } else {
            views.setBackgroundResource(R.drawable.check_none);
            price.setTextColor(mCtx.getResources().getColor(R.color.black));
            num.setTextColor(mCtx.getResources().getColor(R.color.alpha_light_gray));
        }
        // The listener is reattached on each call, so a recycled view reports its current
        // position. It must be set before any tap.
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
