/*
 * Binds the edit-company screen's views to the fields of an EditQiYeActivity and routes the clicks
 * of twelve views to its single onViewClicked(View) handler, which must tell them apart by view
 * id. The constructor looks up each view by resource id in a source view, stores it on the
 * activity, and keeps a private reference to every clickable view. unbind() reverses this by
 * nulling the activity's fields and detaching every listener. It must run at most once, after the
 * constructor has finished.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fj.edittextcount.lib.FJEditTextCount;

import qz.panda.com.qhd2.R;

public class EditQiYeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private EditQiYeActivity target;

  /**
   * One reference per view that gets a click listener, kept only so unbind() can remove that
   * listener; some of these views are never stored on the activity.
   */
  private View avaterView;
  private View addressView;
  private View getnumView;
  private View erweimaView;
  private View caozuoView;
  private View submit3View;
  private View imBackView;
  private View layoutGsgwView;
  private View layoutShopdzView;
  private View layoutXyView;
  private View submit1View;
  private View submit2View;

  /**
   * Binds against the window's decor view, so the activity must have called setContentView first
   * or the required lookups below find nothing.
   */
  public EditQiYeActivity_ViewBinding(EditQiYeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequiredView call throws IllegalStateException, naming the field or method in
   * the given description, when the id is missing from the source tree. castView and
   * findRequiredViewAsType throw when the view is not of the requested class. A layout change that
   * drops or retypes one of these ids therefore fails here, when the screen is bound, rather than
   * later.
   */
  public EditQiYeActivity_ViewBinding(final EditQiYeActivity target, View source) {
    this.target = target;

    View view;
    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.errorMsg, "field 'errorMsg'", TextView.class);
    // avater is both a field and a click target, so it is looked up once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.avater, "field 'avater' and method 'onViewClicked'");
    target.avater = Utils.castView(view, R.id.avater, "field 'avater'", ImageView.class);
    avaterView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // it, so a double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.jcname = Utils.findRequiredViewAsType(source, R.id.jcname, "field 'jcname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the layout id here: qinfo is bound from R.id.info.
    target.qinfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'qinfo'", EditText.class);
    target.zhuying = Utils.findRequiredViewAsType(source, R.id.zhuying, "field 'zhuying'", FJEditTextCount.class);
    target.jianjie = Utils.findRequiredViewAsType(source, R.id.jianjie, "field 'jianjie'", FJEditTextCount.class);
    // phone1 is bound from R.id.phone, not from an id named phone1.
    target.phone1 = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone1'", EditText.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", EditText.class);
    target.wxnum = Utils.findRequiredViewAsType(source, R.id.wxnum, "field 'wxnum'", EditText.class);
    target.realname = Utils.findRequiredViewAsType(source, R.id.realname, "field 'realname'", EditText.class);
    target.qqnum = Utils.findRequiredViewAsType(source, R.id.qqnum, "field 'qqnum'", EditText.class);
    target.gjgwlist = Utils.findRequiredViewAsType(source, R.id.gjgwlist, "field 'gjgwlist'", RecyclerView.class);
    target.shoplist = Utils.findRequiredViewAsType(source, R.id.shoplist, "field 'shoplist'", RecyclerView.class);
    target.xuanyao = Utils.findRequiredViewAsType(source, R.id.xuanyao, "field 'xuanyao'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.getnum, "field 'getnum' and method 'onViewClicked'");
    target.getnum = Utils.castView(view, R.id.getnum, "field 'getnum'", TextView.class);
    getnumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appaddress = Utils.findRequiredViewAsType(source, R.id.appaddress, "field 'appaddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.erweima, "field 'erweima' and method 'onViewClicked'");
    target.erweima = Utils.castView(view, R.id.erweima, "field 'erweima'", ImageView.class);
    erweimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // yanzhengma is kept as a plain View with no cast, so any widget type under that id is
    // accepted.
    target.yanzhengma = Utils.findRequiredView(source, R.id.yanzhengma, "field 'yanzhengma'");
    // From here on the views only have listeners and no activity field; their click handling
    // depends entirely on onViewClicked switching on these ids.
    view = Utils.findRequiredView(source, R.id.caozuo, "method 'onViewClicked'");
    caozuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit3, "method 'onViewClicked'");
    submit3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gsgw, "method 'onViewClicked'");
    layoutGsgwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_shopdz, "method 'onViewClicked'");
    layoutShopdzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xy, "method 'onViewClicked'");
    layoutXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit1, "method 'onViewClicked'");
    submit1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit2, "method 'onViewClicked'");
    submit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the activity while a repeat call sees null and throws.
    EditQiYeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields and detaching the listeners means neither side keeps the
    // other's view tree alive after unbinding.
    target.errorMsg = null;
    target.avater = null;
    target.name = null;
    target.jcname = null;
    target.address = null;
    target.qinfo = null;
    target.zhuying = null;
    target.jianjie = null;
    target.phone1 = null;
    target.phonenum = null;
    target.wxnum = null;
    target.realname = null;
    target.qqnum = null;
    target.gjgwlist = null;
    target.shoplist = null;
    target.xuanyao = null;
    target.getnum = null;
    target.appaddress = null;
    target.erweima = null;
    target.yanzhengma = null;

    // Listeners are removed before the references are dropped; each anonymous listener holds the
    // activity, so a view that is still attached would otherwise keep calling into it.
    avaterView.setOnClickListener(null);
    avaterView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    getnumView.setOnClickListener(null);
    getnumView = null;
    erweimaView.setOnClickListener(null);
    erweimaView = null;
    caozuoView.setOnClickListener(null);
    caozuoView = null;
    submit3View.setOnClickListener(null);
    submit3View = null;
    imBackView.setOnClickListener(null);
    imBackView = null;
    layoutGsgwView.setOnClickListener(null);
    layoutGsgwView = null;
    layoutShopdzView.setOnClickListener(null);
    layoutShopdzView = null;
    layoutXyView.setOnClickListener(null);
    layoutXyView = null;
    submit1View.setOnClickListener(null);
    submit1View = null;
    submit2View.setOnClickListener(null);
    submit2View = null;
  }
}
