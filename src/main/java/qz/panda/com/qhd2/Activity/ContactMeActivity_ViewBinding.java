/*
 * Binds ContactMeActivity's list and refresh layout and attaches debounced click listeners to
 * im_back and index that forward to onViewClicked. It keeps both clicked views so that unbind can
 * detach their listeners and clear the fields.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class ContactMeActivity_ViewBinding implements Unbinder {
  private ContactMeActivity target;

  /**
   * Kept only so unbind can remove the listener from im_back.
   */
  private View viewSource;

  private View viewSource1;

  public ContactMeActivity_ViewBinding(ContactMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactMeActivity_ViewBinding(final ContactMeActivity target, View source) {
    this.target = target;

    View view;
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    viewSource = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index, "method 'onViewClicked'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactMeActivity target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jqlist = null;
    target.mRefresh = null;

    // Clearing the listeners stops these views from keeping a reference to the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
