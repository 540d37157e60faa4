/*
 * Binds the inquiry list screen: finds jqlist and mRefresh, binds the shoudao and tijiao tab
 * views, and forwards clicks on those two tabs plus im_back and index to the activity's single
 * onViewClicked. The one-argument constructor roots the lookups at the window's decor view, so it
 * needs the content view set first. unbind clears the four fields, detaches the four stored
 * listeners and throws if called a second time.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class XunJiaListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private XunJiaListActivity target;

  /**
   * These four view fields exist only so that unbind can remove the listeners attached here.
   */
  private View view7f0a03f3;

  private View view7f0a0453;

  private View view7f0a01b2;

  private View view7f0a01cd;

  public XunJiaListActivity_ViewBinding(XunJiaListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XunJiaListActivity_ViewBinding(final XunJiaListActivity target, View source) {
    this.target = target;

    View view;
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    // Each tab view is fetched once, cast to TextView for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.shoudao, "field 'shoudao' and method 'onViewClicked'");
    target.shoudao = Utils.castView(view, R.id.shoudao, "field 'shoudao'", TextView.class);
    view7f0a03f3 = view;
    // Clicks are debounced and passed on with the clicked view, which onViewClicked uses to pick
    // the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tijiao, "field 'tijiao' and method 'onViewClicked'");
    target.tijiao = Utils.castView(view, R.id.tijiao, "field 'tijiao'", TextView.class);
    view7f0a0453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and home buttons need only a listener, so no activity field is set for them.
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
  public void unbind() {
    XunJiaListActivity target = this.target;
    // Releasing twice throws rather than failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jqlist = null;
    target.mRefresh = null;
    target.shoudao = null;
    target.tijiao = null;

    // Removing the listeners drops the views' references to the activity.
    view7f0a03f3.setOnClickListener(null);
    view7f0a03f3 = null;
    view7f0a0453.setOnClickListener(null);
    view7f0a0453 = null;
    view7f0a01b2.setOnClickListener(null);
    view7f0a01b2 = null;
    view7f0a01cd.setOnClickListener(null);
    view7f0a01cd = null;
  }
}
