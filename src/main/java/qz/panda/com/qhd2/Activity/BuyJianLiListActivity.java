/*
 * Shows a paged list fetched through testService.userbuyorder for the stored user, with
 * pull-to-refresh and load-more. onCreate binds the views, sets up the list and the refresh
 * listeners, then loads page 1. onRefresh resets page to 1 and onLoadMore adds one before calling
 * initDateInfo again. That method replaces the list on page 1, appends on later pages, and rolls
 * page back when a later page fails so the next load-more asks for it again. Tapping an item opens
 * JianLiInfoActivity with the item's id and the listid text kept from page 1.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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
import qz.panda.com.qhd2.Adapter.CaiZiListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class BuyJianLiListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, CaiZiListAdapter.ItemPJClickListener {

    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;

    @BindView(R.id.jqlist)
    RecyclerView jqlist;

    private int startCode = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_jian_li_list);
        ButterKnife.bind(this);
        initRecyclerLayout();
        initRefresh();
        initDateInfo();
    }

    /**
     * Shared with the adapter. Page 1 replaces this reference with the server's array, so the
     * adapter must be handed it again through setArray.
     */
    private JsonArray jsonArray = new JsonArray();
    private CaiZiListAdapter adapter;
    /**
     * JSON text of the page-1 reply's listid array, passed unchanged to the detail screen. It
     * stays null until a page-1 reply with code "1" arrives.
     */
    private String listid;

    private void initRecyclerLayout() {
        // Overriding the default layout params makes item views without their own params span the
        // full width and wrap their height.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        jqlist.setLayoutManager(manager);
        adapter = new CaiZiListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);

    }

    /**
     * 1-based page number shared by onRefresh, onLoadMore and the response handlers.
     */
    private int page=1;
    public void initDateInfo(){
        String userinfo = mUtils.getFile("userinfo", this);
        // A stored value of "Error" ends the load before any request is sent, and the refresh
        // indicators are not finished in that case.
        if (userinfo.equals("Error")){
            return;
        }
        JSONObject jsonObject1 = JSONObject.parseObject(userinfo);
        String id = jsonObject1.getString("id");

        // Captured so the callbacks can tell whether page moved while the request was in flight.
        // For example, load-more raises page to 2, then a pull-to-refresh resets it to 1. The
        // page-2 reply arrives with requestedPage 2 while page is 1, so it is ignored and neither
        // appends to nor finishes the fresh list.
        final int requestedPage = page;
        testService.userbuyorder(id,page+"").compose(new RxTransformer<>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                // A reply for a page that is no longer the current one is dropped.
                if (requestedPage != page) {
                    return;
                }
                // Both indicators are finished because this handler does not know whether a
                // refresh or a load-more started it.
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                if ("1".equals(code)){
                    JsonObject list = jsonObject.getAsJsonObject("list");

                    // Only page 1 records listid; later pages append their "list" entries to the
                    // existing array.
                    if (page>1){
                        jsonArray.addAll(list.getAsJsonArray("list"));
                    }else {
                        jsonArray = list.getAsJsonArray("list");

                        listid = list.get("listid").getAsJsonArray().toString();
                    }
                    adapter.setArray(jsonArray);
                    adapter.notifyDataSetChanged();

                } else if (requestedPage > 1) {
                    page--;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The page == requestedPage check stops a late error from rolling back a page that
                // a refresh has already reset.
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
    @OnClick({R.id.im_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next successful reply replace the whole list instead of
        // appending.
        page = 1;
        initDateInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page = page + 1;
        initDateInfo();
    }

    @Override
    public void onItemPJClick(JsonObject obj) {
        // Assumes each item has an "id" field.
        Intent it = new Intent(this, JianLiInfoActivity.class);
        it.putExtra("id", obj.get("id").getAsString());
        it.putExtra("list", listid);

        mUtils.startActivity(this,it);
    }
}
