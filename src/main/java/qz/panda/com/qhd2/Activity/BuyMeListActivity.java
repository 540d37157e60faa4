/*
 * Shows a paged list fetched from testService.buyuser for the stored user and the id passed in the
 * launching Intent, with pull-to-refresh and load-more. onRefresh sets page to 1 and onLoadMore
 * adds one before each call to initDateInfo. That method replaces the list on page 1 and appends
 * on later pages. When a later page fails, page is rolled back so the next load-more requests it
 * again. Tapping an item opens the dialer with the item's phone number when it has one.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.net.Uri;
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
import qz.panda.com.qhd2.Adapter.BuyMeJlListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class BuyMeListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, BuyMeJlListAdapter.ItemPJClickListener {

    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    /**
     * The "id" extra of the launching Intent, sent with every request. It is null if the extra is
     * absent.
     */
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_me_list);
        ButterKnife.bind(this);
        initRecyclerLayout();
        initRefresh();

        // Must be read before the initDateInfo call below, which sends it with the first request.
        id = getIntent().getStringExtra("id");

        initDateInfo();
    }

    /**
     * Page 1 replaces this reference, so the adapter receives the current array through setArray
     * on every successful reply.
     */
    private JsonArray jsonArray = new JsonArray();
    private BuyMeJlListAdapter adapter;

    private void initRecyclerLayout() {
        LinearLayoutManager zwmanager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        jqlist.setLayoutManager(zwmanager);
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new BuyMeJlListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);

    }
    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }
    public void initDateInfo(){
        String userinfo = mUtils.getFile("userinfo", this);
        // A stored value of "Error" ends the load before any request is sent.
        if (userinfo.equals("Error")){
            return;
        }
        JSONObject jsonObject1 = JSONObject.parseObject(userinfo);
        String Uid = jsonObject1.getString("id");

        // Captured so the rollbacks below affect only the page this request asked for.
        final int requestedPage = page;
        testService.buyuser(Uid,id,page+"").compose(new RxTransformer<>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                // Both indicators are finished on every reply, whichever gesture started the load.
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                if ("1".equals(code)){
                    JsonObject list = jsonObject.getAsJsonObject("list");

                    // Page 1 starts from the server's array; any later page appends its "list"
                    // entries.
                    if (page>1){
                        jsonArray.addAll(list.getAsJsonArray("list"));
                    }else {
                        jsonArray = list.getAsJsonArray("list");
                    }
                    adapter.setArray(jsonArray);
                    adapter.notifyDataSetChanged();

                } else if (requestedPage > 1 && page == requestedPage) {
                    page--;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The same rule applies to errors: if a refresh reset page to 1 while this request
                // was pending, page is left alone.
                if (requestedPage > 1 && page == requestedPage) {
                    page--;
                }
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
            }
        });

    }
    /**
     * 1-based page number. The field initializer runs before onCreate, so the first load asks for
     * page 1.
     */
    private int page=1;
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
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
        LogUtil.d("ddd",obj.toString());
        try {
            // Only a non-empty "phone" opens the dialer, prefilled through ACTION_DIAL. Any
            // exception from reading the item or starting the activity is printed, and the tap
            // does nothing more.
            if (!mUtils.stringisNull(mUtils.getString(obj, "phone"))) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mUtils.getString(obj, "phone"));
                intent.setData(data);
                startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
