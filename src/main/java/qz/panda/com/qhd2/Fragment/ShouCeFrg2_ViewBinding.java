/*
 * Fills ShouCeFrg2's recl and mRefreshProductList from the inflated view by id and type, and nulls
 * them on unbind. The constructor must run before the fragment uses either field, and unbind may
 * run once because it drops the target reference.
 */
package qz.panda.com.qhd2.Fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class ShouCeFrg2_ViewBinding implements Unbinder {
  private ShouCeFrg2 target;

  public ShouCeFrg2_ViewBinding(ShouCeFrg2 target, View source) {
    this.target = target;

    target.recl = Utils.findRequiredViewAsType(source, R.id.recl, "field 'recl'", RecyclerView.class);
    target.mRefreshProductList = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_list, "field 'mRefreshProductList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShouCeFrg2 target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recl = null;
    target.mRefreshProductList = null;
  }
}
