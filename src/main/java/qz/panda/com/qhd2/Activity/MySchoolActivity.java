/*
 * Lets the user edit a list of school rows, each a JSON object with schoolname, major and
 * is_point, and returns the list to the calling screen as a JSON string. The list is filled from
 * the data extra of the starting intent. If that extra is missing, empty or an empty array, the
 * list gets one blank row instead. Callbacks from AddSchoolListAdapter report a row position, and
 * the activity edits the matching object in jsonArray, refreshing the adapter after adds, deletes
 * and is_point changes. Save returns the array with result code 499 once mUtils.checkJsonArray
 * accepts it.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qz.panda.com.qhd2.Adapter.AddSchoolListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class MySchoolActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, AddSchoolListAdapter.ItemPJClickListener {
    private AddSchoolListAdapter adapter;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    /**
     * Holds the row objects; this is also the value that is serialized on save.
     */
    private JsonArray jsonArray = new JsonArray();
    private int page = 1;
    /**
     * Goes up on each add and down on each delete while positive; it gates the add button.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school);
        ButterKnife.bind(this);
        // This must run before initDateInfo, which ends by calling adapter.setArray and so needs
        // the adapter to exist.
        initRecyclerLayout();
        initDateInfo();
    }

    private void initRecyclerLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        jqlist.setLayoutManager(layoutManager);
        adapter = new AddSchoolListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }

    public void initDateInfo() {
        String json = getIntent().getStringExtra("data");
        LogUtil.d("qlist", String.valueOf(json));
        if (json != null && !json.isEmpty()) {
            // Parses the extra as a JSON array; a value that is not an array makes getAsJsonArray
            // throw.
            JsonArray temp = new JsonParser().parse(json).getAsJsonArray();
            // An empty array is treated like a missing extra: the loop runs once and adds one
            // blank row with is_point "0", so the user starts with an editable row.
            if (temp.isJsonNull() || temp.size() == 0) {
                LogUtil.d("qlwist1", json.toString());
                for (int i = 0; i < 1; i++) {
                    LogUtil.d("q4lwist", json.toString());
                    JsonObject t = new JsonObject();
                    t.addProperty("schoolname", "");
                    t.addProperty("major", "");
                    t.addProperty("is_point", "0");
                    jsonArray.add(t);
                }
            } else {
                LogUtil.d("qlwist1", json.toString());
                // Rows from the caller are appended as they are, so their fields are whatever the
                // caller passed, for example a previous result of this screen.
                jsonArray.addAll(temp);
            }
        } else {
            LogUtil.d("liset", jsonArray.toString());
            JsonObject t = new JsonObject();
            t.addProperty("schoolname", "");
            t.addProperty("major", "");
            t.addProperty("is_point", "0");
            jsonArray.add(t);
            LogUtil.d("list", jsonArray.toString());
        }
        LogUtil.d("list", jsonArray.toString());
        adapter.setArray(jsonArray);
        adapter.notifyDataSetChanged();
    }


    @OnClick({R.id.im_back, R.id.add, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.save:
                // If checkJsonArray returns true, the save is blocked with a toast saying some
                // data is not filled in, and the screen stays open.
                if (mUtils.checkJsonArray(jsonArray)) {
                    mUtils.showToast("有数据未填写！");
                } else {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putString("data", jsonArray.toString());
                    intent.putExtras(b);
                    // The caller reads the list back from the data extra under result code 499.
                    setResult(499, intent);
                    finish();
                }
                break;
            case R.id.add:
                // Adding is refused once count reaches 3. Rows loaded at start do not count toward
                // this.
                if (count < 3) {
                    JsonObject t = new JsonObject();
                    t.addProperty("schoolname", "");
                    t.addProperty("major", "");
                    t.addProperty("is_point", "0");
                    jsonArray.add(t);
                    adapter.notifyDataSetChanged();
                    count++;
                } else {
                    mUtils.showToast("最多添加三个学校");
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }


    @Override
    public void onItemPJClick(JsonObject obj) {

    }

    @Override
    public void check911(int position, int check) {
        // Only the row at position changes, and is_point is stored as the number check, while
        // blank rows start with the string "0"; for example, check911(1, 1) sets row 1 to 1 and
        // leaves row 0 alone.
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject item = jsonArray.get(i).getAsJsonObject();
            if (i == position) {
                item.addProperty("is_point", check);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void del(int position) {
        // Asks for confirmation first; the row is removed only when the dialog reports buttonIndex
        // 0, the single entry in the others array.
        new AlertView("提示", "是否确认删除？", "再想想", new String[]{"确认"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int buttonIndex) {
                if (buttonIndex == 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject item = jsonArray.get(i).getAsJsonObject();
                        if (i == position) {
                            jsonArray.remove(i);
                            // count is lowered on any delete, including rows that came from the
                            // intent, but never below 0; for example, with 2 loaded rows and count
                            // 0, deleting one leaves count at 0, so three adds are still allowed.
                            if (count > 0) {
                                count--;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }).show();
    }

    @Override
    public void updateInput(int position, String sc) {
        // Unlike check911 and del, text edits do not call notifyDataSetChanged; the new schoolname
        // is only written into the row object.
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject item = jsonArray.get(i).getAsJsonObject();
            if (i == position) {
                item.addProperty("schoolname", sc);
            }
        }
    }

    @Override
    public void updateInputz(int position, String zhuanye) {
        // Same lookup as updateInput, but it writes the major field.
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject item = jsonArray.get(i).getAsJsonObject();
            if (i == position) {
                item.addProperty("major", zhuanye);
            }
        }
    }
}
