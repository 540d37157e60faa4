/*
 * Binds DDDFrg2's RecyclerView and refresh layout, found by id in the inflated view, and clears
 * them again. unbind may run only once.
 */
package qz.panda.com.qhd2.Fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class DDDFrg2_ViewBinding implements Unbinder {
  private DDDFrg2 target;

  public DDDFrg2_ViewBinding(DDDFrg2 target, View source) {
    this.target = target;

    target.recl = Utils.findRequiredViewAsType(source, R.id.recl, "field 'recl'", RecyclerView.class);
    target.mRefreshProductList = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_list, "field 'mRefreshProductList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DDDFrg2 target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recl = null;
    target.mRefreshProductList = null;
  }
}
