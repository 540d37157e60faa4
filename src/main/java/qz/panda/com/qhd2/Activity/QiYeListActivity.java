/*
 * Shows a paged list fetched from one of three testService endpoints, chosen from the intent's
 * "flag" and "type" extras, and lets the user refresh, load more, open an entry's detail screen or
 * follow an entry. All three loaders read the stored user id and send the current page. On a
 * success code they either replace the list (page 1) or append to it (later pages), then hand the
 * array to the adapter; on a failure code they roll page back. onRefresh, onLoadMore and a
 * successful follow each adjust page first and then call the same selected loader, so page,
 * jsonArray and listid are state shared by every request callback.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import qz.panda.com.qhd2.Adapter.QiyeListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class QiYeListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, QiyeListAdapter.ItemPJClickListener {
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;

    /**
     * Rows currently shown; replaced on page 1 and on refresh, appended to on later pages.
     */
    private JsonArray jsonArray = new JsonArray();
    private QiyeListAdapter adapter;
    /**
     * flag comes from getStringExtra and may be null, which TextUtils.isEmpty treats like empty.
     * listid holds the last successful response's list.listid serialized as a JSON string.
     */
    private String typeid, listid, flag = "", proid;
    /**
     * 1-based page number; load-more raises it before the request, and a failed response on a page
     * above 1 lowers it again.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_list);
        ButterKnife.bind(this);
        // Adapter and refresh listeners are set up before any request, since the response
        // callbacks call both adapter and mRefresh.
        initRecyclerLayout();
        initRefresh();
        typeid = getIntent().getStringExtra("type");
        flag = getIntent().getStringExtra("flag");
        proid = getIntent().getStringExtra("pro_id");
        // Loader choice, repeated in onRefresh, onLoadMore and collect: with no flag and type "3"
        // it calls todayworkbusiness1 with pro_id. With no flag and any other type, including a
        // missing one, it calls todayworkbusiness. Any non-empty flag calls workbusiness with that
        // flag.
        if (TextUtils.isEmpty(flag)) {
            if ("3".equals(typeid)) {
                initDateInfoPro();
            } else {
                initDateInfo();
            }
        } else {

            initDateInfo1();
        }
    }


    /**
     * The adapter is built around the initial empty array and reports item and follow clicks back
     * to this activity.
     */
    private void initRecyclerLayout() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        jqlist.setLayoutManager(manager);
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new QiyeListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }

    public void initDateInfo() {
        String userInfo = mUtils.getFile("userinfo", QiYeListActivity.this);
        // Stored user info equal to "Error" stops the method before any request is sent, after
        // finishing the refresh indicators and stepping back a load-more page.
        if (userInfo.equals("Error")) { stopLoading(); return; }
        String userId = JSONObject.parseObject(userInfo).getString("id");
        // Page is sent as text, e.g. page 2 becomes "2".
        testService.todayworkbusiness(userId, "" + page, typeid)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Both indicators are finished on every response, whatever the code.
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        String code = jsonObject.get("code").getAsString();
                        // Example: load-more moved page to 3 and the server answers with a code
                        // other than "1"; page goes back to 2, so the next load-more asks for 3
                        // again. On page 1 nothing is rolled back.
                        if (!"1".equals(code) && page > 1) page--;
                        jsonObject.get("msg").getAsString();
                        if ("1".equals(code)) {
                            JsonObject object = jsonObject.getAsJsonObject("list");
                            // Page 1 takes the response array itself as jsonArray, so a later page
                            // appends into that same array.
                            if (page > 1) {
                                jsonArray.addAll(object.getAsJsonArray("list"));
                            } else {
                                jsonArray = object.getAsJsonArray("list");
                            }
                            // The array is passed to the adapter every time because jsonArray may
                            // now be a different object from the one the adapter was built with.
                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();
                            // listid is overwritten on each success and later passed to the detail
                            // screen.
                            listid = object.get("listid").getAsJsonArray().toString();
                        }
                    }
                });
    }
    /**
     * Same flow as initDateInfo, but also sends pro_id; used when type is "3" and no flag is set.
     */
    public void initDateInfoPro() {
        String userInfo = mUtils.getFile("userinfo", QiYeListActivity.this);
        if (userInfo.equals("Error")) { stopLoading(); return; }
        String userId = JSONObject.parseObject(userInfo).getString("id");
        testService.todayworkbusiness1(userId, "" + page, typeid,proid)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        String code = jsonObject.get("code").getAsString();
                        if (!"1".equals(code) && page > 1) page--;
                        jsonObject.get("msg").getAsString();
                        if ("1".equals(code)) {
                            JsonObject object = jsonObject.getAsJsonObject("list");
                            if (page > 1) {
                                jsonArray.addAll(object.getAsJsonArray("list"));
                            } else {
                                jsonArray = object.getAsJsonArray("list");
                            }
                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();
                            listid = object.get("listid").getAsJsonArray().toString();
                        }
                    }
                });
    }

    /**
     * Same flow, but calls workbusiness with an empty third argument and the flag extra.
     */
    public void initDateInfo1() {
        String userInfo = mUtils.getFile("userinfo", QiYeListActivity.this);
        if (userInfo.equals("Error")) { stopLoading(); return; }
        String userId = JSONObject.parseObject(userInfo).getString("id");
        testService.workbusiness(userId, "" + page, "", typeid, flag)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        String code = jsonObject.get("code").getAsString();
                        if (!"1".equals(code) && page > 1) page--;
                        jsonObject.get("msg").getAsString();
                        if ("1".equals(code)) {
                            JsonObject object = jsonObject.getAsJsonObject("list");
                            if (page > 1) {
                                jsonArray.addAll(object.getAsJsonArray("list"));
                            } else {
                                jsonArray = object.getAsJsonArray("list");
                            }
                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();
                            listid = object.get("listid").getAsJsonArray().toString();
                        }
                    }
                });
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    /**
     * Used when no user info is stored: it closes the indicators and undoes the page step a
     * load-more made, matching what a failure response does.
     */
    private void stopLoading() {
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        if (page > 1) page--;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A fresh empty array is set here; the adapter still holds the old one until the page-1
        // response hands it the new one.
        page = 1;
        jsonArray = new JsonArray();
        if (TextUtils.isEmpty(flag)) {
            if ("3".equals(typeid)) {
                initDateInfoPro();
            } else {
                initDateInfo();
            }
        }
        else {
            initDateInfo1();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before loading so the loader requests the next page; the loader lowers it again
        // if nothing is fetched.
        page++;
        if (TextUtils.isEmpty(flag)) {
            if ("3".equals(typeid)) {
                initDateInfoPro();
            } else {
                initDateInfo();
            }
        }
        else {
            initDateInfo1();
        }
    }

    @OnClick({R.id.im_back,  R.id.index})
    public void onViewClicked(View view) {
        // Back closes this screen; index opens Main2Activity on top of it without finishing this
        // one.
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
     * The parameter typeid carries the entry's id and hides the field of the same name, which is
     * why the reload below reads QiYeListActivity.this.typeid. With no stored user info it returns
     * without a request or a message.
     */
    public void collect(final String typeid) {
        String userInfo = mUtils.getFile("userinfo", QiYeListActivity.this);
        if (userInfo.equals("Error")) return;
        String userId = JSONObject.parseObject(userInfo).getString("id");
        testService.workfollow(userId, typeid, "1")
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        // The server message is shown for success and failure alike.
                        mUtils.showToast(jsonObject.get("msg").getAsString());
                        if ("1".equals(code)) {
                            // On success the whole list is fetched again from its first page.
                            page = 1;
                            jsonArray = new JsonArray();
                            if (TextUtils.isEmpty(flag)) {
                                if ("3".equals(QiYeListActivity.this.typeid)) {
                                    initDateInfoPro();
                                } else {
                                    initDateInfo();
                                }
                            }
                            else {
                                initDateInfo1();
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemPJClick(JsonObject obj) {
        // Passes the entry's id and the listid from the latest successful load.
        startActivity(new Intent(this, QiYeInfoActivity.class)
                .putExtra("id", mUtils.getString(obj, "id"))
                .putExtra("listid",listid)
        );
    }

    @Override
    public void guanzhu(JsonObject obj) {
        // Follow requests use the entry's id.
        collect(mUtils.getString(obj, "id"));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
