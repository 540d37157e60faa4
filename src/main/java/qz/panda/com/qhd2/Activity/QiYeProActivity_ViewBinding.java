/*
 * Connects QiYeProActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id, stores it in the matching activity field, and attaches
 * debounced listeners that forward to onViewClicked for five buttons. unbind clears those fields,
 * detaches the listeners and drops the kept views; a second call throws because the target is
 * already null.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.CustomView.LeftMenu;
import qz.panda.com.qhd2.R;

public class QiYeProActivity_ViewBinding implements Unbinder {
  private QiYeProActivity target;

  private View rightView;

  private View imBackView;

  private View right1View;

  private View indexView;

  private View allTypeView;

  @UiThread
  public QiYeProActivity_ViewBinding(QiYeProActivity target) {
    // Binds against the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QiYeProActivity_ViewBinding(final QiYeProActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    View view;
    // R.id.right is both the guanzhu field and a click target, so one lookup feeds the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.right, "field 'guanzhu' and method 'onViewClicked'");
    target.guanzhu = Utils.castView(view, R.id.right, "field 'guanzhu'", TextView.class);
    rightView = view;
    // The debouncing listener ignores a click that follows too soon after one it has just passed
    // on, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.qdesc = Utils.findRequiredViewAsType(source, R.id.qdesc, "field 'qdesc'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.re_title = Utils.findRequiredView(source, R.id.re_title, "field 're_title'");
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", LeftMenu.class);
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right1, "method 'onViewClicked'");
    right1View = view;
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
    view = Utils.findRequiredView(source, R.id.allType, "method 'onViewClicked'");
    allTypeView = view;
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
    QiYeProActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.guanzhu = null;
    target.desc = null;
    target.qdesc = null;
    target.tv_title = null;
    target.jqlist = null;
    target.re_title = null;
    target.mRefresh = null;
    target.drawerLayout = null;
    target.left = null;

    // The kept view references let each listener be removed, so these views stop calling into the
    // activity.
    rightView.setOnClickListener(null);
    rightView = null;
    imBackView.setOnClickListener(null);
    imBackView = null;
    right1View.setOnClickListener(null);
    right1View = null;
    indexView.setOnClickListener(null);
    indexView = null;
    allTypeView.setOnClickListener(null);
    allTypeView = null;
  }
}
