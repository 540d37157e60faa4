// Stand-in for TDialog (com.timmy.tdialog, not served by any registry): called once the layout is inflated.
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
