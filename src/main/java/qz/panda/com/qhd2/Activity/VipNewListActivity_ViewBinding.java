/*
 * Binds VipNewListActivity's toolbar, list, refresh layout and floating refresh button, and sends
 * button clicks to onRefreshClicked; unbind reverses all of this. Construct it after the content
 * view is set; unbind may run only once.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class VipNewListActivity_ViewBinding implements Unbinder {
    private VipNewListActivity target;

    private View refreshButtonView;

    public VipNewListActivity_ViewBinding(VipNewListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VipNewListActivity_ViewBinding(final VipNewListActivity target, View source) {
        this.target = target;

        target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.m_tool_title, "field 'mToolTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.m_recycle_product_list, "field 'mRecycle'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_list, "field 'mRefresh'", SmartRefreshLayout.class);
        // The button is looked up once for both its field and its click handler. The view is then
        // cast to the floating button type, which throws if it has a different type.
        View view = Utils.findRequiredView(source, R.id.m_refresh_button, "field 'mRefreshButton' and method 'onRefreshClicked'");
        target.mRefreshButton = Utils.castView(view, R.id.m_refresh_button, "field 'mRefreshButton'", FloatingActionButton.class);
        // Kept here so unbind can still remove the listener after target has been cleared.
        refreshButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRefreshClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VipNewListActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolTitle = null;
        target.mToolBar = null;
        target.mRecycle = null;
        target.mRefresh = null;
        target.mRefreshButton = null;

        refreshButtonView.setOnClickListener(null);
        refreshButtonView = null;
    }
}
