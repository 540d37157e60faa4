/*
 * Filter screen that lists spec options for one goods category and lets the user toggle them.
 * onCreate binds views, sets up the toolbar, builds the request map from the "code" extra, and
 * sets up the list layout. A token request follows, and tokenSucceed posts the map through
 * service.getI. The "specList" object for that code in the reply goes to a new SelectAdapter2.
 * Each spec tap from the adapter toggles the value in specList, stores the list under "spec" and
 * asks again. OK returns the whole request map as a result, and cancel rebuilds the map without
 * specs and reloads.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.SelectAdapter2;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.mApp;

public class SelectActivity extends BaseActivity implements  View.OnClickListener, SelectAdapter2.subClick {

    @BindView(R.id.m_tool_title)
    TextView mToolTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.m_recycle_select)
    RecyclerView mRecycle;
    @BindView(R.id.bt_select_cancle)
    TextView btSelectCancle;
    @BindView(R.id.bt_select_ok)
    TextView btSelectOk;
    /**
     * Replaced in getIntentData by the "code" extra, which becomes null if the extra is absent; it
     * keys both the request and the lookup in the reply.
     */
    private String code = "I01_1";
    private SelectAdapter2 adapter;
    /**
     * Shared by all filter requests; onSubClick adds or removes values and the list is stored in
     * dataMap under "spec".
     */
    private JsonArray mData = new JsonArray();
    private List<String> specList = new ArrayList<>();
    /**
     * Request body under "data"; also the result handed back on OK.
     */
    private HashMap<Object, Object> dataMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        ButterKnife.bind(this);
        initToolBar();
        getIntentData();
        initRecycleLayout();
    }

    private void getIntentData() {
        code = getIntent().getStringExtra("code");
        // A fresh map each time, so calling this from cancel also drops the "spec" and "limit"
        // entries of the previous map.
        dataMap = new HashMap<>();
        dataMap.put("typeCode","I");
        dataMap.put("goodsCatCode",code);
        initData();
    }

    private void initData() {
        // The reply lands in tokenSucceed, which does the actual fetch.
        getToken();
    }

    @Override
    public void tokenSucceed(String token) {
        HashMap<Object, Object> dataMap1 = new HashMap<>();
        HashMap<Object, Object> dataMap2 = new HashMap<>();
        dataMap2.put("nums", "20");
        dataMap2.put("page", "1");
        // Written again on every request, so each query asks for page 1 with 20 items, never a
        // later page.
        dataMap.put("limit", dataMap2);
        dataMap1.put("data", dataMap);
        dataMap1.put("token", token);
        // Serialises to {"data": {typeCode, goodsCatCode, limit, spec?}, "token": ...} and posts
        // it as a JSON body.
        String data = new Gson().toJson(dataMap1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        service.getI(body).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>(this) {
            @Override
            public void onNext(JsonObject mJson) {
                // status is compared as a string, so a reply with status "200" succeeds whether it
                // was sent as a number or text.
                if (mJson.getAsJsonPrimitive("status").getAsString().equals("200")) {
                    JsonObject object =null;
                    // Any missing level in data.list.<code>.specList throws here; the exception is
                    // printed and object stays null, so the current list is left unchanged.
                    try {
                       object = mJson.getAsJsonObject("data").getAsJsonObject("list").getAsJsonObject(code).
                               getAsJsonObject("specList");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (object == null) {
                        return;
                    }
                    object.keySet().toString();
                    initRecycle(object);
                } else {
                    // A non-200 status shows a toast with the server's msg appended.
                    mApp.showToast("数据获取异常" + mJson.get("msg").getAsString());
                }
            }
        });
    }

    private void initRecycle(JsonObject array) {
        // A new adapter is built for each reply, so every toggle re-renders the list from the
        // server's answer.
        adapter = new SelectAdapter2(this,array);
        adapter.setHasStableIds(true);
        mRecycle.setAdapter(adapter);
        // Without this, taps in the list would never reach onSubClick.
        adapter.setSubListener((SelectAdapter2.subClick) this);
    }

    private void initRecycleLayout() {
        // Item change animations last 500 ms.
        mRecycle.getItemAnimator().setChangeDuration(500);
        mRecycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycle.setLayoutManager(layoutManager);
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolTitle.setText("筛选");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(this);
    }

    @OnClick(R.id.bt_select_cancle)
    public void onBtSelectCancleClicked() {
        // Clearing here matters because specList is the same object that was stored under "spec";
        // getIntentData then builds a new map without it.
        specList.clear();
        getIntentData();
    }

    @OnClick(R.id.bt_select_ok)
    public void onBtSelectOkClicked() {
        // Result code 11 with the request map under "interface"; the map and the ArrayList in it
        // are serialisable, so they can travel as an Intent extra.
        setResult(11, new Intent().putExtra("interface", dataMap));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's navigation button registers this listener, so any id closes the
        // screen.
        switch (v.getId()){
            default:
                finish();
                break;
        }
    }

    @Override
    public void onSubClick(String input_value) {
        // Toggle, e.g. with specList ["a"]: tapping "a" removes it and leaves [], tapping "b"
        // gives ["a","b"].
        if (specList.contains(input_value)) {
            for (int i = 0; i < specList.size(); i++) {
                if (input_value.equals(specList.get(i))) {
                    specList.remove(i);
                }
            }
        } else {
            specList.add(input_value);
        }
        dataMap.put("spec", specList);
        // Each toggle starts a new token request and then a fresh query with the updated specs.
        getToken();
    }
}
