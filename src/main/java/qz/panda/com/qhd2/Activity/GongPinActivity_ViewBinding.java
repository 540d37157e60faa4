/*
 * Looks up views in the GongPinActivity layout by id, stores 21 of them in the activity's fields
 * and sends clicks on 11 others to the activity's one onViewClicked(View) method, which has to
 * tell them apart by id. The constructor does all the binding, and unbind() undoes it once by
 * clearing the activity's fields and detaching the listeners. The click views are kept in this
 * object's own fields only so that unbind() can reach them again. Both steps touch views directly,
 * so they run on the UI thread.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class GongPinActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, and that is how a second unbind() call is
   * detected.
   */
  private GongPinActivity target;

  /**
   * Each View field below holds one click target so its listener can be removed in unbind(); none
   * of them is handed to the activity.
   */
  private View indexView;

  private View imBackView;

  private View layIndex1View;

  private View layIndex2View;

  private View layIndex3View;

  private View layIndex4View;

  private View layIndex5View;

  private View layIndex6View;

  private View layLay1View;

  private View layLay2View;

  private View searchView;

  /**
   * Binds against the window's decor view, so the activity must already have called
   * setContentView, or the required lookups find nothing and throw.
   */
  @UiThread
  public GongPinActivity_ViewBinding(GongPinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, for example an inflated layout, searching it and its children for
   * each id.
   */
  @UiThread
  public GongPinActivity_ViewBinding(final GongPinActivity target, View source) {
    this.target = target;

    // Reused for each click target in turn, then copied into that target's own field.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and the quoted text names the field in that message, so a layout change shows
    // up here at startup instead of as a null field later.
    target.hangye = Utils.findRequiredViewAsType(source, R.id.hangye, "field 'hangye'", RecyclerView.class);
    target.tongji = Utils.findRequiredViewAsType(source, R.id.tongji, "field 'tongji'", RecyclerView.class);
    target.diqu = Utils.findRequiredViewAsType(source, R.id.diqu, "field 'diqu'", RecyclerView.class);
    target.index1 = Utils.findRequiredViewAsType(source, R.id.index1, "field 'index1'", TextView.class);
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", TextView.class);
    target.index2 = Utils.findRequiredViewAsType(source, R.id.index2, "field 'index2'", TextView.class);
    target.index3 = Utils.findRequiredViewAsType(source, R.id.index3, "field 'index3'", TextView.class);
    target.index4 = Utils.findRequiredViewAsType(source, R.id.index4, "field 'index4'", TextView.class);
    target.index5 = Utils.findRequiredViewAsType(source, R.id.index5, "field 'index5'", TextView.class);
    target.index6 = Utils.findRequiredViewAsType(source, R.id.index6, "field 'index6'", TextView.class);
    target.index1_icon = Utils.findRequiredViewAsType(source, R.id.index1_icon, "field 'index1_icon'", RoundedImageView.class);
    target.index2_icon = Utils.findRequiredViewAsType(source, R.id.index2_icon, "field 'index2_icon'", RoundedImageView.class);
    target.index3_icon = Utils.findRequiredViewAsType(source, R.id.index3_icon, "field 'index3_icon'", RoundedImageView.class);
    target.index4_icon = Utils.findRequiredViewAsType(source, R.id.index4_icon, "field 'index4_icon'", RoundedImageView.class);
    target.index5_icon = Utils.findRequiredViewAsType(source, R.id.index5_icon, "field 'index5_icon'", RoundedImageView.class);
    target.index6_icon = Utils.findRequiredViewAsType(source, R.id.index6_icon, "field 'index6_icon'", RoundedImageView.class);
    target.xznum = Utils.findRequiredViewAsType(source, R.id.xznum, "field 'xznum'", TextView.class);
    target.sxnum = Utils.findRequiredViewAsType(source, R.id.sxnum, "field 'sxnum'", TextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.mRefreshProductList = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_list, "field 'mRefreshProductList'", SmartRefreshLayout.class);
    // Click targets get a listener but are not stored in the activity; the quoted text names the
    // method in the missing-view message.
    view = Utils.findRequiredView(source, R.id.index, "method 'onViewClicked'");
    indexView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // looper after a click, so a quick double tap reaches onViewClicked once; the view is passed
    // on so the activity can switch on its id.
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
    view = Utils.findRequiredView(source, R.id.lay_index1, "method 'onViewClicked'");
    layIndex1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_index2, "method 'onViewClicked'");
    layIndex2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_index3, "method 'onViewClicked'");
    layIndex3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_index4, "method 'onViewClicked'");
    layIndex4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_index5, "method 'onViewClicked'");
    layIndex5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_index6, "method 'onViewClicked'");
    layIndex6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_lay1, "method 'onViewClicked'");
    layLay1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_lay2, "method 'onViewClicked'");
    layLay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the eleven click targets, all sharing the same handler.
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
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
    GongPinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this object stops referencing the activity as soon as unbinding
    // starts.
    this.target = null;

    // Nulling the injected fields lets the views be collected with their layout even while the
    // activity object is still reachable.
    target.hangye = null;
    target.tongji = null;
    target.diqu = null;
    target.index1 = null;
    target.l1 = null;
    target.index2 = null;
    target.index3 = null;
    target.index4 = null;
    target.index5 = null;
    target.index6 = null;
    target.index1_icon = null;
    target.index2_icon = null;
    target.index3_icon = null;
    target.index4_icon = null;
    target.index5_icon = null;
    target.index6_icon = null;
    target.xznum = null;
    target.sxnum = null;
    target.icon1 = null;
    target.icon2 = null;
    target.mRefreshProductList = null;

    // Removing each listener drops the anonymous class that captures target, so the view tree no
    // longer keeps the activity alive.
    indexView.setOnClickListener(null);
    indexView = null;
    imBackView.setOnClickListener(null);
    imBackView = null;
    layIndex1View.setOnClickListener(null);
    layIndex1View = null;
    layIndex2View.setOnClickListener(null);
    layIndex2View = null;
    layIndex3View.setOnClickListener(null);
    layIndex3View = null;
    layIndex4View.setOnClickListener(null);
    layIndex4View = null;
    layIndex5View.setOnClickListener(null);
    layIndex5View = null;
    layIndex6View.setOnClickListener(null);
    layIndex6View = null;
    layLay1View.setOnClickListener(null);
    layLay1View = null;
    layLay2View.setOnClickListener(null);
    layLay2View = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
