/*
 * Connects a SearchList screen to its layout: the constructor finds each required view by id under
 * a source view, stores it in the matching field of the screen, and attaches debounced click
 * listeners that call onMoreClick and onSearchClick. When given only the screen, it searches the
 * window's decor view. unbind reverses all of this exactly once: it nulls every field, detaches
 * both listeners and drops its own references, and a second call throws.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class SearchList_ViewBinding implements Unbinder {
  /**
   * The bound screen; set to null by unbind, which is how a repeated unbind is detected.
   */
  private SearchList target;

  /**
   * Kept only so unbind can remove the click listener from the "more" view.
   */
  private View moreView;

  private View searchView;

  @UiThread
  public SearchList_ViewBinding(SearchList target) {
    // Searching from the decor view covers the whole window, so any id in the content layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchList_ViewBinding(final SearchList target, View source) {
    this.target = target;

    View view;
    // Each description string is used to name the field in the error raised when the id is missing
    // or the view has the wrong type, so a layout change fails here at bind time rather than
    // later.
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.m_tool_title, "field 'mToolTitle'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search'", TextView.class);
    target.gonggao = Utils.findRequiredViewAsType(source, R.id.msg, "field 'gonggao'", TextView.class);
    target.update = Utils.findRequiredView(source, R.id.update, "field 'update'");
    target.gonggaov = Utils.findRequiredView(source, R.id.views, "field 'gonggaov'");
    target.searchMsg = Utils.findRequiredViewAsType(source, R.id.search_msg, "field 'searchMsg'", EditText.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.m_recycle_product_list, "field 'mRecycle'", RecyclerView.class);
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select_toolbar, "field 'mTvSelect'", TextView.class);
    target.shouce = Utils.findRequiredViewAsType(source, R.id.shouce, "field 'shouce'", TextView.class);
    target.l = Utils.findRequiredViewAsType(source, R.id.l, "field 'l'", TextView.class);
    // One lookup serves both as the "more" field and as the click target; castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onMoreClick'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    target.frameline = Utils.findRequiredViewAsType(source, R.id.frameline, "field 'frameline'", FrameLayout.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    // R.id.search is only a click target with no field, and is a different id from
    // R.id.search_bar, which fills the search field above.
    view = Utils.findRequiredView(source, R.id.search, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchList target = this.target;
    // Without this guard a second unbind would continue with a null target and fail less clearly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolTitle = null;
    target.search = null;
    target.gonggao = null;
    target.update = null;
    target.gonggaov = null;
    target.searchMsg = null;
    target.mRecycle = null;
    target.jqlist = null;
    target.mRefresh = null;
    target.mToolBar = null;
    target.mTvSelect = null;
    target.shouce = null;
    target.l = null;
    target.more = null;
    target.frameline = null;
    target.layoutSearch = null;

    // The listener removal relies on moreView, which only the constructor sets; it does not depend
    // on the screen's fields.
    moreView.setOnClickListener(null);
    moreView = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
