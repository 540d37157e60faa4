/*
 * Connects PruductMsgActivity's annotated fields to the views in its layout and routes clicks on
 * three views to the activity: the filter text goes to onViewClicked, the floating button to
 * onRefreshClicked and the search view to onSearchClick. Each required id is looked up under the
 * root view and cast to the field's type, so a missing or mismatched view fails when binding.
 * unbind reverses this only once, clearing the fields and the three listeners.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class PruductMsgActivity_ViewBinding implements Unbinder {
  private PruductMsgActivity target;

  /**
   * view7f0a04b6, view7f0a02ed and view7f0a03d0 hold the clickable views so unbind can detach
   * their listeners; the search view has no activity field of its own.
   */
  private View view7f0a04b6;

  private View view7f0a02ed;

  private View view7f0a03d0;

  public PruductMsgActivity_ViewBinding(PruductMsgActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PruductMsgActivity_ViewBinding(final PruductMsgActivity target, View source) {
    this.target = target;

    View view;
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.m_tool_title, "field 'mToolTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.m_spinner_product_list, "field 'mSpinner'", TextView.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.m_recycle_product_list, "field 'mRecycle'", RecyclerView.class);
    // This view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_select_toolbar, "field 'mTvSelect' and method 'onViewClicked'");
    target.mTvSelect = Utils.castView(view, R.id.tv_select_toolbar, "field 'mTvSelect'", TextView.class);
    view7f0a04b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_list, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.m_refresh_button, "field 'mRefreshButton' and method 'onRefreshClicked'");
    target.mRefreshButton = Utils.castView(view, R.id.m_refresh_button, "field 'mRefreshButton'", FloatingActionButton.class);
    view7f0a02ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClicked();
      }
    });
    target.searchMsg = Utils.findRequiredViewAsType(source, R.id.search_msg, "field 'searchMsg'", AppCompatAutoCompleteTextView.class);
    // The search view is only a click target; no activity field refers to it.
    view = Utils.findRequiredView(source, R.id.search, "method 'onSearchClick'");
    view7f0a03d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    PruductMsgActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolTitle = null;
    target.mToolBar = null;
    target.mSpinner = null;
    target.mRecycle = null;
    target.mTvSelect = null;
    target.mRefresh = null;
    target.mRefreshButton = null;
    target.searchMsg = null;

    // The listeners are detached so these views stop calling into the unbound activity.
    view7f0a04b6.setOnClickListener(null);
    view7f0a04b6 = null;
    view7f0a02ed.setOnClickListener(null);
    view7f0a02ed = null;
    view7f0a03d0.setOnClickListener(null);
    view7f0a03d0 = null;
  }
}
