/*
 * Sets ShouCeFrg3's two view fields from the inflated layout by ID and clears them again on
 * unbind. ButterKnife.bind in the fragment returns this object as its Unbinder.
 */
package qz.panda.com.qhd2.Fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class ShouCeFrg3_ViewBinding implements Unbinder {
  private ShouCeFrg3 target;

  public ShouCeFrg3_ViewBinding(ShouCeFrg3 target, View source) {
    this.target = target;

    // A view missing from the layout or of the wrong type makes this lookup throw, naming the
    // field in the message.
    target.recl = Utils.findRequiredViewAsType(source, R.id.recl, "field 'recl'", RecyclerView.class);
    target.mRefreshProductList = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_list, "field 'mRefreshProductList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShouCeFrg3 target = this.target;
    // A second unbind throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recl = null;
    target.mRefreshProductList = null;
  }
}
