/*
 * Builds a fixed ten-row list in which title rows at even positions alternate with three-column
 * checkbox grids at odd positions. Each title's "more" button expands or collapses the grid right
 * below it. The constructor generates the data: seven title labels and nine item labels, whose
 * count sets how many cells an expanded grid shows. Expansion is the shared showHide/expandedGrid
 * pair, read through isExpanded both when a title binds its arrow and when a SubGridAdapter counts
 * its items. MyClickListener updates that pair and notifies the affected rows so they rebind with
 * the new counts.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qz.panda.com.qhd2.R;

/**
 * Title and grid rows depend on each other by position: the title at p controls the grid at p + 1.
 */
class SelectAdapter extends RecyclerView.Adapter {
    /**
     * Whether a grid is expanded; expandedGrid names that grid, or -1 for every grid. A grid shows
     * the new state only when its row is rebound.
     */
    private boolean showHide = false;
    private int expandedGrid = -1;
    private List<String> titleList = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private Context mCtx;

    /**
     * Setting this to true while expandedGrid is -1 marks every grid as expanded, but each grid
     * shows it only when its row is next rebound.
     */
    public void setShowHide(boolean showHide) {
        this.showHide = showHide;
    }

    /**
     * Worked cases: with showHide true and expandedGrid 3, grid 3 is expanded and grid 1 is not.
     * With showHide true and expandedGrid -1, every grid is expanded. With showHide false, no grid
     * is.
     */
    private boolean isExpanded(int gridPosition) {
        return showHide && (expandedGrid == -1 || expandedGrid == gridPosition);
    }

    public SelectAdapter(Context ctx){
        this.mCtx = ctx;

        // Seven title labels and nine item labels are built here. list.size() of 9 drives the
        // more-button check and the count of an expanded grid.
        for (int titleIndex = 0; titleIndex < 7; titleIndex++) {
            titleList.add("Title:" + titleIndex);
        }
        for (int itemIndex = 0; itemIndex < 9; itemIndex++) {
            list.add("position " + itemIndex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int ViewType) {
        View view ;
        // getItemViewType only returns 0 or 1, so these two cases cover every row.
        switch (ViewType) {
            case 0:
                view = LayoutInflater.from(mCtx).inflate(R.layout.item_title, arg0,false);
                return new Holder(view);
            case 1:
                view = LayoutInflater.from(mCtx).inflate(R.layout.item_sub2, arg0,false);
                return new SubHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0){
            Holder holder1 = (Holder) holder;
            // With nine generated items this is always true, so the more button always shows.
            if (list.size() > 6) {//长度大于6，显示more按钮
                holder1.mMore.setVisibility(View.VISIBLE);
            } else {
                holder1.mMore.setVisibility(View.GONE);//隐藏按钮
            }
            // A new listener is created on each bind so it holds this holder and the current
            // position.
            holder1.mMore.setOnClickListener(new MyClickListener(holder1, position));//点击按钮
            // The arrow reflects the grid below this title, for example the title at 2 checks grid
            // 3.
            holder1.mMore.setCompoundDrawablesWithIntrinsicBounds(null, null, mCtx.getResources().getDrawable(isExpanded(position + 1) ? R.drawable.ic_up : R.drawable.ic_down), null);

            // The title shows its position number, such as "4", rather than a titleList entry.
            holder1.mTitle.setText(position + "");//设置文本
        }else{//第二个ViewType
            RecyclerView mSubRecycle = ((SubHolder) holder).mSubRecycle;
            // The layout manager and grid adapter are rebuilt on every bind. This picks up a new
            // item count after expansion changes and also resets any checkbox backgrounds to the
            // btState defaults.
            GridLayoutManager manager = new GridLayoutManager(mCtx,3);
            mSubRecycle.setHasFixedSize(true);
            mSubRecycle.setLayoutManager(manager);
            SubGridAdapter subAdapter = new SubGridAdapter();
            // gridPosition lets the nested adapter ask isExpanded about its own row.
            subAdapter.gridPosition = position;
            mSubRecycle.setAdapter(subAdapter);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With ten rows, titles sit at 0, 2, 4, 6 and 8 and grids at 1, 3, 5, 7 and 9.
        if(position%2 == 0){
            return 0;
        }else{
            return 1;
        }

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    /**
     * Each row's id is its position, which works because the row count never changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mMore;
        RelativeLayout back;

        public Holder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mMore = (TextView) itemView.findViewById(R.id.more);
            back = (RelativeLayout) itemView.findViewById(R.id.back);
        }
    }

    class SubHolder extends RecyclerView.ViewHolder{
        RecyclerView mSubRecycle;
        public SubHolder(View itemView) {
            super(itemView);
            mSubRecycle = (RecyclerView) itemView.findViewById(R.id.m_sub_recycle);
        }

    }

    private class SubGridAdapter extends RecyclerView.Adapter {

        /**
         * Holds one entry per generated item label, indices 0 to 8, each set to false. Since
         * getItemCount never exceeds list.size(), every bound position has an entry.
         */
        private Map<Integer,Boolean> btState;
        private int gridPosition;
        public SubGridAdapter() {
            super();
            btState = new HashMap<>();
            for (int index = 0; index < list.size();index++){
                btState.put(index,false);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
            View view = LayoutInflater.from(mCtx).inflate(R.layout.item_sub_selectitem, null);
            return new subItem(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final subItem item = (subItem) holder;

            // Every entry starts false, so cells bind with the normal background unless btState is
            // changed.
            if (btState.get(position)){
                item.item.setBackground(mCtx.getResources().getDrawable(R.drawable.shape_radiobutton_select));
            } else {
                item.item.setBackground(mCtx.getResources().getDrawable(R.drawable.shape_radiobutton_normal));
            }

            item.item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(mCtx, "subitem " + position + " Clicked", Toast.LENGTH_SHORT).show();
                    // CheckBox toggles its checked state before calling the click listener, so
                    // this reads the new state and picks the matching background. The state lives
                    // only in the view.
                    if(item.item.isChecked()){
                        item.item.setChecked(true);
                        item.item.setBackground(mCtx.getResources().getDrawable(R.drawable.shape_radiobutton_select));
                    }else{
                        item.item.setChecked(false);
                        item.item.setBackground(mCtx.getResources().getDrawable(R.drawable.shape_radiobutton_normal));
                    }
                }
            });
        }




        @Override
        public int getItemCount() {
            // A collapsed grid shows 6 cells and an expanded one shows all 9.
            if (isExpanded(gridPosition)){
                return list.size();
            }else {
                return 6;
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class subItem extends RecyclerView.ViewHolder {
            CheckBox item;

            public subItem(View itemView) {
                super(itemView);
                item = (CheckBox) itemView.findViewById(R.id.mChckBox);
            }
        }

    }


    /**
     * Holds the title row's holder and position so the click can redraw its arrow and find the
     * grid at position + 1.
     */
    private class MyClickListener implements View.OnClickListener {
        private int position;
        private Holder holder;

        public MyClickListener( Holder viewHolder,int pos) {
            holder = viewHolder;
            position = pos;

        }

        @Override
        public void onClick(View v) {
            // Example: with nothing expanded, the click on title 2 targets grid 3, sets
            // expandedGrid to 3 and notifies row 3. A later click on title 6 sets expandedGrid to
            // 7, notifies row 7, then notifies rows 2 and 3 to collapse the old pair. Clicking
            // title 6 again sets expandedGrid to -1 and notifies only row 7.
            int grid = position + 1;
            int previous = expandedGrid;
            expandedGrid = isExpanded(grid) ? -1 : grid;
            //切换状态
            setShowHide(expandedGrid != -1);
            final Drawable drawableup = mCtx.getResources().getDrawable(R.drawable.ic_up);
            final Drawable drawabledown = mCtx.getResources().getDrawable(R.drawable.ic_down);
            //展开，更换图片
            if(showHide){
                // The title row itself is not notified, so its arrow is updated directly on the
                // holder.
                holder.mMore.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableup,null);
            }else{
                holder.mMore.setCompoundDrawablesWithIntrinsicBounds(null,null,drawabledown,null);
            }
            //刷新布局，重新设置
            notifyItemChanged(position + 1);
            // When another grid was open, its title (previous - 1) and its grid (previous) are
            // rebound so their arrow and item count revert.
            if (previous != -1 && previous != grid) {
                notifyItemChanged(previous - 1);
                notifyItemChanged(previous);
            }
        }
    }
}
