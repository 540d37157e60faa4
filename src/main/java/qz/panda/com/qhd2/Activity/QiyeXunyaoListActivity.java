/*
 * Shows a paged list fetched by workxuanyao for the stored user. Pull-to-refresh reloads page 1
 * and load-more fetches the next page. The request callback and the adapter's item callbacks share
 * the page counter, jsonArray, imageArray and listid. A successful first page replaces jsonArray
 * and records listid, later pages append, and every success replaces imageArray. Item taps open
 * QiYeInfoActivity, image taps open ShowImageActivity, and the remaining action calls workzan and
 * patches matching rows in place.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Iterator;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.MyXanYaoListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class QiyeXunyaoListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener,MyXanYaoListAdapter.ItemPJClickListener{
    @BindView(R.id.jqlist)
    RecyclerView jqlist;

    /**
     * Rows shown by the adapter: replaced on a page-1 success and appended to on later pages.
     */
    private JsonArray jsonArray = new JsonArray();
    /**
     * Holds only the "listxuan" array from the latest successful response; showImage searches it
     * and passes it whole to the viewer.
     */
    private JsonArray imageArray = new JsonArray();
    private MyXanYaoListAdapter adapter;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    /**
     * Next page to request, starting at 1. onLoadMore raises it before the request, and a failed
     * or rejected request lowers it again, so the next load-more retries the same page.
     */
    private int page = 1;
    /**
     * JSON text of the "listid" array from the latest page-1 response; it is null until one
     * succeeds and is forwarded with every item tap.
     */
    private String listid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunyao_list);
        ButterKnife.bind(this);

        title.setText(mUtils.getUserInfo("index1"));

        // The adapter must exist before initDateInfo runs, because the response callback calls
        // adapter.setArray.
        initRecyclerLayout();
        initRefresh();
        initDateInfo();
    }

    private void initRecyclerLayout() {
        // Overrides the default child params so each row spans the list width and takes its height
        // from its content.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        jqlist.setLayoutManager(layoutManager);

        adapter = new MyXanYaoListAdapter(this,jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }

    public void initDateInfo() {
        // getFile returns "Error" when nothing is stored. With no user id there is nothing to
        // request, but both refresh animations must still be stopped or the indicator stays
        // visible.
        String UserInfo = mUtils.getFile("userinfo", this);
        if (UserInfo.equals("Error")) {
            mRefresh.finishLoadMore();
            mRefresh.finishRefresh();
            return;
        }
        JSONObject userInfo = JSONObject.parseObject(UserInfo);
        String id = userInfo.getString("id");

        // The page number is sent as text. Both finish calls run first in onNext, so the indicator
        // ends whatever the response code.
        testService.workxuanyao(id, page + "")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject resultModel) {
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();

                        String code = resultModel.get("code").getAsString();
                        String msg = resultModel.get("msg").getAsString();
                        if ("1".equals(code)) {
                            JsonObject list = resultModel.getAsJsonObject("list");
                            imageArray = list.getAsJsonArray("listxuan");
                            // Example: after a refresh page is 1, so the list is replaced and
                            // listid recorded; a load-more then makes page 2 and its rows are
                            // appended to the same array.
                            if (page > 1) {
                                jsonArray.addAll(list.getAsJsonArray("list"));
                            } else {
                                jsonArray = list.getAsJsonArray("list");
                                listid = list.get("listid").getAsJsonArray().toString();
                            }
                            // setArray is needed because a page-1 response swaps jsonArray for a
                            // new object that the adapter was not built with.
                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same rollback as a rejected response: page 3 failing sets page back to
                        // 2, so the next load-more asks for 3 again.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }
                });
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    @OnClick({R.id.im_back, R.id.index})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                this.finish();
                break;
            // Opens Main2Activity on top without closing this screen.
            case R.id.index:
                Intent intent = new Intent(this, Main2Activity.class);
                this.startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the callback replace the list instead of appending to it.
        page = 1;
        initDateInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        initDateInfo();
    }

    @Override
    public void onItemPJClick(JsonObject object) {
        // Passes the tapped row's id plus listid from the last page-1 load; listid is null if no
        // page 1 has succeeded yet.
        Intent intent = new Intent(this, QiYeInfoActivity.class);
        intent.putExtra("id", object.get("id").getAsString());
        intent.putExtra("listid", listid);
        mUtils.startActivity(this, intent);
    }

    @Override
    public void onItemZanClick(JsonObject object) {
        zanIn(object.get("id").getAsString());
    }

    @Override
    public void showImage(JsonObject object) {
        // Every entry is scanned, so the last one whose id equals the tapped object's id wins, and
        // 0 is used when none match. Example: ids a, b, c with b tapped gives current 1.
        int current = 0;
        for (int i = 0;i<imageArray.size();i++){
            JsonObject obj = imageArray.get(i).getAsJsonObject();
            String id = mUtils.getString(obj,"id");
            String oid = mUtils.getString(object,"id");
            if (id.equals(oid)){
                current = i;
            }
        }

        startActivity(new Intent(this, ShowImageActivity.class)
                .putExtra("type", 1)
                .putExtra("image", imageArray.toString())
                .putExtra("current",current)
        );
    }

    /**
     * Sends the stored user id with the row id oid, and returns without a request when no
     * "userinfo" is stored.
     */
    public void zanIn(final String oid) {
        String UserInfo = mUtils.getFile("userinfo", this);
        if (UserInfo.equals("Error")) {
            return;
        }
        JSONObject userInfo = JSONObject.parseObject(UserInfo);
        String id = userInfo.getString("id");

        testService.workzan(id, oid)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject resultModel) {
                        String code = resultModel.get("code").getAsString();
                        String msg = resultModel.get("msg").getAsString();
                        String list = resultModel.get("list").getAsString();
                        String num = resultModel.get("num").getAsString();
                        // On code "1", each row whose id equals oid, duplicates included, gets
                        // "is_dian" from the response's "list" and "praisecount" from "num", both
                        // as strings, and the list is redrawn. The message is toasted for every
                        // code.
                        if ("1".equals(code)){
                            Iterator<JsonElement> it = jsonArray.iterator();
                            while (it.hasNext()){
                                JsonObject object = it.next().getAsJsonObject();
                                String xqoid = object.get("id").getAsString();
                                if (oid.equals(xqoid)){
                                    object.addProperty("is_dian", list);
                                    object.addProperty("praisecount", num);
                                }
                            }

                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();
                        }

                        mUtils.showToast(msg);
                    }
                });
    }
}
