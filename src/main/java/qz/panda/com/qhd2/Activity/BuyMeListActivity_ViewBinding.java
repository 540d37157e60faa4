/*
 * Connects BuyMeListActivity's annotated fields and click handler to its layout. The constructor
 * looks up mRefresh and jqlist by id, failing if either is missing or of the wrong type, and sends
 * clicks on im_back through a DebouncingOnClickListener to onViewClicked. The one-argument
 * constructor searches from the window's decor view. unbind clears the fields and the click
 * listener, and it can run only once.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class BuyMeListActivity_ViewBinding implements Unbinder {
  private BuyMeListActivity target;

  /**
   * Kept so unbind can detach the listener from the back button.
   */
  private View view7f09015a;

  public BuyMeListActivity_ViewBinding(BuyMeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyMeListActivity_ViewBinding(final BuyMeListActivity target, View source) {
    this.target = target;

    View view;
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    view7f09015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyMeListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.jqlist = null;

    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
  }
}
