/*
 * Shows a paged, pull-to-refresh list of recent VIP entries and opens a detail screen when an
 * entry is tapped. onCreate binds the views and sets up the toolbar, list and refresh listeners
 * before the first request, because the response callback touches mRefresh and adapter. page and
 * object are the shared state. Refresh resets both and refetches page 1, load-more advances page,
 * and initDefaltData either replaces or appends the returned entries, winding page back when a
 * later page fails. A tap also reports a click to a counting endpoint before navigating.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.APIService.TestClient;
import qz.panda.com.qhd2.Adapter.JinQListAdapter2;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class VipNewListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener , JinQListAdapter2.ItemJQClickListener {
    @BindView(R.id.m_tool_title)
    TextView mToolTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    /**
     * Number of the page most recently requested, starting at 1; it is incremented before a
     * load-more request and decremented again if that request fails.
     */
    private int page = 1;
    @BindView(R.id.m_recycle_product_list)
    RecyclerView mRecycle;
    @BindView(R.id.m_refresh_product_list)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.m_refresh_button)
    FloatingActionButton mRefreshButton;
    private JinQListAdapter2 adapter;
    /**
     * Entries shown so far; replaced on page 1 and grown on later pages, so the adapter must be
     * handed the current instance after each change.
     */
    private JsonArray object = new JsonArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pruduct_list_new);
        ButterKnife.bind(this);
        initToolBar();
        initRecyclerLayout();
        initRefresh();
        initDefaltData();
    }

    private void initRecyclerLayout() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycle.setLayoutManager(manager);
        // The adapter starts with the initially empty array; later responses pass the new array
        // through setArray.
        adapter = new JinQListAdapter2(this, object);
        adapter.setOnItemClickListener(this);
        mRecycle.setAdapter(adapter);
    }

    private void initRefresh() {
        mRefresh.setOnLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
    }

    private void initDefaltData() {
        // page is sent as a string, e.g. "3" for the third page.
        service2.vipNew(page + "").compose(new RxTransformer<>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject o) {
                super.onNext(o);
                // Both indicators are closed whichever gesture started the request, so one
                // callback serves both refresh and load-more.
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                String code = o.get("code").getAsString();
                String msg = o.get("msg").getAsString();
                if (code.equals("1")) {
                    JsonArray array = o.getAsJsonArray("manuallist");
                    // Page 1 replaces the whole list, dropping anything from before a refresh;
                    // later pages append, e.g. page 2 adds its entries after page 1's.
                    if (page == 1) {
                        object = array;
                    } else {
                        object.addAll(array);
                    }
                    // Needed because object may now be a different array from the one the adapter
                    // holds.
                    adapter.setArray(object);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(VipNewListActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // Rolling back means the next load-more asks for the same page again: a failed
                    // request for page 3 leaves page at 2, so the retry requests 3. Page never
                    // drops below 1.
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same rollback as for a non-success code, so a network failure does not skip a
                // page.
                if (page > 1) {
                    page--;
                }
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
            }
        });
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolTitle.setText("VIP近期更新");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The navigation icon is the only view this class registers with this listener, so every
        // click it receives finishes the screen.
        switch (v.getId()) {
            default:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting before the request makes the page 1 branch of the response replace the list.
        object = new JsonArray();
        page = 1;
        initDefaltData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advances before the request so the response handler sees the new page number.
        page++;
        initDefaltData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.m_refresh_button)
    public void onRefreshClicked() {
        // Reuses the pull-to-refresh path, which resets to page 1.
        onRefresh(mRefresh);
    }


    @Override
    public void onItemJQClick(String id, String url, View view, String title, String pic) {
        // The click report runs asynchronously and is not awaited; navigation goes ahead whether
        // or not it succeeds.
        add_vip_click(id);
        Intent intent = new Intent(this, View3DNewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("pic", pic);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // type 3 is passed to the detail screen alongside the entry's id, url, title and picture.
        intent.putExtra("type", 3);
        // The tapped view is paired with the name "title_bar" for the transition into the new
        // screen.
        mUtils.startActivity(VipNewListActivity.this, intent, new Pair<View, String>(view, "title_bar"));
    }


    private void add_vip_click(String id) {
        // Fetches the test service client on every tap, then sends the click report with kind "2".
        testService = TestClient.getService();
        testService.getclicknum2(id, "2")
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {

                        parseInfo(mJson);

                    }
                });
    }

    private void parseInfo(JsonObject mJson) {
        // Only a code other than "1" produces feedback, showing the server's msg; success is
        // silent.
        if (!mJson.get("code").getAsString().equals("1")) {
            Toast.makeText(this, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void getVIP(String contect, String shop, View view, String title, String pic) {
        String userinfo = mUtils.getFile("userinfo", this);
        JSONObject object = JSONObject.parseObject(userinfo);
        String id = object.getString("id");
        service2.userInfo(id, mUtils.flag, mUtils.type).compose(new RxTransformer<>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject mJson) {
                String code = mJson.get("code").getAsString();
                String msg = mJson.get("msg").getAsString();
                JsonObject userInfo = null;
                if (code.equals("1")) {
                    userInfo = mJson.get("userInfo").getAsJsonObject();
                    if (userInfo.get("vip").getAsString().equals("0")) {
                        Toast.makeText(VipNewListActivity.this, "您还不是vip，请先购买vip", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(VipNewListActivity.this, BuyVIPActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

}
