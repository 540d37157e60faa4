/*
 * Shows a paged, vertically scrolling list of entries fetched from service2.getmanualnew and opens
 * a detail screen for a tapped entry. onCreate binds the views, sets up the toolbar, list and
 * refresh callbacks, and then requests page 1. Every request shares the page counter and the
 * object array. Pull-to-refresh and the floating button reset both and reload, while load-more
 * increments the page and appends to the array. Tapping a row first reports the click to a
 * separate service and then starts View3DNewActivity with that row's data.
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
import qz.panda.com.qhd2.Adapter.JinQListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class PruductListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, JinQListAdapter.ItemJQClickListener {


    /**
     * One-based page number sent with the next request: onRefresh resets it to 1, onLoadMore
     * increments it, and a failed load-more steps it back.
     */
    private int page = 1;
    private JinQListAdapter adapter;
    @BindView(R.id.m_tool_title)
    TextView mToolTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.m_recycle_product_list)
    RecyclerView mRecycle;
    @BindView(R.id.m_refresh_product_list)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.m_refresh_button)
    FloatingActionButton mRefreshButton;

    /**
     * Rows shown in the list: a page 1 reply replaces this array, and replies for later pages are
     * appended to it.
     */
    private JsonArray object = new JsonArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pruduct_list_new);
        // Must run before the init calls below, because they all use the bound view fields.
        ButterKnife.bind(this);
        initToolBar();
        initRecyclerLayout();
        initRefresh();
        initDefaltData();
    }


    private void initRecyclerLayout() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycle.setLayoutManager(manager);
        // The adapter starts with the empty array, and rows appear only once initDefaltData passes
        // it the loaded array through setArray.
        adapter = new JinQListAdapter(this, object);
        adapter.setOnItemClickListener(this);
        mRecycle.setAdapter(adapter);
    }

    private void initRefresh() {
        mRefresh.setOnLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
    }

    private void initDefaltData() {
        // Captured so a failed reply rolls back only the page it asked for. Example: load-more
        // moves page from 2 to 3, and that call fails while page is still 3, so page drops back to
        // 2 and the next load-more asks for 3 again. If a refresh has reset page to 1 in the
        // meantime, page no longer equals 3 and is left alone.
        final int requestedPage = page;
        service2.getmanualnew(page + "")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject obj) {
                        super.onNext(obj);
                        // Both indicators are stopped on any reply, whichever gesture started the
                        // request.
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        String code = obj.get("code").getAsString();
                        String msg = obj.get("msg").getAsString();
                        if (code.equals("1")) {
                            JsonArray array = obj.getAsJsonArray("manuallist");
                            // The choice between replacing and appending uses the current page,
                            // not requestedPage.
                            if (page == 1) {
                                object = array;
                            } else {
                                object.addAll(array);
                            }
                            adapter.setArray(object);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Only load-more requests (page above 1) are rolled back, so a failed
                            // page 1 stays at 1.
                            if (requestedPage > 1 && page == requestedPage) {
                                page--;
                            }
                            Toast.makeText(PruductListActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (requestedPage > 1 && page == requestedPage) {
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
        mToolTitle.setText("近期更新");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        // Clicks on the navigation icon go to onClick, which finishes the activity.
        mToolBar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the navigation icon is registered with this listener, so every click here
            // closes the screen.
            default:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The adapter keeps its previous array until a reply calls setArray, so the old rows stay
        // visible during the reload.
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

    @OnClick(R.id.m_refresh_button)
    public void onRefreshClicked() {
        onRefresh(mRefresh);
    }

    @Override
    public void onItemJQClick(String id, String img, View view, String name, String pics) {
        // The click count is reported before the detail screen opens, without waiting for the
        // reply.
        add_click(id);
        Intent intent = new Intent(this, View3DNewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("pic", pics);
        intent.putExtra("url", img);
        intent.putExtra("title", name);
        // The same type value, 2, is also sent with the click report in add_click.
        intent.putExtra("type", 2);
        mUtils.startActivity(this, intent, new Pair<View, String>(view, "title_bar"));
    }

    private void add_click(String id) {
        // Fetches the client's service on every call and stores it in the inherited testService
        // field.
        testService = TestClient.getService();
        testService.getclicknum(id,"2")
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
        // A reply whose code is not "1" shows its msg as a toast; a successful reply shows
        // nothing.
        if (!code.equals("1")) {
            String message=mJson.get("msg").getAsString();
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        }
    }


}
