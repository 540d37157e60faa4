/*
 * Binds the views of ProductCaseActivity by id and clears them again. The constructor fills each
 * annotated view field from the source view; the first constructor uses the window's decor view as
 * that source. unbind sets the fields back to null and can run only once.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class ProductCaseActivity_ViewBinding implements Unbinder {
  private ProductCaseActivity target;

  public ProductCaseActivity_ViewBinding(ProductCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductCaseActivity_ViewBinding(ProductCaseActivity target, View source) {
    this.target = target;

    // Each lookup fails with the field name in the message if the id is missing or the view has a
    // different type.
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
  public void unbind() {
    ProductCaseActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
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
