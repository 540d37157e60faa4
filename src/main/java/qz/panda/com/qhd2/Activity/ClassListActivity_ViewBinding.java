/*
 * Looks up each of the six view fields of ClassListActivity by id under a given root view and
 * assigns them, and sets them back to null on unbind. The one-argument constructor uses the
 * activity's window decor view as the root, so it needs the content view to be set first.
 * findRequiredViewAsType throws, quoting the field description, when an id is missing or the view
 * has the wrong type.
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

public class ClassListActivity_ViewBinding implements Unbinder {
  private ClassListActivity target;

  public ClassListActivity_ViewBinding(ClassListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassListActivity_ViewBinding(ClassListActivity target, View source) {
    this.target = target;

    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.m_tool_title, "field 'mToolTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    target.searchMsg = Utils.findRequiredViewAsType(source, R.id.search_msg, "field 'searchMsg'", AppCompatAutoCompleteTextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassListActivity target = this.target;
    // Unbinding works once: target is cleared first, so a second call throws.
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
