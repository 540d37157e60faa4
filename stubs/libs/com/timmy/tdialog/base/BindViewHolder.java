// Stand-in for TDialog (com.timmy.tdialog, not served by any registry): the holder of the dialog's inflated view.
package com.timmy.tdialog.base;

import android.util.SparseArray;
import android.view.View;

public class BindViewHolder {

    public final View bindView;
    private final SparseArray<View> views = new SparseArray<>();

    public BindViewHolder(View view) {
        bindView = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = bindView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
