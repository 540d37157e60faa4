/*
 * Binds QiYeTypeActivity's annotated views and click handlers. The constructor finds each required
 * view in source by id and stores it in the activity's fields. It also attaches listeners to type,
 * im_back and index that all forward to onViewClicked. The three view fields keep those clicked
 * views so unbind can detach their listeners. unbind clears the activity's fields and works once;
 * a second call throws IllegalStateException.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class QiYeTypeActivity_ViewBinding implements Unbinder {
  private QiYeTypeActivity target;

  private View view7f0a01b2;

  private View view7f0a04d8;

  private View view7f0a01cd;

  @UiThread
  public QiYeTypeActivity_ViewBinding(QiYeTypeActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QiYeTypeActivity_ViewBinding(final QiYeTypeActivity target, View source) {
    this.target = target;

    View view;
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.cat = Utils.findRequiredViewAsType(source, R.id.cat, "field 'cat'", RecyclerView.class);
    target.pro = Utils.findRequiredViewAsType(source, R.id.pro, "field 'pro'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // type is both a bound field and a click target, so it is found once and then cast instead of
    // being looked up twice.
    view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onViewClicked'");
    target.type = Utils.castView(view, R.id.type, "field 'type'", TextView.class);
    view7f0a04d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.prolist = Utils.findRequiredViewAsType(source, R.id.prolist, "field 'prolist'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    view7f0a01b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index, "method 'onViewClicked'");
    view7f0a01cd = view;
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
    QiYeTypeActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jqlist = null;
    target.cat = null;
    target.pro = null;
    target.title = null;
    target.type = null;
    target.prolist = null;
    target.mRefresh = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    view7f0a04d8.setOnClickListener(null);
    view7f0a04d8 = null;
    view7f0a01b2.setOnClickListener(null);
    view7f0a01b2 = null;
    view7f0a01cd.setOnClickListener(null);
    view7f0a01cd = null;
  }
}
