/*
 * Connects the three view fields of a MainProductAdapter.ViewHolder to the views with the matching
 * ids inside source, and clears them again. The constructor does the lookups through ButterKnife's
 * findRequiredViewAsType, which fails when a view is missing or has another type. unbind nulls the
 * fields and the stored target.
 */
package qz.panda.com.qhd2.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class MainProductAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainProductAdapter.ViewHolder target;

    public MainProductAdapter$ViewHolder_ViewBinding(MainProductAdapter.ViewHolder target,
                                                     View source) {
        this.target = target;

        target.ivItemProduct = Utils.findRequiredViewAsType(source, R.id.iv_item_product, "field 'ivItemProduct'", ImageView.class);
        target.tvItemProduct = Utils.findRequiredViewAsType(source, R.id.tv_item_product, "field 'tvItemProduct'", TextView.class);
        target.item = Utils.findRequiredViewAsType(source, R.id.item_product, "field 'item'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainProductAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItemProduct = null;
        target.tvItemProduct = null;
        target.item = null;
    }
}
