/*
 * Shows a paged list of inquiries for the logged-in user, filtered by a type value of 1 or 2 that
 * the shoudao and tijiao tabs switch between. Pull-to-refresh, load-more and the tabs each set
 * page (and type) and then call initDateInfo, which sends the user id, type and page to
 * workinquirylist. A page-1 response replaces jsonArray and later pages are appended to it, after
 * which the adapter is given the array and redrawn. Tapping a row opens the detail screen with
 * that row's id.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.XunJiaListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class XunJiaListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, XunJiaListAdapter.ItemPJClickListener{
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    private XunJiaListAdapter adapter;
    /**
     * Rows shown by the adapter; replaced on a first page or a tab change, appended to on later
     * pages.
     */
    private JsonArray jsonArray= new JsonArray();
    /**
     * One-based page number sent with each request; only onLoadMore raises it.
     */
    private int page=1;
    @BindView(R.id.tijiao)
    TextView tijiao;
    @BindView(R.id.shoudao)
    TextView shoudao;
    /**
     * Filter sent as the type parameter: 1 while shoudao is selected, which is the starting state,
     * and 2 for tijiao.
     */
    private int type=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xun_jia_list);
        ButterKnife.bind(this);
        initRecyclerLayout();
        initRefresh();
        initDateInfo();
    }

    private void initRecyclerLayout() {
        LinearLayoutManager llm = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        jqlist.setLayoutManager(llm);
        jqlist.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // The adapter starts with the empty array; because jsonArray is reassigned later, each
        // response hands the current array back through setArray.
        adapter=new XunJiaListAdapter(XunJiaListActivity.this,jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }

    public void initDateInfo(){
        // When no stored user info exists (the read returns "Error") no request is sent and the
        // refresh indicators are not finished here.
        String info= mUtils.getFile("userinfo",this);
        if (info.equals("Error")){
            return;
        }
        JSONObject object=JSONObject.parseObject(info);
        String ids=object.getString("id");
        // Example: after two load-mores on the tijiao tab the call sends type "2" and page "3".
        testService.workinquirylist(ids,""+type,""+page)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                // Both indicators are stopped on every response, before the code check, so a
                // non-success reply still ends the spinner.
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                String code=jsonObject.get("code").getAsString();
                String msg=jsonObject.get("msg").getAsString();
                if ("1".equals(code)){
                    JsonObject list=jsonObject.getAsJsonObject("list");
                    // Later pages add their rows to the end; page 1 takes the server's array as
                    // the whole list.
                    if (page>1){
                        jsonArray.addAll(list.getAsJsonArray("list"));
                    }else{
                        jsonArray=list.getAsJsonArray("list");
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
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page=1;
        // The array is emptied here and then replaced by the page-1 branch of the response.
        jsonArray= new JsonArray();
        initDateInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: from page 2, a load-more requests page 3 and appends its rows to the current
        // list.
        page+=1;
        initDateInfo();
    }

    @OnClick({R.id.im_back,R.id.index,R.id.tijiao,R.id.shoudao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.index:
                startActivity(new Intent(this,Main2Activity.class));
                break;
            case R.id.shoudao:
                // The selected tab takes the accent colour and the other turns grey; page and
                // array are reset so the new type starts from its first page.
                shoudao.setTextColor(getResources().getColor(R.color.colorAccent_1));
                tijiao.setTextColor(getResources().getColor(R.color.light_gray));
                page = 1;
                type=1;
                jsonArray= new JsonArray();
                initDateInfo();
                break;
            case R.id.tijiao:
                shoudao.setTextColor(getResources().getColor(R.color.light_gray));
                tijiao.setTextColor(getResources().getColor(R.color.colorAccent_1));
                page = 1;
                type=2;
                jsonArray= new JsonArray();
                initDateInfo();
                break;
        }
    }

    @Override
    public void onItemPJClick(JsonObject obj) {
        // Only the row's id, read through mUtils.getString, is passed to the detail screen as the
        // "id" extra.
        startActivity(new Intent(this, XunJiaInfoActivity.class).putExtra("id",mUtils.getString(obj,"id")));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
