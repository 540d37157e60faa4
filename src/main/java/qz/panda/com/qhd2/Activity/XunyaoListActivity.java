/*
 * Shows a paged feed for the logged-in user from the flaunt service, under a title read from
 * stored user info. initDateInfo fills jsonArray, replacing it on page 1 and appending on later
 * pages, and on each success also replaces imageArray with the response's listxuan array; a page-1
 * response also records listid as JSON text. The adapter calls back into this activity to open an
 * item's detail with that listid, to like an item through give_like, which patches the matching
 * row in place, or to open the image viewer at the tapped item's position in imageArray.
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

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.MyXanYaoListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class XunyaoListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, MyXanYaoListAdapter.ItemPJClickListener {


    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    private MyXanYaoListAdapter adapter;
    /**
     * Rows handed to the adapter; the like handler edits these objects in place.
     */
    private JsonArray jsonArray = new JsonArray();
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    /**
     * Passed whole to the image viewer; showImage searches it for the tapped item's index.
     */
    private JsonArray imageArray = new JsonArray();


    private int page = 1;
    /**
     * Set only by a page-1 response, so it stays null until the first page arrives.
     */
    private String listid;
    @BindView(R.id.title)
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunyao_list);
        ButterKnife.bind(this);
        title.setText(mUtils.getUserInfo("index1"));
        initRecyclerLayout();
        initRefresh();
        initDateInfo();

    }

    private void initRecyclerLayout() {
        // The override makes each row's default layout params fill the list's width, with height
        // taken from the content.
        LinearLayoutManager llm = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        jqlist.setLayoutManager(llm);

        adapter = new MyXanYaoListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }

    public void initDateInfo() {

        String info = mUtils.getFile("userinfo", this);
        // Without stored user info no request is sent.
        if (info.equals("Error")) {
            return;
        }
        JSONObject object = JSONObject.parseObject(info);
        String ids = object.getString("id");

        testService.flaunt(ids, "" + page)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                // Both indicators stop on every response, before the code check.
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                if ("1".equals(code)) {
                    JsonObject list = jsonObject.getAsJsonObject("list");
                    // Replaced on each successful response rather than merged, so after a
                    // load-more it holds only that page's listxuan.
                    imageArray = list.getAsJsonArray("listxuan");
                    if (page > 1) {
                        jsonArray.addAll(list.getAsJsonArray("list"));
                    } else {
                        jsonArray = list.getAsJsonArray("list");
                        // listid is read only on page 1 and kept as the array's JSON text so it
                        // can travel as a string Intent extra.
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
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // jsonArray is not cleared here; the page-1 branch of the response replaces it.
        page = 1;
        initDateInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request; its rows are appended when the response arrives.
        page += 1;
        initDateInfo();
    }

    @Override
    public void onItemPJClick(JsonObject obj) {
        Intent intent = new Intent(this, JianLiInfoActivity.class);
        intent.putExtra("id", obj.get("id").getAsString());
        intent.putExtra("list", listid);
        mUtils.startActivity(this, intent);
    }

    @Override
    public void onItemZanClick(JsonObject obj) {
        zanIn(obj.get("id").getAsString());
    }

    @Override
    public void showImage(JsonObject obj) {
        // Defaults to 0 when no entry matches; if several match, the last index wins because the
        // loop does not stop early. Example: a tapped id matching the entry at index 2 of a
        // 4-entry imageArray gives current 2.
        int current = 0;
        for (int i = 0; i < imageArray.size(); i++) {
            JsonObject object = imageArray.get(i).getAsJsonObject();
            if (mUtils.getString(object, "id").equals(mUtils.getString(obj, "id"))) {
                current = i;
            }
        }
        // The whole image array is sent as a JSON string together with the start index.
        startActivity(new Intent(this, ShowImageActivity.class).putExtra("image", imageArray.toString()).putExtra("current", current));

    }

    public void zanIn(String id) {
        // Liking needs the stored user id; without user info the method returns without a request.
        String info = mUtils.getFile("userinfo", this);
        if (info.equals("Error")) {
            return;
        }
        JSONObject object = JSONObject.parseObject(info);
        String userid = object.getString("id");

        testService.give_like(userid, id)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                // The response's list value becomes the row's is_dian and num becomes its
                // praisecount.
                String list = jsonObject.get("list").getAsString();
                String num = jsonObject.get("num").getAsString();
                if ("1".equals(code)) {
                    // Every row with the liked id is updated in place, then the adapter is given
                    // the same array and redrawn.
                    for (JsonElement element : jsonArray) {
                        JsonObject listone = (JsonObject) element;
                        String oid = listone.get("id").getAsString();
                        if (id.equals(oid)) {
                            listone.addProperty("is_dian", list);
                            listone.addProperty("praisecount", num);
                        }
                    }

                    adapter.setArray(jsonArray);
                    adapter.notifyDataSetChanged();
                }
                // The server's message is shown whether or not the code was 1.
                mUtils.showToast(msg);
            }
        });
    }
}
