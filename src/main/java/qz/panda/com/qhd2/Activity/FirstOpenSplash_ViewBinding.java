/*
 * Connects FirstOpenSplash's pager and dot-container fields to views in a layout, and clears them
 * again in unbind. The one-argument constructor searches the activity's decor view. Each lookup
 * fails if its view is missing or has another type.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class FirstOpenSplash_ViewBinding implements Unbinder {
  private FirstOpenSplash target;

  public FirstOpenSplash_ViewBinding(FirstOpenSplash target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstOpenSplash_ViewBinding(FirstOpenSplash target, View source) {
    this.target = target;

    target.splashVp = Utils.findRequiredViewAsType(source, R.id.splash_vp, "field 'splashVp'", ViewPager.class);
    target.layoutGuide = Utils.findRequiredViewAsType(source, R.id.layout_guide, "field 'layoutGuide'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FirstOpenSplash target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashVp = null;
    target.layoutGuide = null;
  }
}
