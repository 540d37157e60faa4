// App's own class, missing from the first commit: recommended companies list.
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.TuiJianQiYeListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * 推荐企业: the companies I recommended (mytjcompany, paged like the other company lists:
 * list.list rows {id, title, jinnum, logo}). Tapping a row opens that company.
 */
public class TuiJianQiYeActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, TuiJianQiYeListAdapter.ItemPJClickListener {

    private SmartRefreshLayout mRefresh;
    private TuiJianQiYeListAdapter adapter;
    private JsonArray jsonArray = new JsonArray();
    /**
     * The page to request, starting at 1. onRefresh sets it to 1, onLoadMore increments it before
     * the request, and a failed later page is rolled back.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_jian_qi_ye);
        mRefresh = findViewById(R.id.m_refresh_product_case);
        RecyclerView jqlist = findViewById(R.id.jqlist);
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        jqlist.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new TuiJianQiYeListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
        initDateInfo();
    }

    public void initDateInfo() {
        // Without a stored login no request is made.
        String userinfo = mUtils.getFile("userinfo", this);
        if (userinfo.equals("Error")) {
            return;
        }
        // The user id comes from the stored userinfo JSON, which is parsed with fastjson.
        String user = JSONObject.parseObject(userinfo).getString("id");
        // Captures the page this request asked for. The callback compares it with page, which may
        // have changed if a refresh happened while the request was in flight.
        final int requestedPage = page;
        testService.mytjcompany(user, page + "").compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                // Both indicators are finished whichever gesture started the request.
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                String code = jsonObject.get("code").getAsString();
                if ("1".equals(code)) {
                    JsonObject list = jsonObject.getAsJsonObject("list");
                    // Page 1 replaces the array and later pages append to it.
                    if (page > 1) {
                        // Later pages are appended. For example, the page 2 rows go after the rows
                        // already shown from page 1.
                        jsonArray.addAll(list.getAsJsonArray("list"));
                    } else {
                        // Page 1 replaces the array reference, so the adapter must be given the
                        // new array on the next line.
                        jsonArray = list.getAsJsonArray("list");
                    }
                    adapter.setArray(jsonArray);
                    adapter.notifyDataSetChanged();
                } else {
                    // Rolls back a failed later page so the next load-more asks for it again. For
                    // example, if page 2 fails while page is still 2, page becomes 1 and the next
                    // pull requests 2. If a refresh has reset page in the meantime, nothing is
                    // changed.
                    if (requestedPage > 1 && page == requestedPage) {
                        page--;
                    }
                    mUtils.showToast(jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network errors get the same rollback as an error code, and both indicators are
                // stopped.
                if (requestedPage > 1 && page == requestedPage) {
                    page--;
                }
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
            }
        });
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

    @Override
    public void onItemPJClick(JsonObject item) {
        // The row's id is sent as "id" to the company page.
        startActivity(new Intent(this, QiYeInfoActivity.class).putExtra("id", mUtils.getString(item, "id")));
    }
}
