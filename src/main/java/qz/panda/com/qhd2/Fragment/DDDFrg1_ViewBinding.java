/*
 * Fills DDDFrg1's recl and mRefreshProductList fields from the inflated layout and nulls them on
 * unbind, so the fragment can drop its views in onDestroyView.
 */
package qz.panda.com.qhd2.Fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class DDDFrg1_ViewBinding implements Unbinder {
  private DDDFrg1 target;

  @UiThread
  public DDDFrg1_ViewBinding(DDDFrg1 target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or belongs to a view of another
    // type.
    target.recl = Utils.findRequiredViewAsType(source, R.id.recl, "field 'recl'", RecyclerView.class);
    target.mRefreshProductList = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_list, "field 'mRefreshProductList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DDDFrg1 target = this.target;
    // Unbinding twice fails here, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recl = null;
    target.mRefreshProductList = null;
  }
}
