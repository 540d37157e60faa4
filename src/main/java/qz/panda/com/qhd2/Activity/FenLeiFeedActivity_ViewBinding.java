/*
 * Binds the four category text boxes of a FenLeiFeedActivity and sends clicks on back, the three
 * pickers and submit to its onViewClicked(View). The constructor stores the fields and keeps the
 * clickable views, and unbind() later clears both. Calling unbind() a second time throws.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class FenLeiFeedActivity_ViewBinding implements Unbinder {
  private FenLeiFeedActivity target;

  /**
   * These views get listeners but no activity field; they are kept only so unbind() can detach
   * them.
   */
  private View imBackView;
  private View right1View;
  private View right2View;
  private View right3View;
  private View submitView;

  /**
   * Uses the window's decor view as the lookup root, which requires the content view to be set
   * already.
   */
  public FenLeiFeedActivity_ViewBinding(FenLeiFeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FenLeiFeedActivity_ViewBinding(final FenLeiFeedActivity target, View source) {
    this.target = target;

    View view;
    target.cat1 = Utils.findRequiredViewAsType(source, R.id.cat1, "field 'cat1'", EditText.class);
    target.cat2 = Utils.findRequiredViewAsType(source, R.id.cat2, "field 'cat2'", EditText.class);
    target.cat3 = Utils.findRequiredViewAsType(source, R.id.cat3, "field 'cat3'", EditText.class);
    target.cat4 = Utils.findRequiredViewAsType(source, R.id.cat4, "field 'cat4'", EditText.class);
    // Each lookup throws IllegalStateException if the layout lacks the id, so removing one of
    // these ids breaks binding for the whole screen.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackView = view;
    // Every listener forwards to the same handler, which tells the views apart by id. The
    // debouncing base class drops a quick second click.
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
    FenLeiFeedActivity target = this.target;
    // Guards against a double unbind: the target is nulled here, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cat1 = null;
    target.cat2 = null;
    target.cat3 = null;
    target.cat4 = null;

    // Removing the listeners drops their hold on the activity, after which the view references are
    // released.
    imBackView.setOnClickListener(null);
    imBackView = null;
    right1View.setOnClickListener(null);
    right1View = null;
    right2View.setOnClickListener(null);
    right2View = null;
    right3View.setOnClickListener(null);
    right3View = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
