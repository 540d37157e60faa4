/*
 * Wires QiYeChooseTypeActivity to its layout through ButterKnife. The constructor finds the four
 * category TextViews and sends clicks from the back, four picker and submit views to onViewClicked
 * through DebouncingOnClickListener. The lookups need the layout already inflated, so binding has
 * to run after setContentView. unbind releases everything and may run only once.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class QiYeChooseTypeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is what detects a second unbind.
   */
  private QiYeChooseTypeActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View imBackView;

  private View right1View;

  private View right2View;

  private View right3View;

  private View right4View;

  private View submitView;

  public QiYeChooseTypeActivity_ViewBinding(QiYeChooseTypeActivity target) {
    // Uses the window's decor view as the root to search for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public QiYeChooseTypeActivity_ViewBinding(final QiYeChooseTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type; the text names the
    // field in that error.
    target.cat1 = Utils.findRequiredViewAsType(source, R.id.cat1, "field 'cat1'", TextView.class);
    target.cat2 = Utils.findRequiredViewAsType(source, R.id.cat2, "field 'cat2'", TextView.class);
    target.cat3 = Utils.findRequiredViewAsType(source, R.id.cat3, "field 'cat3'", TextView.class);
    target.cat4 = Utils.findRequiredViewAsType(source, R.id.cat4, "field 'cat4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackView = view;
    // The debouncing listener ignores a click arriving while an earlier one is still pending, so a
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right1, "method 'onViewClicked'");
    right1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right2, "method 'onViewClicked'");
    right2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right3, "method 'onViewClicked'");
    right3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right4, "method 'onViewClicked'");
    right4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QiYeChooseTypeActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cat1 = null;
    target.cat2 = null;
    target.cat3 = null;
    target.cat4 = null;

    // Listeners are detached so the views stop holding a reference to the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    right1View.setOnClickListener(null);
    right1View = null;
    right2View.setOnClickListener(null);
    right2View = null;
    right3View.setOnClickListener(null);
    right3View = null;
    right4View.setOnClickListener(null);
    right4View = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
