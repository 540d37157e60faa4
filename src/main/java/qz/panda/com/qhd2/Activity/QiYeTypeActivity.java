/*
 * Runs a three-level category browser that feeds a paged list of entries. getIndexClass loads the
 * top level into the horizontal jqlist, marks the first entry and passes its id to getSecondClass.
 * That request fills both cat and pro from the same data array, so index i in cat and in pro is
 * the same entry. Tapping cat scrolls pro, and scrolling pro moves the selection in cat, with
 * current holding the last synced index. Opening a pro entry whose qiyecount is above zero hides
 * pro, shows the refresh layout and pages rows into prolist through getQiyeList, which shares page
 * and jsonpro with the refresh callbacks.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import qz.panda.com.qhd2.Adapter.QYListAdapter;
import qz.panda.com.qhd2.Adapter.QiYeTypeOneListAdapter;
import qz.panda.com.qhd2.Adapter.QiYeTypeThreeListAdapter;
import qz.panda.com.qhd2.Adapter.QiYeTypeTwoListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * One class acts as the click listener for all four list adapters and as the pull-to-refresh and
 * load-more listener for mRefresh.
 */
public class QiYeTypeActivity extends BaseActivity implements
        QiYeTypeOneListAdapter.ItemPJClickListener,
        QiYeTypeTwoListAdapter.ItemPJClickListener,
        QiYeTypeThreeListAdapter.ItemPJClickListener,
        QYListAdapter.ItemPJClickListener,
        OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.cat)
    RecyclerView cat;
    @BindView(R.id.pro)
    RecyclerView pro;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.prolist)
    RecyclerView prolist;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    QiYeTypeOneListAdapter qiYeTypeOneListAdapter;
    QiYeTypeTwoListAdapter qiYeTypeTwoListAdapter;
    QiYeTypeThreeListAdapter qiYeTypeThreeListAdapter;
    QYListAdapter qyListAdapter;
    /**
     * Top-level categories; entries carry a "select" property on the highlighted one, and every
     * handler removes it from the others.
     */
    JsonArray jsonArray=new JsonArray();
    /**
     * Replaced on each getSecondClass call; after a successful load it is the same JsonArray
     * instance as jsonArrayThree, because Gson's getAsJsonArray returns the stored member, so
     * select marks set here also appear on the objects shown in pro.
     */
    JsonArray jsonArrayTwo=new JsonArray();
    JsonArray jsonArrayThree=new JsonArray();
    /**
     * Accumulated prolist rows across pages; callers swap in a new empty array before loading page
     * 1.
     */
    JsonArray jsonpro=new JsonArray();
    /**
     * The pro entry currently opened; onRefresh and onLoadMore reuse its id.
     */
    JsonObject info=new JsonObject();
    /**
     * Index in jsonArrayTwo last selected by the scroll sync; reset to 0 when subcategories are
     * reloaded.
     */
    int current=0;
    boolean isClick=false;
    /**
     * True while the refresh layout with prolist is shown instead of pro; onKeyDown uses it to
     * decide between going back a level and closing.
     */
    boolean isShowQiye=false;
    /**
     * Page number sent to workbusiness, starting at 1.
     */
    private int page=1;
    /**
     * Id of the opened pro entry, forwarded when a row is tapped.
     */
    String typeId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_type);
        ButterKnife.bind(this);


        title.setText(mUtils.getUserInfo("qtype"));
        // The adapters must exist before getIndexClass runs, because its response calls setArray
        // on them.
        initRecyclerLayout();
        initRefresh();
        getIndexClass();
    }

    public void getIndexClass(){
        testService.workbusinesstype()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject value) {
                        String code=value.get("code").getAsString();
                        String msgStr=value.get("msg").getAsString();
                        if("1".equals(code)){
                            jsonArray=value.getAsJsonArray("data");
                            // Expects at least one top-level entry; the first is preselected and
                            // its subcategories are requested straight away.
                            JsonObject indexObject=jsonArray.get(0).getAsJsonObject();
                            indexObject.addProperty("select","true");
                            jsonArray.set(0,indexObject);
                            qiYeTypeOneListAdapter.setArray(jsonArray);
                            qiYeTypeOneListAdapter.notifyDataSetChanged();
                            getSecondClass( mUtils.getString(indexObject,"id"));
                        }
                    }
                });
    }

    /**
     * Clears both lower arrays and resets current before the request, so the old subcategories are
     * not reused if the response fails or arrives late.
     */
    public void getSecondClass(String bid){
        jsonArrayTwo=new JsonArray();
        jsonArrayThree=new JsonArray();
        current=0;
        testService.workbusinesstypes(bid)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject value) {
                        String code=value.get("code").getAsString();
                        String msgStr=value.get("msg").getAsString();
                if("1".equals(code)){
                    jsonArrayTwo=value.getAsJsonArray("data");
                    // With an empty result the adapters receive the empty arrays created above,
                    // which clears cat and pro.
                    if(jsonArrayTwo.size()>0){
                        JsonObject indexObject=jsonArrayTwo.get(0).getAsJsonObject();
                        indexObject.addProperty("select","true");
                        jsonArrayTwo.set(0,indexObject);
                        qiYeTypeTwoListAdapter.setArray(jsonArrayTwo);
                        qiYeTypeTwoListAdapter.notifyDataSetChanged();

                        // Same array instance as jsonArrayTwo, read again from the response for
                        // the pro adapter.
                        jsonArrayThree=value.getAsJsonArray("data");
                        qiYeTypeThreeListAdapter.setArray(jsonArrayThree);
                        qiYeTypeThreeListAdapter.notifyDataSetChanged();
                    }else{
                        qiYeTypeTwoListAdapter.setArray(jsonArrayTwo);
                        qiYeTypeTwoListAdapter.notifyDataSetChanged();
                        qiYeTypeThreeListAdapter.setArray(jsonArrayThree);
                        qiYeTypeThreeListAdapter.notifyDataSetChanged();
                    }
                }
                    }
                });
        // These lines run at once, before the response arrives, switching the screen back to the
        // category view.
        isShowQiye=false;
        pro.setVisibility(View.VISIBLE);
        mRefresh.setVisibility(View.GONE);
    }

    /**
     * Needs the stored "userinfo" JSON for the id sent with the request; when mUtils.getFile gives
     * "Error" it returns without making a request.
     */
    public void getQiyeList(String id){
        String info  = mUtils.getFile("userinfo",QiYeTypeActivity.this);
        String corrId="";
        if(info.equals("Error")){
            return;
        }else{
            JSONObject object = JSONObject.parseObject(info);
            corrId = object.getString("id");
        }

        testService.workbusiness(corrId,page+"","",id,"2")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject value) {
                        // Both refresh indicators are finished on any response, before the code is
                        // checked, so the spinner stops even when code is not "1".
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        String code=value.get("code").getAsString();
                        String msgStr=value.get("msg").getAsString();
                if("1".equals(code)){
                    // Appends this page's rows from list.list. Example: page 1 returns 10 rows
                    // into a fresh jsonpro, then load more returns 10 more, leaving 20 rows.
                    jsonpro.addAll(value.getAsJsonObject("list").getAsJsonArray("list"));
                    qyListAdapter.setArray(jsonpro);
                    qyListAdapter.notifyDataSetChanged();
                }
                    }
                });
    }

    /**
     * Sets up all four lists, each with its own LinearLayoutManager whose default item params fill
     * the parent in both dimensions. The adapters start with the initial empty arrays; later loads
     * hand them new arrays through setArray.
     */
    private void initRecyclerLayout(){
        LinearLayoutManager llm = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        // Only the top-level list scrolls horizontally; the other three are vertical.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        jqlist.setLayoutManager(llm);
        qiYeTypeOneListAdapter= new QiYeTypeOneListAdapter(this,jsonArray);
        qiYeTypeOneListAdapter.setOnItemClickListener(this);
        jqlist.setAdapter(qiYeTypeOneListAdapter);

        LinearLayoutManager llm2 = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        cat.setLayoutManager(llm2);
        qiYeTypeTwoListAdapter= new QiYeTypeTwoListAdapter(this,jsonArrayTwo);
        qiYeTypeTwoListAdapter.setOnItemClickListener(this);
        cat.setAdapter(qiYeTypeTwoListAdapter);

        // Final so the scroll listener below can ask it for visible positions.
        final LinearLayoutManager proLayoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        pro.setLayoutManager(proLayoutManager);

        qiYeTypeThreeListAdapter= new QiYeTypeThreeListAdapter(this,jsonArrayThree);
        qiYeTypeThreeListAdapter.setOnItemClickListener(this);
        pro.setAdapter(qiYeTypeThreeListAdapter);

        LinearLayoutManager llm3 = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        prolist.setLayoutManager(llm3);
        qyListAdapter= new QYListAdapter(this,jsonpro);
        qyListAdapter.setOnItemClickListener(this);
        prolist.setAdapter(qyListAdapter);



        // Keeps the cat selection in step with what pro shows. This works because both lists are
        // built from the same data, so positions match.
        pro.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isClick=false;
                // keep the selected category in sync with the first visible item
                int firstPosition = proLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = proLayoutManager.findLastCompletelyVisibleItemPosition();
                Log.d("info","当前显示的分类坐标是"+firstPosition);
                int cpostion=firstPosition;
                // Rewrites the marks only when the first visible index changes, rather than
                // refreshing the adapter on every scroll frame.
                if(current!=cpostion){
                    current=cpostion;
                    for(int i=0;i<jsonArrayTwo.size();i++){
                        JsonObject object=jsonArrayTwo.get(i).getAsJsonObject();
                        if(i==cpostion){
                            object.addProperty("select","true");
                        }else{
                            object.remove("select");
                        }
                    }
                    qiYeTypeTwoListAdapter.setArray(jsonArrayTwo);
                    qiYeTypeTwoListAdapter.notifyDataSetChanged();
                    // Brings the newly selected cat entry into view.
                    cat.getLayoutManager().scrollToPosition(current);
                }
                Log.d("info","数据长度"+jsonArrayTwo.size());


                // The final entries may never reach the top of pro, so when the last fully visible
                // item is the final entry, it is selected instead. Example: with 5 entries, first
                // visible 2 and last fully visible 4, 4 equals size-1 and the selection moves to
                // 4.
                if(firstPosition != lastPosition){
                    if(lastPosition==jsonArrayTwo.size()-1){
                        cpostion=lastPosition;
                        Log.d("info","当前显示的最后分类坐标是"+lastPosition);
                        current=cpostion;
                        for(int i=0;i<jsonArrayTwo.size();i++){
                            JsonObject object=jsonArrayTwo.get(i).getAsJsonObject();
                            if(i==current){
                                object.addProperty("select","true");
                            }else{
                                object.remove("select");
                            }
                        }
                        qiYeTypeTwoListAdapter.setArray(jsonArrayTwo);
                        qiYeTypeTwoListAdapter.notifyDataSetChanged();
                        cat.getLayoutManager().scrollToPosition(current);
                    }
                }
                }
        });
    }

    /**
     * type and back both return from the entry list to the category view; index opens
     * Main2Activity.
     */
    @OnClick({R.id.im_back, R.id.type,R.id.index})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.index:
                startActivity(new Intent(this,Main2Activity.class));
                break;
            case R.id.type:
                isShowQiye=false;
                pro.setVisibility(View.VISIBLE);
                mRefresh.setVisibility(View.GONE);
                break;

        }
    }
    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }
    /**
     * Starts again from page 1 with a new array, so the append in getQiyeList rebuilds the list
     * from scratch.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page=1;
        jsonpro=new JsonArray();
        getQiyeList(mUtils.getString(info,"id"));
    }

    /**
     * Asks for the next page; its rows are appended after those already in jsonpro.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page=page+1;
        getQiyeList(mUtils.getString(info,"id"));
    }

    /**
     * The tapped index comes from the object's pi value. The select mark moves to that entry, then
     * its subcategories are loaded, which also resets cat, pro and current.
     */
    @Override
    public void onItemPJClick(JsonObject obj) {
        int position=obj.get("pi").getAsInt();
        for(int i=0;i<jsonArray.size();i++){
            if(i==position){
                JsonObject object=jsonArray.get(i).getAsJsonObject();
                object.addProperty("select","true");
            }else{
                JsonObject object=jsonArray.get(i).getAsJsonObject();
                object.remove("select");
            }
        }

        qiYeTypeOneListAdapter.setArray(jsonArray);
        qiYeTypeOneListAdapter.notifyDataSetChanged();
        getSecondClass(mUtils.getString(obj,"id"));
    }

    /**
     * Opens the detail screen with the tapped row's id and the typeId of the opened pro entry.
     */
    @Override
    public void onItemQYPJClick(JsonObject obj) {
        LogUtil.d("tid",typeId);
        startActivity(new Intent(this,QiYeInfoActivity.class)
                .putExtra("typeId",typeId)
                .putExtra("id",mUtils.getString(obj,"id")));
    }

    /**
     * Marks the tapped cat entry, shows pro and scrolls it to the same index. The resulting scroll
     * events then run the sync in onScrolled and update current.
     */
    @Override
    public void onItemTwoPJClick(JsonObject obj) {
        int position=obj.get("pi").getAsInt();
        for(int i=0;i<jsonArrayTwo.size();i++){
            if(i==position){
                JsonObject object=jsonArrayTwo.get(i).getAsJsonObject();
                object.addProperty("select","true");
            }else{
                JsonObject object=jsonArrayTwo.get(i).getAsJsonObject();
                object.remove("select");
            }
        }
        qiYeTypeTwoListAdapter.setArray(jsonArrayTwo);
        qiYeTypeTwoListAdapter.notifyDataSetChanged();

        isClick=true;
        pro.setVisibility(View.VISIBLE);
        mRefresh.setVisibility(View.GONE);
        isShowQiye=false;
        pro.getLayoutManager().scrollToPosition(position);
    }

    @Override
    public void onItemProPJClick(JsonObject obj) {
        // A missing or non-numeric qiyecount throws and is caught here, so the tap has no effect.
        // Entries with a count of zero or less are ignored too.
        try {
            int count = obj.get("qiyecount").getAsInt();
            if (count > 0) {
                isShowQiye=true;
                type.setText(mUtils.getString(obj, "type_name"));
                pro.setVisibility(View.GONE);
                mRefresh.setVisibility(View.VISIBLE);
                // Stored so that refresh and load more request the same entry's rows.
                info = obj;
                page = 1;
                // Clears rows left over from a previously opened entry before page 1 is appended.
                jsonpro = new JsonArray();
                LogUtil.d("tid",mUtils.getString(obj,"id"));
                typeId=mUtils.getString(obj,"id");
                getQiyeList(mUtils.getString(obj, "id"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onItemThreePJClick(JsonObject obj) {

    }
    /**
     * Back while the entry list is shown returns to pro instead of closing. Keys other than back
     * go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            if(isShowQiye){
                isClick=true;
                isShowQiye=false;
                pro.setVisibility(View.VISIBLE);
                mRefresh.setVisibility(View.GONE);
            }else{
                finish();
            }

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
