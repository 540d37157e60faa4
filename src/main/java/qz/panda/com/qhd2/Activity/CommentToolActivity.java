/*
 * Lets the user pick tools from a server list, flagging up to three for free and offering any
 * further pick after a paid deduction, then returns the picks to the caller. An earlier selection
 * arrives as a JSON array in the "data" extra, and onCreate copies each entry's "software_id" into
 * "id" so that initDateInfo can match it against server entries and flag them with "ischeck". The
 * adapter, the tap handler, payDou and the save button all read and change the objects of
 * jsonArray in place. count tracks how many are flagged. Saving returns the flagged objects as a
 * JSON string under "data" with result code 299.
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
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.CommonToolListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class CommentToolActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, CommonToolListAdapter.ItemPJClickListener {

    /**
     * Set by ButterKnife.bind in onCreate, so it is null until that call.
     */
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    private CommonToolListAdapter adapter;
    /**
     * Replaced by the server list on page 1 and appended to on later pages, so the adapter must be
     * handed the current instance after each load.
     */
    private JsonArray jsonArray = new JsonArray();//数据源
    /**
     * Starts at 1, so the first load replaces jsonArray rather than appending to it.
     */
    private int page = 1;
    /**
     * Earlier selection parsed from the intent; it stays an empty array when no "data" extra is
     * given.
     */
    private JsonArray old = new JsonArray();
    /**
     * Number of entries flagged "ischeck"; onItemPJClick compares it with 3 to choose between a
     * free toggle and the paid prompt.
     */
    private int count = 0;
    private int currentPos = 0;
    /**
     * Holds the cost dialog so that payDou can dismiss it before showing the low-balance dialog.
     */
    public AlertView alertview;
    /**
     * Cost text from the server response, shown in the prompt; it stays empty until the first
     * successful load.
     */
    public String payNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_tool);
        ButterKnife.bind(this);
        initRecyclerLayout();
        // The extra is optional: null or empty leaves old as an empty array.
        String data = getIntent().getStringExtra("data");
        if (data != null && !data.isEmpty()) {
            // Malformed JSON makes the parser throw, and a value that is not an array makes
            // getAsJsonArray throw.
            old = new JsonParser().parse(data).getAsJsonArray();
            for (JsonElement jElement : old) {
                JsonObject jsonOld = jElement.getAsJsonObject();
                // Entries may carry the key as "software_id"; copying it into "id" lets
                // initDateInfo match on one key, so {"software_id":"7"} also gains "id":"7".
                if (jsonOld.get("software_id") != null) {
                    jsonOld.addProperty("id", jsonOld.get("software_id").getAsString());
                }
            }
        }
        // Runs after initRecyclerLayout because onNext writes to the adapter.
        initDateInfo();
    }

    private void initRecyclerLayout() {
        // Gives rows without their own layout params full width and content height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        jqlist.setLayoutManager(layoutManager);
        adapter = new CommonToolListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }


    public void initDateInfo() {
        testService.software()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {

                    public void onNext(JsonObject mJson) {
                        // A missing "code" or "msg" field makes get return null and the
                        // getAsString call throw.
                        String code = mJson.get("code").getAsString();
                        String msg = mJson.get("msg").getAsString();
                        // Only code "1" changes the list; any other code leaves the current rows
                        // as they are.
                        if ("1".equals(code)) {
                            if (page > 1) {
                                jsonArray.addAll(mJson.getAsJsonArray("list"));
                            } else {
                                jsonArray = mJson.getAsJsonArray("list");
                            }
                            payNum = mUtils.getString(mJson, "payNum");
                            if (old != null && old.size() > 0) {
                                LogUtil.d("old", old.toString());

                                //标记之前已选中的数据
                                for (JsonObject json : (Iterable<JsonObject>) (Iterable) jsonArray) {
                                    for (JsonObject jsonOld : (Iterable<JsonObject>) (Iterable) old) {
                                        if (mUtils.getString(json, "id").equals(mUtils.getString(jsonOld, "id"))) {
                                            json.addProperty("ischeck", true);
                                            count++;
                                        }
                                    }
                                }
                            }
                            // Needed because on page 1 jsonArray is a new instance that the
                            // adapter does not hold yet.
                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @OnClick({R.id.im_back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            // Only entries whose "ischeck" is present and true are returned, so an empty selection
            // sends "[]".
            case R.id.save:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                JsonArray arr = new JsonArray();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject json = jsonArray.get(i).getAsJsonObject();
                    if (json.get("ischeck") != null) {
                        boolean ischeck = json.get("ischeck").getAsBoolean();
                        if (ischeck) {
                            arr.add(json);
                        }
                    }

                }
                bundle.putString("data", arr.toString());
                intent.putExtras(bundle);
                // The caller tells this result apart by code 299 and reads the array from the
                // "data" extra.
                setResult(299, intent);
                finish();
                break;
        }
    }

    /**
     * Toggles the row at position. Unflagging is always allowed and lowers count, and flagging is
     * free while count is below 3. At 3 or more, a dialog shows the payNum cost and its continue
     * button calls payDou. For example, with count 3, tapping an unflagged fourth row opens the
     * dialog, and a successful payment flags it and makes count 4.
     */
    @Override
    public void onItemPJClick(int position) {
        LogUtil.d("数量", position + "");
        // Visits every row but changes only the one whose index equals position.
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject json = jsonArray.get(i).getAsJsonObject();
            if (position == i) {
                if (json.get("ischeck") != null && json.get("ischeck").getAsBoolean()) {
                    json.addProperty("ischeck", false);
                    count--;
                } else {
                    if (count < 3) {
                        json.addProperty("ischeck", true);
                        count++;
                    } else {
                        String str = "需要消耗" + payNum + "金豆才能添加？";
                        alertview = new AlertView("提示", str, "再想想",
                                new String[]{"继续添加"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int i) {
                                // Position 0 is the single "继续添加" button; only it starts payment.
                                if (i == 0) {
                                    payDou(position); //金豆支付
                                }
                            }
                        });
                        alertview.show();

                    }

                }
            }
        }
        // Runs after every tap, including the dialog case where nothing changed yet.
        adapter.setArray(jsonArray);
        adapter.notifyDataSetChanged();

    }


    /**
     * Reads the stored user info, and "Error" means it is unavailable, so the method does nothing.
     * It sends the user id with "2" to needNum. Code "1" toggles the row at current like a tap but
     * without the limit of three. Code "2" replaces the cost dialog with a recharge prompt.
     */
    public void payDou(int current) {
        String mUserInfo = mUtils.getFile("userinfo", this);
        if (mUserInfo.equals("Error")) {
            return;
        }
        JSONObject json = JSONObject.parseObject(mUserInfo);
        // The "id" from the stored user info is sent as the first argument.
        String apptid = json.getString("id");
        testService.needNum(apptid, "2")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {

                    public void onNext(JsonObject mJson) {
                        String code = mJson.get("code").getAsString();
                        String msg = mJson.get("msg").getAsString();
                        if ("1".equals(code)) {
                            //支付成功
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject json = jsonArray.get(i).getAsJsonObject();
                                // Reached from the cost dialog for an unflagged row, so this
                                // usually flags it and raises count past 3.
                                if (current == i) {
                                    if (json.get("ischeck") != null && json.get("ischeck").getAsBoolean()) {
                                        json.addProperty("ischeck", false);
                                        count--;
                                    } else {
                                        json.addProperty("ischeck", true);
                                        count++;
                                    }
                                }
                            }
                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();
                        } else if ("2".equals(code)) {
                            //余额不足
                            if (alertview.isShowing()) {
                                alertview.dismissImmediately();
                            }
                            // Any exception while building or showing the dialog is printed and
                            // not rethrown.
                            try {
                                alertview = new AlertView("提示", "金币不足请前往充值？", "不充值", new String[]{"立即充值"}, null, CommentToolActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int i) {
                                        if (i == 0) {
                                            startActivity(new Intent(CommentToolActivity.this, InvestIndexActivity.class));
                                        }
                                    }
                                });
                                alertview.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


}
