/*
 * Binds HongBaoActivity's RecyclerView and refresh layout into its fields and sends clicks on
 * im_back and index to onViewClicked, debounced so a quick double tap is handled once. unbind()
 * can run only once; it clears both fields and removes both listeners so the views stop
 * referencing the activity.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class HongBaoActivity_ViewBinding implements Unbinder {
  private HongBaoActivity target;

  private View imBackView;

  private View indexView;

  /**
   * Uses the window's decor view, so setContentView must already have run, or the required lookups
   * throw.
   */
  @UiThread
  public HongBaoActivity_ViewBinding(HongBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HongBaoActivity_ViewBinding(final HongBaoActivity target, View source) {
    this.target = target;

    View view;
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index, "method 'onViewClicked'");
    indexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HongBaoActivity target = this.target;
    // A second unbind() finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jqlist = null;
    target.mRefresh = null;

    imBackView.setOnClickListener(null);
    imBackView = null;
    indexView.setOnClickListener(null);
    indexView = null;
  }
}
