/*
 * Binds SettingJinDouActivity's two input fields, its text view and its switch by id, and sends
 * debounced clicks from four views to onViewClicked. The clicked view is passed along, so the
 * activity's switch on its id picks the action. unbind nulls the fields, removes all four
 * listeners, and throws if it is called twice.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;

import qz.panda.com.qhd2.R;

public class SettingJinDouActivity_ViewBinding implements Unbinder {
  private SettingJinDouActivity target;

  /**
   * The four view fields exist only so unbind can detach their listeners.
   */
  private View imBackView;

  private View saveView;

  private View chongzhiView;

  private View indexView;

  @UiThread
  public SettingJinDouActivity_ViewBinding(SettingJinDouActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingJinDouActivity_ViewBinding(final SettingJinDouActivity target, View source) {
    this.target = target;

    View view;
    target.zsrenshu = Utils.findRequiredViewAsType(source, R.id.zsrenshu, "field 'zsrenshu'", EditText.class);
    target.shuoming = Utils.findRequiredViewAsType(source, R.id.shuoming, "field 'shuoming'", TextView.class);
    target.jnum = Utils.findRequiredViewAsType(source, R.id.jnum, "field 'jnum'", EditText.class);
    // The layout id R.id.show fills the field named switchView and must be a SwitchView.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.show, "field 'switchView'", SwitchView.class);
    // Back, save, recharge and index are click targets only, with no matching fields in the
    // activity.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked tell the four buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chongzhi, "method 'onViewClicked'");
    chongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index, "method 'onViewClicked'");
    indexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingJinDouActivity target = this.target;
    // target is null after the first unbind, so a repeat is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zsrenshu = null;
    target.shuoming = null;
    target.jnum = null;
    target.switchView = null;

    // The listeners are removed as well as the fields nulled, so the views stop calling into the
    // activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    chongzhiView.setOnClickListener(null);
    chongzhiView = null;
    indexView.setOnClickListener(null);
    indexView = null;
  }
}
