// Stand-in for lmx videoplay (com.lmx.library.media, not served by any registry): a RecyclerView paging one item at a time horizontally, reporting the settled page to its VideoPlayAdapter; no video renderer.
package com.lmx.library.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class VideoPlayRecyclerView extends RecyclerView {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int currentPosition = NO_POSITION;

    public VideoPlayRecyclerView(Context context) {
        this(context, null);
    }

    public VideoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !(getAdapter() instanceof VideoPlayAdapter)) {
            return;
        }
        View page = snapHelper.findSnapView(getLayoutManager());
        if (page == null) {
            return;
        }
        int position = getChildAdapterPosition(page);
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            ((VideoPlayAdapter<?>) getAdapter()).onPageSelected(position, page);
        }
    }
}
