/*
 * Finds the six view fields of VIPListActivity by their ids under a root view and assigns them;
 * unbind nulls those fields again. The one-argument constructor uses the activity window's decor
 * view as the root.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class VIPListActivity_ViewBinding implements Unbinder {
  private VIPListActivity target;

  public VIPListActivity_ViewBinding(VIPListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VIPListActivity_ViewBinding(VIPListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of the wrong type; the quoted field
    // name identifies it in that error.
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.m_tool_title, "field 'mToolTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    target.searchMsg = Utils.findRequiredViewAsType(source, R.id.search_msg, "field 'searchMsg'", AppCompatAutoCompleteTextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VIPListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolTitle = null;
    target.mToolBar = null;
    target.jqlist = null;
    target.mRefresh = null;
    target.searchMsg = null;
    target.llSearch = null;
  }
}
