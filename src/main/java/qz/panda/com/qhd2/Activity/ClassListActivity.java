/*
 * Shows a paged, pull-to-refresh list for the category id passed in the launching Intent, with an
 * optional search box backed by a saved history of search terms. Each fetch sends id, the search
 * box text and page through testService.getthreeclassList. dealClassInfo either replaces the
 * shared object array (page 1) or appends to it, then hands it to the adapter and records the
 * search term. onRefresh resets page to 1 and onLoadMore raises it before fetching, and a failed
 * fetch steps page back. Tapping a row reports a click to the server and opens View3DNewActivity
 * with a shared-element transition.
 */
package qz.panda.com.qhd2.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import qz.panda.com.qhd2.Adapter.JinQListAdapter;
import qz.panda.com.qhd2.Adapter.mArrayAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class ClassListActivity extends BaseActivity implements  View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, JinQListAdapter.ItemJQClickListener,
        AdapterView.OnItemClickListener,TextView.OnEditorActionListener {


    @BindView(R.id.m_tool_title)
    TextView mToolTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;

    private JinQListAdapter adapter;
    /**
     * Backing array for the list: dealClassInfo replaces it on page 1 and appends to it on later
     * pages, and onRefresh swaps in an empty one before refetching.
     */
    private JsonArray object = new JsonArray();
    /**
     * Next page to request, starting at 1; onLoadMore raises it before the request and the failure
     * paths lower it again, never below 1.
     */
    private int page=1;
    private mArrayAdapter<String> searchAdapter;

    /**
     * An id of "-1" means search mode and is sent as an empty string; any other value is sent as
     * is.
     */
    private String id = "0";
    private String smg="0";
    /**
     * Saved search terms as a set, used to reject duplicates; items_cache is its list form plus an
     * extra fixed entry and is what the dropdown shows.
     */
    private Set<String> items = new HashSet<>();
    private List<String> items_cache=new ArrayList<>();
    @BindView(R.id.search_msg)
    AppCompatAutoCompleteTextView searchMsg;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        smg = getIntent().getStringExtra("search");
        // A missing "id" extra gives null, which is not "-1", so the search bar is hidden in that
        // case too.
        if (!("-1".equals(id))){
            llSearch.setVisibility(View.GONE);
        }else {
            if ("-1".equals(id)){
                id = "";
            }
            llSearch.setVisibility(View.VISIBLE);
        }
        // getSearchInfo must run before initAutoCompleteEdit so items_cache is filled when the
        // adapter is built around it; searchAdapter is still null here, so its notify is skipped.
        // initClassInfo comes last because it reads the search text and needs the adapter and
        // refresh layout.
        getSearchInfo();
        initToolBar();
        initRecyclerLayout();
        initRefresh();
        initAutoCompleteEdit();

        initClassInfo();
    }


    private void getSearchInfo() {
        items =  mUtils.getSearchItem("search");
        // The list copies the set in its iteration order, and the fixed entry is appended after
        // the saved terms; terms added later in this session land after it.
        items_cache = new ArrayList<>(items);
        items_cache.add("清空记录");
        searchMsg.setText(smg);
        if (searchAdapter!=null){
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void initAutoCompleteEdit() {
        searchMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the field opens the history dropdown even with no typed text, unless it
                // is already open.
                if (!searchMsg.isPopupShowing()){
                    searchMsg.showDropDown();
                }
            }
        });
        // The adapter is built over items_cache; updatepopitem later hands the list over again
        // through setmObjects.
        searchAdapter = new mArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, items_cache);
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
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        jqlist.setLayoutManager(gridLayoutManager);
        // The adapter starts with the initial empty array; because a page-1 response replaces the
        // reference, dealClassInfo always passes the current array back through setArray.
        adapter = new JinQListAdapter(this, object);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar navigation registers this listener, so any click here closes the
        // screen.
        this.finish();
    }

    /**
     * Sends the current search text and page number. Both indicators are cleared in onNext and in
     * onError.
     */
    @SuppressLint("CheckResult")
    private void initClassInfo() {
        testService.getthreeclassList(id, searchMsg.getText().toString(), page + "")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        dealClassInfo(mJson);
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stepping back lets the next load-more ask for the same page again; e.g.
                        // a failed request for page 3 leaves page at 2, and the next onLoadMore
                        // requests 3 again. Page 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }
                });
    }

    private void dealClassInfo(JsonObject mJson) {
        if (mJson.get("code").getAsString().equals("1")) {
            if (page == 1) {
                // Page 1 replaces the array reference rather than clearing it.
                object = mJson.get("classlist").getAsJsonArray();
            } else
                object.addAll(mJson.get("classlist").getAsJsonArray());


            adapter.setArray(object);
            adapter.notifyDataSetChanged();
            // A successful fetch records the current search text in the history.
            updatepopitem(searchMsg.getText().toString());
        } else {
            // Same step-back as in onError when the server answers with a code other than "1".
            if (page > 1) {
                page--;
            }
            // Shows the server's msg, after a fixed label, in an error dialog.
            showNote("数据异常："+mJson.get("msg").getAsString(),"dialog_error");
        }
    }

    private void updatepopitem(String s) {
        // Known terms return early: no save and no adapter update. An empty string is not added,
        // but the set is still saved and the adapter refreshed.
        if (items.contains(s)){
            return;
        }
        if (!s.isEmpty()){
            items.add(s);
            items_cache.add(s);
        }
        synchronized (this){
            // Saves the whole set under the key "search", the same key getSearchInfo reads when
            // the screen opens.
            mUtils.saveSearchItem("search",items);
        }

        searchAdapter.setmObjects(items_cache);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The adapter keeps showing the old rows until the response arrives, since it still holds
        // the previous array.
        object = new JsonArray();
        page = 1;
        initClassInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Raised before the request; onError and dealClassInfo undo it on failure.
        page++;
        initClassInfo();
    }


    @Override
    public void onItemJQClick( String id, String url, View view, String title, String mPhoto) {

        // The click report runs on its own and does not hold up navigation; its response only
        // matters when the code is not "1", which shows a toast.
        add_click(id);
        Intent intent = new Intent(this, View3DNewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", 2);
        intent.putExtra("pic",mPhoto);
        intent.putExtra("url", url);
        intent.putExtra("title", title);

        // The tapped view is shared with the next screen under the transition name "title_bar".
        mUtils.startActivity(this, intent, new Pair<View, String>(view,"title_bar"));

    }


    @SuppressLint("CheckResult")
    private void add_click(String prodcut_id) {
        testService.getclicknum(prodcut_id,"2")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        parseInfo(mJson);
                    }
                });
    }


    private void parseInfo(JsonObject mJson) {
        if (!mJson.get("code").getAsString().equals("1")) {
            Toast.makeText(this, mJson.get("msg").getAsString(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId){
            // The keyboard's search action triggers a full page-1 refresh with the current text,
            // then drops focus; returning false leaves the event unconsumed.
            case EditorInfo.IME_ACTION_SEARCH:
                onRefresh(mRefresh);
                searchMsg.clearFocus();
        }
        return false;
    }

    @SuppressLint("CheckResult")
    public void getVIP(String id, String url, View view, String title, String pic) {
        // Reads the stored "userinfo" JSON for the user id and asks service2 for the profile; only
        // when userInfo.vip is "0" does it show a toast and open BuyVIPActivity, otherwise nothing
        // visible happens.
        JSONObject json =JSONObject.parseObject( mUtils.getFile("userinfo",this));
        String uid = json.getString("id");
        service2.userInfo(uid, mUtils.flag, mUtils.type)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        String code = mJson.get("code").getAsString();
                        String msg = mJson.get("msg").getAsString();

                        if (code.equals("1")) {
                            if (mJson.get("userInfo").getAsJsonObject().get("vip").getAsString().equals("0")) {
                                Toast.makeText(ClassListActivity.this, "您还不是vip，请先购买vip", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(ClassListActivity.this, BuyVIPActivity.class));
                            }
                        }
                    }
                });
    }
}
