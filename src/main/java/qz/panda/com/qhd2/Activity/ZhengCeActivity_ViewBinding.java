/*
 * Connects ZhengCeActivity's views to its fields. It looks up the back icon and the WebView inside
 * a source view and routes taps on the icon to onViewClicked through a debouncing listener. Either
 * lookup throws if its id is absent from the layout. unbind clears the fields and the listener and
 * may run only once.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import qz.panda.com.qhd2.R;

public class ZhengCeActivity_ViewBinding implements Unbinder {
  private ZhengCeActivity target;

  private View ivFanhuiView;

  public ZhengCeActivity_ViewBinding(ZhengCeActivity target) {
    // Uses the window's decor view as the source, so the content view must be set first;
    // ZhengCeActivity calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ZhengCeActivity_ViewBinding(final ZhengCeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_fanhui, "field 'ivFanhui' and method 'onViewClicked'");
    target.ivFanhui = Utils.castView(view, R.id.iv_fanhui, "field 'ivFanhui'", ImageView.class);
    // Kept so unbind can detach the click listener.
    ivFanhuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWeb3d = Utils.findRequiredViewAsType(source, R.id.m_web_3d, "field 'mWeb3d'", WebView.class);
  }

  @Override
  public void unbind() {
    ZhengCeActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFanhui = null;
    target.mWeb3d = null;

    ivFanhuiView.setOnClickListener(null);
    ivFanhuiView = null;
  }
}
