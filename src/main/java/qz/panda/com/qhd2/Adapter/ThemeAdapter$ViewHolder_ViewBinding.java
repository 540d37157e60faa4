/*
 * Binds ThemeAdapter.ViewHolder's themeColor to the ImageView with id theme_color and releases it
 * on unbind.
 */
package qz.panda.com.qhd2.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class ThemeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ThemeAdapter.ViewHolder target;

  public ThemeAdapter$ViewHolder_ViewBinding(ThemeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView. The quoted text names the field in
    // that error.
    target.themeColor = Utils.findRequiredViewAsType(source, R.id.theme_color, "field 'themeColor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeAdapter.ViewHolder target = this.target;
    // target is cleared after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.themeColor = null;
  }
}
