/*
 * Generated ButterKnife binding that fills VIPFrg1's recl and mRefreshProductList from the
 * inflated layout and clears them on unbind.
 */
package qz.panda.com.qhd2.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class VIPFrg1_ViewBinding implements Unbinder {
  private VIPFrg1 target;

  @UiThread
  public VIPFrg1_ViewBinding(VIPFrg1 target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or of another type.
    target.recl = Utils.findRequiredViewAsType(source, R.id.recl, "field 'recl'", RecyclerView.class);
    target.mRefreshProductList = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_list, "field 'mRefreshProductList'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPFrg1 target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recl = null;
    target.mRefreshProductList = null;
  }
}
