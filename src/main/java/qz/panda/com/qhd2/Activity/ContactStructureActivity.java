/*
 * Shows a two-column grid of construction cases, loaded page by page from service2 and filtered by
 * up to three cascading category levels. Each level's options come from getConstruct_level1 and
 * are kept as parallel name and id arrays (spinnerItems1..3 with pids1..3). Choosing a level
 * clears the deeper levels, fetches the next level's options and reloads page 1 of cases with
 * class1..class3. Pull to refresh resets to page 1 and load more advances page. dealCaseData
 * either replaces or appends to the shared JsonArray object and pushes it into the adapter.
 * Tapping a case opens View3DNewActivity.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.ContactStructureAdapter;
import qz.panda.com.qhd2.Adapter.ProductCaseAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.mApp;

public class ContactStructureActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, ContactStructureAdapter.onCaseClickListener {
    @BindView(R.id.m_tool_title)
    TextView mToolTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.m_spinner_product_list)
    TextView mSpinner;
    @BindView(R.id.m_recycle_product_list)
    RecyclerView mRecycle;
    private GridLayoutManager manager;
    private ContactStructureAdapter adapter;
    /**
     * Name arrays per level, index-aligned with the matching pids arrays; null means that level
     * has not been loaded or was cleared by a higher-level choice.
     */
    private String[] spinnerItems, spinnerItems1, spinnerItems2, spinnerItems3;
    private String[] Spinners = new String[]{"大师兄", "二师兄", "三师弟"};
    private int selectIndex;
    private String[] pids, pids1, pids2, pids3;

    @BindView(R.id.tv_select_toolbar)
    TextView mTvSelect;
    @BindView(R.id.m_spinner_product_list_1)
    TextView mSpinner1;
    @BindView(R.id.m_spinner_product_list_2)
    TextView mSpinner2;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    private int page = 1;
    private JsonArray object = new JsonArray();
    /**
     * Selected category ids sent with every case request; null when that level is not chosen.
     */
    private String class1, class2, class3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_structure);
        ButterKnife.bind(this);
        // Views must be bound first, and the layout manager set before the adapter is attached.
        initToolBar();
        initSpinner();
        initProductRecycleLayout();
        initProductRecycleAdapter(object);
        initRefresh();
        // First load sends no category filter (all three classes are still null) and requests page
        // 1.
        initDefaltCase(class1, class2, class3, page);
        // Loads the first-level options with parent id "0".
        initSpinnerItems("0", 0);
    }

    private void initSpinnerItems(String pid, final int level) {
        // A parent id of "-1" below the top level is rejected with a toast and no request is made.
        if (pid.equals("-1") && level != 0) {
            Toast.makeText(ContactStructureActivity.this, "请先选择上一级条件", Toast.LENGTH_SHORT).show();
            return;
        }
        service2
                .getConstruct_level1(pid)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        dealData(mJson, level);
                    }
                });
    }

    /**
     * A code of "1" means success; the "sview" array fills the arrays of the requested level. A
     * level other than 0, 1 or 2 stores nothing.
     */
    private void dealData(JsonObject mJson, int level) {
        if (mJson.get("code").getAsString().equals("1")) {
            JsonArray array = mJson.get("sview").getAsJsonArray();
            if (level == 0) {
                spinnerItems1 = getItemsName(array);
                pids1 = getItemsPid(array);
            }
            if (level == 1) {
                spinnerItems2 = getItemsName(array);
                pids2 = getItemsPid(array);
            }
            if (level == 2) {
                spinnerItems3 = getItemsName(array);
                pids3 = getItemsPid(array);
            }
        } else {
            showNote("数据获取异常" + mJson.get("msg").getAsString(), "dialog_error");
        }

    }

    private String[] getItemsPid(JsonArray array) {
        // Each call allocates a fresh array, so pids1..3 do not share storage. For example, a
        // 3-element response yields ids at indexes 0 to 2. An empty response yields length 0,
        // which onClick treats as "no categories" for the third level.
        pids = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            String pid = array.get(i).getAsJsonObject().get("id").getAsString();
            pids[i] = pid;
        }
        return pids;
    }

    private String[] getItemsName(JsonArray array) {
        spinnerItems = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            spinnerItems[i] = array.get(i).getAsJsonObject().get("joinclass").getAsString();
        }
        return spinnerItems;
    }

    private void initDefaltCase(String select1, String select2, String select3, int page) {
        // page is sent as a string, so 2 becomes "2".
        service2.getDefaltConstruct(select1, select2, select3, page + "")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        dealCaseData(mJson);
                        // Both indicators are finished because the same request serves refresh and
                        // load more.
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls back the page that onLoadMore advanced, so the next load more asks
                        // again for the failed page. For example, a failed page 3 leaves page at
                        // 2, and the next load more requests 3 again. This uses the field, not the
                        // shadowing parameter.
                        if (ContactStructureActivity.this.page > 1) {
                            ContactStructureActivity.this.page--;
                        }
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }
                });
    }

    private void dealCaseData(JsonObject mJson) {
        if (mJson.get("code").getAsString().equals("1")) {
            JsonArray array = mJson.get("joinlist").getAsJsonArray();
            // Reads the page field when the response arrives: page 1 replaces the list, and later
            // pages append "joinlist" after the rows already shown.
            if (page == 1) {
                object = array;
            } else {
                object.addAll(array);
            }
            initProductRecycleAdapter(object);
        } else {
            if (page > 1) {
                page--;
            }
            showNote("数据异常：" + mJson.get("msg").getAsString(), "dialog_error");
        }
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    private void initProductRecycleAdapter(JsonArray data) {
        // Stable ids are set before setAdapter, because RecyclerView refuses that change once the
        // adapter has observers. Later calls only swap the data and redraw.
        if (adapter == null) {
            adapter = new ContactStructureAdapter(this, data);
            adapter.setListener(ContactStructureActivity.this);
            adapter.setHasStableIds(true);
            mRecycle.setAdapter(adapter);
        } else {
            adapter.setmData(data);
            adapter.notifyDataSetChanged();
        }
    }

    private void initProductRecycleLayout() {
        // Two columns per row.
        manager = new GridLayoutManager(this, 2);
        mRecycle.setLayoutManager(manager);
    }

    private void initSpinner() {
        // Placeholder labels; they match no option, so getSelectIndex returns 0 for them.
        mSpinner.setText("一级分类");
        mSpinner2.setText("三级分类");
        mSpinner1.setText("二级分类");
        mSpinner.setOnClickListener(this);
        mSpinner1.setOnClickListener(this);
        mSpinner2.setOnClickListener(this);
    }


    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolTitle.setText("连接结构");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(this);
        mTvSelect.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_spinner_product_list:
                // The first level retries its load if the initial request has not filled it; the
                // deeper levels need a prior choice instead.
                if (spinnerItems1 == null) {
                    initSpinnerItems("0", 0);
                    return;
                }
                selectIndex = getSelectIndex(spinnerItems1, mSpinner);
                showSinleSelecDialog("single_dialog_1", spinnerItems1, pids1, selectIndex);
                break;
            case R.id.m_spinner_product_list_1:
                if (spinnerItems2 == null) {
                    mApp.showToast("请先选择上一级条件");
                    return;
                }
                selectIndex = getSelectIndex(spinnerItems2, mSpinner1);
                showSinleSelecDialog1("single_dialog_1", spinnerItems2, pids2, selectIndex);
                break;
            case R.id.m_spinner_product_list_2:
                if (spinnerItems3 == null) {
                    mApp.showToast("请先选择上一级条件");
                    return;
                }
                if (spinnerItems3.length == 0) {
                    mApp.showToast("暂无分类信息");
                    return;
                }
                selectIndex = getSelectIndex(spinnerItems3, mSpinner2);
                showSinleSelecDialog2("single_dialog_1", spinnerItems3, pids3, selectIndex);
                break;
            default:
                // The only other view registered with this listener is the toolbar navigation
                // icon, so this closes the screen.
                finish();
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Starts from an empty list; dealCaseData replaces object whenever page is 1.
        object = new JsonArray();
        page = 1;
        initDefaltCase(class1, class2, class3, page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request and rolled back on a failed or non-"1" response.
        page++;
        initDefaltCase(class1, class2, class3, page);
    }

    @Override
    public void onCaseClick(String id, String title, String pic) {
        Intent intent = new Intent(ContactStructureActivity.this, View3DNewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("from", "constract");
        intent.putExtra("title", title);
        intent.putExtra("pic", pic);
        startActivity(intent);
    }


    @Override
    public void onSelect(String item, String pid) {
        // Deeper selections and options are cleared so stale ids are not sent, and their dialogs
        // refuse to open until the new options arrive.
        class3 = null;
        class2 = null;
        spinnerItems3 = null;
        spinnerItems2 = null;
        mSpinner.setText(item);
        // The request uses pid directly, so setting class1 afterwards does not affect it.
        initSpinnerItems(pid, 1);
        class1 = pid;
        mSpinner1.setText("");
        mSpinner2.setText("");
        // Page 1 makes dealCaseData replace the list instead of appending to it.
        page = 1;
        initDefaltCase(class1, class2, class3, page);
    }

    @Override
    public void onSelect1(String item, String id) {
        // Keeps class1 and clears only the third level.
        class3 = null;
        spinnerItems3 = null;
        mSpinner1.setText(item);
        initSpinnerItems(id, 2);
        class2 = id;
        mSpinner2.setText("");
        page = 1;
        initDefaltCase(class1, class2, class3, page);
    }

    @Override
    public void onSelect2(String item, String pid) {
        // Deepest level: nothing below it to clear.
        mSpinner2.setText(item);
        class3 = pid;
        page = 1;
        initDefaltCase(class1, class2, class3, page);
    }

    /**
     * Returns the index of the last item equal to the label's current text, or 0 when none
     * matches. For example, items {"A","B"} with text "B" give 1.
     */
    public int getSelectIndex(String[] items,TextView textView){
        int result = 0;
        for (int i = 0; i <items.length; i++) {
            if (textView.getText().equals(items[i])) {
                result = i;
            }
        }
        return result;
    }

}
