/*
 * Shows a paged, pull-to-refresh list of candidate entries that can be filtered on many criteria.
 * The filters start from intent extras and are replaced by the JSON result of `JlSelectActivity`.
 * Any refresh or filter change resets `page` to 1 and calls `initDateInfo`, which sends every
 * filter to `testService.gifted`. Page 1 replaces the list, while later pages are appended to it.
 * A tapped entry opens `JianLiInfoActivity` with its id and the `listid` captured from page 1.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.CaiZiListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class CaiZiListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, CaiZiListAdapter.ItemPJClickListener {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    private CaiZiListAdapter adapter;
    /**
     * The adapter holds this array as well; when page 1 is loaded a new array replaces it, so
     * `setArray` must be called before notifying.
     */
    private JsonArray jsonArray = new JsonArray();
    private int page = 1;

    private String listid;
    /**
     * Used both as the request code for `JlSelectActivity` and as the result code expected back,
     * so a filter result must be returned with 99 to be applied.
     */
    private int startCode = 99;
    /**
     * Filter values are sent to the server as-is, in the order shown in the `gifted` call.
     */
    private String agestart = "", ageend = "", workyearstart = "", workyearend = "", education = "", station_id = "", sex = "";
    private String software_id = "", provice_id = "", city_id = "", area_id = "";
    private String is_job = "", is_full = "", is_point = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_zi_list);
        ButterKnife.bind(this);
        title.setText(mUtils.getUserInfo("index2"));
        initRecyclerLayout();
        initRefresh();
        // These three filters come in from the caller; a missing extra gives null rather than "".
        software_id = getIntent().getStringExtra("software_id");
        education = getIntent().getStringExtra("education");
        is_full = getIntent().getStringExtra("is_full");
        initDateInfo();


    }


    private void initRecyclerLayout() {
        // The default layout params are replaced so that every row spans the full list width but
        // keeps its own height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {

                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        jqlist.setLayoutManager(linearLayoutManager);//线性布局管理器
        adapter = new CaiZiListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);//设置适配器

    }

    public void initDateInfo() {
        final String userInfo = mUtils.getFile("userinfo", this);
        // Without stored user info there is no user id, so no request is made and any refresh
        // indicator stays open.
        if (userInfo.equals("Error")){
            return;
        }
        String userid = JSONObject.parseObject(userInfo).getString("id");
        // The page number is copied before the asynchronous call. `onLoadMore` can then step
        // `page` back right after this returns, and the reply still knows which page it answered.
        final int requestedPage = page;

        testService.gifted(userid, agestart, ageend, workyearstart, workyearend, education, station_id,sex, software_id, provice_id, city_id, area_id, is_job, is_full, is_point, "" + page)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Both indicators are stopped on every reply, whatever its code, so
                        // neither spinner is left running.
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if ("1".equals(code)) {
                            JsonObject jsonObject1 = jsonObject.getAsJsonObject("list");
                            // Only a successful reply commits the page number. A failed load-more
                            // leaves `page` where it was, so the next attempt asks for the same
                            // page again.
                            page = requestedPage;
                            if (requestedPage > 1) {
                                jsonArray.addAll(jsonObject1.getAsJsonArray("list"));
                            } else {
                                jsonArray = jsonObject1.getAsJsonArray("list");
                                // The `listid` array is taken only from page 1 and is later passed
                                // to the detail screen as JSON text.
                                listid = jsonObject1.get("listid").getAsJsonArray().toString();
                            }
                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also have to stop both indicators, or the refresh or load-more
                        // spinner would stay visible.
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

    @OnClick({R.id.im_back, R.id.select})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.select:
                startActivityForResult(new Intent(this, JlSelectActivity.class), startCode);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-down always restarts from page 1, which makes `initDateInfo` replace the whole
        // list.
        page = 1;
        initDateInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The next page is requested, and page only stays advanced once that reply succeeds.
        page += 1;
        initDateInfo();
        page -= 1;
    }

    @Override
    public void onItemPJClick(JsonObject array) {

        String userInfo = mUtils.getFile("userinfo", this);
        if (userInfo.equals("Error")) {
            return;
        }
        JSONObject.parseObject(userInfo).getString("viplevel");

        Intent intent = new Intent(this, JianLiInfoActivity.class);
        // Each entry's "id" identifies it on the detail screen, and the shared `listid` goes with
        // it.
        intent.putExtra("id", array.get("id").getAsString());
        intent.putExtra("list", listid);
        mUtils.startActivity(CaiZiListActivity.this,intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; backing out of the filter screen produces a different result
        // code, and the current filters are then kept.
        if (requestCode == startCode && resultCode == startCode) {
            String result = data.getStringExtra("data");
            JsonParser parser = new JsonParser();
            // The result is a JSON object whose keys match the filter fields; all fourteen filters
            // are overwritten from it, not merged with the old values.
            JsonObject jsonObject = parser.parse(result).getAsJsonObject();
            agestart = mUtils.getString(jsonObject, "agestart");
            ageend = mUtils.getString(jsonObject, "ageend");
            workyearstart = mUtils.getString(jsonObject, "workyearstart");
            workyearend = mUtils.getString(jsonObject, "workyearend");
            education = mUtils.getString(jsonObject, "education");
            station_id = mUtils.getString(jsonObject, "station_id");
            sex = mUtils.getString(jsonObject, "sex");
            software_id = mUtils.getString(jsonObject, "software_id");
            provice_id = mUtils.getString(jsonObject, "provice_id");
            city_id = mUtils.getString(jsonObject, "city_id");
            area_id = mUtils.getString(jsonObject, "area_id");

            is_job = mUtils.getString(jsonObject, "is_job");
            is_full = mUtils.getString(jsonObject, "is_full");
            is_point = mUtils.getString(jsonObject, "is_point");
            // A new filter set invalidates the loaded pages, so loading restarts at page 1.
            page = 1;
            initDateInfo();
        }
    }
}
