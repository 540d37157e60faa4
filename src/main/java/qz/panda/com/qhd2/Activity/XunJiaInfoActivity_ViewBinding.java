/*
 * Looks up the inquiry detail screen's views by resource id under a given root view, stores them
 * in the activity's fields, and sends clicks on phone_btn, im_back and index to the activity's one
 * onViewClicked method. The one-argument constructor uses the window's decor view as the root, so
 * it must run after the activity's content view is set. unbind releases everything once: it nulls
 * the activity's fields and detaches the three listeners kept in the view fields, and a second
 * call throws.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class XunJiaInfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private XunJiaInfoActivity target;

  /**
   * The clickable views are kept only so that unbind can remove the listeners attached to them.
   */
  private View view7f0a0355;

  private View view7f0a01b2;

  private View view7f0a01cd;

  public XunJiaInfoActivity_ViewBinding(XunJiaInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XunJiaInfoActivity_ViewBinding(final XunJiaInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with a message naming the quoted field, when the id is missing
    // from the layout or the view has another type, so the layout and these fields must stay in
    // step.
    target.pic_list = Utils.findRequiredViewAsType(source, R.id.pic_list, "field 'pic_list'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.zhuying = Utils.findRequiredViewAsType(source, R.id.zhuying, "field 'zhuying'", TextView.class);
    target.cnum = Utils.findRequiredViewAsType(source, R.id.cnum, "field 'cnum'", TextView.class);
    target.xianjia = Utils.findRequiredViewAsType(source, R.id.xianjia, "field 'xianjia'", TextView.class);
    target.youxiao = Utils.findRequiredViewAsType(source, R.id.youxiao, "field 'youxiao'", TextView.class);
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // phone_btn is both bound to a field and made clickable, so the view is found once, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.phone_btn, "field 'phone_btn' and method 'onViewClicked'");
    target.phone_btn = Utils.castView(view, R.id.phone_btn, "field 'phone_btn'", TextView.class);
    view7f0a0355 = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, then forwards the clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jiaohuo = Utils.findRequiredViewAsType(source, R.id.jiaohuo, "field 'jiaohuo'", TextView.class);
    target.shichang = Utils.findRequiredViewAsType(source, R.id.shichang, "field 'shichang'", TextView.class);
    target.diqu = Utils.findRequiredViewAsType(source, R.id.diqu, "field 'diqu'", TextView.class);
    // im_back and index get no field, only a listener; all three clicks share onViewClicked, which
    // must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    view7f0a01b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index, "method 'onViewClicked'");
    view7f0a01cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    XunJiaInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic_list = null;
    target.title = null;
    target.time = null;
    target.zhuying = null;
    target.cnum = null;
    target.xianjia = null;
    target.youxiao = null;
    target.cname = null;
    target.phone = null;
    target.phone_btn = null;
    target.jiaohuo = null;
    target.shichang = null;
    target.diqu = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    view7f0a0355.setOnClickListener(null);
    view7f0a0355 = null;
    view7f0a01b2.setOnClickListener(null);
    view7f0a01b2 = null;
    view7f0a01cd.setOnClickListener(null);
    view7f0a01cd = null;
  }
}
