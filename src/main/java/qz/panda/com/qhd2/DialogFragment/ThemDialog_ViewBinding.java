/*
 * Links ThemDialog's themeRecycle field to the view with id themeRecycle and clears it again on
 * unbind.
 */
package qz.panda.com.qhd2.DialogFragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class ThemDialog_ViewBinding implements Unbinder {
  private ThemDialog target;

  @UiThread
  public ThemDialog_ViewBinding(ThemDialog target, View source) {
    this.target = target;

    // Throws if the layout has no such view or if that view is not a RecyclerView.
    target.themeRecycle = Utils.findRequiredViewAsType(source, R.id.themeRecycle, "field 'themeRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThemDialog target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.themeRecycle = null;
  }
}
