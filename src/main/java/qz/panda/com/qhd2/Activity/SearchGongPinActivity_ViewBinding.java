/*
 * Connects SearchGongPinActivity to its layout. It finds each required view by id inside the given
 * root, stores it in the activity's field, and routes taps on the back, search, category and
 * enterprise views to onViewClicked. unbind later clears those fields and listeners.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class SearchGongPinActivity_ViewBinding implements Unbinder {
  private SearchGongPinActivity target;

  private View imBackView;
  private View searchView;
  private View fenleiView;
  private View qiyeView;

  public SearchGongPinActivity_ViewBinding(SearchGongPinActivity target) {
    // Searches the whole window through its decor view, so setContentView must run first, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SearchGongPinActivity_ViewBinding(final SearchGongPinActivity target, View source) {
    this.target = target;

    View view;
    // When an id is absent from the layout, the findRequired methods throw an exception that names
    // the field or method, so a renamed view id breaks binding as soon as the screen opens.
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    // Each clickable view is kept so unbind can detach its listener. The debouncing listener drops
    // taps that arrive before the re-enable posted by the previous tap has run.
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fenlei, "method 'onViewClicked'");
    fenleiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qiye, "method 'onViewClicked'");
    qiyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchGongPinActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jqlist = null;
    target.mRefresh = null;
    target.input = null;
    target.line1 = null;
    target.line2 = null;

    imBackView.setOnClickListener(null);
    imBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    fenleiView.setOnClickListener(null);
    fenleiView = null;
    qiyeView.setOnClickListener(null);
    qiyeView = null;
  }
}
