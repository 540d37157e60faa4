/*
 * Connects InvestIndexActivity's fields to the views of its layout and sends clicks on ten views
 * to its onViewClicked. The constructor looks each id up under a root view and stores the found
 * views in the activity's fields. It also keeps its own reference to every clickable view so
 * unbind can detach the listeners. unbind then clears the fields and those references, and it may
 * run only once.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class InvestIndexActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null target means the bindings were already
     * cleared.
     */
    private InvestIndexActivity target;

    /**
     * One field per view that received a click listener, held only so unbind can remove that
     * listener.
     */
    private View view2131362791;
    private View view2131362226;
    private View view2131362494;
    private View view2131361980;
    private View view2131362446;
    private View view2131362439;
    private View view2131361974;
    private View view2131361973;
    private View view2131362982;
    private View view2131362005;

    /**
     * Uses the window's decor view as the lookup root, so the layout must already be set. onCreate
     * does this by calling setContentView before ButterKnife.bind.
     */
    public InvestIndexActivity_ViewBinding(InvestIndexActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InvestIndexActivity_ViewBinding(final InvestIndexActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // or the view has another type. A mismatched layout therefore fails at bind time.
        target.buy_num = Utils.findRequiredViewAsType(source, R.id.buy_num1, "field 'buy_num'", TextView.class);
        View view;
        // A view that is both a field and a click source is found once, cast into the field and
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.buy_list, "field 'buy_list' and method 'onViewClicked'");
        target.buy_list = Utils.castView(view, R.id.buy_list, "field 'buy_list'", TextView.class);
        view2131361980 = view;
        // DebouncingOnClickListener drops further clicks until the current one is handled, then
        // forwards to onViewClicked, which tells the sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.shengyu_num = Utils.findRequiredViewAsType(source, R.id.shengyu_num, "field 'shengyu_num'", TextView.class);
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
        target.check_list = Utils.findRequiredViewAsType(source, R.id.check_list, "field 'check_list'", GridView.class);
        view = Utils.findRequiredView(source, R.id.btn_zfb, "field 'btnZfb' and method 'onViewClicked'");
        target.btnZfb = Utils.castView(view, R.id.btn_zfb, "field 'btnZfb'", RadioButton.class);
        view2131361974 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rgZfb = Utils.findRequiredViewAsType(source, R.id.rg_zfb, "field 'rgZfb'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.layout_zfb, "field 'layoutZfb' and method 'onViewClicked'");
        target.layoutZfb = Utils.castView(view, R.id.layout_zfb, "field 'layoutZfb'", RelativeLayout.class);
        view2131362446 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wx, "field 'btnWx' and method 'onViewClicked'");
        target.btnWx = Utils.castView(view, R.id.btn_wx, "field 'btnWx'", RadioButton.class);
        view2131361973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rgWx = Utils.findRequiredViewAsType(source, R.id.rg_wx, "field 'rgWx'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.layout_wx, "field 'layoutWx' and method 'onViewClicked'");
        target.layoutWx = Utils.castView(view, R.id.layout_wx, "field 'layoutWx'", RelativeLayout.class);
        view2131362439 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // setting, im_back, list, tv_login and choose have only a click binding, so only the view
        // reference is kept.
        view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
        view2131362791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
        view2131362226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.list, "method 'onViewClicked'");
        view2131362494 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        view2131362982 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose, "method 'onViewClicked'");
        view2131362005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InvestIndexActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buy_num = null;
        target.buy_list = null;
        target.shengyu_num = null;
        target.input = null;
        target.check_list = null;
        target.btnZfb = null;
        target.rgZfb = null;
        target.layoutZfb = null;
        target.btnWx = null;
        target.rgWx = null;
        target.layoutWx = null;
        target.jqlist = null;
        target.title = null;

        // Removing the listeners drops the anonymous classes that capture target, so these views
        // no longer reach the activity.
        view2131361980.setOnClickListener(null);
        view2131361980 = null;
        view2131361974.setOnClickListener(null);
        view2131361974 = null;
        view2131362446.setOnClickListener(null);
        view2131362446 = null;
        view2131361973.setOnClickListener(null);
        view2131361973 = null;
        view2131362439.setOnClickListener(null);
        view2131362439 = null;
        view2131362791.setOnClickListener(null);
        view2131362791 = null;
        view2131362226.setOnClickListener(null);
        view2131362226 = null;
        view2131362494.setOnClickListener(null);
        view2131362494 = null;
        view2131362982.setOnClickListener(null);
        view2131362982 = null;
        view2131362005.setOnClickListener(null);
        view2131362005 = null;
    }
}
