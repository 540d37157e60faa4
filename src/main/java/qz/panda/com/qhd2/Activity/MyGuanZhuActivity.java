/*
 * Shows the items the signed-in user follows as a paged list fetched from `workmyfollow`, with the
 * adapter rendering the shared `jsonArray`. Refresh sets `page` to 1 and replaces the list, and
 * load-more increments `page` and appends. Each response is checked against the page it was
 * requested for, so stale replies are dropped and failed later pages roll `page` back. Cancelling
 * a follow calls `workfollow` and then reloads from page 1, while item taps open
 * `QiYeInfoActivity` and the header buttons navigate or close.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import qz.panda.com.qhd2.Adapter.MyGuanZhuListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class MyGuanZhuActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, MyGuanZhuListAdapter.ItemPJClickListener {

    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    private MyGuanZhuListAdapter adapter;
    private JsonArray jsonArray = new JsonArray();
    /**
     * Always set before a request, since `initDateInfo` reads it. `onLoadMore` advances it
     * optimistically and the response handler may undo that.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guan_zhu);
        ButterKnife.bind(this);
        initRecyclerLayout();
        initRefresh();
        initDateInfo();

    }

    private void initRecyclerLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        jqlist.setLayoutManager(linearLayoutManager);
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new MyGuanZhuListAdapter(MyGuanZhuActivity.this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);

    }

    public void initDateInfo() {
        String userinfo = mUtils.getFile("userinfo", this);
        if (userinfo.equals("Error")) {
            return;
        }
        String user = com.alibaba.fastjson.JSONObject.parseObject(userinfo).getString("id");
        // The page at send time is captured, because `page` may change before the reply arrives.
        final int requestedPage = page;
        testService.workmyfollow(user, page + "").compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                // Example: load-more sends page 2, then a refresh sets `page` to 1 before page 2
                // answers. The page-2 reply is then ignored instead of being appended after the
                // fresh page 1. The spinners are finished before this check, so they still stop.
                if (requestedPage != page) {
                    return;
                }
                String code = jsonObject.get("code").getAsString();
                jsonObject.get("msg").getAsString();
                if ("1".equals(code)) {
                    JsonObject list = jsonObject.getAsJsonObject("list");
                    if (page > 1) {
                        jsonArray.addAll(list.getAsJsonArray("list"));
                    } else {
                        jsonArray = list.getAsJsonArray("list");
                    }
                    adapter.setArray(jsonArray);
                    adapter.notifyDataSetChanged();
                } else if (requestedPage > 1) {
                    // A failed later page undoes the increment from `onLoadMore`. Example: page 3
                    // fails, `page` returns to 2, and the next load-more asks for page 3 again.
                    page--;
                }
            }
        });
    }

    public void cancle(String id) {
        String userinfo = mUtils.getFile("userinfo", this);
        if (userinfo.equals("Error")) {
            return;
        }
        String user = com.alibaba.fastjson.JSONObject.parseObject(userinfo).getString("id");
        // Sends the id with a fixed third argument "1", and the server's message is shown as a
        // toast whatever the outcome.
        testService.workfollow(user, id + "", "1").compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                mUtils.showToast(msg);
                if ("1".equals(code)) {
                    // On success the whole list is reloaded from page 1 instead of removing the
                    // entry locally, which also resets paging.
                    page = 1;
                    initDateInfo();
                }
            }
        });
    }

    private void initRefresh() {

        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        initDateInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        initDateInfo();
    }

    @OnClick({R.id.im_back, R.id.index, R.id.setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.index:
                startActivity(new Intent(this, Main2Activity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(this, SettingJinDouActivity.class));
                break;
        }
    }

    @Override
    public void onItemQYPJClick(JsonObject obj) {
        // Passes the item's `resume_id` as the "id" extra.
        startActivity(new Intent(this, QiYeInfoActivity.class).putExtra("id", mUtils.getString(obj, "resume_id")));
    }

    @Override
    public void cancle(JsonObject obj) {
        cancle(mUtils.getString(obj, "resume_id"));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
