/*
 * Binds JlSelectActivity's views to its fields and sends clicks on four views to its onClick
 * method, then undoes all of it in unbind. The constructor finds fourteen widgets by resource id
 * inside the given root view. It also keeps the four clickable views in its own fields so that
 * unbind can detach their listeners later. unbind may run only once: it clears the target
 * reference, and a second call finds it null and throws.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;

import qz.panda.com.qhd2.R;

public class JlSelectActivity_ViewBinding implements Unbinder {
  /**
   * A null value here means unbind has already run, and that check guards against a second unbind.
   */
  private JlSelectActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners; no other method
   * reads them.
   */
  private View submitView;

  private View selectaddressView;

  private View szhiweiView;

  private View imBackView;

  /**
   * Binds against the activity's whole window decor view, so setContentView must already have been
   * called or the lookups below fail.
   */
  public JlSelectActivity_ViewBinding(JlSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws with the quoted field name when the id is absent from
   * source or the view is not of the expected class, so a layout change fails at bind time.
   */
  public JlSelectActivity_ViewBinding(final JlSelectActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view before that view is stored in its own
    // field.
    View view;
    target.nx_s = Utils.findRequiredViewAsType(source, R.id.nx_s, "field 'nx_s'", EditText.class);
    target.nx_n = Utils.findRequiredViewAsType(source, R.id.nx_n, "field 'nx_n'", EditText.class);
    target.jl_s = Utils.findRequiredViewAsType(source, R.id.jl_s, "field 'jl_s'", EditText.class);
    target.jl_n = Utils.findRequiredViewAsType(source, R.id.jl_n, "field 'jl_n'", EditText.class);
    target.nl_s = Utils.findRequiredViewAsType(source, R.id.nl_s, "field 'nl_s'", EditText.class);
    target.nl_n = Utils.findRequiredViewAsType(source, R.id.nl_n, "field 'nl_n'", EditText.class);
    target.labels_xl = Utils.findRequiredViewAsType(source, R.id.labels_xl, "field 'labels_xl'", LabelsView.class);
    target.zhiwei = Utils.findRequiredViewAsType(source, R.id.zhiwei, "field 'zhiwei'", TextView.class);
    target.lable_xb = Utils.findRequiredViewAsType(source, R.id.lable_xb, "field 'lable_xb'", LabelsView.class);
    target.lable_211 = Utils.findRequiredViewAsType(source, R.id.lable_211, "field 'lable_211'", LabelsView.class);
    target.lable_tool = Utils.findRequiredViewAsType(source, R.id.lable_tool, "field 'lable_tool'", LabelsView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.lable_zz = Utils.findRequiredViewAsType(source, R.id.lable_zz, "field 'lable_zz'", LabelsView.class);
    target.lable_zhuanzhi = Utils.findRequiredViewAsType(source, R.id.lable_zhuanzhi, "field 'lable_zhuanzhi'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled on the main thread, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share one onClick method on the activity, which must tell them apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectaddress, "method 'onClick'");
    selectaddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.szhiwei, "method 'onClick'");
    szhiweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onClick'");
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled so that the field clears below
    // still have an object to write to.
    JlSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nx_s = null;
    target.nx_n = null;
    target.jl_s = null;
    target.jl_n = null;
    target.nl_s = null;
    target.nl_n = null;
    target.labels_xl = null;
    target.zhiwei = null;
    target.lable_xb = null;
    target.lable_211 = null;
    target.lable_tool = null;
    target.address = null;
    target.lable_zz = null;
    target.lable_zhuanzhi = null;

    // Each listener is removed before its view reference is dropped, so a view that outlives the
    // activity does not keep it reachable through the anonymous listener.
    submitView.setOnClickListener(null);
    submitView = null;
    selectaddressView.setOnClickListener(null);
    selectaddressView = null;
    szhiweiView.setOnClickListener(null);
    szhiweiView = null;
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
