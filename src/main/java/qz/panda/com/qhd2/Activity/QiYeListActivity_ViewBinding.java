/*
 * Binds QiYeListActivity's list and refresh layout fields from the window's decor view and routes
 * clicks on im_back and index to onViewClicked through debounced listeners. unbind clears the two
 * fields and detaches both listeners, and it throws IllegalStateException if called again.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class QiYeListActivity_ViewBinding implements Unbinder {
  private QiYeListActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity has no field for these views.
   */
  private View imBackClick;

  private View indexClick;

  public QiYeListActivity_ViewBinding(QiYeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QiYeListActivity_ViewBinding(final QiYeListActivity target, View source) {
    this.target = target;

    View view;
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index, "method 'onViewClicked'");
    indexClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QiYeListActivity target = this.target;
    // A null target means unbind already ran; nulling it on the next line makes any later call
    // throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jqlist = null;
    target.mRefresh = null;

    imBackClick.setOnClickListener(null);
    imBackClick = null;
    indexClick.setOnClickListener(null);
    indexClick = null;
  }
}
