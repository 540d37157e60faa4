/*
 * Binder that wires BannerWeb's annotated fields to views in its layout and routes the share
 * button's click to onShare. The two-argument constructor looks up each required view by id under
 * the given root. It fails with an error naming the field if a view is missing or has the wrong
 * type. unbind nulls the fields and detaches the click listener.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import qz.panda.com.qhd2.R;

public class BannerWeb_ViewBinding implements Unbinder {
  private BannerWeb target;

  private View view7f0a03ea;

  public BannerWeb_ViewBinding(BannerWeb target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public BannerWeb_ViewBinding(final BannerWeb target, View source) {
    this.target = target;

    View view;
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.m_tool_title, "field 'mToolTitle'", TextView.class);
    target.mToolIndex = Utils.findRequiredViewAsType(source, R.id.tv_index_toolbar, "field 'mToolIndex'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.mWeb, "field 'mWeb'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onShare'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    view7f0a03ea = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to onShare.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  public void unbind() {
    BannerWeb target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolTitle = null;
    target.mToolIndex = null;
    target.mToolBar = null;
    target.mWeb = null;
    target.mProgressBar = null;
    target.mShare = null;

    view7f0a03ea.setOnClickListener(null);
    view7f0a03ea = null;
  }
}
