/*
 * Wires VipAcitivity's layout views into its fields and routes two clicks to its handlers, then
 * undoes all of it in unbind. The constructor looks up each id under a root view and assigns
 * twelve fields. It keeps the two clicked views in its own fields so unbind can detach their
 * listeners. Construct it once after the layout is set and call unbind once; a second call throws.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class VipAcitivity_ViewBinding implements Unbinder {
    private VipAcitivity target;

    private View searchView;
    private View moreView;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set or
     * the required lookups fail.
     */
    public VipAcitivity_ViewBinding(VipAcitivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VipAcitivity_ViewBinding(final VipAcitivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent under source or the view is not of the
        // named type; the quoted string only labels that error.
        target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.m_tool_title, "field 'mToolTitle'", TextView.class);
        // The field search holds the view with id search_bar; the click handler below is attached
        // to a different id, search.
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
        View view;
        view = Utils.findRequiredView(source, R.id.search, "method 'onSearchClick'");
        searchView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been released, so a fast double tap runs onSearchClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "method 'onMoreClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        VipAcitivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling the fields
        // twice.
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

        // Removing the listeners drops the anonymous classes' hold on the activity, which they
        // captured through target.
        searchView.setOnClickListener(null);
        searchView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
