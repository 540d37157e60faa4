/*
 * Edits a list of website URL strings received as a JSON array in the "data" extra and returns the
 * edited list as a JSON array string. jsonArray is the one list shared with AddHttpListAdapter.
 * The adapter reports typing through updateInput and delete taps through del. The add button
 * appends blank rows. Save checks every entry and returns the list with result code 101 when
 * launched with type 1, otherwise 100. The same type extra picks the title.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import qz.panda.com.qhd2.Adapter.AddHttpListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class QiYeHttpActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, AddHttpListAdapter.ItemPJClickListener {
    /**
     * The same list instance is given to the adapter, so edits here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<String> jsonArray=new ArrayList<String>();
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    private AddHttpListAdapter adapter;
    private int page=1;
    /**
     * Counts rows added with the add button; del does not lower it, so at most five additions are
     * allowed per visit, whatever the list size.
     */
    private int count=0;
    @BindView(R.id.title)
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_http);
        ButterKnife.bind(this);
        initRecyclerLayout();
        // A missing "type" extra reads as -1 and shows the company title.
        if (getIntent().getIntExtra("type", -1)==1){
            title.setText("商城官网");
        }else{
            title.setText("公司官网");
        }
        initDateInfo();
    }
    /**
     * recyclerView绑定适配器
     */
    private void initRecyclerLayout() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(QiYeHttpActivity.this, LinearLayoutManager.VERTICAL, false);
        jqlist.setLayoutManager(mLayoutManager);
        adapter = new AddHttpListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }

    public void initDateInfo() {
        String resule = getIntent().getStringExtra("data");
        LogUtil.d("qlist",String.valueOf(resule));
        if (resule==null||resule.isEmpty()) {
            LogUtil.d("liset",jsonArray.toString());
            jsonArray.add("");
            LogUtil.d("list",jsonArray.toString());
        } else {
            ArrayList<String> jsonObject = (ArrayList<String>) JSONObject.parseArray(resule,String.class);
            if (jsonObject == null||jsonObject.isEmpty()||jsonObject.size()==0) {
                jsonArray.add("");
            } else {
                LogUtil.d("qlwist1",resule.toString());
                jsonArray.addAll(jsonObject);
            }
        }
        LogUtil.d("list",jsonArray.toString());
        adapter.setArray(jsonArray);
        adapter.notifyDataSetChanged();
    }
    @OnClick({R.id.im_back, R.id.add, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
                case R.id.add:
                    if (count<5){
                        jsonArray.add("");
                        adapter.notifyDataSetChanged();
                        count++;
                    }else{
                        mUtils.showToast("最多添加5个地址");
                    }
                    break;
                case R.id.save:
                    // If mUtils.checkArray flags the list, the save is refused with the not-filled
                    // toast.
                    if (!mUtils.checkArray(jsonArray)){
                        StringBuilder data=new StringBuilder();
                        data.append("[");
                        int position=0;
                        boolean isWitch=true;
                        // Builds the JSON by hand: each entry is quoted and escaped by
                        // toJSONString, with a comma after every entry but the last. The first
                        // entry rejected by mUtils.idHttp stops the loop and nothing is returned.
                        for(String str:jsonArray){
                            if (!mUtils.idHttp(str)){
                                mUtils.showToast("链接地址必须以https://或者http://开头");
                                adapter.notifyDataSetChanged();
                                isWitch=false;
                                break;
                            }else{
                                data.append(JSONObject.toJSONString(str));
                                if (position!=(jsonArray.size()-1)){
                                    data.append(",");
                                }
                                position++;
                            }
                        }
                        if (isWitch){
                            data.append("]");
                            Intent intent=new Intent();
                            Bundle bundle=new Bundle();
                            bundle.putString("data",data.toString());
                            intent.putExtras(bundle);
                            // The result code tells the caller which kind of address list came
                            // back.
                            if (getIntent().getIntExtra("type", -1)==1){
                                setResult(101,intent);
                            }else{
                                setResult(100,intent);
                            }
                            finish();
                        }
                    }else{
                        mUtils.showToast("有数据未填写！");
                    }
                    break;
        }
    }


    @Override
    public void onItemPJClick(JsonObject jsonObject) {

    }

    @Override
    public void del(final int position) {

        // The dialog callback's position1 is 0 for the single "确认" button; the captured position
        // is removed only then.
        new AlertView("提示", "是否确认删除position？", "再想想", new String[]{"确认"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position1) {
                if(position1==0){
                    jsonArray.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        }).show();
    }

    @Override
    public void updateInput(int position, String info) {
        // Writes only when position is a valid index, so an out-of-range position changes nothing
        // instead of throwing.
        for (int i = 0; i < jsonArray.size(); i++) {
            if (i==position){
                jsonArray.set(position, info);
            }
        }

    }
}
