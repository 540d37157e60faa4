/*
 * Connects CompanyActivity's annotated fields to views found under a source view, and unbind sets
 * those fields back to null.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class CompanyActivity_ViewBinding implements Unbinder {
  private CompanyActivity target;

  /**
   * Uses the window's decor view, so the whole activity layout is searched.
   */
  public CompanyActivity_ViewBinding(CompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyActivity_ViewBinding(CompanyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // contain all five views.
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.m_tool_title, "field 'mToolTitle'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select_toolbar, "field 'tvSelect'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.m_web_company, "field 'mWeb'", WebView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompanyActivity target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolTitle = null;
    target.tvSelect = null;
    target.mToolBar = null;
    target.mWeb = null;
    target.parent = null;
  }
}
