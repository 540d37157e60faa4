/*
 * Binder that copies three views from a source view into CommentDialog's fields and clears them
 * again on unbind. Utils.findRequiredViewAsType fails when an id is missing or has the wrong view
 * type, and names the field in its message.
 */
package qz.panda.com.qhd2.DialogFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class CommentDialog_ViewBinding implements Unbinder {
  private CommentDialog target;

  @UiThread
  public CommentDialog_ViewBinding(CommentDialog target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", EditText.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'cancle'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDialog target = this.target;
    // unbind may run only once; a second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.cancle = null;
    target.ok = null;
  }
}
