/*
 * Shows a paged list of contacts loaded by workmyuserinfo for the user id stored in "userinfo".
 * Pull-to-refresh resets to page 1 and load-more moves to the next page. A failed or rejected
 * later page rolls page back so that it can be requested again. Tapping a row asks for phone
 * permission and then passes that row's "tel" value to tellPhone.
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
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.ContactMeListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class ContactMeActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, ContactMeListAdapter.ItemPJClickListener {

    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    private ContactMeListAdapter adapter;
    /**
     * Replaced by the response on page 1 and appended to on later pages.
     */
    private JsonArray jsonArray = new JsonArray();//数据源
    /**
     * Page to request; onLoadMore raises it before the call and failures can lower it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_me);
        ButterKnife.bind(this);
        initRecyclerLayout();
        initRefresh();
        initDateInfo();
    }

    private void initRecyclerLayout() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        jqlist.setLayoutManager(manager);
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new ContactMeListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);

    }


    public void initDateInfo() {
        String mUserInfo = mUtils.getFile("userinfo", this);
        // When stored user info is unavailable, no request is sent.
        if (mUserInfo.equals("Error")) {
            return;
        }
        JSONObject json = JSONObject.parseObject(mUserInfo);
        String apptid = json.getString("id");
        // Captures the page at send time so that a late callback rolls back only if no refresh or
        // other load has changed page since. For example, a failed load of page 3 sets page back
        // to 2, but after a refresh in between page is 1 and is left alone.
        final int requestedPage = page;
        testService.workmyuserinfo(apptid, page + "")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {

                    public void onNext(JsonObject mJson) {
                        // Both indicators are finished because either a refresh or a load-more may
                        // have started this request.
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        String code = mJson.get("code").getAsString();
                        String msg = mJson.get("msg").getAsString();
                        if ("1".equals(code)) {
                            // The rows sit in an inner "list" array inside the response's "list"
                            // object.
                            JsonObject obj = mJson.getAsJsonObject("list");
                            if (page > 1) {
                                jsonArray.addAll(obj.getAsJsonArray("list"));
                            } else {
                                jsonArray = obj.getAsJsonArray("list");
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes initDateInfo replace the list instead of appending.
        page = 1;
        initDateInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        initDateInfo();
    }

    @OnClick({R.id.im_back, R.id.index})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.index:
                startActivity(new Intent(this, Main2Activity.class));
        }
    }

    @Override
    public void onItemPJClick(final JsonObject obj) {
        AndPermission.with(this)
                .permission(
                        Permission.Group.PHONE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        tellPhone("确认拨打电话:" + mUtils.getString(obj, "tel") + "么?", mUtils.getString(obj, "tel"));
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
            }
        }).start();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
