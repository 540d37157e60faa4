/*
 * Binds one view tree to a FiveFrg with the ButterKnife library. The constructor looks up each
 * needed child view by resource id and stores it in a field on the fragment. It also attaches a
 * click listener to seven layouts, and all seven call the fragment's onViewClicked. unbind
 * reverses this by nulling those fields and removing the listeners, and it can run only once per
 * binding.
 */
package qz.panda.com.qhd2.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class FiveFrg_ViewBinding implements Unbinder {
  /**
   * Stays non-null from the constructor until unbind, and unbind uses its null value to detect a
   * second call.
   */
  private FiveFrg target;

  /**
   * Each clicked layout is kept in a field like this one so that unbind can remove its listener
   * later.
   */
  private View view7f0a023f;

  private View view7f0a0240;

  private View view7f0a0241;

  private View view7f0a0242;

  private View view7f0a0243;

  private View view7f0a0245;

  private View view7f0a0246;

  /**
   * Expects source to be the root of the fragment's inflated layout, and all its lookups run
   * against that tree.
   */
  public FiveFrg_ViewBinding(final FiveFrg target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found under source or the view has the wrong class, and
    // the quoted text names the field in that error.
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.jqlist1 = Utils.findRequiredViewAsType(source, R.id.jqlist1, "field 'jqlist1'", RecyclerView.class);
    target.jqlist2 = Utils.findRequiredViewAsType(source, R.id.jqlist2, "field 'jqlist2'", RecyclerView.class);
    target.jqlist3 = Utils.findRequiredViewAsType(source, R.id.jqlist3, "field 'jqlist3'", RecyclerView.class);
    target.index1 = Utils.findRequiredViewAsType(source, R.id.index1, "field 'index1'", TextView.class);
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", TextView.class);
    target.index2 = Utils.findRequiredViewAsType(source, R.id.index2, "field 'index2'", TextView.class);
    target.index3 = Utils.findRequiredViewAsType(source, R.id.index3, "field 'index3'", TextView.class);
    target.index4 = Utils.findRequiredViewAsType(source, R.id.index4, "field 'index4'", TextView.class);
    target.index5 = Utils.findRequiredViewAsType(source, R.id.index5, "field 'index5'", TextView.class);
    target.index1_icon = Utils.findRequiredViewAsType(source, R.id.index1_icon, "field 'index1_icon'", RoundedImageView.class);
    target.index2_icon = Utils.findRequiredViewAsType(source, R.id.index2_icon, "field 'index2_icon'", RoundedImageView.class);
    target.index3_icon = Utils.findRequiredViewAsType(source, R.id.index3_icon, "field 'index3_icon'", RoundedImageView.class);
    target.index4_icon = Utils.findRequiredViewAsType(source, R.id.index4_icon, "field 'index4_icon'", RoundedImageView.class);
    target.index5_icon = Utils.findRequiredViewAsType(source, R.id.index5_icon, "field 'index5_icon'", RoundedImageView.class);
    target.xznum = Utils.findRequiredViewAsType(source, R.id.xznum, "field 'xznum'", TextView.class);
    target.sxnum = Utils.findRequiredViewAsType(source, R.id.sxnum, "field 'sxnum'", TextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    target.icon4 = Utils.findRequiredViewAsType(source, R.id.icon4, "field 'icon4'", ImageView.class);
    target.mRefreshProductList = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_list, "field 'mRefreshProductList'", SmartRefreshLayout.class);
    // Click targets are fetched as plain View because only setOnClickListener is needed, and the
    // one local variable is reused for each of them.
    view = Utils.findRequiredView(source, R.id.lay_index1, "method 'onViewClicked'");
    view7f0a023f = view;
    // ButterKnife's debouncing listener filters rapid repeated taps before the call reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven layouts share this one handler, so onViewClicked has to tell them apart by the
        // id of the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_index2, "method 'onViewClicked'");
    view7f0a0240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_index3, "method 'onViewClicked'");
    view7f0a0241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_index4, "method 'onViewClicked'");
    view7f0a0242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_index5, "method 'onViewClicked'");
    view7f0a0243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lay_lay1 and lay_lay2 follow the same pattern as the five lay_index layouts above.
    view = Utils.findRequiredView(source, R.id.lay_lay1, "method 'onViewClicked'");
    view7f0a0245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_lay2, "method 'onViewClicked'");
    view7f0a0246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local so the field can be cleared first, while the nulling below still
    // has the fragment to work on.
    FiveFrg target = this.target;
    // A second unbind on the same binding throws here instead of running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, fragment code that still reads these fields gets null and fails
    // with a NullPointerException.
    target.jqlist = null;
    target.jqlist1 = null;
    target.jqlist2 = null;
    target.jqlist3 = null;
    target.index1 = null;
    target.l1 = null;
    target.index2 = null;
    target.index3 = null;
    target.index4 = null;
    target.index5 = null;
    target.index1_icon = null;
    target.index2_icon = null;
    target.index3_icon = null;
    target.index4_icon = null;
    target.index5_icon = null;
    target.xznum = null;
    target.sxnum = null;
    target.icon1 = null;
    target.icon2 = null;
    target.icon3 = null;
    target.icon4 = null;
    target.mRefreshProductList = null;

    // Removing each listener drops the anonymous listener's hold on target, so a view that lives
    // longer does not keep the fragment reachable.
    view7f0a023f.setOnClickListener(null);
    view7f0a023f = null;
    view7f0a0240.setOnClickListener(null);
    view7f0a0240 = null;
    view7f0a0241.setOnClickListener(null);
    view7f0a0241 = null;
    view7f0a0242.setOnClickListener(null);
    view7f0a0242 = null;
    view7f0a0243.setOnClickListener(null);
    view7f0a0243 = null;
    view7f0a0245.setOnClickListener(null);
    view7f0a0245 = null;
    view7f0a0246.setOnClickListener(null);
    view7f0a0246 = null;
  }
}
