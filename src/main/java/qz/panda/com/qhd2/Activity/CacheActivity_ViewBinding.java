/*
 * Attaches the two views of `CacheActivity` to its fields by id, looked up under either a given
 * root view or the window's decor view. `unbind` clears both fields and can only run once.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class CacheActivity_ViewBinding implements Unbinder {
  private CacheActivity target;

  public CacheActivity_ViewBinding(CacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CacheActivity_ViewBinding(CacheActivity target, View source) {
    this.target = target;

    target.mBg = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBg'", ConstraintLayout.class);
    target.color = Utils.findRequiredViewAsType(source, R.id.color, "field 'color'", ImageView.class);
  }

  @Override
  public void unbind() {
    CacheActivity target = this.target;
    // A second `unbind` fails loudly, because `target` was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBg = null;
    target.color = null;
  }
}
