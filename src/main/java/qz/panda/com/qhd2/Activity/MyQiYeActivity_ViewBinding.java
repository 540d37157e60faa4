/*
 * Connects a MyQiYeActivity to its layout. The constructor looks up each required view under a
 * root view, stores thirteen of them into the activity's fields and attaches a debounced click
 * listener to ten of them. Every listener calls the activity's single onViewClicked, so that
 * method has to tell clicks apart by the view passed in. The ten clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners later. unbind clears the
 * activity's fields and those listeners, and it may run only once after construction.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.makeramen.roundedimageview.RoundedImageView;

import qz.panda.com.qhd2.R;

public class MyQiYeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
   * call.
   */
  private MyQiYeActivity target;

  /**
   * Each view field like this one holds a view that got a click listener, including views the
   * activity has no field for, so unbind can still reach it.
   */
  private View view7f0a007a;

  private View view7f0a025e;

  private View view7f0a028a;

  private View view7f0a0271;

  private View view7f0a01b2;

  private View view7f0a026c;

  private View view7f0a028d;

  private View view7f0a026d;

  private View view7f0a03a4;

  private View view7f0a0262;

  public MyQiYeActivity_ViewBinding(MyQiYeActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must already be
    // in the activity's content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyQiYeActivity_ViewBinding(final MyQiYeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the quoted text names the field
    // and method only for that error message.
    view = Utils.findRequiredView(source, R.id.avater, "field 't_avater' and method 'onViewClicked'");
    // castView checks that the found view is a RoundedImageView and fails with a similar message
    // otherwise.
    target.t_avater = Utils.castView(view, R.id.avater, "field 't_avater'", RoundedImageView.class);
    view7f0a007a = view;
    // A quick burst of taps on the view produces one call, and that call passes the clicked view
    // on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.t_name = Utils.findRequiredViewAsType(source, R.id.name, "field 't_name'", TextView.class);
    target.t_jstate = Utils.findRequiredViewAsType(source, R.id.jstate, "field 't_jstate'", TextView.class);
    target.t_ptime = Utils.findRequiredViewAsType(source, R.id.ptime, "field 't_ptime'", TextView.class);
    target.t_utime = Utils.findRequiredViewAsType(source, R.id.utime, "field 't_utime'", TextView.class);
    target.t_llnum = Utils.findRequiredViewAsType(source, R.id.llnum, "field 't_llnum'", TextView.class);
    target.t_cnum = Utils.findRequiredViewAsType(source, R.id.cnum, "field 't_cnum'", TextView.class);
    target.t_lnum = Utils.findRequiredViewAsType(source, R.id.lnum, "field 't_lnum'", TextView.class);
    // Both switch views are bound as fields only; no listener is attached here, so any handling of
    // their state is left to the activity.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.show, "field 'switchView'", SwitchView.class);
    target.sw_pro = Utils.findRequiredViewAsType(source, R.id.sw_pro, "field 'sw_pro'", SwitchView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // This view and layout_xunjia act as both a field and a click source, so each one is stored
    // twice.
    view = Utils.findRequiredView(source, R.id.layout_lianxi, "field 'layout_lianxi' and method 'onViewClicked'");
    target.layout_lianxi = view;
    view7f0a025e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xunjia, "field 'layout_xunjia' and method 'onViewClicked'");
    target.layout_xunjia = view;
    view7f0a028a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views only carry a listener; the activity gets no reference to them.
    view = Utils.findRequiredView(source, R.id.layout_settingJD, "method 'onViewClicked'");
    view7f0a0271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    view7f0a01b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qiyeinfo, "method 'onViewClicked'");
    view7f0a026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_yulan, "method 'onViewClicked'");
    view7f0a028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qiyepro, "method 'onViewClicked'");
    view7f0a026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reflush, "method 'onViewClicked'");
    view7f0a03a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_myguanzhu, "method 'onViewClicked'");
    view7f0a0262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyQiYeActivity target = this.target;
    // A second call fails here instead of clearing state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree.
    target.t_avater = null;
    target.t_name = null;
    target.t_jstate = null;
    target.t_ptime = null;
    target.t_utime = null;
    target.t_llnum = null;
    target.t_cnum = null;
    target.t_lnum = null;
    target.switchView = null;
    target.sw_pro = null;
    target.title = null;
    target.layout_lianxi = null;
    target.layout_xunjia = null;

    // Removing each listener breaks the link from the view back to the activity, which the
    // anonymous listener class captures.
    view7f0a007a.setOnClickListener(null);
    view7f0a007a = null;
    view7f0a025e.setOnClickListener(null);
    view7f0a025e = null;
    view7f0a028a.setOnClickListener(null);
    view7f0a028a = null;
    view7f0a0271.setOnClickListener(null);
    view7f0a0271 = null;
    view7f0a01b2.setOnClickListener(null);
    view7f0a01b2 = null;
    view7f0a026c.setOnClickListener(null);
    view7f0a026c = null;
    view7f0a028d.setOnClickListener(null);
    view7f0a028d = null;
    view7f0a026d.setOnClickListener(null);
    view7f0a026d = null;
    view7f0a03a4.setOnClickListener(null);
    view7f0a03a4 = null;
    view7f0a0262.setOnClickListener(null);
    view7f0a0262 = null;
  }
}
