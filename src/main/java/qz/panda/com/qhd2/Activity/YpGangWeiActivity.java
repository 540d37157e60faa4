/*
 * Shows a list of stations fetched from testService.station() and lets the user check up to three
 * of them, returning the checked ones to the caller. Stations passed in through the "data" extra
 * are matched by id against the fetched list and start out checked. jsonArray is the shared list
 * that the adapter draws, item taps toggle, and save reads. count is the shared number of checked
 * rows: the pre-check pass raises it, taps raise or lower it, and onItemPJClick uses it to enforce
 * the limit. onCreate must fill old before calling initDateInfo, because the response handler
 * reads old.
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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Iterator;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.YpGangWeiListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class YpGangWeiActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, YpGangWeiListAdapter.ItemPJClickListener {
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    /**
     * The list currently shown, read by save and by item taps. A first-page response replaces it
     * with a new object, so the adapter must be handed the new reference.
     */
    private JsonArray jsonArray = new JsonArray();
    private int page = 1;
    private YpGangWeiListAdapter adapter;
    /**
     * Previously chosen stations from the "data" extra. When no extra is passed it stays empty,
     * and the pre-check pass is skipped.
     */
    private JsonArray old = new JsonArray();
    /**
     * Number of rows whose ischeck is true; the limit check in onItemPJClick relies on it staying
     * in step with the flags.
     */
    private int count = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yp_gang_wei);
        ButterKnife.bind(this);
        initRecyclerLayout();
        String data =getIntent().getStringExtra("data");
        if (data!=null&&!data.isEmpty()){
            // Gson's getAsJsonArray throws if the extra is not a JSON array.
            old = (JsonArray) new JsonParser().parse(data).getAsJsonArray();
            Iterator<JsonElement> it = old.iterator();
            while (it.hasNext()) {
                JsonElement jsonElement = it.next();
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // Entries may carry station_id instead of id. Copying it into id lets the match in
                // initDateInfo compare both lists on one key, e.g. {"station_id":7} gains
                // "id":"7".
                if (jsonObject.get("station_id")!=null){
                    jsonObject.addProperty("id",jsonObject.get("station_id").getAsString());
                }

            }
        }
        // Runs after old is prepared, because the response handler reads old to pre-check rows.
        initDateInfo();
    }

    private void initRecyclerLayout() {
        //给RecyclerView添加布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                //设置item的大小属性
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        //添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        jqlist.addItemDecoration(divider);
        jqlist.setLayoutManager(linearLayoutManager);
        // The adapter starts on the empty jsonArray and is re-pointed once the response arrives.
        adapter = new YpGangWeiListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }

    public void initDateInfo(){
        testService.station()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        jsonObject.get("msg").getAsString();
                        if ("1".equals(code)) {

                            // A page above 1 appends to the shown list; with page at 1 the
                            // response list replaces it.
                            if (page>1) {
                                jsonArray.addAll(jsonObject.getAsJsonArray("list"));
                            }else {
                                jsonArray = jsonObject.getAsJsonArray("list");
                            }
                           if (old!=null && old.size()>0){
                               // 已选过的岗位标记为选中
                               Iterator<JsonElement> it = jsonArray.iterator();
                               while (it.hasNext()) {
                                   JsonObject jsonObject2 = (JsonObject) it.next();
                                   Iterator<JsonElement> it1 = old.iterator();
                                   while (it1.hasNext()) {
                                       JsonObject jsonObject3 = (JsonObject) it1.next();
                                       String a = mUtils.getString(jsonObject2,"id");
                                       String b = mUtils.getString(jsonObject3,"id");
                                       if (a.equals(b)){
                                           // count rises only when the row was not already
                                           // checked, so a station matched twice is counted once.
                                           // Example: if old holds id "3" twice, station "3" is
                                           // checked once and count goes from 0 to 1.
                                           if (jsonObject2.get("ischeck")==null || !jsonObject2.get("ischeck").getAsBoolean()){
                                               count+=1;
                                           }
                                           jsonObject2.addProperty("ischeck",true);
                                       }
                                   }
                               }
                           }
                            // setArray is needed because the list may have been replaced by a new
                            // object, which the adapter would not otherwise see.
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
                // Finishing without setResult leaves the caller with no data.
                finish();
                break;
            case R.id.save:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                JsonArray array = new JsonArray();
                // Only rows with ischeck true are returned. Rows toggled off hold false, and rows
                // never touched have no flag at all.
                for (int i=0;i<jsonArray.size();i++){
                    JsonObject object = jsonArray.get(i).getAsJsonObject();
                    if (object.get("ischeck")!=null){
                        if (object.get("ischeck").getAsBoolean()){
                            array.add(object);
                        }
                    }
                }
                bundle.putString("data", array.toString());
                intent.putExtras(bundle);
                // The caller gets result code 199 with a JSON array string under "data", the same
                // key this screen reads on start.
                setResult(199, intent);
                finish();
                break;
        }
    }

    /**
     * Toggles ischeck at position. count goes up on check and down on uncheck. Once count reaches
     * 3, a tap that would check a fourth station is refused with a toast.
     */
    @Override
    public void onItemPJClick(int position) {
        JsonObject cur = position < jsonArray.size() ? jsonArray.get(position).getAsJsonObject() : null;
        // At the limit a tap still goes through when the tapped row is already checked, so it can
        // be unchecked; with count 3 that drops it to 2. A position past the list end gives cur
        // null. Below the limit, the loop then matches no row and only the redraw happens.
        if (count<3 || cur != null && cur.get("ischeck") != null && cur.get("ischeck").getAsBoolean()){
            for (int i=0;i<jsonArray.size();i++){
                JsonObject object = jsonArray.get(i).getAsJsonObject();
                if (position==i){
                    if (object.get("ischeck")!=null && object.get("ischeck").getAsBoolean()){
                        object.addProperty("ischeck",false);
                        count-=1;
                    }else {
                        object.addProperty("ischeck",true);
                        count+=1;
                    }
                }
            }
            adapter.setArray(jsonArray);
            adapter.notifyDataSetChanged();
        }else {
            mUtils.showToast("最多选择三个岗位");
        }

    }
}
