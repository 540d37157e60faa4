/*
 * Binds ContactStructureActivity's view fields by looking up each id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 */
package qz.panda.com.qhd2.Activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class ContactStructureActivity_ViewBinding implements Unbinder {
  private ContactStructureActivity target;

  @UiThread
  public ContactStructureActivity_ViewBinding(ContactStructureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactStructureActivity_ViewBinding(ContactStructureActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout change
    // surfaces here.
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.m_tool_title, "field 'mToolTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.m_spinner_product_list, "field 'mSpinner'", TextView.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.m_recycle_product_list, "field 'mRecycle'", RecyclerView.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select_toolbar, "field 'mTvSelect'", TextView.class);
    target.mSpinner1 = Utils.findRequiredViewAsType(source, R.id.m_spinner_product_list_1, "field 'mSpinner1'", TextView.class);
    target.mSpinner2 = Utils.findRequiredViewAsType(source, R.id.m_spinner_product_list_2, "field 'mSpinner2'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactStructureActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolTitle = null;
    target.mToolBar = null;
    target.mSpinner = null;
    target.mRecycle = null;
    target.mTvSelect = null;
    target.mSpinner1 = null;
    target.mSpinner2 = null;
    target.mRefresh = null;
  }
}
