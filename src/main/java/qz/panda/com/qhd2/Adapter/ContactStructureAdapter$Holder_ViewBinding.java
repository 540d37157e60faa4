/*
 * Finds the three views of a ContactStructureAdapter.Holder in its row layout by resource id and
 * clears them again on unbind. The constructor fills the fields; unbind may run only once, because
 * it nulls the stored target and a second call throws.
 */
package qz.panda.com.qhd2.Adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class ContactStructureAdapter$Holder_ViewBinding implements Unbinder {
  private ContactStructureAdapter.Holder target;

  @UiThread
  public ContactStructureAdapter$Holder_ViewBinding(ContactStructureAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here rather than
    // later, when the row is bound.
    target.ivItemProduct = Utils.findRequiredViewAsType(source, R.id.iv_item_product, "field 'ivItemProduct'", ImageView.class);
    target.tvItemProduct = Utils.findRequiredViewAsType(source, R.id.tv_item_product, "field 'tvItemProduct'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item_product, "field 'item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactStructureAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemProduct = null;
    target.tvItemProduct = null;
    target.item = null;
  }
}
