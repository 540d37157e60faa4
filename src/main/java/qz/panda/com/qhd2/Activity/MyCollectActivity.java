/*
 * Shows the signed-in user's collected resumes as a paged list, backed by the shared `jsonArray`
 * that the adapter renders. `initDateInfo` loads `page` from the `favoritelist` endpoint.
 * Pull-to-refresh resets to page 1 and replaces the list, while load-more asks for the page after
 * `lastPage` and appends to it. Tapping an item opens `JianLiInfoActivity` with the resume id and
 * the `listid` text captured from page 1. Cancelling asks for confirmation, calls `favorite`, and
 * then drops every entry with that `resume_id` from the local list without refetching.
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
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.MyCollectListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class MyCollectActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, MyCollectListAdapter.ItemPJClickListener {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    private MyCollectListAdapter adapter;
    /**
     * Starts empty so the adapter can be built before the first response, and it is replaced
     * wholesale whenever page 1 loads.
     */
    private JsonArray jsonArray = new JsonArray();
    private int page = 1;
    /**
     * Only a response with code "1" moves this forward, so a failed load-more leaves it unchanged
     * and the same page is asked for again next time.
     */
    private int lastPage = 1;
    /**
     * Holds the page-1 `listid` array as JSON text and is passed unchanged to the detail screen;
     * later pages never overwrite it.
     */
    private String listid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        // The stored "index3" value, when present, overrides the shared title before it is shown.
        if (!mUtils.stringisNull(mUtils.getUserInfo("index3"))) {
            mUtils.title = mUtils.getUserInfo("index3");
        }
        title.setText(mUtils.title);
        initRecyclerLayout();
        initRefresh();
        initDateInfo();
    }

    private void initRecyclerLayout() {
        // This layout manager hands out full-width, wrap-height layout params, so each row spans
        // the list width whatever its item layout says.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        jqlist.setLayoutManager(layoutManager);
        adapter = new MyCollectListAdapter(MyCollectActivity.this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }

    public void initDateInfo() {
        // When the stored user file reads back as "Error" no request is sent, so the refresh or
        // load-more spinner that triggered this call is not finished here.
        String userinfo = mUtils.getFile("userinfo", this);
        if (userinfo.equals("Error")) {
            return;
        }
        String user = com.alibaba.fastjson.JSONObject.parseObject(userinfo).getString("id");
        testService.favoritelist(user, page + "").compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                // Both spinners are stopped on any response, before the code is checked, so a
                // failed page does not leave the indicator running.
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                String code = jsonObject.get("code").getAsString();
                jsonObject.get("msg").getAsString();
                if ("1".equals(code)) {
                    // Example: after page 2 loads, `lastPage` becomes 2 and the next load-more
                    // requests page 3. If page 3 then fails, `lastPage` stays 2 and page 3 is
                    // requested again.
                    lastPage = page;
                    JsonObject list = jsonObject.getAsJsonObject("list");
                    if (page > 1) {
                        jsonArray.addAll(list.getAsJsonArray("list"));
                    } else {
                        // Page 1 swaps in a new array object rather than filling the old one, so
                        // the adapter must be given the new reference through `setArray` below.
                        jsonArray = list.getAsJsonArray("list");
                        listid = list.get("listid").getAsJsonArray().toString();
                    }
                    adapter.setArray(jsonArray);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void initRefresh() {

        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.im_back) {
            finish();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        initDateInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is set to the one after the last loaded page before the request, so the
        // response is treated as a page to append.
        page = lastPage + 1;
        initDateInfo();
    }

    @Override
    public void onItemPJClick(JsonObject obj) {
        String userinfo = mUtils.getFile("userinfo", this);
        if (userinfo.equals("Error")) {
            return;
        }
        // The stored user info is parsed here but not used further, and the screen opens only when
        // the file did not read as "Error".
        com.alibaba.fastjson.JSONObject.parseObject(userinfo);
        Intent intent = new Intent(MyCollectActivity.this, JianLiInfoActivity.class);
        intent.putExtra("id", obj.get("resume_id").getAsString());
        intent.putExtra("list", listid);
        mUtils.startActivity(this, intent);
    }

    @Override
    public void onItemCancleClick(JsonObject obj) {
        new AlertView("提示", "是否确认取消雪藏？", "再想想",
                new String[]{"确认"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only position 0, the single entry in the button array, sends the cancel request,
                // and the cancel button does nothing.
                if (position == 0) {
                    getHttp(obj);
                }
            }
        }).show();
    }

    public void getHttp(JsonObject obj) {
        String userinfo = mUtils.getFile("userinfo", this);
        if (userinfo.equals("Error")) {
            return;
        }
        String user = com.alibaba.fastjson.JSONObject.parseObject(userinfo).getString("id");
        testService.favorite(user, mUtils.getString(obj, "resume_id")).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                String code = jsonObject.get("code").getAsString();
                jsonObject.get("msg").getAsString();
                jsonObject.getAsJsonObject("list");
                if ("1".equals(code)) {
                    // keep every item except the one just removed from the collection
                    JsonArray mList = new JsonArray();
                    // Entries are matched by `resume_id` string equality, so duplicates of the
                    // cancelled resume are all removed. `page` and `lastPage` are left as they
                    // were.
                    for (JsonElement element : jsonArray) {
                        JsonObject json = element.getAsJsonObject();
                        String resume_id = json.get("resume_id").getAsString();
                        if (mUtils.getString(obj, "resume_id").equals(resume_id)) {
                            continue;
                        }
                        mList.add(json);
                    }
                    jsonArray = mList;
                    adapter.setArray(jsonArray);
                    adapter.notifyDataSetChanged();
                    mUtils.showToast("取消成功");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from started activities are passed straight to the base class, and nothing here
        // reacts to them.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
