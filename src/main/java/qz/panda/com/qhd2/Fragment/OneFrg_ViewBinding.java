/*
 * Connects OneFrg's fields and click handler to its inflated layout in ButterKnife's generated
 * form. The constructor looks up each required id in source, casts the view to the field's type
 * and assigns it to the target. Four of those views also get a debouncing listener that forwards
 * to target.onViewClicked. Their references are kept so that unbind can detach those listeners and
 * null every field.
 */
package qz.panda.com.qhd2.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import qz.panda.com.qhd2.R;

public class OneFrg_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings have already been
   * released.
   */
  private OneFrg target;

  /**
   * These four references are kept only so that unbind can remove the listeners attached in the
   * constructor.
   */
  private View imShareClickView;
  private View etSousuoClickView;
  private View ivSaomaClickView;
  private View imNewsClickView;

  public OneFrg_ViewBinding(final OneFrg target, View source) {
    this.target = target;

    target.mBannerMain = Utils.findRequiredViewAsType(source, R.id.m_banner_main, "field 'mBannerMain'", Banner.class);
    target.recl = Utils.findRequiredViewAsType(source, R.id.recl, "field 'recl'", RecyclerView.class);
    target.recl2 = Utils.findRequiredViewAsType(source, R.id.recl2, "field 'recl2'", RecyclerView.class);
    target.mRefreshProductList = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_list, "field 'mRefreshProductList'", SmartRefreshLayout.class);
    // The view is looked up once, cast for the field and reused for the listener. The description
    // string appears in the error raised when the id is missing or the view has the wrong type.
    View view = Utils.findRequiredView(source, R.id.im_share, "field 'imShare' and method 'onViewClicked'");
    target.imShare = Utils.castView(view, R.id.im_share, "field 'imShare'", Button.class);
    imShareClickView = view;
    // DebouncingOnClickListener drops a repeat tap that comes before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_sousuo, "field 'etSousuo' and method 'onViewClicked'");
    target.etSousuo = Utils.castView(view, R.id.et_sousuo, "field 'etSousuo'", TextView.class);
    etSousuoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_saoma, "field 'ivSaoma' and method 'onViewClicked'");
    target.ivSaoma = Utils.castView(view, R.id.iv_saoma, "field 'ivSaoma'", ImageView.class);
    ivSaomaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_news, "field 'imNews' and method 'onViewClicked'");
    target.imNews = Utils.castView(view, R.id.im_news, "field 'imNews'", ImageView.class);
    imNewsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nScrollView = Utils.findRequiredViewAsType(source, R.id.nScrollView, "field 'nScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    OneFrg target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerMain = null;
    target.recl = null;
    target.recl2 = null;
    target.mRefreshProductList = null;
    target.imShare = null;
    target.etSousuo = null;
    target.ivSaoma = null;
    target.imNews = null;
    target.nScrollView = null;

    // Removing the listeners drops their references to target, so the old views no longer hold on
    // to the fragment.
    imShareClickView.setOnClickListener(null);
    imShareClickView = null;
    etSousuoClickView.setOnClickListener(null);
    etSousuoClickView = null;
    ivSaomaClickView.setOnClickListener(null);
    ivSaomaClickView = null;
    imNewsClickView.setOnClickListener(null);
    imNewsClickView = null;
  }
}
