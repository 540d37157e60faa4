/*
 * Binds the views of a JianLiInfoActivity layout to the activity's fields and sends clicks on nine
 * views to its single onViewClicked handler. The constructor looks up each view by id under the
 * given root, stores it on the target, and keeps a private reference to every clickable view so
 * that unbind can detach its listener later. Lookups go through Utils, which is given a
 * description string for each field or method. unbind may run only once after construction: it
 * clears the target's fields, removes every click listener, and drops its own references.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;

import qz.panda.com.qhd2.R;

public class JianLiInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private JianLiInfoActivity target;

  /**
   * These private references exist only so unbind can remove the click listeners. Views such as
   * im_back or get_up have no field on the target, so this is their only reference here.
   */
  private View viewAvater;

  private View viewCollect;

  private View viewBuy;

  private View viewImBack;

  private View viewGetUp;

  private View viewGetDown;

  private View viewPhoneR;

  private View viewWeixinR;

  private View viewQqR;

  public JianLiInfoActivity_ViewBinding(JianLiInfoActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public JianLiInfoActivity_ViewBinding(final JianLiInfoActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    View view;
    // One lookup serves both the typed field and the listener. The description string names both
    // uses so that a missing id can be reported against each.
    view = Utils.findRequiredView(source, R.id.avater, "field 'avater' and method 'onViewClicked'");
    target.avater = Utils.castView(view, R.id.avater, "field 'avater'", ImageView.class);
    viewAvater = view;
    // All nine click listeners share this shape. The ButterKnife debouncing base class filters
    // rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, so onViewClicked must tell the nine
        // sources apart by their ids.
        target.onViewClicked(p0);
      }
    });
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.item_nx = Utils.findRequiredViewAsType(source, R.id.item_nx, "field 'item_nx'", TextView.class);
    target.item_xl = Utils.findRequiredViewAsType(source, R.id.item_xl, "field 'item_xl'", TextView.class);
    target.item_ns = Utils.findRequiredViewAsType(source, R.id.item_ns, "field 'item_ns'", TextView.class);
    target.item_state = Utils.findRequiredViewAsType(source, R.id.item_state, "field 'item_state'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.item_zw1 = Utils.findRequiredViewAsType(source, R.id.item_zw1, "field 'item_zw1'", TextView.class);
    // zw2, bottom and showMenu are bound as plain View with no cast, unlike the typed TextView or
    // ImageView fields around them.
    target.zw2 = Utils.findRequiredView(source, R.id.zw2, "field 'zw2'");
    target.item_zw2 = Utils.findRequiredViewAsType(source, R.id.item_zw2, "field 'item_zw2'", TextView.class);
    target.item_zw3 = Utils.findRequiredViewAsType(source, R.id.item_zw3, "field 'item_zw3'", TextView.class);
    target.zhi_state = Utils.findRequiredViewAsType(source, R.id.zhi_state, "field 'zhi_state'", TextView.class);
    target.zhi_price = Utils.findRequiredViewAsType(source, R.id.zhi_price, "field 'zhi_price'", TextView.class);
    target.school_list = Utils.findRequiredViewAsType(source, R.id.school_list, "field 'school_list'", RecyclerView.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.xingge = Utils.findRequiredViewAsType(source, R.id.xingge, "field 'xingge'", TextView.class);
    target.yuyan = Utils.findRequiredViewAsType(source, R.id.yuyan, "field 'yuyan'", TextView.class);
    target.chuchai = Utils.findRequiredViewAsType(source, R.id.chuchai, "field 'chuchai'", TextView.class);
    target.xuanyao_list = Utils.findRequiredViewAsType(source, R.id.xuanyao_list, "field 'xuanyao_list'", RecyclerView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", TextView.class);
    target.qqnum = Utils.findRequiredViewAsType(source, R.id.qqnum, "field 'qqnum'", TextView.class);
    target.item_time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'item_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", TextView.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.showMenu = Utils.findRequiredView(source, R.id.showMenu, "field 'showMenu'");
    // These six views are looked up only to attach a listener; nothing is stored on the target for
    // them.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    viewImBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_up, "method 'onViewClicked'");
    viewGetUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_down, "method 'onViewClicked'");
    viewGetDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_r, "method 'onViewClicked'");
    viewPhoneR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_r, "method 'onViewClicked'");
    viewWeixinR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_r, "method 'onViewClicked'");
    viewQqR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JianLiInfoActivity target = this.target;
    // A second call to unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached first, so the bindings count as cleared once this line has run.
    this.target = null;

    // Nulling each bound field releases the activity's references to its views; this must list the
    // same fields that the constructor assigned.
    target.name = null;
    target.bottom = null;
    target.nick = null;
    target.avater = null;
    target.sex = null;
    target.item_nx = null;
    target.item_xl = null;
    target.item_ns = null;
    target.item_state = null;
    target.address = null;
    target.labels = null;
    target.item_zw1 = null;
    target.zw2 = null;
    target.item_zw2 = null;
    target.item_zw3 = null;
    target.zhi_state = null;
    target.zhi_price = null;
    target.school_list = null;
    target.sign = null;
    target.introduce = null;
    target.xingge = null;
    target.yuyan = null;
    target.chuchai = null;
    target.xuanyao_list = null;
    target.phone = null;
    target.weixin = null;
    target.qqnum = null;
    target.item_time = null;
    target.collect = null;
    target.buy = null;
    target.showMenu = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target. Without it, a view could keep the activity reachable.
    viewAvater.setOnClickListener(null);
    viewAvater = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewGetUp.setOnClickListener(null);
    viewGetUp = null;
    viewGetDown.setOnClickListener(null);
    viewGetDown = null;
    viewPhoneR.setOnClickListener(null);
    viewPhoneR = null;
    viewWeixinR.setOnClickListener(null);
    viewWeixinR = null;
    viewQqR.setOnClickListener(null);
    viewQqR = null;
  }
}
