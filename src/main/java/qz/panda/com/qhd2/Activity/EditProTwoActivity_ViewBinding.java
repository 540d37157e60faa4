/*
 * Binds EditProTwoActivity to its layout. The constructor assigns the required jqlist RecyclerView
 * and attaches debounced click listeners on im_back, add, save and caozuo that all call the
 * activity's onViewClicked. It keeps those four views so unbind can detach their listeners. unbind
 * clears the binding, the field and the listeners, and throws if called a second time.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class EditProTwoActivity_ViewBinding implements Unbinder {
  private EditProTwoActivity target;

  /**
   * Holds the im_back view; the next three fields keep add, save and caozuo so their listeners can
   * be removed.
   */
  private View view2131362226;

  private View view2131361893;

  private View view2131362752;

  private View view2131361987;

  public EditProTwoActivity_ViewBinding(EditProTwoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditProTwoActivity_ViewBinding(final EditProTwoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if jqlist is absent or is not a RecyclerView.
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
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view2131362752 = view;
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
    EditProTwoActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jqlist = null;

    // Removing the listeners drops their references to the activity.
    view2131362226.setOnClickListener(null);
    view2131362226 = null;
    view2131361893.setOnClickListener(null);
    view2131361893 = null;
    view2131362752.setOnClickListener(null);
    view2131362752 = null;
    view2131361987.setOnClickListener(null);
    view2131361987 = null;
  }
}
