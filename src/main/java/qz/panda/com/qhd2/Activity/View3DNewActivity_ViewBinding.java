/*
 * Connects View3DNewActivity's annotated fields and click methods to its layout. The constructor
 * finds each view by id under source, casts it to the field's type and stores it on target. For
 * the five clickable views it also keeps the view and attaches a listener that calls the matching
 * method on target. unbind reverses this: it nulls every field on target, removes the five
 * listeners and drops its own references.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import qz.panda.com.qhd2.R;

public class View3DNewActivity_ViewBinding implements Unbinder {
  private View3DNewActivity target;

  private View selectView;
  private View shareView;
  private View shoucangView;
  private View pinglunView;
  private View dianzanView;

  public View3DNewActivity_ViewBinding(View3DNewActivity target) {
    // Views are looked up under the window's decor view, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public View3DNewActivity_ViewBinding(final View3DNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // string names the field in that error.
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.m_tool_title, "field 'mToolTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.mWeb3d = Utils.findRequiredViewAsType(source, R.id.m_web_3d, "field 'mWeb3d'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.m_progressBar_web, "field 'mProgressBar'", ProgressBar.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select_toolbar, "field 'tvSelect'", TextView.class);
    View view;
    // Each clickable view is found once, cast into its field and also kept here, so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'onViewClicked'");
    target.select = Utils.castView(view, R.id.select, "field 'select'", TextView.class);
    selectView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The selector calls the no-argument onViewClicked, while the three bottom rows call the
        // overload that takes the view and switches on its id.
        target.onViewClicked();
      }
    });
    target.cnum = Utils.findRequiredViewAsType(source, R.id.cnum, "field 'cnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onShareClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    target.znum = Utils.findRequiredViewAsType(source, R.id.znum, "field 'znum'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", ImageView.class);
    target.commentViews = Utils.findRequiredViewAsType(source, R.id.views, "field 'commentViews'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivShoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'ivShoucang'", ImageView.class);
    target.snum = Utils.findRequiredViewAsType(source, R.id.snum, "field 'snum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shoucang, "field 'llShoucang' and method 'onViewClicked'");
    target.llShoucang = Utils.castView(view, R.id.ll_shoucang, "field 'llShoucang'", LinearLayout.class);
    shoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pinglun, "field 'llPinglun' and method 'onViewClicked'");
    target.llPinglun = Utils.castView(view, R.id.ll_pinglun, "field 'llPinglun'", LinearLayout.class);
    pinglunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dianzan, "field 'llDianzan' and method 'onViewClicked'");
    target.llDianzan = Utils.castView(view, R.id.ll_dianzan, "field 'llDianzan'", LinearLayout.class);
    dianzanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    View3DNewActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolTitle = null;
    target.mToolBar = null;
    target.mWeb3d = null;
    target.mProgressBar = null;
    target.tvSelect = null;
    target.select = null;
    target.cnum = null;
    target.mShare = null;
    target.znum = null;
    target.collect = null;
    target.commentViews = null;
    target.view = null;
    target.ivShoucang = null;
    target.snum = null;
    target.llShoucang = null;
    target.llPinglun = null;
    target.llDianzan = null;

    // The listeners are removed because each one holds the activity as target.
    selectView.setOnClickListener(null);
    selectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shoucangView.setOnClickListener(null);
    shoucangView = null;
    pinglunView.setOnClickListener(null);
    pinglunView = null;
    dianzanView.setOnClickListener(null);
    dianzanView = null;
  }
}
