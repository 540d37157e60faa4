/*
 * Fills the fragment's RecyclerView and SmartRefreshLayout fields from the inflated view by id,
 * and throws if either view is missing or has the wrong type. unbind nulls both fields and drops
 * the target, so a second call throws IllegalStateException.
 */
package qz.panda.com.qhd2.Fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class VIPFrg2_ViewBinding implements Unbinder {
  private VIPFrg2 target;

  @UiThread
  public VIPFrg2_ViewBinding(VIPFrg2 target, View source) {
    this.target = target;

    target.recl = Utils.findRequiredViewAsType(source, R.id.recl, "field 'recl'", RecyclerView.class);
    target.mRefreshProductList = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_list, "field 'mRefreshProductList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VIPFrg2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recl = null;
    target.mRefreshProductList = null;
  }
}
