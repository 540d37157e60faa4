/*
 * Assigns and releases the four annotated MineActivity views. The constructors look up each id
 * under a source view, by default the window's decor view, and store it in the activity's field. A
 * view that is absent or of the wrong type makes the lookup throw. unbind nulls those fields, and
 * a second call throws IllegalStateException.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  public MineActivity_ViewBinding(MineActivity target) {
    // The decor view is the window's root, so it contains every view in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.m_tool_title, "field 'mToolTitle'", TextView.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select_toolbar, "field 'mTvSelect'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target is what marks the binding as released for the check above.
    this.target = null;

    target.mToolTitle = null;
    target.mTvSelect = null;
    target.mToolBar = null;
    target.view = null;
  }
}
