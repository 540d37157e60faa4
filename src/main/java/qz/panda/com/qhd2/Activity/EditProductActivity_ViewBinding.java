/*
 * Binds EditProductActivity to its layout. The constructor assigns the required jqlist
 * RecyclerView and attaches debounced click listeners on im_back, add, show, save, feed and
 * caozuo. Each listener calls the activity's one onViewClicked, which has to tell them apart by
 * view id. Those six views are kept in private fields so unbind can detach their listeners after
 * clearing jqlist. unbind works once and throws on a second call.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class EditProductActivity_ViewBinding implements Unbinder {
  private EditProductActivity target;

  /**
   * Holds the im_back view; the following five fields keep add, show, save, feed and caozuo in
   * that order.
   */
  private View view2131362226;

  private View view2131361893;

  private View view2131362805;

  private View view2131362752;

  private View view2131362141;

  private View view2131361987;

  public EditProductActivity_ViewBinding(EditProductActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditProductActivity_ViewBinding(final EditProductActivity target, View source) {
    this.target = target;

    View view;
    // A missing jqlist id or a view that is not a RecyclerView throws here instead of leaving the
    // field null.
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    view2131362226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    view2131361893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // show, save, feed and caozuo get click bindings only, with no activity field.
    view = Utils.findRequiredView(source, R.id.show, "method 'onViewClicked'");
    view2131362805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view2131362752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed, "method 'onViewClicked'");
    view2131362141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.caozuo, "method 'onViewClicked'");
    view2131361987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditProductActivity target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding no longer refers to the activity.
    this.target = null;

    target.jqlist = null;

    // Each listener is removed so none keeps the activity reachable through its view.
    view2131362226.setOnClickListener(null);
    view2131362226 = null;
    view2131361893.setOnClickListener(null);
    view2131361893 = null;
    view2131362805.setOnClickListener(null);
    view2131362805 = null;
    view2131362752.setOnClickListener(null);
    view2131362752 = null;
    view2131362141.setOnClickListener(null);
    view2131362141 = null;
    view2131361987.setOnClickListener(null);
    view2131361987 = null;
  }
}
