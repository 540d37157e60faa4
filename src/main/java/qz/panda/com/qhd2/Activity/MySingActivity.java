/*
 * Shows a list of signature rows fetched with testService.signature() and lets the user pick one,
 * then returns the picked text to the caller with result code 599. onCreate parses the caller's
 * data extra into old, and initDateInfo then loads the list. onItemPJClick marks exactly one row
 * with ischeck true and keeps that row's text in current, which save sends back.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.YpGangWeiListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class MySingActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, YpGangWeiListAdapter.ItemPJClickListener {
    private YpGangWeiListAdapter adapter;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    private JsonArray jsonArray = new JsonArray();
    private int page = 1;
    private JsonArray old = new JsonArray();
    /**
     * Text of the last tapped row; it stays null until a row is tapped.
     */
    private String current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sing);
        ButterKnife.bind(this);
        initRecyclerLayout();
        String data = getIntent().getStringExtra("data");
        if (data != null && !data.isEmpty()) {
            old = new JsonParser().parse(data).getAsJsonArray();
        }
        initDateInfo();
    }

    private void initRecyclerLayout() {
        // Overrides the default item layout params so each row fills the list's width and wraps
        // its height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

        };
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        jqlist.setLayoutManager(layoutManager);
        adapter = new YpGangWeiListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }


    public void initDateInfo() {
        testService.signature().compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                // Both code and msg must be present; a missing key makes get return null, and the
                // getAsString call then throws.
                String status = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                if ("1".equals(status)) {
                    // The rows sit two levels down, under list.list in the response.
                    JsonObject obj = jsonObject.getAsJsonObject("list");
                    // page is never raised in this class, so each response replaces jsonArray, and
                    // setArray is needed to hand the adapter the new array object.
                    if (page > 1) {
                        jsonArray.addAll(obj.getAsJsonArray("list"));
                    } else {
                        jsonArray = obj.getAsJsonArray("list");
                    }
                    adapter.setArray(jsonArray);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @OnClick({R.id.im_back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.save:
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // Sends current as it stands, including when no row has been tapped.
                b.putString("data", current);
                intent.putExtras(b);
                setResult(599, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemPJClick(int i) {
        JsonObject item = jsonArray.get(i).getAsJsonObject();
        // current takes the row's info field and falls back to name when mUtils.stringisNull
        // reports info as empty.
        current = mUtils.getString(item, "info");
        if (mUtils.stringisNull(current)) {
            current = mUtils.getString(item, "name");
        }
        // Every row is rewritten so only the tapped one has ischeck true; for example, tapping row
        // 2 of 4 sets rows 0, 1 and 3 to false.
        for (int j = 0; j < jsonArray.size(); j++) {
            JsonObject m = jsonArray.get(j).getAsJsonObject();
            if (i == j) {
                m.addProperty("ischeck", true);
            } else {
                m.addProperty("ischeck", false);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
