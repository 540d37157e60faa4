/*
 * Shows a two-column grid of products for one of five categories, filtered by the text in a search
 * box, and keeps a saved history of searched terms as that box's dropdown. Each request built by
 * initDefaltData combines classId, the current search text and page. Choosing a category,
 * submitting a search, tapping a history entry or refreshing all reset to page 1 and reload, while
 * load-more appends the next page. Each successful reply also records the current keyword in the
 * history through updatepopitem. A separate path fills dataMap with filter values, either through
 * onSelect(String, String) or from the map that SelectActivity returns.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.MainProductAdapter;
import qz.panda.com.qhd2.Adapter.mArrayAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

//产品列表
public class PruductMsgActivity extends BaseActivity implements View.OnClickListener, MainProductAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {


    /**
     * Filter values for the token-based request: replaced outright when SelectActivity returns its
     * own map, otherwise rebuilt in tokenSucceed.
     */
    private HashMap<Object, Object> dataMap;
    private MainProductAdapter adapter;
    @BindView(R.id.m_tool_title)
    TextView mToolTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.m_spinner_product_list)
    TextView mSpinner;
    @BindView(R.id.m_recycle_product_list)
    RecyclerView mRecycle;
    @BindView(R.id.tv_select_toolbar)
    TextView mTvSelect;
    @BindView(R.id.search_msg)
    AppCompatAutoCompleteTextView searchMsg;
    @BindView(R.id.m_refresh_product_list)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.m_refresh_button)
    FloatingActionButton mRefreshButton;

    private GridLayoutManager manager;
    private mArrayAdapter<String> searchAdapter;
    /**
     * Category labels: index i pairs with the code in sIds[i] and with classId i + 1.
     */
    private String[] Spinners = new String[]{"铝型材", "机床吊臂系列", "精益管系列", "倍速链型材", "机械防护栏系列"};
    private String[] sIds = new String[]{"I01_1", "I01_2", "I01_3", "I01_4", "I01_5"};


    private int page = 1;
    private int selectIndex;
    private JsonArray object = new JsonArray();
    /**
     * Category code used by the filter map and passed to SelectActivity; it starts at the first
     * code.
     */
    private String goodsCatCode = sIds[0];

    /**
     * Set by onActivityResult so that the next tokenSucceed keeps the returned dataMap instead of
     * rebuilding it; tokenSucceed clears it right after use.
     */
    private boolean isFromSelect = false;
    /**
     * Saved search terms, kept in a set so duplicate checks are quick.
     */
    private Set<String> items = new HashSet<>();
    /**
     * Dropdown rows: the saved terms, then the clear-history entry, then any terms added later
     * while the screen is open.
     */
    private List<String> items_cache = new ArrayList<>();
    /**
     * Category number sent as a string with each list request; "1" is the first label.
     */
    private String classId ="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pruduct_list);
        ButterKnife.bind(this);
        // Runs before initAutoCompleteEdit, so the dropdown adapter does not exist yet and only
        // the two collections are filled here.
        getSearchInfo();
        initToolBar();
        initSpinner();
        initProductRecycleLayout();
        initProductRecycleAdapter(object);
        initRefresh();
        initAutoCompleteEdit();
        // Shows the first label, sets classId to "1" and starts a page 1 load.
        onSelect(Spinners[0]);
        initDefaltData();
    }

    private void getSearchInfo() {
        items = mUtils.getSearchItem("search");
        // Right after loading, the clear-history entry is the last row, below the saved terms.
        items_cache = new ArrayList<>(items);
        items_cache.add("清空记录");
        // An emptied box means the next load is sent without a keyword.
        searchMsg.setText("");
        if (searchAdapter != null) {
            searchAdapter.setmObjects(items_cache);
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void initAutoCompleteEdit() {
        searchMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lets a tap open the history list without typing anything first.
                if (!searchMsg.isPopupShowing())
                    searchMsg.showDropDown();
            }
        });
        searchAdapter = new mArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items_cache);
        searchMsg.setAdapter(searchAdapter);
        searchMsg.setOnItemClickListener(this);
        searchMsg.setOnEditorActionListener(this);
    }

    private void initRefresh() {
        mRefresh.setOnLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
    }

    private void initDefaltData() {
        // Sends classId, the current text of the search box (possibly empty) and page, each as a
        // string.
        service2.getMsgInfo(classId,searchMsg.getText().toString(),page + "")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject obj) {
                        super.onNext(obj);
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        String code = obj.get("code").getAsString();
                        String msg = obj.get("msg").getAsString();
                        if (code.equals("1")) {
                            JsonArray array = obj.getAsJsonArray("goodslist");
                            if (page == 1) {
                                object = array;
                            } else {
                                object.addAll(array);
                            }
                            // After the first call, the existing adapter is reused, so only its
                            // data is swapped and redrawn.
                            initProductRecycleAdapter(object);
                            // Every successful load stores the searched text in the history.
                            updatepopitem(searchMsg.getText().toString());
                        } else {
                            Toast.makeText(PruductMsgActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initProductRecycleAdapter(JsonArray object) {
        // The first call, from onCreate, creates and attaches the adapter; later calls only swap
        // the data.
        if (adapter != null) {
            adapter.setmData(object);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MainProductAdapter(this, object);
            mRecycle.setAdapter(adapter);
            adapter.setOnPruductClickListener(this);
        }

    }

    private void initProductRecycleLayout() {
        manager = new GridLayoutManager(this, 2);
        mRecycle.setLayoutManager(manager);
    }


    private void initSpinner() {
        mSpinner.setText(R.string.spinner_defalt_product_list);
        mSpinner.setOnClickListener(this);
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolTitle.setText("产品信息");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(this);
        mTvSelect.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_spinner_product_list:
                // Preselects the dialog item that matches the label now shown.
                selectIndex = getSelectIndex(Spinners, mSpinner);
                showSinleSelecDialog("single_dialog_1", Spinners, null, selectIndex);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Returns the index of the last label equal to the view's text, or 0 when none matches, as
     * with the default spinner text.
     */
    public int getSelectIndex(String[] items, TextView textView) {
        int index = 0;
        for (int i = 0; i < items.length; i++) {
            if (textView.getText().equals(items[i])) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public void onSelect(String str, String id) {
        for (int i = 0; i < Spinners.length; i++) {
            if (str.equals(Spinners[i])) {
                // If str is not one of the labels, goodsCatCode keeps its previous value.
                goodsCatCode = sIds[i];
            }
        }
        mSpinner.setText(str);
        // The new map holds only the keyword; tokenSucceed adds the remaining filters.
        dataMap = new HashMap<>();
        dataMap.put("keyword", searchMsg.getText().toString());
        // classId is left as it was; only goodsCatCode and the label change before the reload.
        onRefresh(mRefresh);
    }


    @Override
    public void onSelect(String which) {
        mSpinner.setText(which);
        // Example: "精益管系列" is at index 2, so classId becomes "3"; an unknown label gives "1".
        classId=getClassId(which)+"";
        onRefresh(mRefresh);
    }

    private int getClassId(String which) {
        int id=1;
        for (int i=0;i<Spinners.length;i++){

            if (which.equals(Spinners[i])){
                // The expression is read as id = (+i) + 1, which gives the one-based position of
                // the match.
                id=+i+1;
            }

        }
        return  id;
    }

    @Override
    public void tokenFailed() {
        showNote("token 获取失败", "dialog_error");
    }

    @Override
    public void tokenSucceed(final String s) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        HashMap<String, String> limit = new HashMap<>();
        limit.put("nums", "20");
        limit.put("page", page + "");
        // The map is rebuilt only when it did not come from SelectActivity; a returned map is used
        // as it is.
        if (!isFromSelect) {
            dataMap.clear();
            dataMap.put("typeCode", "I");
            dataMap.put("goodsCatCode", goodsCatCode);
            dataMap.put("keyword", searchMsg.getText().toString());
        }
        isFromSelect = false;
        // Paging goes in under "limit": 20 items per page plus the current page number.
        dataMap.put("limit", limit);
        stringObjectHashMap.put("data", dataMap);
        stringObjectHashMap.put("token", s);
        String json = new Gson().toJson(stringObjectHashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
    }

    private void updatepopitem(String str) {
        // A known term is not added again, and this early return also skips the save and the
        // dropdown refresh.
        if (items.contains(str)) return;
        // An empty keyword is not recorded, but the history is still saved and the dropdown
        // refreshed.
        if (!str.isEmpty()) {
            items.add(str);
            items_cache.add(str);
        }
        // Locks on the activity while the saved set is written.
        synchronized (this) {
            mUtils.saveSearchItem("search", items);
        }
        searchAdapter.setmObjects(items_cache);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProductClick(String id, String title, TextView view, String pic) {
        Intent intent = new Intent(this, View3DNewActivity.class);
        intent.putExtra("id", id);
        // Marks the caller as "msg" for the detail screen.
        intent.putExtra("from", "msg");
        intent.putExtra("title", title);
        intent.putExtra("pic", pic);
        mUtils.startActivity(this, intent, new Pair<View, String>(view, "title_bar"));
    }

    @OnClick(R.id.tv_select_toolbar)
    public void onViewClicked() {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("code", goodsCatCode);
        // Uses request code 0; onActivityResult handles only this code together with result 11.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The adapter keeps showing the old rows until the reply swaps in the new array.
        object = new JsonArray();
        page = 1;
        initDefaltData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        initDefaltData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 11 carries the filter map under "interface", and isFromSelect stops tokenSucceed
        // from overwriting it.
        if (requestCode == 0 && resultCode == 11) {
            isFromSelect = true;
            dataMap = (HashMap) data.getSerializableExtra("interface");
            getToken();
        }
    }

    @OnClick(R.id.m_refresh_button)
    public void onRefreshClicked() {
        onRefresh(mRefresh);
    }

    @OnClick(R.id.search)
    public void onSearchClick() {
        onRefresh(mRefresh);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clear-history entry wipes the saved history and rebuilds the dropdown. Any other
        // entry reloads with the text now in the field.
        if ("清空记录".equals(parent.getItemAtPosition(position))) {
            mUtils.clearSearch("search");
            // Both collections are replaced, and then getSearchInfo reloads them from the cleared
            // store and adds the clear-history entry again.
            items_cache = new ArrayList<>();
            items = new HashSet<>();
            getSearchInfo();
        } else {
            TextView tv = view.findViewById(android.R.id.text1);
            onRefresh(mRefresh);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onRefresh(mRefresh);
            searchMsg.clearFocus();
        }
        // Returning false lets the default handling process the action as well.
        return false;
    }
}
