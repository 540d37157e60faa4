/*
 * Shows spec groups from a JSON object as pairs of rows: the even row is the group's title and the
 * odd row below it is a nested three-column grid of the group's "value" array. Group order follows
 * keyList, so group g takes positions 2g and 2g+1. A title row shows its "more" toggle only when
 * the group has over six values. Tapping it flips that group's entry in expandState and rebinds
 * the grid row. The rebind builds a fresh SubGridAdapter that shows all values or just the first
 * six. Grid taps pass the tapped value's input_value on to the subClick listener.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qz.panda.com.qhd2.CustomView.mRecycle;
import qz.panda.com.qhd2.R;

public class SelectAdapter2 extends RecyclerView.Adapter {
    public SelectAdapter2(Context mCtx, JsonObject array) {

        this.mCtx = mCtx;
        if (array != null) {
            this.mData = array;
            // Rows are resolved through keyList, which is filled here and in setmData. A null
            // object leaves it empty and nothing is shown.
            keyList.addAll(mData.keySet());
        }
    }

    /**
     * Replaces the data and rebuilds keyList from the new keys, but calls no notify method, so the
     * shown rows change only after the caller notifies the adapter. expandState is kept, so a key
     * that reappears keeps its expanded state.
     */
    public void setmData(JsonObject mData) {
        this.mData = mData;
        keyList.clear();
        if (mData != null) {
            keyList.addAll(mData.keySet());
        }
    }

    private Context mCtx;
    /**
     * Default expanded state for any group that has no entry in expandState yet.
     */
    private boolean showHide = false;
    /**
     * Per-group overrides keyed by the JSON object's keys, written only by taps on a title row's
     * "more" toggle.
     */
    private Map<String, Boolean> expandState = new HashMap<>();
    private JsonObject mData = new JsonObject();
    /**
     * Maps a group index (position / 2) to its key in mData.
     */
    private List<String> keyList = new ArrayList<>();
    /**
     * Receives input_value from grid taps. It is called without a null check, so it has to be set
     * through setSubListener before the user can tap a cell.
     */
    private subClick listener;

    public interface subClick {
        void onSubClick(String input_value);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Types come from getItemViewType: 0 is a title row and 1 is the grid row beneath it.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mCtx).inflate(R.layout.item_title, parent, false);
                return new Holder(view);
            case 1:
                view = LayoutInflater.from(mCtx).inflate(R.layout.item_sub2, parent, false);
                return new SubHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder view, int position) {
        if (getItemViewType(position) == 0) {
            Holder holder = (Holder) view;
            // Both rows of a group read the same key. For example, positions 4 and 5 both use
            // keyList.get(2). Six is the collapsed cap in SubGridAdapter, so the toggle appears
            // only when there is something hidden to reveal.
            if (mData.getAsJsonObject(keyList.get(position / 2))
                    .getAsJsonArray("value").size() > 6) {
                holder.mMore.setVisibility(View.VISIBLE);
            } else {
                holder.mMore.setVisibility(View.GONE);
            }

            // The listener keeps this title's position: position / 2 picks the key and position +
            // 1 is the grid row to refresh.
            holder.mMore.setOnClickListener(new MyClickListener(holder, position));

            String key = mData.getAsJsonObject(keyList.get(position / 2))
                    .getAsJsonPrimitive("spec_name").getAsString();

            holder.mTitle.setText(key);
        } else {
            SubHolder subHolder = (SubHolder) view;
            RecyclerView recyclerView = subHolder.mSubRecycle;
            // Three cells per row. The override stops the grid from scrolling sideways.
            GridLayoutManager manager = new GridLayoutManager(mCtx, 3) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            recyclerView.setHasFixedSize(true);
            // The inner grid does not take part in nested scrolling, so the outer list handles
            // vertical scrolling.
            recyclerView.setNestedScrollingEnabled(false);

            recyclerView.setLayoutManager(manager);
            JsonArray array = mData.getAsJsonObject(keyList.get(position / 2))
                    .getAsJsonArray("value");
            // A new grid adapter is built on every bind and copies this group's expanded state as
            // it is now. A toggle therefore takes effect only when this row is rebound.
            recyclerView.setAdapter(adapter = new SubGridAdapter(mCtx,
                    isExpanded(keyList.get(position / 2)), array));
            // Passes a tapped cell's input_value straight through to the outer listener.
            adapter.setListener(new SubGridAdapter.onSubItemClickListener() {
                @Override
                public void onSubItemClick(String input_value) {
                    listener.onSubClick(input_value);
                }
            });
        }
    }

    /**
     * Holds only the grid adapter built by the latest bind. Each odd-row bind overwrites it.
     */
    private SubGridAdapter adapter;

    public void setSubListener(subClick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions are titles and odd positions are grids. For example, position 3 gives
        // type 1, which is the grid of group 1.
        return (position % 2) == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Two rows per key, so three keys give six rows. A null or empty object gives zero.
        return keyList.size() * 2;
    }

    /**
     * Changes only the default, so groups with a stored state ignore it. Grids already on screen
     * keep their row count until they are rebound.
     */
    public void setShowHide(boolean showHide) {
        this.showHide = showHide;
    }

    /**
     * A stored per-key value wins. Otherwise the result falls back to showHide.
     */
    private boolean isExpanded(String key) {
        Boolean state = expandState.get(key);
        return state != null ? state : showHide;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the nested grid view. It is stored as mRecycle and used as a RecyclerView in
     * onBindViewHolder.
     */
    class SubHolder extends RecyclerView.ViewHolder {
        mRecycle mSubRecycle;

        public SubHolder(@NonNull View view) {
            super(view);
            this.mSubRecycle = (mRecycle) view.findViewById(R.id.m_sub_recycle);
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mMore;
        RelativeLayout back;

        public Holder(@NonNull View view) {
            super(view);
            this.mTitle = (TextView) view.findViewById(R.id.title);
            this.mMore = (TextView) view.findViewById(R.id.more);
            this.back = (RelativeLayout) view.findViewById(R.id.back);
        }
    }

    private class MyClickListener implements View.OnClickListener {

        private Holder holder;

        private int position;

        public MyClickListener(Holder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Each group keeps its own expanded state, so toggling one leaves the others alone.
            String key = keyList.get(position / 2);
            // Example: with showHide false and no stored entry, isExpanded gives false, so true is
            // stored and the group opens.
            boolean expanded = !isExpanded(key);
            expandState.put(key, expanded);

            // The arrow is set only here: up after expanding and down after collapsing.
            Drawable open = mCtx.getResources().getDrawable(R.drawable.ic_up);
            Drawable close = mCtx.getResources().getDrawable(R.drawable.ic_down);

            if (expanded) {
                holder.mMore.setCompoundDrawablesWithIntrinsicBounds(null, null, open, null);
            } else {
                holder.mMore.setCompoundDrawablesWithIntrinsicBounds(null, null, close, null);
            }

            // Rebinds only this group's grid row, where a new SubGridAdapter reads the state just
            // stored.
            notifyItemChanged(position + 1);
        }
    }
}
