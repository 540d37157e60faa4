/*
 * Wires `MyGuanZhuActivity` to its layout by looking up the list and refresh views into the
 * target's fields. It also attaches click listeners on the back, setting and index views that all
 * call `onViewClicked`. The three listener views are kept so `unbind` can detach them, and
 * `unbind` may run only once per binding.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class MyGuanZhuActivity_ViewBinding implements Unbinder {
  private MyGuanZhuActivity target;

  private View viewImBack;

  private View viewSetting;

  private View viewIndex;

  public MyGuanZhuActivity_ViewBinding(MyGuanZhuActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MyGuanZhuActivity_ViewBinding(final MyGuanZhuActivity target, View source) {
    this.target = target;

    View view;
    // These are required lookups, so a missing id or a view of another type fails the binding with
    // an exception instead of leaving the field null.
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    viewImBack = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach `onViewClicked`,
    // which then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index, "method 'onViewClicked'");
    viewIndex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyGuanZhuActivity target = this.target;
    // Clearing `target` first makes any second `unbind` call throw, and it also drops the
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jqlist = null;
    target.mRefresh = null;

    // The listeners are detached before the views are released, so they no longer call into the
    // activity.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewIndex.setOnClickListener(null);
    viewIndex = null;
  }
}
