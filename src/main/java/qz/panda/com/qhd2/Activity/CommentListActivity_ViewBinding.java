/*
 * Binds the seven view fields of CommentListActivity by id from a root view and wires the im_back
 * view to onViewClicked; unbind clears both. The one-argument constructor uses the window decor
 * view as root, so the content view must be set first. views is looked up as a plain View,
 * matching its field type, while the rest are checked against their declared classes.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View imBackView;

  public CommentListActivity_ViewBinding(CommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    target.cnum = Utils.findRequiredViewAsType(source, R.id.cnum, "field 'cnum'", TextView.class);
    target.znum = Utils.findRequiredViewAsType(source, R.id.znum, "field 'znum'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", ImageView.class);
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.views = Utils.findRequiredView(source, R.id.views, "field 'views'");
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackView = view;
    // ButterKnife's debouncing listener ignores repeat clicks in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentListActivity target = this.target;
    // Unbinding works once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cnum = null;
    target.znum = null;
    target.comment = null;
    target.collect = null;
    target.jqlist = null;
    target.views = null;
    target.mRefresh = null;

    // Removing the listener stops the back view from holding the activity through the anonymous
    // listener.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
