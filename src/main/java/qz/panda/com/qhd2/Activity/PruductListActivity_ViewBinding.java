/*
 * Connects PruductListActivity's annotated fields to the views in its layout and sends clicks on
 * the floating refresh button to onRefreshClicked. The constructor looks up each id under the
 * given root view and casts it to the field's type. unbind later clears those fields and the
 * button listener, and it may run only once.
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

public class PruductListActivity_ViewBinding implements Unbinder {
  private PruductListActivity target;

  /**
   * Keeps the refresh button so unbind can still detach its click listener after clearing the
   * activity's field.
   */
  private View view7f0a02ed;

  public PruductListActivity_ViewBinding(PruductListActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PruductListActivity_ViewBinding(final PruductListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.m_tool_title, "field 'mToolTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.m_recycle_product_list, "field 'mRecycle'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_list, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.m_refresh_button, "field 'mRefreshButton' and method 'onRefreshClicked'");
    target.mRefreshButton = Utils.castView(view, R.id.m_refresh_button, "field 'mRefreshButton'", FloatingActionButton.class);
    view7f0a02ed = view;
    // The debouncing listener filters closely repeated clicks before it calls onRefreshClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PruductListActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolTitle = null;
    target.mToolBar = null;
    target.mRecycle = null;
    target.mRefresh = null;
    target.mRefreshButton = null;

    view7f0a02ed.setOnClickListener(null);
    view7f0a02ed = null;
  }
}
