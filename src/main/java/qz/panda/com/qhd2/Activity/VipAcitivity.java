/*
 * Shows the VIP manual screen: a grid of entries for a chosen second-level class under a chosen
 * top-level class, plus a side list fed from the same response. Control runs as a chain of
 * requests: initTopClass → dealClassInfo2 picks the top class → initClassInfo → dealClassInfo
 * picks the second-level class → initCheckInfo → dealCheckInfo fills both adapters. The chain
 * shares page, class1, class2, type and isShow, and keeps choices across launches in the saved
 * keys "topclass", "vipclass", "vipselect" and "vipPage". The two selection dialogs report back
 * through onSelect2 and onSelect, which restart the chain at the matching step.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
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

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.APIService.TestClient;
import qz.panda.com.qhd2.Adapter.JinQListAdapter2;
import qz.panda.com.qhd2.Adapter.VIPListAdapter;
import qz.panda.com.qhd2.Adapter.mArrayAdapter;
import qz.panda.com.qhd2.Bean.TopClassBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.SpacesItemDecoration;
import qz.panda.com.qhd2.Utils.mUtils;
import qz.panda.com.qhd2.mApp;

/**
 * VIP列表
 */
public class VipAcitivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, JinQListAdapter2.ItemJQClickListener, VIPListAdapter.ItemClickListener {
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.m_recycle_product_list)
    RecyclerView mRecycle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.m_tool_title)
    TextView mToolTitle;
    @BindView(R.id.tv_select_toolbar)
    TextView mTvSelect;
    @BindView(R.id.msg)
    TextView gonggao;
    @BindView(R.id.views)
    View gonggaov;
    @BindView(R.id.search_bar)
    TextView search;
    @BindView(R.id.shouce)
    TextView shouce;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.search_msg)
    EditText searchMsg;
    /**
     * Second-level class ids and titles, built as parallel arrays by dealClassInfo, so pids[i] is
     * the id of spinnerItems[i].
     */
    private String[] pids;
    /**
     * Top-level class ids and titles, built as parallel arrays by dealClassInfo2 and used by the
     * top-class dialog.
     */
    private String[] topPids;
    private String[] spinnerItems;
    private String[] spinnerTopItems;
    /**
     * Preselected positions for the second-level dialog (selectIndex) and the top-level dialog
     * (selectIndexs).
     */
    private int selectIndex;
    private int selectIndexs;
    /**
     * Page requested from vipTwoClass; onCreate restores it from "vipPage", and onRefresh,
     * onLoadMore and onSelect change it.
     */
    private int page = 0;    // 初始页码
    /**
     * When true, the next class response opens its selection dialog automatically and then resets
     * this flag to false.
     */
    private boolean isShow = false;
    private VIPListAdapter adapter;
    /**
     * Grid entries; both adapters are built on this array, and dealCheckInfo later replaces it
     * with each response's classlist.
     */
    private JsonArray object = new JsonArray();
    private JsonArray list = new JsonArray();
    private Set<String> items = new HashSet<>();
    private List<String> items_cache = new ArrayList<>();
    private mArrayAdapter<String> searchAdapter;
    @BindView(R.id.update)
    View update;
    private String class2 = "0";
    /**
     * Passed to the grid adapter with object; it is cleared on each response, and nothing shown
     * here adds to it.
     */
    List<Integer> integer = new ArrayList<>();
    private String class1 = "0";
    private String topclass = "0";
    /**
     * 1 when launched with class extras, 2 when launched without any, and 0 once that launch-time
     * choice has been used.
     */
    int type = 0;
    String classid = "";
    String classid2 = "";
    private JinQListAdapter2 jinQListAdapter;
    private List<String> list_top;
    private List<String> list_id_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list_news);
        ButterKnife.bind(this);
        // With extras, the given classes are preselected, and the top-class dialog opens on its
        // own only when classid2 is "0"; without extras, type 2 makes the top-class dialog open
        // first.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            classid = bundle.getString("classid");
            classid2 = bundle.getString("classid2");
            type = 1;
            if (classid2.equals("0")) {
                isShow = true;
            } else {
                isShow = false;
            }
            LogUtil.d("ssssss", "classid====" + classid);
        } else {
            type = 2;
            isShow = true;
        }
        initToolBar();
        initSpinner();
        initRecyclerLayout();       //初始化列表
        initRefresh();              //初始化刷新控件
        initTopClass();
        // mUtils.getFile returns "Error" for a missing key here, so page falls back to 1; any
        // other saved text must be numeric, or parseInt throws.
        if (!mUtils.getFile("vipPage", this).equals("Error")) {
            page = Integer.parseInt(mUtils.getFile("vipPage", this));
        } else {
            page = 1;
        }
    }

    /**
     * 搜索栏获取搜索信息
     */
    private void getSearchInfo() {
        // Loads the saved search history and appends the "clear" entry as the last row of
        // items_cache.
        this.items = mUtils.getSearchItem("search");
        items_cache = new ArrayList<>(items);
        items_cache.add("清空记录");
        searchMsg.setText("");
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets up the vertical side list and the two-column grid; both adapters start on the same
     * object array.
     */
    private void initRecyclerLayout() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        jqlist.setLayoutManager(manager);
        jinQListAdapter = new JinQListAdapter2(this, object);
        jinQListAdapter.setOnItemClickListener(this);
        jqlist.setAdapter(jinQListAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // 标题以$结尾的条目占满两列
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // position 为当前条目在RecyclerView中的位置
                String title = object.get(position).getAsJsonObject().get("title").getAsString();
                if (!TextUtils.isEmpty(title)) {
                    if (title.endsWith("$")) {
                        return 2;       //占两列
                    } else {
                        return 1;
                    }
                }
                return 1;   // 正常占一列
            }
        });
        mRecycle.setLayoutManager(gridLayoutManager);
        adapter = new VIPListAdapter(this, object);
        adapter.setOnItemClickListener(this);
        // RecyclerView滚动至底部
        mRecycle.scrollToPosition(adapter.getItemCount() - 1);
        mRecycle.setAdapter(adapter);
        mRecycle.addItemDecoration(new SpacesItemDecoration(0));
        // 滑动状态变化时记录当前位置和偏移量
        mRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The position is saved only once the grid has a layout manager, because
                // getPositionAndOffset reads it.
                if (recyclerView.getLayoutManager() == null) return;
                getPositionAndOffset();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Saves the first visible child's adapter position and its top offset (negative when partly
     * scrolled off) under "lastPosition" and "lastOffset"; the cast holds because
     * GridLayoutManager extends LinearLayoutManager.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycle.getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            int lastOffset = topView.getTop();
            //得到该View的数组位置
            int lastPosition = layoutManager.getPosition(topView);
            mUtils.saveFile("lastPosition", lastPosition + "", VipAcitivity.this);
            mUtils.saveFile("lastOffset", lastOffset + "", VipAcitivity.this);
        }
    }

    /**
     * 获取一级分类
     */
    private void initTopClass() {
        // The onNext callback also ends any running refresh or load-more animation.
        testService.getTopClasses(2)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        Log.i("fdfdf", "" + mJson.toString());
                        dealClassInfo2(mJson);
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }
                });
    }

    /**
     * Handles the top-class response; only code "1" counts as success, and any other code shows
     * the server's msg in an error note.
     */
    private void dealClassInfo2(JsonObject mJson) {
        LogUtil.d("ssssss", "" + mJson);
        if (mJson.get("code").getAsString().equals("1")) {
            Gson gson = new Gson();
            TopClassBean topClassBean = gson.fromJson(mJson, TopClassBean.class);
            // An empty or missing list stops here, leaving class2 at its last value and loading no
            // second-level data.
            if (topClassBean.getList() == null || topClassBean.getList().size() <= 0) return;

            topPids = new String[topClassBean.getList().size() - 1];
            spinnerTopItems = new String[topClassBean.getList().size() - 1];
            list_top = new ArrayList<>();
            list_id_top = new ArrayList<>();
            for (int i = 0; i < topClassBean.getList().size(); i++) {
                list_top.add(topClassBean.getList().get(i).getTitle());
                list_id_top.add(topClassBean.getList().get(i).getId());
            }
            // The two arrays are rebuilt from list_top and list_id_top, which keep the server
            // order, so index j pairs a title with its id.
            spinnerTopItems = list_top.toArray(new String[list_top.size()]);
            topPids = list_id_top.toArray(new String[list_id_top.size()]);
            if (type == 1) {
                // With extras, the title whose id equals classid is saved as "topclass", so later
                // launches without extras can find it by name.
                for (int j = 0; j < topPids.length; j++) {
                    if (classid.equals(topPids[j])) {
                        String item = spinnerTopItems[j];
                        mUtils.saveFile("topclass", item + "", VipAcitivity.this);
                        LogUtil.d("ssssss", "item====" + item);
                    }
                }
                class2 = classid;
            } else {
                // Without extras, class2 is matched by the saved title, and the last match wins;
                // for example, saved "B" with titles [A,B,C] and ids [1,2,3] gives class2 "2", and
                // an unknown title keeps the first id.
                if (!mUtils.getFile("topclass", this).equals("Error")) {
                    class2 = topPids[0];
                    String file = mUtils.getFile("topclass", this);
                    for (int j = 0; j < spinnerTopItems.length; j++) {
                        if (file.equals(spinnerTopItems[j])) {
                            class2 = topPids[j];
                        }
                    }
                } else {
                    class2 = topPids[0];
                }
            }
            Log.i("ppppp", "" + class2);
            // A launch without extras opens the top-class dialog before anything loads, and the
            // second-level request is sent only after the user picks (onSelect2); in every other
            // case the second-level classes load at once unless class2 is still "0".
            if (type == 2) {
                if (isShow) {
                    if (spinnerTopItems.length == 0) {
                        mApp.showToast("没有请求到数据");
                        return;
                    }
                    isShow = false;
                    selectIndexs = getSelectIndex(spinnerTopItems, mUtils.getFile("topclass", this));
                    LogUtil.d("sssssss", "selectIndexs=====" + selectIndexs);
                    showSinleSelecDialog2("single_dialog_1", spinnerTopItems, topPids, selectIndexs);
                    type = 0;
                }
            } else {
                if (!class2.equals("0")) {
                    initClassInfo(class2);
                }
            }

        } else {
            showNote("数据异常：" + mJson.get("msg").getAsString(), "dialog_error");
        }
    }

    /**
     * Requests one page of entries for second-level class class1; page is sent as text.
     */
    private void initCheckInfo(String class1, int page) {
        testService.vipTwoClass(class1, "" + page)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        dealCheckInfo(mJson);
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }
                });
    }

    private void dealCheckInfo(JsonObject mJson) {
        if (mJson.get("code").getAsString().equals("1")) {
            // show == 1 hides the notice, shows the update view and fills the side list from
            // newlist; any other value shows showstr as the notice instead.
            if (mJson.get("show").getAsInt() == 1) {
                gonggaov.setVisibility(View.GONE);
                update.setVisibility(View.VISIBLE);
                list = mJson.get("newlist").getAsJsonArray();
                jinQListAdapter.setArray(list);
                jinQListAdapter.notifyDataSetChanged();
            } else {
                gonggaov.setVisibility(View.VISIBLE);
                gonggao.setText(mJson.get("showstr").getAsString());
                update.setVisibility(View.GONE);
            }
            // In both branches object is replaced by classlist (page != 1 already makes page - 1
            // != 0 true), so each page replaces the grid rather than being appended.
            if (page == 1) {
                integer.clear();
                object = mUtils.checkNUll(mJson.get("classlist").getAsJsonArray(), "title");
            } else {
                integer.clear();
                if (page - 1 != 0) {
                    object = mUtils.checkNUll(mJson.get("classlist").getAsJsonArray(), "title");
                }
            }
            // 相邻两个普通条目中有一个以+开头时，两个都加上+前缀
            for (int i = 0; i < object.size(); i++) {
                JsonObject jsonObject = object.get(i).getAsJsonObject();
                String title = jsonObject.get("title").getAsString();
                if (!title.endsWith("$")) {
                    if (i + 1 < object.size()) {
                        JsonObject jsonObject2 = object.get(i + 1).getAsJsonObject();
                        if (jsonObject2 != null) {
                            String title2 = jsonObject2.get("title").getAsString();
                            if (!title2.endsWith("$")) {
                                if (title2.startsWith("+") || title.startsWith("+")) {
                                    jsonObject.addProperty("title", "+" + title);
                                    jsonObject2.addProperty("title", "+" + title2);
                                }
                            }
                            i++;
                        }
                    }
                }
            }
            // The adapter receives the new array reference, which keeps it in step with the span
            // lookup.
            adapter.setArray(object, integer);
            adapter.notifyDataSetChanged();
        } else {
            showNote("数据异常：" + mJson.get("msg").getAsString(), "dialog_error");
        }
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        // Here getSupportActionBar() is non-null because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolTitle.setText("VIP手册");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        // The back icon reports to onClick, where an id that matches neither case reaches the
        // default branch and closes the screen.
        mToolBar.setNavigationOnClickListener(this);
        mTvSelect.setVisibility(View.GONE);
    }

    private void initSpinner() {
        search.setOnClickListener(this);
        shouce.setOnClickListener(this);
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    /**
     * Fetches the second-level classes for a top-class id; the id must be numeric because of
     * parseInt.
     */
    private void initClassInfo(String classid) {
        testService.vipOneClass(Integer.parseInt(classid))
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        dealClassInfo(mJson);
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }
                });
    }

    private void dealClassInfo(JsonObject mJson) {
        LogUtil.d("ssssss", "" + mJson);
        if (mJson.get("code").getAsString().equals("1")) {
            JsonArray jsonArray = mJson.get("classlist").getAsJsonArray();
            // The first entry of classlist is skipped, so the arrays hold size - 1 items; Math.max
            // keeps an empty list at length 0 instead of -1.
            pids = new String[Math.max(jsonArray.size() - 1, 0)];
            spinnerItems = new String[Math.max(jsonArray.size() - 1, 0)];
            // 跳过第一项
            for (int i = 0; i < jsonArray.size(); i++) {
                if (i != 0) {
                    pids[i - 1] = jsonArray.get(i).getAsJsonObject().get("id").getAsString();
                    spinnerItems[i - 1] = jsonArray.get(i).getAsJsonObject().get("title").getAsString();
                }
            }
            String item = "";
            LogUtil.i("sssssss", "" + class1);
            // With no saved "vipclass", the first second-level class is chosen and page 1 is
            // loaded; an empty list only shows a toast and stops.
            if (mUtils.getFile("vipclass", this).equals("Error")) {
                if (pids.length == 0) {
                    mApp.showToast("没有请求到数据");
                    return;
                }
                class1 = pids[0];
                item = spinnerItems[0];
                page = 1;
                initCheckInfo(class1, 1);
                search.setText(item);
            } else {
                // A launch with extras selects classid2, saves it as the current class and loads
                // the page restored in onCreate. If classid2 matches no id, the label stays empty.
                if (type == 1) {
                    class1 = classid2;
                    for (int i = 0; i < pids.length; i++) {
                        if (classid2.equals(pids[i])) {
                            item = spinnerItems[i];
                            LogUtil.d("ssssss", "item====" + item);
                        }
                    }
                    search.setText(item);
                    mUtils.saveFile("vipclass", class1 + "", VipAcitivity.this);
                    mUtils.saveFile("vipselect", item + "", VipAcitivity.this);
                    initCheckInfo(class1, page);
                    type = 0;
                } else {
                    // Otherwise the saved class and label are restored, and the stored page is
                    // requested again.
                    class1 = mUtils.getFile("vipclass", this);
                    initCheckInfo(mUtils.getFile("vipclass", this), page);
                    search.setText(mUtils.getFile("vipselect", this));
                }
            }
            // Set by onSelect2 or by a launch with classid2 "0", this opens the second-level
            // dialog with the current label preselected.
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
                // Both dialogs need their class arrays; before the matching response has arrived,
                // a toast is shown instead.
                if (spinnerItems == null || spinnerItems.length == 0) {
                    mApp.showToast("没有请求到数据");
                    return;
                }
                selectIndex = getSelectIndex(spinnerItems, search);
                showSinleSelecDialog("single_dialog_1", spinnerItems, pids, selectIndex);
                break;
            case R.id.shouce:
                if (spinnerTopItems == null || spinnerTopItems.length == 0) {
                    mApp.showToast("没有请求到数据");
                    return;
                }
                selectIndexs = getSelectIndex(spinnerTopItems, mUtils.getFile("topclass", this));
                LogUtil.d("sssssss", "selectIndexs=====" + selectIndexs);
                showSinleSelecDialog2("single_dialog_1", spinnerTopItems, topPids, selectIndexs);
                break;
            default:
                finish();
                break;
        }

    }

    /**
     * 获取选项ID
     */
    private String[] getItemsPid(JsonArray jsonArray) {
        pids = new String[jsonArray.size()];
        for (int i = 0; i < jsonArray.size(); i++) {
            String pid = jsonArray.get(i).getAsJsonObject().get("id").getAsString();
            pids[i] = pid;
        }
        return pids;
    }

    /**
     * 获取选项名称
     */
    private String[] getItemsName(JsonArray jsonArray) {
        spinnerItems = new String[jsonArray.size()];
        for (int i = 0; i < jsonArray.size(); i++) {
            String name = jsonArray.get(i).getAsJsonObject().get("title").getAsString();
            spinnerItems[i] = name;
        }
        return spinnerItems;
    }

    /**
     * 匹配当前选项索引
     */
    public int getSelectIndex(String[] names, TextView view) {
        int selectedIndex = 0;
        if (names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                if (view.getText().equals(names[i])) {
                    selectedIndex = i;
                }
            }
        }
        return selectedIndex;
    }

    /**
     * Same match against a plain string, such as the saved "topclass" title; a "Error" result for
     * a missing key matches nothing, so index 0 is used.
     */
    public int getSelectIndex(String[] names, String view) {
        int selectedIndex = 0;
        if (names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                if (view.equals(names[i])) {
                    selectedIndex = i;
                }
            }
        }
        return selectedIndex;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pulling down always reloads page 1 of the current class and stores that page for the
        // next launch.
        page = 1;
        initCheckInfo(class1, 1);
        mUtils.saveFile("vipPage", page + "", VipAcitivity.this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Since dealCheckInfo replaces the grid, loading more shows the next page alone rather
        // than adding it below the current one.
        page++;
        initCheckInfo(class1, page);
        mUtils.saveFile("vipPage", page + "", VipAcitivity.this);
    }

    @Override
    public void onSelect2(String name, String mType) {
        // After saving the chosen top title, isShow makes dealClassInfo open the second-level
        // dialog once the classes for mType arrive.
        if (spinnerTopItems.length == 0) {
            mApp.showToast("没有请求到数据");
            return;
        }
        mUtils.saveFile("topclass", name + "", VipAcitivity.this);
        isShow = true;
        initClassInfo(mType);
    }

    @Override
    public void onSelect(String name, String mType) {
        // mType is the chosen second-level id, which becomes class1 for later refreshes and page
        // loads.
        search.setText(name);
        class1 = mType;
        // Paging restarts at 1 when the class changes.
        page = 1;
        initCheckInfo(class1, page);
        mUtils.saveFile("vipPage", page + "", VipAcitivity.this);
        // The id and label are saved as a pair, so a later launch without extras restores both
        // together in dealClassInfo.
        mUtils.saveFile("vipclass", class1 + "", VipAcitivity.this);
        mUtils.saveFile("vipselect", name + "", VipAcitivity.this);
    }

    @Override
    public void onItemClick(String id, View cover, String title, int page) {
        // The page the grid shows is saved, so returning to this screen reloads that page.
        mUtils.saveFile("vipPage", this.page + "", VipAcitivity.this);
        // Opens the entry list with its id and title, passing the cover view paired with the name
        // "title_bar" to mUtils.startActivity.
        Intent intent = new Intent(this, VIPListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        mUtils.startActivity(this, intent, new Pair<>(cover, "title_bar"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action reloads page 1; returning false leaves the event to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onRefresh(mRefresh);
        }
        return false;
    }

    @Override
    public void onItemJQClick(String id, String url, View cover, String title, String pic) {
        // The click is reported in its own request, and the detail screen opens without waiting
        // for its reply.
        add_vip_click(id);
        Intent intent = new Intent(this, View3DNewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("pic", pic);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", 3);
        mUtils.startActivity(this, intent, new Pair<>(cover, "title_bar"));
    }

    private void add_vip_click(String id) {
        // Replaces the shared testService with the one from TestClient.getService() before sending
        // the click count with kind "2".
        testService = TestClient.getService();
        testService.getclicknum2(id, "2")
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        parseInfo(mJson);
                    }
                });
    }

    /**
     * Only failures give feedback: a code other than "1" shows the server's msg as a toast.
     */
    private void parseInfo(JsonObject mJson) {
        if (!mJson.get("code").getAsString().equals("1")) {
            Toast.makeText(this, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reads the user id from the JSON text saved as "userinfo" and asks for the user's profile.
     * When the request succeeds (code "1") and vip is "0", it shows a toast and opens the purchase
     * screen.
     */
    private void getVIP(String id, String url, View cover, String title, String pic) {
        JSONObject jsonObject = JSONObject.parseObject(mUtils.getFile("userinfo", this));
        String id2 = jsonObject.getString("id");
        service2.userInfo(id2, mUtils.flag, mUtils.type)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        jsonObject.get("msg").getAsString();
                        if (code.equals("1")) {
                            if (jsonObject.get("userInfo").getAsJsonObject().get("vip").getAsString().equals("0")) {
                                Toast.makeText(VipAcitivity.this, "您还不是vip，请先购买vip", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(VipAcitivity.this, BuyVIPActivity.class));
                            }
                        }
                    }
                });

    }

    /**
     * An empty keyword shows a hint dialog; otherwise the keyword goes to the search screen with
     * type 2.
     */
    @OnClick(R.id.search_bar)
    public void onSearchClick() {
        if (TextUtils.isEmpty(searchMsg.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请输入关键字搜索")
                    .setIcon(R.mipmap.ic_launcher_1)
                    .create()
                    .show();
        } else {
            Intent intent = new Intent(this, SouSuoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putString("content", searchMsg.getText().toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @OnClick(R.id.more)
    public void onMoreClick() {
        Intent intent = new Intent(this, VipNewListActivity.class);
        mUtils.startActivity(this, intent, new Pair(this, "title_bar"));
    }
}
