/*
 * Shows a paged list of the user's orders fetched through testService.orderlist. page holds the
 * number of the page last requested: pull-to-refresh resets it to 1, load-more adds one, and both
 * then call initDateInfo. Page 1 replaces the list and later pages append to it. A failed later
 * page takes the counter back, so the same page is asked for again.
 */
package qz.panda.com.qhd2.Activity;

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
import qz.panda.com.qhd2.Adapter.InvestListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class InvestListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, InvestListAdapter.ItemPJClickListener {
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    private InvestListAdapter adapter;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    private JsonArray jsonArray=new JsonArray();
    /**
     * 1-based number of the page last requested.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_list);
        ButterKnife.bind(this);
        initRecyclerLayout();
        initRefresh();
        initDateInfo();
    }



    private void initRecyclerLayout() {
        //初始化布局管理对象，设置 RecyclerView 滚动方向
        LinearLayoutManager linearLayoutManager01 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //设置 RecyclerView 布局管理器为线性布局
        jqlist.setLayoutManager(linearLayoutManager01);
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter=new InvestListAdapter(this,jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }

    public void initDateInfo(){ //获取基本信息

        String userinfo = mUtils.getFile("userinfo",this);
        if (userinfo.equals("Error"))return;
        JSONObject jsonObject = JSONObject.parseObject(userinfo);
        String user_id = jsonObject.getString("id");

        // requestedPage is fixed for this request, so the rollback below fires only when no other
        // request has moved page in the meantime. Example: load-more moves page from 1 to 2; if
        // that call fails, page returns to 1 and the next load-more asks for 2 again. If a refresh
        // has already set page to 1, nothing changes.
        final int requestedPage = page;
        testService.orderlist(user_id,page+"")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Both indicators are closed, because either gesture can lead here.
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if("1".equals(code)){
                            JsonObject object = jsonObject.getAsJsonObject("list");

                            // Pages above 1 append the returned rows to the existing array; page 1
                            // replaces it with the server's array.
                            if (page>1){
                                jsonArray.addAll(object.getAsJsonArray("list"));
                            }else {
                                jsonArray=object.getAsJsonArray("list");
                            }
                            // setArray is needed because page 1 makes jsonArray a new instance
                            // that the adapter does not yet hold.
                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();
                        } else if (requestedPage > 1 && page == requestedPage) {
                            page--;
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

    private void initRefresh() {
        // Registers this activity for both the refresh and the load-more gesture.
        mRefresh.setOnRefreshListener((OnRefreshListener) this);
        mRefresh.setOnLoadMoreListener((OnLoadMoreListener) this);

    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page=1;
        initDateInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        initDateInfo();
    }

    @Override
    public void onItemPJClick(JsonObject obj) {

    }
}
