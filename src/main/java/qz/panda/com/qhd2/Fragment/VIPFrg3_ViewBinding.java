/*
 * Connects VIPFrg3's recl and mRefreshProductList fields to views in the inflated layout when
 * ButterKnife.bind creates this object, and unbind sets them back to null.
 */
package qz.panda.com.qhd2.Fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class VIPFrg3_ViewBinding implements Unbinder {
  private VIPFrg3 target;

  public VIPFrg3_ViewBinding(VIPFrg3 target, View source) {
    this.target = target;

    target.recl = Utils.findRequiredViewAsType(source, R.id.recl, "field 'recl'", RecyclerView.class);
    target.mRefreshProductList = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_list, "field 'mRefreshProductList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VIPFrg3 target = this.target;
    // Clearing target makes a second unbind fail here instead of silently touching a released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recl = null;
    target.mRefreshProductList = null;
  }
}
