/*
 * Shows a two-level class picker with a two-column grid of entries for the chosen second-level
 * class, plus a second list filled from "newlist" and a keyword search. Loading runs as a chain.
 * initTopClass fetches top classes, and dealClassInfo2 picks class2 and calls initClassInfo.
 * dealClassInfo then picks class1 and calls initCheckInfo, and dealCheckInfo fills both lists. The
 * fields type and isShow steer the chain on first load, and choices persist through mUtils files
 * keyed "topclass2", "class", "select" and "shoucePage". Refresh, load more and the two picker
 * callbacks re-enter the chain at the matching step.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.APIService.TestClient;
import qz.panda.com.qhd2.Adapter.CheckListAdapter2;
import qz.panda.com.qhd2.Adapter.JinQListAdapter;
import qz.panda.com.qhd2.Adapter.mArrayAdapter;
import qz.panda.com.qhd2.Bean.TopClassBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.SpacesItemDecoration;
import qz.panda.com.qhd2.Utils.mUtils;
import qz.panda.com.qhd2.mApp;

/**
 * Implements the listener interfaces so this one activity receives clicks from both adapters, the
 * refresh layout's pull and load-more events and the picker selections.
 */
public class SearchList extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, CheckListAdapter2.ItemClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, JinQListAdapter.ItemJQClickListener {

    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.m_tool_title)
    TextView mToolTitle;
    @BindView(R.id.tv_select_toolbar)
    TextView mTvSelect;
    @BindView(R.id.search_bar)
    TextView search;


    @BindView(R.id.shouce)
    TextView shouce;


    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;


    @BindView(R.id.m_recycle_product_list)
    RecyclerView mRecycle;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;


    private mArrayAdapter<String> searchAdapter;
    private CheckListAdapter2 adapter;

    /**
     * Grid page sent to getCheckList1; restored in onCreate from "shoucePage" and saved again on
     * refresh, load more and grid item clicks.
     */
    private int page = 1;
    private boolean isFirst = true;
    /**
     * Grid rows. It starts as the same empty array given to both adapters. dealCheckInfo reassigns
     * it, and the span lookup reads this field on every call, so it follows the new array.
     */
    private JsonArray object = new JsonArray();
    /**
     * Rows for jqlist, replaced from "newlist" only when a grid response has show equal to 1.
     */
    private JsonArray list = new JsonArray();
    private String[] spinnerItems;
    private int selectIndex;//单选选中下标
    private String[] pids;
    private String[] spinnerTopItems;
    private int selectIndexs;//单选选中下标
    private String[] topPids;
    private Set<String> items = new HashSet<>();
    private List<String> items_cache = new ArrayList<>();


    @BindView(R.id.search_msg)
    EditText searchMsg;
    @BindView(R.id.update)
    View update;
    @BindView(R.id.views)
    View gonggaov;
    @BindView(R.id.frameline)
    FrameLayout frameline;
    @BindView(R.id.msg)
    TextView gonggao;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.l)
    TextView l;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;


    private JinQListAdapter jinQListAdapter;

    /**
     * type is 1 when launched with extras, 2 otherwise, and is set to 0 once the first load has
     * used it so later responses take the default paths.
     */
    String classid = "";
    String classid2 = "";
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list_news);

        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            classid = extras.getString("classid");
            classid2 = extras.getString("classid2");
            type = 1;
            LogUtil.d("ssssss", "classid====" + classid);
        } else {
            type = 2;
            isShow = true;
        }

        initToolBar();
        initSpinner();
        initRecyclerLayout();
        initRefresh();
        initTopClass();
        // getFile returning "Error" is treated as nothing saved. The first grid request is sent
        // only after two responses in the chain started by initTopClass, and it uses this page
        // value.
        if (!mUtils.getFile("shoucePage", this).equals("Error")) {
            page = Integer.parseInt(mUtils.getFile("shoucePage", this));
        } else {
            page = 1;
        }
    }

    private void initRecyclerLayout() {
        // Vertical list for the "newlist" items; its adapter starts on the shared empty array.
        LinearLayoutManager  layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        jqlist.setLayoutManager(layoutManager);
        jinQListAdapter = new JinQListAdapter(this, object);
        jinQListAdapter.setOnItemClickListener(this);
        jqlist.setAdapter(jinQListAdapter);


        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Two columns: a row whose title ends with "$" spans both, so "Parts$" becomes a
        // full-width header while "Bolt" takes one of the two cells.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Log.d("jso", "" + position);
                JsonObject object1 = object.get(position).getAsJsonObject();
                Log.d("jso", object1.toString());
                String title_header = object1.get("title").getAsString();
                if (!TextUtils.isEmpty(title_header) && title_header.endsWith("$")) {

                    return 2;

                } else {

                    return 1;
                }
            }
        });
        mRecycle.setLayoutManager(manager);
        adapter = new CheckListAdapter2(this, object);
        adapter.setOnItemClickListener(this);

        mRecycle.scrollToPosition(adapter.getItemCount() - 1);
        mRecycle.setAdapter(adapter);
        mRecycle.addItemDecoration(new SpacesItemDecoration(0));
    }

    private List<String> list_top;
    private List<String> list_id_top;

    private void initTopClass() {

        // Requests top classes with argument 1; the response drives the rest of the first load
        // through dealClassInfo2.
        testService.getTopClasses(1).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject mJson) {

                dealClassInfo2(mJson);
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
            }
        });


    }

    private void dealClassInfo2(JsonObject mJson) {
        LogUtil.d("ssssss", "" + mJson);

        // Code "1" means success; any other code shows the server's msg in an error dialog through
        // showNote.
        if (mJson.get("code").getAsString().equals("1")) {
            TopClassBean bean = new Gson().fromJson(mJson, TopClassBean.class);
            if (bean.getList() != null && bean.getList().size() > 0) {
                // These sized arrays are replaced by the toArray results below, so their lengths
                // never reach the rest of the code.
                topPids = new String[(bean.getList().size() - 1)];
                spinnerTopItems = new String[(bean.getList().size() - 1)];
                list_top = new ArrayList<>();
                list_id_top = new ArrayList<>();
                for (int j = 0; j < bean.getList().size(); j++) {
                    list_top.add(bean.getList().get(j).getTitle());
                    list_id_top.add(bean.getList().get(j).getId());
                }
                spinnerTopItems = list_top.toArray(new String[list_top.size()]);
                topPids = list_id_top.toArray(new String[list_id_top.size()]);
                // Launched with extras: stores the title of the top class whose id equals classid
                // as "topclass2", so a later launch without extras restores the same top class.
                if (type == 1) {

                    for (int i = 0; i < topPids.length; i++) {
                        if (classid.equals(topPids[i])) {
                            String item = spinnerTopItems[i];

                            mUtils.saveFile("topclass2", "" + item, this);
                            LogUtil.d("ssssss", "item====" + item);
                        }
                    }

                    class2 = classid;
                } else if (!mUtils.getFile("topclass2", this).equals("Error")) {
                    class2 = topPids[0];
                    String select = mUtils.getFile("topclass2", this);
                    for (int i = 0; i < spinnerTopItems.length; i++) {
                        if (select.equals(spinnerTopItems[i])) {
                            class2 = topPids[i];
                        }
                    }
                } else {
                    class2 = topPids[0];
                }
                LogUtil.i("sssssss", "" + class2);

                // Only the first type 2 response gets here. isShow is consumed and type reset, so
                // later responses take the class2 path. This loads sub classes of class2.
                if (type == 2) {
                    if (isShow) {
                        isShow = false;
                        if (spinnerTopItems.length == 0) {
                            mApp.showToast("没有请求到数据");
                            return;
                        }
                        // Index of the saved title in the top list; the last match wins and 0 is
                        // used when none matches.
                        selectIndexs = getSelectIndex(spinnerTopItems, mUtils.getFile("topclass2", this));
                        LogUtil.d("sssssss", "selectIndexs=====" + selectIndexs);

                        type = 0;
                        initClassInfo(class2);

                    }
                } else if (!class2.equals("0")) {
                    initClassInfo(class2);
                }
            }
        } else {
            showNote("数据异常：" + mJson.get("msg").getAsString(), "dialog_error");
        }

    }

    /**
     * Sub-class id whose grid is shown; refresh and load more reload it.
     */
    private String class1 = "0";

    private void initCheckInfo(String id, int page) {
        // The page number is sent as a decimal string.
        testService.getCheckList1(id, "" + page).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject mJson) {
                Log.i("check", "" + mJson.toString());
                dealCheckInfo(mJson);
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
            }
        });
    }

    /**
     * Passed to adapter.setArray; it is cleared on each response and not added to anywhere in this
     * class, so the adapter receives an empty list.
     */
    List<Integer> integer=new ArrayList<>();
    private void dealCheckInfo(JsonObject mJson) {
        LogUtil.i("sssssss", "手册二级" + mJson);
        if (mJson.get("code").getAsString().equals("1")) {
            // show 1 swaps the notice view for the update view and refreshes the side list; any
            // other value shows the showstr text instead.
            int show = mJson.get("show").getAsInt();
            if (show==1){
                gonggaov.setVisibility(View.GONE);
                update.setVisibility(View.VISIBLE);
                list=mJson.get("newlist").getAsJsonArray();
                jinQListAdapter.setArray(list);
                jinQListAdapter.notifyDataSetChanged();
            }else {
                gonggaov.setVisibility(View.VISIBLE);
                gonggao.setText(mJson.get("showstr").getAsString());
                update.setVisibility(View.GONE);
            }
            // Both branches replace object: page 1 takes the first, and any other page passes
            // page-1!=0. So page 2 shows only that response's classlist, not pages 1 and 2
            // together.
            if (page == 1) {
                integer.clear();
                object = mUtils.checkNUll(mJson.get("classlist").getAsJsonArray(), "id");
            } else {
                integer.clear();
                if (page-1!=0){
                    object = mUtils.checkNUll(mJson.get("classlist").getAsJsonArray(), "id");
                }
            }
            // Walks the grid two cells at a time, skipping full-width "$" headers. If either cell
            // of a pair starts with "+", both get a "+" prefix. Titles ["A$","+B","C","D"] become
            // ["A$","++B","+C","D"]: "D" has no partner.
            for (int i = 0; i < object.size(); i++) {
                JsonObject jsonObject = object.get(i).getAsJsonObject();
                String classTitle = jsonObject.get("title").getAsString();
                if (classTitle.endsWith("$"))
                    continue;

                int k = i + 1;
                if (k < object.size()) {
                    JsonObject jsonObject2 = object.get(k).getAsJsonObject();
                    if (jsonObject2 == null)
                        continue;
                    String classTitle2 = jsonObject2.get("title").getAsString();
                    if (!classTitle2.endsWith("$")) {
                        if (classTitle2.startsWith("+") || classTitle.startsWith("+")) {
                            jsonObject.addProperty("title", "+" + classTitle);
                            jsonObject2.addProperty("title", "+" + classTitle2);
                        }
                    }
                    // Jumping to k makes the loop's increment move past the partner, so the next
                    // pass starts a new row.
                    i = k;
                }
            }
            // Hands the new array to the grid adapter; without the notify call the grid would keep
            // the old rows.
            adapter.setArray(object,integer);
            adapter.notifyDataSetChanged();


        } else {
            showNote("数据异常：" + mJson.get("msg").getAsString(), "dialog_error");
        }
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolTitle.setText("手册");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        // The navigation button's click reaches onClick's default branch, which finishes the
        // activity.
        mToolBar.setNavigationOnClickListener(this);
        mTvSelect.setVisibility(View.GONE);


    }


    private void initSpinner() {

        // search_bar opens the sub-class picker and shouce the top-class picker, both through
        // onClick.
        search.setOnClickListener(this);
        shouce.setOnClickListener(this);
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    /**
     * When true, the next dealClassInfo opens the sub-class picker. onCreate sets it for type 2,
     * but dealClassInfo2 clears it before calling initClassInfo, so that first load opens no
     * dialog; onSelect2 sets it again.
     */
    private boolean isShow = false;
    /**
     * Top class id; stays "0" until the top class response is handled.
     */
    private String class2 = "0";

    private void initClassInfo(String id) {
        testService.getClasses(id).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject mJson) {
                dealClassInfo(mJson);
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
            }
        });
    }

    private void dealClassInfo(JsonObject mJson) {
        LogUtil.i("sssssss", "" + mJson);

        if (mJson.get("code").getAsString().equals("1")) {
            JsonArray jsonArray = mJson.get("classlist").getAsJsonArray();
            // Entry 0 of classlist is left out, so 4 entries give 3 pids with pids[0] from entry
            // 1. Math.max turns an empty classlist into zero-length arrays instead of a negative
            // array size.
            pids = new String[Math.max(jsonArray.size() - 1, 0)];
            spinnerItems = new String[Math.max(jsonArray.size() - 1, 0)];
            for (int j = 0; j < jsonArray.size(); j++) {
                if (j != 0) {
                    pids[(j - 1)] = jsonArray.get(j).getAsJsonObject().get("id").getAsString();
                    spinnerItems[(j - 1)] = jsonArray.get(j).getAsJsonObject().get("title").getAsString();
                }
            }
            // Launched with extras: uses classid2 and stores its title as "select" and its id as
            // "class", then resets type so later calls take the else path.
            if (type == 1) {
                class1 = classid2;
                for (int i = 0; i < pids.length; i++) {
                    if (classid2.equals(pids[i])) {
                        String item = spinnerItems[i];
                        mUtils.saveFile("select", item, this);
                        LogUtil.d("ssssss", "item====" + item);
                    }
                }
                mUtils.saveFile("class", class1, this);
                type = 0;
            } else {
                // Without sub classes there is nothing to select, so this returns before any grid
                // request.
                if (pids.length == 0) {
                    mApp.showToast("没有请求到数据");
                    return;
                }
                class1 = pids[0];
            }
            // A saved "class" that belongs to this list overrides the pids[0] default set above.
            // In the type 1 path it was just saved, so that path takes the else branch when
            // classid2 is in the list or the list is empty.
            if (mUtils.getFile("class", this).equals("Error") || (pids.length > 0 && !Arrays.asList(pids).contains(mUtils.getFile("class", this)))) {
                initCheckInfo(class1, page);
                search.setText(spinnerItems[0]);
            } else {
                class1 = mUtils.getFile("class", this);
                initCheckInfo(mUtils.getFile("class", this), page);
                search.setText(mUtils.getFile("select", this));
            }


            //初始选择对话框
            if (isShow) {
                isShow = false;
                selectIndex = getSelectIndex(spinnerItems, search);
                showSinleSelecDialog("single_dialog_1", spinnerItems, pids, selectIndex);
            }
        } else {
            showNote("数据异常：" + mJson.get("msg").getAsString(), "dialog_error");
        }


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.search_bar:
                // The picker needs the arrays built by dealClassInfo; before that response they
                // are null.
                if (spinnerItems == null || spinnerItems.length == 0) {
                    mApp.showToast("没有请求到数据");
                    return;
                }
                selectIndex = getSelectIndex(spinnerItems, search);
                showSinleSelecDialog("single_dialog_1", spinnerItems, pids, selectIndex);
                break;
            case R.id.shouce:
                // The top-class picker needs the arrays from dealClassInfo2 and preselects the
                // title stored as "topclass2".
                if (spinnerTopItems == null || spinnerTopItems.length == 0) {
                    mApp.showToast("没有请求到数据");
                    return;
                }
                selectIndexs = getSelectIndex(spinnerTopItems, mUtils.getFile("topclass2", this));
                LogUtil.d("sssssss", "selectIndexs=====" + selectIndexs);

                showSinleSelecDialog2("single_dialog_1", spinnerTopItems, topPids, selectIndexs);
                break;
            default:
                finish();
                break;
        }
    }

    int selpo = -1;

    /**
     * Unlike dealClassInfo this keeps entry 0, and it overwrites the shared pids field the picker
     * reads.
     */
    private String[] getItemsPid(JsonArray array) {
        pids = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            JsonObject Jobject = array.get(i).getAsJsonObject();
            String pid = Jobject.get("id").getAsString();
            pids[i] = pid;
        }
        return pids;
    }

    /**
     * Same as getItemsPid for titles; it overwrites spinnerItems, which the sub-class picker
     * shows.
     */
    private String[] getItemsName(JsonArray array) {
        spinnerItems = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            JsonObject Jobject = array.get(i).getAsJsonObject();
            String name = Jobject.get("title").getAsString();
            spinnerItems[i] = name;
        }
        return spinnerItems;
    }

    /**
     * Returns the last index whose entry equals the view's text, or 0 when nothing matches or the
     * array is empty. With ["A","B","A"] and text "A" it returns 2.
     */
    public int getSelectIndex(String[] strings, TextView editText) {
        int select = 0;
        if (strings.length > 0) {
            for (int i = 0; i < strings.length; i++) {
                if (editText.getText().equals(strings[i])) {
                    select = i;
                }
            }
        }
        return select;
    }
    /**
     * Same search against a plain string, used with the saved "topclass2" title.
     */
    public int getSelectIndex(String[] strings, String editText) {
        int select = 0;
        if (strings.length > 0) {
            for (int i = 0; i < strings.length; i++) {
                if (editText.equals(strings[i])) {
                    select = i;
                }
            }
        }
        return select;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        initCheckInfo(class1, page);
        mUtils.saveFile("shoucePage", "" + page, this);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        initCheckInfo(class1, page);
        mUtils.saveFile("shoucePage", "" + page, this);

    }

    @Override
    public void onSelect2(String item, String id) {
        if (spinnerTopItems.length == 0) {
            mApp.showToast("没有请求到数据");
            return;
        }
        mUtils.saveFile("topclass2", item, this);
        isShow = true;
        initClassInfo(id);
    }

    @Override
    public void onSelect(String item, String id) {
        search.setText(item);
        class1 = id;
        page = 1;
        initCheckInfo(class1, page);
        mUtils.saveFile("class", class1, this);
        mUtils.saveFile("select", item, this);
    }

    @Override
    public void onItemClick(String id, View view, String title, int page) {
        // Stores the page the grid shows, so returning here restores it.
        mUtils.saveFile("shoucePage", "" + this.page, this);
        // The page parameter is not used here: this.page refers to the field. The tapped view is
        // paired with the name "title_bar" for mUtils.startActivity.
        Intent intent = new Intent(SearchList.this, ClassListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        mUtils.startActivity(this, intent, new Pair<>(view, "title_bar"));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }


    @Override
    public void onItemJQClick(String id, String url, View view, String title, String pic) {
        add_click(id);
        Intent intent = new Intent(SearchList.this, View3DNewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("pic", pic);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", 2);
        mUtils.startActivity(this, intent, new Pair<>(view, "title_bar"));

    }

    private void add_click(String id) {
        // Replaces the shared testService with a fresh one from TestClient before sending the
        // click count with kind "2".
        testService = TestClient.getService();
        testService.getclicknum(id, "2").compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject mJson) {
                parseInfo(mJson);
            }
        });
    }

    private void parseInfo(JsonObject mJson) {
        // Success is silent; any other code shows the server's msg as a short toast.
        if (!mJson.get("code").getAsString().equals("1")) {
            Toast.makeText(this, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.jsoup_toolbar2)
    public void onSearchClick() {
        if (TextUtils.isEmpty(searchMsg.getText().toString())) {
            new AlertDialog.Builder(SearchList.this)
                    .setTitle("提示")
                    .setMessage("请输入关键字搜索")
                    .setIcon(R.mipmap.ic_launcher_1)
                    .create().show();

        } else {
            Intent intent = new Intent(SearchList.this, SouSuoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("content", searchMsg.getText().toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }


    }

    @OnClick(R.id.more)
    public void onMoreClick() {
        mUtils.startActivity(this,new Intent(SearchList.this,PruductListActivity.class), new Pair<>(this, "title_bar"));
    }
}
