/*
 * Connects QiyeXunyaoListActivity to its layout. The constructor looks up the list, title and
 * refresh views into the activity's fields and attaches click handlers to the back and index
 * views, both of which forward to onViewClicked. unbind reverses all of it, and the two click
 * views are kept in fields so their listeners can be detached.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import qz.panda.com.qhd2.R;

public class QiyeXunyaoListActivity_ViewBinding implements Unbinder {
    private QiyeXunyaoListActivity target;

    private View view7f0a01b2;
    private View view7f0a01cd;

    @UiThread
    public QiyeXunyaoListActivity_ViewBinding(QiyeXunyaoListActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QiyeXunyaoListActivity_ViewBinding(final QiyeXunyaoListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails when the id is absent from source or has the wrong type, and
        // the error names the field or method.
        target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh_product_case, "field 'mRefresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
        view7f0a01b2 = view;
        // The debouncing listener filters rapid repeat clicks before forwarding them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.index, "method 'onViewClicked'");
        view7f0a01cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QiyeXunyaoListActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jqlist = null;
        target.title = null;
        target.mRefresh = null;

        view7f0a01b2.setOnClickListener(null);
        view7f0a01b2 = null;
        view7f0a01cd.setOnClickListener(null);
        view7f0a01cd = null;
    }
}
