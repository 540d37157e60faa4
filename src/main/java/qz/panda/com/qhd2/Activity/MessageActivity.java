/*
 * Paged notice list with pull-to-refresh and load-more. Each resume clears the launcher badge and
 * the stored "newsCount", goes back to page 1 and reloads. dealClassInfo replaces the list for
 * page 1 and appends to it for later pages, then gives the array to MessageAdapter. The page field
 * is moved forward before a load-more request and moved back when the request fails or the server
 * returns a code other than "1", so the next load-more asks for the same page again. Clear asks
 * the server to remove the notices and reloads page 1 when the reply code is "0".
 */
package qz.panda.com.qhd2.Activity;

import android.os.Bundle;
import android.view.View;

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

import me.leolin.shortcutbadger.ShortcutBadger;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.MessageAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.SharedPreferenceUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class MessageActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    MessageAdapter messageAdapter;
    /**
     * Holds the rows currently shown; because a page-1 load replaces this object, the adapter is
     * given it again through setArray after every load.
     */
    JsonArray object = new JsonArray();
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initRecyclerLayout();
        initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        SharedPreferenceUtil.SaveData("newsCount",0);
        page = 1;
        initMessageInfo();
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    private void initRecyclerLayout() {
        LinearLayoutManager mManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        jqlist.setLayoutManager(mManager);
        // The adapter starts with the empty array; loaded data reaches it later through setArray,
        // not through this reference.
        messageAdapter = new MessageAdapter(this, object);
        jqlist.setAdapter(messageAdapter);
    }

    private void initMessageInfo() {
        // Any exception while reading the stored user info or building the request is caught
        // below, and in that case no request is sent.
        try {
            String userInfo = mUtils.getFile("userinfo", this);
            String uid = JSONObject.parseObject(userInfo).getString("id");
            testService.noticelist(uid, page + "")
                    .compose(new RxTransformer<>())
                    .subscribe(new BaseObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject mJson) {
                            dealClassInfo(mJson);
                            // Both finish calls are made so that whichever gesture, refresh or
                            // load-more, is in progress stops its indicator.
                            mRefresh.finishLoadMore();
                            mRefresh.finishRefresh();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Example: a failed request for page 3 sets page back to 2, so the
                            // next load-more asks for page 3 again; page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                            mRefresh.finishLoadMore();
                            mRefresh.finishRefresh();
                        }
                    });
        } catch (Exception e) {

        }
    }

    private void dealClassInfo(JsonObject mJson) {
        if (mJson.get("code").getAsString().equals("1")) {
            // Page 1 replaces the whole list, which drops rows from before a refresh or a resume;
            // later pages are appended to what is already shown.
            if (page == 1) {
                object = mJson.get("list").getAsJsonArray();
            } else {
                object.addAll(mJson.get("list").getAsJsonArray());
            }
            messageAdapter.setArray(object);
            messageAdapter.notifyDataSetChanged();
        } else {
            if (page > 1) {
                page--;
            }
            showNote("数据异常：" + mJson.get("msg").getAsString(), "dialog_error");
        }
    }

    private void clearMsg(){
        String userInfo = mUtils.getFile("userinfo", this);
        String uid = JSONObject.parseObject(userInfo).getString("id");
        testService.clearnotice(uid)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        String code = mJson.get("code").getAsString();
                        String msg = mJson.get("msg").getAsString();
                        mUtils.showToast(msg);
                        // The list is reloaded only when the clear request returns code "0"; the
                        // message is shown as a toast in every case.
                        if (code.equals("0")){
                            page = 1;
                            initMessageInfo();
                        }
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }
                });
    }

    @OnClick({R.id.im_back, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.clear:
                clearMsg();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A new empty array is assigned here, but the adapter keeps showing the old rows until
        // dealClassInfo calls setArray.
        object = new JsonArray();
        page = 1;
        initMessageInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is raised before the request, and both failure paths lower it again.
        page = page + 1;
        initMessageInfo();
    }
}
