/*
 * Fills one spec group's grid cells from a JSON array. Each element's "selected" picks the cell's
 * background, "spec_value_name" is its text, and a tap sends its "input_value" to the listener.
 * The expanded flag is fixed when the adapter is built and caps the cell count at six when false.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import qz.panda.com.qhd2.R;

public class SubGridAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * There is no setter, so a different expanded state needs a new adapter. SelectAdapter2 builds
     * one on every grid bind.
     */
    private boolean isShowHide;
    private JsonArray data;

    public SubGridAdapter(Context mCtx, boolean showHide, JsonArray mData) {
        this.context = mCtx;
        isShowHide = showHide;
        data = mData;
    }

    public void setData(JsonArray data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_selectitem, null);
        return new subItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder view, final int position) {
        subItem item = (subItem) view;
        // Only the exact string "0" counts as unselected. Any other value, such as "1", gets the
        // selected background.
        if (data.get(position).getAsJsonObject().get("selected").getAsString().equals("0")) {
            //未选中
            item.item.setBackground(context.getResources().getDrawable(R.drawable.shape_radiobutton_normal));
        } else {
            //选中
            item.item.setBackground(context.getResources().getDrawable(R.drawable.shape_radiobutton_select));
        }
        item.item.setText(data.get(position).getAsJsonObject()
                .get("spec_value_name").getAsString());

        item.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the position captured at bind time. setListener must have been called
                // first, because there is no null check.
                listener.onSubItemClick(data.get(position).getAsJsonObject().get("input_value").getAsString());
            }
        });
    }

    private onSubItemClickListener listener;

    public void setListener(onSubItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (isShowHide) {
            return data.size();
        } else {
            // Collapsed, ten values show six and four values show four. Expanded, all ten show.
            return data.size() > 6 ? 6 : data.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class subItem extends RecyclerView.ViewHolder {
        CheckBox item;

        public subItem(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.mChckBox);
        }
    }

    /**
     * Package-private, so only classes in this package can implement it and pass it to
     * setListener.
     */
    interface onSubItemClickListener {
        void onSubItemClick(String input_value);
    }
}
