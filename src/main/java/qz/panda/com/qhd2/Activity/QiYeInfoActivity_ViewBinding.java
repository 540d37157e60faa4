/*
 * Binds a QiYeInfoActivity to its layout. The constructor looks up each view by resource id under
 * a source view and stores it in the matching activity field, casting most of them to their widget
 * types. It also attaches click listeners to thirteen views, and every one of them forwards the
 * clicked view to target.onViewClicked. The clickable views are kept in this object's own fields
 * as well, because several of them (index, im_back, get_up, get_down and the four *_r rows) have
 * no field on the activity, and unbind needs each one to detach its listener. unbind reverses the
 * binding once: it clears the target reference and every activity field this class set, then
 * removes and forgets each listener.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import qz.panda.com.qhd2.R;

public class QiYeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a second unbind call is detected.
   */
  private QiYeInfoActivity target;

  /**
   * Each *Click field holds a view that received a listener in the constructor, kept only so
   * unbind can remove that listener again.
   */
  private View avaterClick;

  private View appaddressClick;

  private View erweimaClick;

  private View collectClick;

  private View proinfoClick;

  private View indexClick;

  private View imBackClick;

  private View getUpClick;

  private View getDownClick;

  private View phoneRClick;

  private View weixinRClick;

  private View qqRClick;

  private View addressRClick;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set; otherwise the required lookups below cannot find their ids and fail.
   */
  public QiYeInfoActivity_ViewBinding(QiYeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QiYeInfoActivity_ViewBinding(final QiYeInfoActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when an id is absent under source, and the AsType and
    // castView variants also throw when the view is not of the named class; the quoted strings
    // only label the field in that error message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.jiancheng = Utils.findRequiredViewAsType(source, R.id.jiancheng, "field 'jiancheng'", TextView.class);
    target.address_b = Utils.findRequiredViewAsType(source, R.id.address_b, "field 'address_b'", TextView.class);
    // For views that are both stored and clickable, the view is fetched once, then cast for the
    // activity field and reused for the listener and the avaterClick handle.
    view = Utils.findRequiredView(source, R.id.avater, "field 'avater' and method 'onViewClicked'");
    target.avater = Utils.castView(view, R.id.avater, "field 'avater'", RoundedImageView.class);
    avaterClick = view;
    // DebouncingOnClickListener drops further clicks, on this or any other debounced view, until
    // its posted re-enable runs on the main thread, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yewu = Utils.findRequiredViewAsType(source, R.id.yewu, "field 'yewu'", TextView.class);
    target.jianjie = Utils.findRequiredViewAsType(source, R.id.jianjie, "field 'jianjie'", TextView.class);
    target.zhanshi_list = Utils.findRequiredViewAsType(source, R.id.zhanshi_list, "field 'zhanshi_list'", RecyclerView.class);
    target.gongsi_list = Utils.findRequiredViewAsType(source, R.id.gongsi_list, "field 'gongsi_list'", RecyclerView.class);
    target.shop_list = Utils.findRequiredViewAsType(source, R.id.shop_list, "field 'shop_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.appaddress, "field 'appaddress' and method 'onViewClicked'");
    target.appaddress = Utils.castView(view, R.id.appaddress, "field 'appaddress'", TextView.class);
    appaddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.erweima, "field 'erweima' and method 'onViewClicked'");
    target.erweima = Utils.castView(view, R.id.erweima, "field 'erweima'", ImageView.class);
    erweimaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lxr = Utils.findRequiredViewAsType(source, R.id.lxr, "field 'lxr'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", TextView.class);
    target.qqnum = Utils.findRequiredViewAsType(source, R.id.qqnum, "field 'qqnum'", TextView.class);
    target.gnum = Utils.findRequiredViewAsType(source, R.id.gnum, "field 'gnum'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", TextView.class);
    collectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These containers are kept as plain View, so no cast is applied and any view type at these
    // ids is accepted.
    target.showMenu = Utils.findRequiredView(source, R.id.showMenu, "field 'showMenu'");
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.layshangcheng = Utils.findRequiredView(source, R.id.layout_shangcheng, "field 'layshangcheng'");
    target.layguanwang = Utils.findRequiredView(source, R.id.layout_guanwang, "field 'layguanwang'");
    target.layapp = Utils.findRequiredView(source, R.id.layout_app, "field 'layapp'");
    target.layxiaochengxu = Utils.findRequiredView(source, R.id.layout_xiaochengxu, "field 'layxiaochengxu'");
    // This assigns the activity's field named view; the local variable view is unaffected.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.proinfo, "field 'proinfo' and method 'onViewClicked'");
    // proinfo is stored uncast, as a plain View, before it also gets a listener.
    target.proinfo = view;
    proinfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are only clickable: the activity gets no field for them, so the
    // *Click field is the only reference this class keeps.
    view = Utils.findRequiredView(source, R.id.index, "method 'onViewClicked'");
    indexClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_up, "method 'onViewClicked'");
    getUpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_down, "method 'onViewClicked'");
    getDownClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_r, "method 'onViewClicked'");
    phoneRClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_r, "method 'onViewClicked'");
    weixinRClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_r, "method 'onViewClicked'");
    qqRClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_r, "method 'onViewClicked'");
    addressRClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QiYeInfoActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the local copy is used for the rest of
    // the method.
    this.target = null;

    // Nulling the activity's view fields drops its references into the view tree once unbound.
    target.name = null;
    target.jiancheng = null;
    target.address_b = null;
    target.avater = null;
    target.yewu = null;
    target.jianjie = null;
    target.zhanshi_list = null;
    target.gongsi_list = null;
    target.shop_list = null;
    target.appaddress = null;
    target.erweima = null;
    target.lxr = null;
    target.phone = null;
    target.weixin = null;
    target.qqnum = null;
    target.gnum = null;
    target.address = null;
    target.collect = null;
    target.showMenu = null;
    target.bottom = null;
    target.layshangcheng = null;
    target.layguanwang = null;
    target.layapp = null;
    target.layxiaochengxu = null;
    target.view = null;
    target.proinfo = null;

    // Each anonymous listener captured target, so removing them stops the views from keeping the
    // activity reachable after unbinding.
    avaterClick.setOnClickListener(null);
    avaterClick = null;
    appaddressClick.setOnClickListener(null);
    appaddressClick = null;
    erweimaClick.setOnClickListener(null);
    erweimaClick = null;
    collectClick.setOnClickListener(null);
    collectClick = null;
    proinfoClick.setOnClickListener(null);
    proinfoClick = null;
    indexClick.setOnClickListener(null);
    indexClick = null;
    imBackClick.setOnClickListener(null);
    imBackClick = null;
    getUpClick.setOnClickListener(null);
    getUpClick = null;
    getDownClick.setOnClickListener(null);
    getDownClick = null;
    phoneRClick.setOnClickListener(null);
    phoneRClick = null;
    weixinRClick.setOnClickListener(null);
    weixinRClick = null;
    qqRClick.setOnClickListener(null);
    qqRClick = null;
    addressRClick.setOnClickListener(null);
    addressRClick = null;
  }
}
