/*
 * Runs a keyword search screen with two modes that share one list. Type 1 queries search_type and
 * shows results through SousuoFenleiListAdapter. Type 2 queries workbusiness and shows them
 * through QiyeListAdapter. Both searches read the single jsonArray field and the same page
 * counter, so tab clicks and the search button reset page to 1 before requesting. Pull-to-refresh
 * restarts at page 1, while load-more increments page first and the callbacks step it back when
 * that later page fails. Following an enterprise through collect reruns the enterprise search from
 * page 1.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
import qz.panda.com.qhd2.Adapter.SousuoFenleiListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class SearchGongPinActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, SousuoFenleiListAdapter.ItemPJClickListener, QiyeListAdapter.ItemPJClickListener {

    /**
     * Category-result adapter; only getType pushes rows into it and re-attaches it to jqlist.
     */
    private SousuoFenleiListAdapter adapter;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    /**
     * Rows for whichever mode loaded last. A page-1 response replaces this reference with the
     * response array, and later pages are appended to it in place.
     */
    private JsonArray jsonArray = new JsonArray();
    private int page = 1;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    private QiyeListAdapter qiyeadapter;
    /**
     * 1 selects the category search (getType) and any other value selects the enterprise search
     * (getQiye); only the two tab clicks change it.
     */
    int type=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_gong_pin);
        ButterKnife.bind(this);
        // Both list setups run in this order, so the enterprise adapter from initRecyclerLayout1
        // is the one attached when the screen opens, although type starts at 1. Each search
        // callback then re-attaches its own adapter.
        initRecyclerLayout();
        initRecyclerLayout1();
        initRefresh();

    }

    private void initRecyclerLayout() {
        LinearLayoutManager manager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        jqlist.setLayoutManager(manager);
        jqlist.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new SousuoFenleiListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }
    private void initRecyclerLayout1() {
        LinearLayoutManager manager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        jqlist.setLayoutManager(manager);
        // initRecyclerLayout has already added a divider, so this guard keeps a second one from
        // being stacked on the same RecyclerView.
        if (jqlist.getItemDecorationCount() == 0)
            jqlist.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        qiyeadapter = new QiyeListAdapter(this,jsonArray);
        qiyeadapter.setOnItemClickListener(this);
        jqlist.setAdapter(qiyeadapter);
    }

    public void getType(){
        String keyword =input.getText().toString();
        // An empty keyword ends any running refresh or load-more animation and shows a prompt
        // instead of sending a request.
        if (mUtils.stringisNull(keyword)){
            mRefresh.finishLoadMore();
            mRefresh.finishRefresh();
            mUtils.showToast("请输入搜索内容");
            return;
        }
        // When getFile yields "Error", the method returns without sending a request.
        String str = mUtils.getFile("userinfo", this);
        if (str.equals("Error")) {
            return;
        }
        JSONObject jsonObject1 = JSONObject.parseObject(str);
        String userid = jsonObject1.getString("id");
        // Captured so the callbacks can tell whether page still holds the value this request used;
        // a refresh or tab switch in between resets page, and that reset must not be undone.
        final int requestedPage = page;
        testService.search_type(userid,page+"",keyword)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if ("1".equals(code)) {
                            // Page 2 and later extend the rows already shown; page 1 swaps in the
                            // response array wholesale.
                            if (page > 1) {
                                jsonArray.addAll(jsonObject.getAsJsonArray("data"));
                            } else {
                                jsonArray = jsonObject.getAsJsonArray("data");
                            }
                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();
                            // Re-attaching puts the category adapter back on jqlist even if the
                            // enterprise adapter was showing.
                            jqlist.setAdapter(adapter);

                        } else {
                            // Only a later page that is still current is rolled back. Example:
                            // page is 2 and load-more raises it to 3; the server rejects page 3,
                            // so page returns to 2 and the next load-more asks for 3 again. Had a
                            // refresh reset page to 1 in the meantime, 1 != 3 and page is left
                            // alone.
                            if (requestedPage > 1 && page == requestedPage) {
                                page--;
                            }
                          // A rejected response clears the list, whatever page was asked for.
                          adapter.setArray(new JsonArray());
                          adapter.notifyDataSetChanged();
                          jqlist.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Same rollback as for a rejected response, but the rows already shown are
                        // kept.
                        if (requestedPage > 1 && page == requestedPage) {
                            page--;
                        }
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }
                });
    }

    public void getQiye(){
        String keyword =input.getText().toString();
        if (mUtils.stringisNull(keyword)){
            mRefresh.finishLoadMore();
            mRefresh.finishRefresh();
            mUtils.showToast("请输入搜索内容");
            return;
        }
        String str = mUtils.getFile("userinfo", this);
        if (str.equals("Error")) {
            return;
        }
        JSONObject jsonObject1 = JSONObject.parseObject(str);
        String userid = jsonObject1.getString("id");
        final int requestedPage = page;
        // Unlike search_type, workbusiness takes two extra fixed arguments after the keyword.
        testService.workbusiness(userid, page + "",keyword,"","0")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if ("1".equals(code)) {
                            try {
                                // Rows sit one level deeper than in getType, under list.list. If
                                // list is missing or has the wrong shape, Gson returns null or
                                // throws, and the catch below turns that into an empty list.
                                JsonObject listobj = jsonObject.getAsJsonObject("list");
                                    if (page > 1) {
                                        jsonArray.addAll(listobj.getAsJsonArray("list"));
                                    } else {
                                        jsonArray = listobj.getAsJsonArray("list");
                                    }
                                    qiyeadapter.setArray(jsonArray);
                                    qiyeadapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any failure while reading the rows leaves an empty list rather
                                // than stale rows from the other mode.
                                jsonArray = new JsonArray();
                                qiyeadapter.setArray(jsonArray);
                                qiyeadapter.notifyDataSetChanged();
                            }
                        } else {
                            if (requestedPage > 1 && page == requestedPage) {
                                page--;
                            }
                            jsonArray = new JsonArray();
                            qiyeadapter.setArray(jsonArray);
                            qiyeadapter.notifyDataSetChanged();

                        }
                        // Every onNext branch ends by attaching the enterprise adapter, which
                        // replaces the category adapter if it was showing.
                        jqlist.setAdapter(qiyeadapter);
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
        // Pull-to-refresh always restarts the current mode from its first page.
        page = 1;
        if (type==1){
            getType();
        }else{
            getQiye();
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; getType and getQiye undo the increment if that page
        // fails.
        page++;
        if (type==1){
            getType();
        }else{
            getQiye();
        }

    }

    @OnClick({R.id.im_back,R.id.search,R.id.fenlei, R.id.qiye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:

            finish();
                break;
            case R.id.fenlei:
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                // Switching tab moves the underline to the chosen tab and searches at once with
                // the current input. page restarts at 1.
                type = 1;
                page = 1;
                getType();
                break;
            // Search keeps the current mode and restarts it from page 1.
            case R.id.search:
                page = 1;
                if (type==1){
                    getType();
                }else {
                    getQiye();
                }

                break;
            // Mirrors the category tab: the underline moves to line2 and the enterprise search
            // runs at once from page 1.
            case R.id.qiye:
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                type = 2;
                page = 1;
                getQiye();
                break;
        }
    }

    /**
     * Opens the enterprise detail screen for the tapped row, passing the row's id.
     */
    @Override
    public void onItemPJClick(JsonObject obj) {//企业
        startActivity(new Intent(this, QiYeInfoActivity.class).putExtra("id", mUtils.getString(obj,"id")));

    }

    @Override
    public void guanzhu(JsonObject obj) {
        collect(mUtils.getString(obj,"id"));
    }

    @Override
    public void statrInfo(JsonObject obj) {
        // Opens the enterprise list screen for the row, with the row's id under "type" and the
        // fixed flag "11".
        startActivity(new Intent(this,QiYeListActivity.class).putExtra("type",mUtils.getString(obj,"id")).putExtra("flag","11"));
    }

    /**
     * Sends a follow request for the given id with the fixed third argument "1". The server
     * message is always toasted. On code "1" the enterprise search reruns from page 1 so the list
     * reflects the change, which again needs a non-empty keyword.
     */
    public void collect(String typeid) {
        String str = mUtils.getFile("userinfo", this);
        if (str.equals("Error")) {
            return;
        }
        JSONObject jsonObject1 = JSONObject.parseObject(str);
        String userid = jsonObject1.getString("id");

        testService.workfollow(userid, typeid,"1")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        mUtils.showToast(jsonObject.get("msg").getAsString());
                        if ("1".equals(code)){
                            page = 1;
                            getQiye();
                        }
                    }
                });
    }
}
