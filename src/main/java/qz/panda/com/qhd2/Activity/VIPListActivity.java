/*
 * Shows a paged, searchable list fetched through testService.vipThreeClass, where pull-to-refresh
 * reloads from page 1 and load-more moves to the next page. onCreate reads the intent extras,
 * loads the saved search history into items and items_cache, wires up the views and then sends the
 * first request. Each reply goes through dealClassInfo, which replaces or extends the shared
 * JsonArray and adds the current search text to the history through updatepopitem. A row tap
 * records a click through getclicknum2. If userinfo is saved, getVIP then checks the vip flag and
 * the list's level before opening View3DNewActivity, the purchase screen or a dialog.
 */
package qz.panda.com.qhd2.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.APIService.TestClient;
import qz.panda.com.qhd2.Adapter.JinQListAdapter2;
import qz.panda.com.qhd2.Adapter.mArrayAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * The activity implements every listener itself, so toolbar navigation, refresh, load-more, row
 * taps, history picks and the keyboard search action all come back to this one instance.
 */
public class VIPListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener,
        OnLoadMoreListener, JinQListAdapter2.ItemJQClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.m_tool_title)
    TextView mToolTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.search_msg)
    AppCompatAutoCompleteTextView searchMsg;
    private JinQListAdapter2 adapter;
    /**
     * Rows handed to the adapter; onRefresh swaps in a new empty array, but the adapter only sees
     * it once dealClassInfo calls setArray.
     */
    private JsonArray object = new JsonArray();
    /**
     * Starts at 0, so the first request from onCreate sends "0". Because dealClassInfo replaces
     * the array only for page 1, that first reply is appended to the empty array.
     */
    private int page = 0;
    /**
     * These three defaults are overwritten in onCreate by the intent extras, which are null when
     * the extra is absent.
     */
    private String id = "0";
    private String sid = "0";
    private String smg = "0";
    private mArrayAdapter<String> searchAdapter;
    /**
     * items is the saved history set. items_cache is the dropdown's list: index 0 is the clear
     * entry, followed by the items in set iteration order.
     */
    private Set<String> items = new HashSet<>();
    private List<String> items_cache = new ArrayList<>();
    private String json;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * Updated only from replies received while userinfo is saved. getVIP opens the detail screen
     * only for "1" and shows the upgrade dialog only for "0"; any other value does nothing.
     */
    private String level = "0";
    private String jibie = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        sid = getIntent().getStringExtra("sid");
        smg = getIntent().getStringExtra("search");

        // An sid of "-1" shows the search bar and is replaced by an empty string; any other value
        // hides the bar.
        if ("-1".equals(sid)) {
            if ("-1".equals(sid)) {
                sid = "";
            }
            llSearch.setVisibility(View.VISIBLE);
        } else {
            llSearch.setVisibility(View.GONE);
        }

        // getSearchInfo must run before initAutoCompleteEdit, because the adapter is built over
        // the items_cache it fills; searchAdapter is still null here, so its notify step is
        // skipped. initClassInfo comes last because it reads searchMsg and finishes mRefresh.
        getSearchInfo();
        initToolBar();
        initRecyclerLayout();
        initRefresh();
        initAutoCompleteEdit();
        initClassInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getSearchInfo() {
        // Reads the history stored under the key "search", the same key that updatepopitem and
        // onItemClick write.
        items = mUtils.getSearchItem("search");
        items_cache = new ArrayList<>();
        items_cache.add("清空记录");
        for (String item : items) {
            items_cache.add(item);
        }
        searchMsg.setText(smg);
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void initAutoCompleteEdit() {
        searchMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the dropdown. Before showing it, the adapter contents are reset
                // to items_cache.
                if (!searchMsg.isPopupShowing()) {
                    searchAdapter.setmObjects(items_cache);
                    searchMsg.showDropDown();
                } else {
                    searchMsg.dismissDropDown();
                }
            }
        });
        searchAdapter = new mArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, items_cache);
        searchMsg.setAdapter(searchAdapter);
        searchMsg.setOnItemClickListener(this);
        searchMsg.setOnEditorActionListener(this);
        searchMsg.setText(smg);
    }

    private void initToolBar() {
        String title = getIntent().getStringExtra("title");
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolTitle.setText(title);
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(this);
    }

    private void initRecyclerLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        jqlist.setLayoutManager(linearLayoutManager);
        // The adapter receives the current array; later pages reach it through setArray in
        // dealClassInfo.
        adapter = new JinQListAdapter2(this, object);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }


    @Override
    public void onClick(View v) {
        // In this class, only the toolbar navigation is registered with this listener, so this
        // click closes the screen.
        finish();
    }

    private void initClassInfo() {
        // Captures the page this request is for, so onError can tell whether a later onLoadMore
        // has already moved page on.
        final int requestedPage = page;
        json = mUtils.getFile("userinfo", this);
        // getFile returning "Error" is treated as no saved userinfo, and the request then sends an
        // empty user id; otherwise the saved JSON's "id" is sent.
        if (json.equals("Error")) {
            testService.vipThreeClass(id, searchMsg.getText().toString(), "" + page, "")
                    .compose(new RxTransformer<JsonObject>())
                    .subscribe(new BaseObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject mJson) {
                            LogUtil.d("ssssss", "" + mJson);
                            dealClassInfo(mJson);
                            // The refresh and load-more indicators stop on a reply and on a failure.
                            mRefresh.finishLoadMore();
                            mRefresh.finishRefresh();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Rolls back a failed load-more so the next swipe asks for the same
                            // page again. For example, if page 3 fails while page is still 3, page
                            // drops to 2 and the next onLoadMore requests 3 again. Failures on
                            // pages 0 and 1 are left as they are.
                            if (requestedPage > 1 && page == requestedPage) {
                                page--;
                            }
                            mRefresh.finishLoadMore();
                            mRefresh.finishRefresh();
                        }
                    });
        } else {
            String string = JSONObject.parseObject(json).getString("id");
            testService.vipThreeClass(id, searchMsg.getText().toString(), "" + page, string)
                    .compose(new RxTransformer<JsonObject>())
                    .subscribe(new BaseObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject mJson) {
                            LogUtil.d("ssssss", "" + mJson);
                            dealClassInfo(mJson);
                            mRefresh.finishLoadMore();
                            mRefresh.finishRefresh();

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The same rollback rule as the branch without saved userinfo.
                            super.onError(e);
                            if (requestedPage > 1 && page == requestedPage) {
                                page--;
                            }
                            mRefresh.finishLoadMore();
                            mRefresh.finishRefresh();
                        }
                    });
        }
    }

    private void dealClassInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        // Re-reads userinfo because the login state may have changed since the request was sent.
        json = mUtils.getFile("userinfo", this);

        if (!json.equals("Error")) {
            level = mJson.get("level").getAsString();
            jibie = mJson.get("jibie").getAsString();
        }
        if (code.equals("1")) {
            // Page 1 replaces the list. Page 0 (the first load) and pages above 1 append to it.
            if (page == 1) {
                object = mJson.get("classlist").getAsJsonArray();
            } else {
                object.addAll(mJson.get("classlist").getAsJsonArray());
            }
            adapter.setArray(object);
            adapter.notifyDataSetChanged();
            // Only a successful query records the current search text into the history.
            updatepopitem(searchMsg.getText().toString());
        } else {
            showNote("数据异常：" + mJson.get("msg").getAsString(), "dialog_error");
        }

    }

    private void updatepopitem(String item) {

        // Text already in the history returns before saving anything. Empty text adds nothing but
        // still re-saves the set and refreshes the adapter.
        if (items.contains(item)) {
            return;
        }
        if (!item.isEmpty()) {
            items.add(item);
            items_cache.add(item);
        }
        // Locks on the activity instance while writing the history.
        synchronized (VIPListActivity.this) {
            mUtils.saveSearchItem("search", items);
        }
        searchAdapter.setmObjects(items_cache);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh starts from an empty array and page 1, so dealClassInfo replaces rather than
        // appends.
        object = new JsonArray();
        page = 1;
        initClassInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; initClassInfo's onError undoes this when the load fails.
        page++;
        initClassInfo();
    }

    @Override
    public void onItemJQClick(String id, String url, View view, String title, String pic) {
        // The click is reported before the login check, so it is sent even when the user is sent
        // to LoginActivity.
        add_vip_click(id);
        json = mUtils.getFile("userinfo", this);
        if (json.equals("Error")) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            getVIP(id, url, view, title, pic);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("shi", "onItemClick");
        // Position 0 is the clear entry. It erases the stored history by saving null, empties the
        // in-memory set, rebuilds items_cache with only the clear entry and clears the text. Other
        // positions are left to the default dropdown behaviour.
        if (position == 0) {
            mUtils.saveSearchItem("search", null);
            items.clear();
            searchMsg.clearFocus();
            items_cache = new ArrayList<>();
            items_cache.add("清空记录");
            searchAdapter.setmObjects(items_cache);
            searchAdapter.notifyDataSetChanged();
            searchMsg.setText("");
        }
    }

    private void add_vip_click(final String id) {
        // Replaces testService with a fresh TestClient service before calling it.
        testService = TestClient.getService();
        testService.getclicknum2(id, "2")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        parseInfo(mJson);
                    }
                });
    }

    private void parseInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        // Any code other than "1" shows the server's msg as a toast; success is silent.
        if (!code.equals("1")) {
            Toast.makeText(this, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.e("shi", "onEditorAction");
        // The keyboard search action reruns the query from page 1 with the current text. Returning
        // false lets the default editor handling continue.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onRefresh(mRefresh);
            searchMsg.clearFocus();
        }
        return false;
    }


    public void getVIP(final String id, final String url, final View view, final String title, final String pic) {
        String getList = mUtils.getFile("userinfo", this);
        // Assumes userinfo is saved and is valid JSON; onItemJQClick calls this only after ruling
        // out "Error".
        JSONObject object = JSONObject.parseObject(getList);

        String uid = object.getString("id");
        service2.userInfo(uid, mUtils.flag, mUtils.type).compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.d("ssssss", "" + jsonObject);
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if (code.equals("1")) {
                            String vip = jsonObject.get("userInfo").getAsJsonObject().get("vip").getAsString();
                            // A vip value of "0" leads to the purchase screen. Any other value
                            // falls through to the level gate filled in by dealClassInfo.
                            if (vip.equals("0")) {
                                Toast.makeText(VIPListActivity.this, "您还不是vip，请先购买vip", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(VIPListActivity.this, BuyVIPActivity.class));
                            } else {
                                if (level.equals("1")) {
                                    Intent intent = new Intent(VIPListActivity.this, View3DNewActivity.class);
                                    intent.putExtra("id", id);
                                    intent.putExtra("type", 3);
                                    intent.putExtra("pic", pic);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", title);
                                    mUtils.startActivity(VIPListActivity.this, intent, new Pair(view, "title_bar"));
                                } else if (level.equals("0")) {
                                    getDealog();
                                }

                            }
                        }
                    }
                });
    }

    /**
     * The positive button passes jibie on to BuyVIPActivity; the negative button has an empty
     * handler, so the dialog simply closes.
     */
    public void getDealog() {
        new AlertDialog.Builder(this)
                .setTitle("权限不足")
                .setMessage("您当前的会员等级无法查看此手册，请购买" + jibie + "星或以上会员")
                .setIcon(R.mipmap.ic_launcher_1)
                .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(VIPListActivity.this, BuyVIPActivity.class);
                        intent.putExtra("jibie", jibie);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }
}
