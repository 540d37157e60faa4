/*
 * Butter Knife binding for ProductCaseAdapter.Holder. The constructor finds the three annotated
 * views in the row and assigns them to the holder's fields, and it fails if one is missing or of
 * the wrong type. unbind clears those fields. It may run only once: a second call throws
 * IllegalStateException because target has already been set to null.
 */
package qz.panda.com.qhd2.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class ProductCaseAdapter$Holder_ViewBinding implements Unbinder {
  private ProductCaseAdapter.Holder target;

  public ProductCaseAdapter$Holder_ViewBinding(ProductCaseAdapter.Holder target, View source) {
    this.target = target;

    target.ivItemProduct = Utils.findRequiredViewAsType(source, R.id.iv_item_product, "field 'ivItemProduct'", ImageView.class);
    target.tvItemProduct = Utils.findRequiredViewAsType(source, R.id.tv_item_product, "field 'tvItemProduct'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item_product, "field 'item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductCaseAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemProduct = null;
    target.tvItemProduct = null;
    target.item = null;
  }
}
