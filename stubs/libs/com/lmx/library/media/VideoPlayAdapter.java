// Stand-in for lmx videoplay (com.lmx.library.media, not served by any registry): the pager adapter told which page settled.
package com.lmx.library.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class VideoPlayAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void onPageSelected(int itemPosition, View itemView);
}
