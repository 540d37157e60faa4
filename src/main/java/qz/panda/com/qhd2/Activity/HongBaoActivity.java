/*
 * Shows a paged list fetched from testService.workbusinessred for the logged-in user, with
 * pull-to-refresh reloading page 1 and load-more fetching the next page. onCreate binds the views,
 * sets up the RecyclerView and adapter, registers the refresh listeners and then requests page 1.
 * Each response either replaces or extends the shared jsonArray and pushes it to the adapter. The
 * adapter calls back when a row is opened, which starts QiYeInfoActivity with the row's com_id and
 * the last listid, or when a row's follow action is used, which posts workfollow and on success
 * reloads from page 1.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.HongBaoListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class HongBaoActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, HongBaoListAdapter.ItemPJClickListener {
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    private HongBaoListAdapter adapter;
    /**
     * Row data shared with the adapter; a page 1 response replaces it with a new array, which is
     * why setArray is called after every load.
     */
    private JsonArray jsonArray = new JsonArray();
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    /**
     * One-based page to request; onLoadMore advances it before the request, and the response
     * handlers roll it back on failure.
     */
    private int page = 1;
    /**
     * The listid array from the last successful response, kept as JSON text; null until one
     * arrives.
     */
    private String listid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hong_bao);
        // Must come before the init calls, which use the injected jqlist and mRefresh.
        ButterKnife.bind(this);
        initRecyclerLayout();
        initRefresh();
        // Runs after the adapter exists, because the response handler calls adapter.setArray.
        initDateInfo();
    }

    private void initRecyclerLayout() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        jqlist.setLayoutManager(manager);
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new HongBaoListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }

    public void initDateInfo() {
        String userinfo = mUtils.getFile("userinfo", HongBaoActivity.this);
        // An "Error" result means no stored user info, and then no request is made.
        if (userinfo.equals("Error")) {
            return;
        }
        JSONObject parseObject = JSONObject.parseObject(userinfo);
        String id = parseObject.getString("id");
        // Captures the page this request is for, since page may change before the response
        // returns, for example when a refresh sets it back to 1.
        final int requestedPage = page;
        testService.workbusinessred(id, page + "")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject object) {
                        //数据回来了，停止刷新框
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        //请求返回的数据
                        String code = object.get("code").getAsString();
                        String msg = object.get("msg").getAsString();
                        if ("1".equals(code)) {
                            JsonObject data = object.getAsJsonObject("list");
                            // Page 1 replaces the list, and later pages append their rows after
                            // the ones already loaded.
                            if (page > 1) {
                                jsonArray.addAll(data.getAsJsonArray("list"));
                            } else {
                                jsonArray = data.getAsJsonArray("list");
                            }
                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();
                            listid = data.get("listid").getAsJsonArray().toString();
                        } else if (requestedPage > 1 && page == requestedPage) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Same rollback as for a non-"1" code, applied to network or parsing
                        // failures.
                        if (requestedPage > 1 && page == requestedPage) {
                            page--;
                        }
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }
                });
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before the request so the response replaces the list instead of appending to it.
        page = 1;
        initDateInfo();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented first so the request asks for the next page; initDateInfo rolls it back on
        // failure.
        page++;
        initDateInfo();
    }

    @OnClick({R.id.im_back, R.id.index})
    public void onViewClicked(View view) {
        // Only the two ids bound in the view binding reach this switch.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.index:
                startActivity(new Intent(this, Main2Activity.class));
                break;
        }
    }

    /**
     * Sends workfollow with the stored user id, the given id and the literal "1".
     */
    public void collect(String id) {
        String userinfo = mUtils.getFile("userinfo", HongBaoActivity.this);
        if (userinfo.equals("Error")) {
            return;
        }
        JSONObject parseObject = JSONObject.parseObject(userinfo);
        String uid = parseObject.getString("id");
        testService.workfollow(uid, id, "1")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject object) {
                        //请求返回的数据
                        String code = object.get("code").getAsString();
                        String msg = object.get("msg").getAsString();
                        // The server message is shown whatever the code is.
                        mUtils.showToast(msg);
                        if ("1".equals(code)) {
                            // On success the list reloads from page 1, replacing all loaded pages
                            // with rows from a fresh response.
                            page=1;
                            initDateInfo();
                        }
                    }
                });
    }

    /**
     * Called by the adapter when a row is opened; passes the row's com_id and the current listid,
     * which is null if no load has succeeded yet.
     */
    @Override
    public void onItemPJClick(JsonObject item) {
        startActivity(new Intent(HongBaoActivity.this, QiYeInfoActivity.class)
                .putExtra("id", mUtils.getString(item, "com_id"))
                .putExtra("listid", listid)
        );
    }

    /**
     * Called by the adapter for a row's follow action; hands the row's com_id to collect.
     */
    @Override
    public void guanzhu(JsonObject item) {
        collect(mUtils.getString(item, "com_id"));
    }

    /**
     * Empty override, so pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
