/*
 * Binds SelectActivity's toolbar, title, list and two buttons to their layout ids, and sends
 * debounced clicks on the cancel and OK buttons to onBtSelectCancleClicked and
 * onBtSelectOkClicked. unbind nulls those fields, detaches both listeners, and throws if it is
 * called again.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class SelectActivity_ViewBinding implements Unbinder {
  private SelectActivity target;

  /**
   * Kept only so unbind can detach the cancel listener.
   */
  private View cancleView;

  private View okView;

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    View view;
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.m_tool_title, "field 'mToolTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.m_recycle_select, "field 'mRecycle'", RecyclerView.class);
    // The same view fills btSelectCancle and receives the click; castView checks it is a TextView.
    view = Utils.findRequiredView(source, R.id.bt_select_cancle, "field 'btSelectCancle' and method 'onBtSelectCancleClicked'");
    target.btSelectCancle = Utils.castView(view, R.id.bt_select_cancle, "field 'btSelectCancle'", TextView.class);
    cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtSelectCancleClicked();
      }
    });
    // Same pattern for OK: one lookup gives both the field and the click target.
    view = Utils.findRequiredView(source, R.id.bt_select_ok, "field 'btSelectOk' and method 'onBtSelectOkClicked'");
    target.btSelectOk = Utils.castView(view, R.id.bt_select_ok, "field 'btSelectOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtSelectOkClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActivity target = this.target;
    // The first unbind clears target, so this catches a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolTitle = null;
    target.mToolBar = null;
    target.mRecycle = null;
    target.btSelectCancle = null;
    target.btSelectOk = null;

    // The listener fields are set only in the constructor, so this relies on a completed bind.
    cancleView.setOnClickListener(null);
    cancleView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
