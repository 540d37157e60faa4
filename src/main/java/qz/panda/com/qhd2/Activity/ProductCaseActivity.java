/*
 * Shows a two-column grid of cases that is filtered by three cascading category pickers, pages
 * with pull-to-refresh and load-more, and opens a 3D viewer for a tapped case. Each picker level
 * is fetched with initSpinnerItems, and dealData then picks the second entry of the new level
 * automatically. Picking a level through onSelect, onSelect1 or onSelect2 clears the lower levels
 * and reloads page 1 through initDefaltCase. The caseRequest token is shared so that late
 * responses for an older filter are dropped. A tapped case is checked with the server first, and
 * then opens the viewer, a membership prompt or an error note.
 */
package qz.panda.com.qhd2.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.ProductCaseAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;
import qz.panda.com.qhd2.mApp;

public class ProductCaseActivity extends BaseActivity implements View.OnClickListener, ProductCaseAdapter.onCaseClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.m_tool_title)
    TextView mToolTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.m_spinner_product_list)
    TextView mSpinner;
    @BindView(R.id.m_recycle_product_list)
    RecyclerView mRecycle;
    @BindView(R.id.tv_select_toolbar)
    TextView mTvSelect;
    @BindView(R.id.m_spinner_product_list_1)
    TextView mSpinner1;
    @BindView(R.id.m_spinner_product_list_2)
    TextView mSpinner2;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;

    /**
     * The first array is the fetched level names and the second is their ids; the two are
     * parallel, so pids1[i] is the id for spinnerItems1[i], and so on for levels 2 and 3. The
     * unnumbered fields are scratch holders filled by getItemsName and getItemsPid.
     */
    private String[] Spinners = {"大师兄", "二师兄", "三师弟"};
    private String[] spinnerItems;
    private String[] spinnerItems1;
    private String[] spinnerItems2;
    private String[] spinnerItems3;
    private String[] pids1;
    private String[] pids2;
    private String[] pids3;
    private String[] pids;
    /**
     * Set by onClick just before a picker dialog opens, to mark which row is preselected.
     */
    private int selectIndex;
    private GridLayoutManager manager;
    private ProductCaseAdapter adapter;
    /**
     * Page of the list request. It is 0 until a first selection or load-more sets it; dealCaseData
     * reads it to choose between replacing and appending.
     */
    private int page = 0;
    /**
     * Token for list requests. It is bumped for each page 0 or page 1 request, and any response
     * carrying an older token is ignored.
     */
    private int caseRequest = 0;
    /**
     * Accumulated case list that is handed to the adapter.
     */
    private JsonArray object = new JsonArray();
    private boolean isFirst = true;
    private String class1, class2, class3;
    /**
     * Auto-selection progress from 0 to 3. It counts how many levels have been picked
     * automatically so far. For example, 1 means level 1 is chosen and the second entry of level 2
     * is still waiting to be picked.
     */
    private int index = 0;
    private String uid = "";
    private String id = "";
    private String title = "";
    private String pic = "";
    String classid2 = "";
    /**
     * Equals 1 when classid1 arrived in the Intent extras. While it is 1, onSelect and onSelect1
     * apply the ids from the Intent instead of the automatically picked entries. onSelect1 resets
     * it to 0.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_case);
        ButterKnife.bind(this);
        try {
            // The uid comes from the "id" field of the saved "userinfo" JSON. If that JSON cannot
            // be parsed, the uid stays "".
            String response = mUtils.getFile("userinfo", this);
            JSONObject object = new JSONObject(response);
            uid = object.getString("id");
            Log.i("hhhhhh", "response：" + response + "===uid：" + uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            class1 = bundle.getString("classid1");
            type = 1;
            classid2 = bundle.getString("classid2");
        }
        // Loads the first list with whatever class1 the Intent gave and with page 0. Page 0 still
        // counts as a first page for the token. Because page is 0 and not 1, the result is
        // appended to the empty list.
        initDefaltCase(class1, class2, class3, page);
        // Starts the level 1 fetch with parent id "0". The response of this fetch starts the
        // automatic selection chain.
        initSpinnerItems("0", 0);
        initToolBar();
        initProductRecycleLayout();
        initProductRecycleAdapter(object);
        initRefresh();
        initSpinner();
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    /**
     * Null select arguments mean that level is unfiltered. The page is sent as a string together
     * with the uid.
     */
    private void initDefaltCase(String select1, String select2, String select3, int page) {
        if (page <= 1) {
            // Only page 0 or page 1 starts a new request generation. Load-more pages reuse the
            // current token, so they are dropped too if the filter changes while they are in
            // flight.
            caseRequest++;
        }
        final int request = caseRequest;
        service2.getDefaltCase(select1, select2, select3, page + "", uid)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        if (request == caseRequest) {
                            dealCaseData(mJson);
                        }
                        // Both spinners are stopped whether or not the response was used, so the
                        // refresh UI never stays stuck.
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }
                });
    }

    private void dealCaseData(JsonObject mJson) {
        Log.i("sssssss", "" + mJson);
        String code = mJson.get("code").getAsString();
        if (code.equals("1")) {
            JsonArray array = mJson.get("examplelist").getAsJsonArray();
            // The decision is made from the page field at the time the response arrives. Page 1
            // replaces the list. Any other page appends to it, including the initial page 0, which
            // appends to the empty array.
            if (page == 1) {
                object = array;
            } else {
                object.addAll(array);
            }
            initProductRecycleAdapter(object);
        } else if (code.equals("2")) {
            startActivity(new Intent(ProductCaseActivity.this, BuyVIPActivity.class));
            showNote("" + mJson.get("msg").getAsString(), "dialog_error");
        } else {
            showNote("数据异常：" + mJson.get("msg").getAsString(), "dialog_error");
        }
    }

    /**
     * The level says which picker the response fills: 0, 1 or 2. A null pid means the parent level
     * has no id yet, so only a note is shown and no request is sent.
     */
    private void initSpinnerItems(String pid, final int level) {
        if (pid == null) {
            showNote("请先选择上一级条件", "dialog_spinner_null");
            return;
        }
        service2.getExample_level1(pid)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        LogUtil.d("sssssss", "3DDDDDDD" + mJson);
                        dealData(mJson, level);
                    }
                });
    }

    private void dealData(JsonObject mJson, int level) {
        String code = mJson.get("code").getAsString();
        if (code.equals("1")) {
            JsonArray array = mJson.get("sview").getAsJsonArray();
            switch (level) {
                case 0:
                    spinnerItems1 = getItemsName(array);
                    pids1 = getItemsPid(array);
                    break;
                case 1:
                    spinnerItems2 = getItemsName(array);
                    pids2 = getItemsPid(array);
                    break;
                case 2:
                    spinnerItems3 = getItemsName(array);
                    pids3 = getItemsPid(array);
                    break;
            }
            // Advance the automatic selection one level at a time
            if (index == 2 && spinnerItems3.length > 1) {
                index++;
                onSelect2(spinnerItems3[1], pids3[1]);
            }
            if (index == 1 && spinnerItems2.length > 1) {
                index++;
                onSelect1(spinnerItems2[1], pids2[1]);
            }
            if (index == 0 && spinnerItems1.length > 1) {
                index++;
                onSelect(spinnerItems1[1], pids1[1]);
            }
        } else {
            showNote("数据获取异常" + mJson.get("msg").getAsString(), "dialog_error");
        }
    }


    /**
     * Reads the "id" of each element in order, so position i lines up with getItemsName. A new
     * array is made on each call, so the returned arrays are never shared between levels.
     */
    private String[] getItemsPid(JsonArray array) {
        pids = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            JsonObject obj = array.get(i).getAsJsonObject();
            String pid = obj.get("id").getAsString();
            pids[i] = pid;
        }
        return pids;
    }

    /**
     * Reads the "exampleclass" field of each element in order, to use as the display name.
     */
    private String[] getItemsName(JsonArray array) {
        spinnerItems = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            JsonObject obj = array.get(i).getAsJsonObject();
            String name = obj.get("exampleclass").getAsString();
            spinnerItems[i] = name;
        }
        return spinnerItems;
    }

    private void initProductRecycleAdapter(JsonArray data) {
        // The adapter is created once. Later calls only swap in the new data.
        if (adapter == null) {
            adapter = new ProductCaseAdapter(ProductCaseActivity.this, data);
            adapter.setHasStableIds(true);
            adapter.setListener(this);
            mRecycle.setAdapter(adapter);
        } else {
            //notifyDataSetChanged这个函数是用来提示数据更新的，数据的改变会造成界面的变化
            adapter.setmData(data);
            adapter.notifyDataSetChanged();
        }
    }

    private void initProductRecycleLayout() {
        manager = new GridLayoutManager(ProductCaseActivity.this, 2);
        mRecycle.setLayoutManager(manager);
    }

    private void initSpinner() {
        mSpinner.setText("一级分类");
        mSpinner1.setText("二级分类");
        mSpinner2.setText("三级分类");
        mSpinner.setOnClickListener(this);
        mSpinner1.setOnClickListener(this);
        mSpinner2.setOnClickListener(this);
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolTitle.setText("3D");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(this);
        mTvSelect.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_spinner_product_list:
                // Level 1 is fetched again instead of opening an empty dialog. Levels 2 and 3 only
                // show a toast, because they depend on the parent being chosen.
                if (spinnerItems1 == null) {
                    initSpinnerItems("0", 0);
                    return;
                }
                selectIndex = getSelectIndex(spinnerItems1, mSpinner);
                showSinleSelecDialog("single_dialog_1", spinnerItems1, pids1, selectIndex);
                break;
            case R.id.m_spinner_product_list_1:
                if (spinnerItems2 == null) {
                    mApp.showToast("请先选择上一级条件");
                    return;
                }
                if (spinnerItems2.length == 0) {
                    mApp.showToast("请先选择上一级条件");
                    return;
                }
                selectIndex = getSelectIndex(spinnerItems2, mSpinner1);
                showSinleSelecDialog1("single_dialog_1", spinnerItems2, pids2, selectIndex);
                break;
            case R.id.m_spinner_product_list_2:
                if (spinnerItems3 == null) {
                    mApp.showToast("请先选择上一级条件");
                    return;
                }
                if (spinnerItems3.length == 0) {
                    mApp.showToast("请先选择上一级条件");
                    return;
                }
                selectIndex = getSelectIndex(spinnerItems3, mSpinner2);
                showSinleSelecDialog2("single_dialog_1", spinnerItems3, pids3, selectIndex);
                break;
            // The toolbar navigation button is the only other view with this listener, so this
            // branch closes the screen.
            default:

                finish();
                break;
        }
    }

    /**
     * Returns the index of the last entry equal to the trimmed label, or 0 when nothing matches.
     * Example: after a reset the label is "" or the placeholder "二级分类", so the dialog preselects
     * row 0.
     */
    public int getSelectIndex(String[] items, TextView textView) {
        String thisStr = textView.getText().toString().trim();
        System.out.println(thisStr + "----------------------------------------------");
        int i = 0;
        for (int j = 0; j < items.length; j++) {
            System.out.println((items[j]));
            String itm = items[j].toString().trim();
            if (thisStr.equals(itm)) {
                i = j;
            }
        }
        return i;
    }

    @Override
    public void onSelect(String item, String pid) {
        // Setting index to 1 makes the coming level 2 response pick its second entry
        // automatically, even when this selection was made by hand.
        index = 1;

        class2 = null;
        class3 = null;
        spinnerItems3 = null;
        spinnerItems2 = null;
        // With an id from the Intent, the passed item is ignored. The label is set to the name
        // whose id equals class1, and level 2 is fetched for class1.
        if (type == 1) {
            for (int i = 0; i < pids1.length; i++) {
                if (pids1[i].equals(class1)) {
                    mSpinner.setText(spinnerItems1[i]);
                }
            }
            initSpinnerItems(class1, 1);

        } else {
            class1 = pid;
            mSpinner.setText(item);
            initSpinnerItems(pid, 1);

        }
        mSpinner2.setText("");
        mSpinner1.setText("");
        // The page is reset and page 1 is reloaded with the lower levels cleared to null, so the
        // list is filtered by level 1 only.
        page = 1;
        initDefaltCase(class1, class2, class3, 1);
    }

    @Override
    public void onSelect1(String item, String pid) {
        index = 2;
        class3 = null;
        spinnerItems3 = null;
        // A classid2 of "0" means no level 2 id came from the Intent, so the passed item is used
        // instead. In both branches type goes back to 0, which means every later selection follows
        // the user's picks.
        if (type == 1) {
            if (!classid2.equals("0")) {
                class2 = classid2;
                for (int i = 0; i < pids2.length; i++) {
                    if (class2.equals(pids2[i])) {
                        mSpinner1.setText(spinnerItems2[i]);
                    }
                }
                initSpinnerItems(class2, 2);
                type = 0;
            } else {
                class2 = pid;
                mSpinner1.setText(item);
                initSpinnerItems(pid, 2);

                type = 0;
            }

        } else {
            class2 = pid;
            mSpinner1.setText(item);
            initSpinnerItems(pid, 2);
        }
        mSpinner2.setText("");
        page = 1;
        initDefaltCase(class1, class2, class3, 1);
    }

    @Override
    public void onSelect2(String item, String pid) {
        // Level 3 is the last level, so nothing is cleared and no further fetch is started.
        mSpinner2.setText(item);
        class3 = pid;
        page = 1;
        initDefaltCase(class1, class2, pid, 1);
    }

    @Override
    public void onCaseClick(String id, String title, String pic, String url, String viplevel, String status) {
        // The saved file reads "Error" when no user info is stored, and then the login screen
        // opens. Otherwise the uid is read again before the server check.
        String response = mUtils.getFile("userinfo", this);
        if (response.equals("Error")) {
            Toast.makeText(ProductCaseActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(ProductCaseActivity.this, LoginActivity.class));
        } else {
            try {
                response = mUtils.getFile("userinfo", this);
                JSONObject object = new JSONObject(response);
                uid = object.getString("id");
                Log.i("hhhhhh", "response：" + response + "===uid：" + uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dealCase(id, uid, title, pic, url, viplevel, status);
        }

    }

    /**
     * The viewer URL is taken from the "sview" field of the response, not from the url parameter.
     */
    private void dealCase(final String id, String uid, final String title, final String pic, String url, final String viplevel, final String status) {
        service2.getSRView(id)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.d("ssssss", "3DD点击" + jsonObject);
                        // These fields are stored before dealData, because dealData builds the
                        // viewer Intent from the fields rather than from parameters.
                        ProductCaseActivity.this.id = id;
                        ProductCaseActivity.this.title = title;
                        ProductCaseActivity.this.pic = pic;

                        dealData(jsonObject, viplevel, status);
                    }
                });


    }

    private void dealData(JsonObject jsonObject, String viplevel, String status) {
        String code = jsonObject.get("code").getAsString();
        if (code.equals("1")) {
            // Only status "0" opens the viewer and records a click. Any other status shows the
            // membership dialog with the required level.
            if (status.equals("0")) {
                add_click(id);
                String sview = jsonObject.get("sview").getAsString();
                Intent intent = new Intent(ProductCaseActivity.this, View3DNewActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", "1");
                intent.putExtra("from", "case");
                intent.putExtra("title", title);
                intent.putExtra("pic", pic);
                intent.putExtra("url", sview);
                startActivity(intent);
            } else {
                getDealog(viplevel);
            }
        } else if (code.equals("2")) {
            startActivity(new Intent(ProductCaseActivity.this, BuyVIPActivity.class));
            Toast.makeText(ProductCaseActivity.this, jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        } else {
            showNote("数据获取异常:" + jsonObject.get("msg").getAsString(), "dialog_error");
        }
    }

    private void add_click(String id) {
        // Sends the case id with the fixed value "2" and shows the returned message.
        testService.getclicknum(id, 2 + "")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        parseInfo(jsonObject);
                    }
                });
    }

    private void parseInfo(JsonObject jsonObject) {
        String code = jsonObject.get("code").getAsString();
        // Both branches show the server message. Only the code "1" versus any other code is told
        // apart.
        if (!code.equals("1")) {
            Toast.makeText(ProductCaseActivity.this, jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(ProductCaseActivity.this, jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list stays empty until the page 1 response replaces it.
        object = new JsonArray();
        // The page is set back to 1 so that the request bumps the token and the response replaces
        // the list.
        page = 1;
        initDefaltCase(class1, class2, class3, 1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after page 1 is shown, this requests page 2 and the response is appended. If no
        // selection has run yet, page goes from 0 to 1 and the response replaces the list.
        page++;
        initDefaltCase(class1, class2, class3, page);
    }

    /**
     * The level is shown in the message text and is also passed to the purchase screen as the
     * "jibie" extra. The cancel button only dismisses the dialog.
     */
    public void getDealog(String jibie) {
        new AlertDialog.Builder(ProductCaseActivity.this)
                .setTitle("权限不足")
                .setMessage("您当前的会员等级无法查看此手册，请购买" + jibie + "星或以上会员")
                .setIcon(R.mipmap.ic_launcher_1)
                .setPositiveButton("去购买",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(ProductCaseActivity.this, BuyVIPActivity.class);
                                intent.putExtra("jibie", jibie);
                                startActivity(intent);
                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .create()
                .show();
    }
}
