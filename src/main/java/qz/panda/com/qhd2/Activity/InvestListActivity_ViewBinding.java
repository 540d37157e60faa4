/*
 * Connects InvestListActivity to its views under a given root. The constructor looks up and casts
 * the list and refresh fields, and sends clicks on the back button to target.onViewClicked. unbind
 * must run exactly once after binding; it clears those fields and the click listener so nothing
 * here keeps the activity reachable.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class InvestListActivity_ViewBinding implements Unbinder {
  private InvestListActivity target;

  private View view2131362226;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public InvestListActivity_ViewBinding(InvestListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvestListActivity_ViewBinding(final InvestListActivity target, View source) {
    this.target = target;

    View view;
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    view2131362226 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so onViewClicked runs once per burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvestListActivity target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jqlist = null;
    target.mRefresh = null;

    // Removing the listener drops the anonymous class's hold on target.
    view2131362226.setOnClickListener(null);
    view2131362226 = null;
  }
}
