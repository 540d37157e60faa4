/*
 * Connects MyJianLiActivity to its layout by looking up each view it needs, assigning its fields
 * and routing taps on six views to onViewClicked, then undoing all of that in unbind. Each lookup
 * is required, so a missing id fails at bind time instead of leaving a null field; unbind may run
 * only once.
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

public class MyJianLiActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is also how a second unbind is detected.
   */
  private MyJianLiActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View avaterView;
  private View imBackView;
  private View myJianLiView;
  private View jianLiPreView;
  private View buyUserView;
  private View reflushView;

  public MyJianLiActivity_ViewBinding(MyJianLiActivity target) {
    // Binds against the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyJianLiActivity_ViewBinding(final MyJianLiActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the view is missing; avater is both
    // a field and a click source, so it is looked up once and reused.
    view = Utils.findRequiredView(source, R.id.avater, "field 't_avater' and method 'onViewClicked'");
    target.t_avater = Utils.castView(view, R.id.avater, "field 't_avater'", RoundedImageView.class);
    avaterView = view;
    // Each DebouncingOnClickListener forwards the tap to onViewClicked, which switches on the view
    // id, so all six views share one handler.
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
    target.t_lnum = Utils.findRequiredViewAsType(source, R.id.lnum, "field 't_lnum'", TextView.class);
    target.t_cnum = Utils.findRequiredViewAsType(source, R.id.cnum, "field 't_cnum'", TextView.class);
    target.t_bnum = Utils.findRequiredViewAsType(source, R.id.bnum, "field 't_bnum'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.show, "field 'switchView'", SwitchView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The remaining click views have no activity fields; they are held only in this class.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_myjianli, "method 'onViewClicked'");
    myJianLiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_jianlipre, "method 'onViewClicked'");
    jianLiPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_buyuser, "method 'onViewClicked'");
    buyUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reflush, "method 'onViewClicked'");
    reflushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyJianLiActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.t_avater = null;
    target.t_name = null;
    target.t_jstate = null;
    target.t_ptime = null;
    target.t_utime = null;
    target.t_lnum = null;
    target.t_cnum = null;
    target.t_bnum = null;
    target.switchView = null;
    target.title = null;

    // Listeners are removed so the views no longer reach back to the activity through these
    // handlers.
    avaterView.setOnClickListener(null);
    avaterView = null;
    imBackView.setOnClickListener(null);
    imBackView = null;
    myJianLiView.setOnClickListener(null);
    myJianLiView = null;
    jianLiPreView.setOnClickListener(null);
    jianLiPreView = null;
    buyUserView.setOnClickListener(null);
    buyUserView = null;
    reflushView.setOnClickListener(null);
    reflushView = null;
  }
}
