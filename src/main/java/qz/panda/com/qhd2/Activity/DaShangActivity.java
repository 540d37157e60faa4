/*
 * Screen where the user gives 金豆 either by picking an amount from a list or by typing one. On
 * start it reads the stored user id, fetches the amount list and balance via rewardlist, and
 * preselects one amount. The RecyclerView and the GridView render the same list, each item flagged
 * with "ischeck". Selection or typing writes the shared field current. The submit button asks for
 * confirmation, checks current against the balance in lastNum, posts addreward, and then opens a
 * list screen chosen by the flag extra.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.DshangIndexAdapter;
import qz.panda.com.qhd2.Adapter.InvestDashangAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.SpacesItemDecoration;
import qz.panda.com.qhd2.Utils.mUtils;

//打赏
public class DaShangActivity extends BaseActivity implements InvestDashangAdapter.ItemPJClickListener, DshangIndexAdapter.ItemClickListener {

    /**
     * Backs the GridView check_list; adapter1 backs the RecyclerView jqlist. Both are handed the
     * same JsonArray and draw each item's "ischeck" flag.
     */
    private DshangIndexAdapter adapter;
    @BindView(R.id.check_list)
    GridView check_list;
    private InvestDashangAdapter adapter1;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.input)
    EditText input;
    /**
     * Stays empty until rewardlist succeeds. Each element holds a "num" amount and gets an
     * "ischeck" flag added locally.
     */
    private JsonArray jsonArray=new JsonArray();
    /**
     * Remaining balance kept as text from "resumenum". It is parsed with Integer.valueOf whenever
     * it is compared or reduced.
     */
    private String lastNum="0";
    /**
     * Amount to give, as text. It is overwritten by the default selection, by either list's click
     * handler and by every edit of input; the last writer wins.
     */
    private String current="0";
    /**
     * An empty or missing extra sends a successful gift to CaiZiListActivity; any other value
     * sends it to QiYeListActivity with type "1".
     */
    private String flag="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_shang);
        ButterKnife.bind(this);
        // Both adapters must exist before initDateInfo starts, because its asynchronous response
        // calls setArray and setList on them.
        initRecyclerLayout();
        flag = getIntent().getStringExtra("flag");
        initDateInfo();
    }
    private void initRecyclerLayout() {
        GridLayoutManager manager=new GridLayoutManager(this,3);
        jqlist.setLayoutManager(manager);
        adapter1=new InvestDashangAdapter(this,jsonArray);
        adapter1.setOnItemClickListener(this);
        jqlist.setAdapter(adapter1);
        jqlist.addItemDecoration(new SpacesItemDecoration(5));

        adapter=new DshangIndexAdapter(this,jsonArray);
        adapter.setOnItemClickListener(this);
        check_list.setAdapter(adapter);
        //增加监听
        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit replaces current, so typed text overrides a list selection.
                // Non-numeric text later makes Integer.valueOf in submit throw, which the dialog
                // callback turns into a toast.
                current = s.toString();
                submit.setText("打赏"+current+"金豆");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
    }
    @OnClick({R.id.im_back, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.submit:
                // The message shows current as it is at click time, but submit reads current again
                // when the user confirms.
                String s = "  您确认打赏"+current+"金豆么？   ";
                AlertView alertView = new AlertView("提示",s, "取消",
                        new String[]{"确认"}, null, this, AlertView.Style.Alert,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0 is the single button in the array, "确认", so only
                                // confirming reaches submit.
                                if (0 == position) {
                                    // Catches failures from submit, such as a
                                    // NumberFormatException when current or lastNum is not an
                                    // integer.
                                    try {
                                        submit();
                                    } catch (Exception e) {
                                        mUtils.showToast("请输入正确的金豆数量");
                                    }
                                }
                            }
                        });
                alertView.show();
                break;
        }
    }

    public void initDateInfo(){
        String file = mUtils.getFile("userinfo", this);
        // A result of "Error" means no stored user info, so nothing is fetched and the lists stay
        // empty.
        if(file.equals("Error")){
            return;
        }
        JSONObject json =JSONObject.parseObject(file);
        String userId=json.getString("id");
        testService.rewardlist(userId).compose(new RxTransformer<JsonObject>()).subscribe(
                new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if("1".equals(code)) {
                            // Replaces the reference the adapters were built with, so both
                            // adapters must be given the new array below.
                            jsonArray=jsonObject.getAsJsonArray("list");
                            // Index 4 is the default once the list has at least 5 items, otherwise
                            // the last item. For example, size 8 gives 4 and size 3 gives 2. An
                            // empty list gives -1, so no item is checked and current is unchanged.
                            int select =(jsonArray.size()-1)>=5?4:jsonArray.size()-1;
                            for (int i=0;i<jsonArray.size();i++){
                                JsonObject ss=jsonArray.get(i).getAsJsonObject();
                                if(i==select) {
                                    // The default amount comes from the preselected item. The
                                    // submit button label is not updated here.
                                    current=ss.get("num").getAsString();
                                    ss.addProperty("ischeck",true);
                                }else {
                                    ss.addProperty("ischeck",false);
                                }
                            }
                            LogUtil.d("数据",jsonArray.toString()+"select:"+select);
                            adapter1.setArray(jsonArray);
                            adapter1.notifyDataSetChanged();
                            lastNum=jsonObject.get("resumenum").getAsString();
                            num.setText("剩余金豆："+lastNum);
                            adapter.setList(jsonArray);
                            adapter.notifyDataSetChanged();
                            info.setText(mUtils.getString(jsonObject,"rewardinfo"));
                        }
                    }
                });
    }

    public void submit(){
        String file = mUtils.getFile("userinfo", this);
        if(file.equals("Error")){
            return;
        }
        JSONObject json =JSONObject.parseObject(file);
        String userId=json.getString("id");
        // Rejects a missing balance before the integer comparison below, and sends the user to top
        // up.
        if(mUtils.stringisNull(lastNum)){
            mUtils.showToast("金豆不足，请先充值");
            startActivity(new Intent(DaShangActivity.this,InvestIndexActivity.class));
            return;
        }
        if(mUtils.stringisNull(current)){
            mUtils.showToast("请选择打赏的金豆数量");
            return;
        }
        // For example, a balance of "30" and a chosen "50" redirects to InvestIndexActivity
        // without posting anything.
        if(Integer.valueOf(lastNum)<Integer.valueOf(current)){
            mUtils.showToast("金豆不足，请先充值");
            startActivity(new Intent(DaShangActivity.this,InvestIndexActivity.class));
            return;
        }
        testService.addreward(userId,current).compose(new RxTransformer<JsonObject>()).subscribe(
                new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if("1".equals(code)) {
                            // The balance is reduced locally instead of being fetched again. For
                            // example, 100 - 20 leaves "80" on screen.
                            lastNum=""+(Integer.valueOf(lastNum)-Integer.valueOf(current)	);
                            LogUtil.d("shengyu",""+lastNum);
                            num.setText("剩余金豆："+lastNum);
                            mUtils.showToast("感谢您的你对我们的肯定，我们会继续加油的！！");
                            if(TextUtils.isEmpty(flag)) {
                                startActivity(new Intent(DaShangActivity.this, CaiZiListActivity.class));
                            }else {
                                Intent intent = new Intent(DaShangActivity.this, QiYeListActivity.class).putExtra("type","1");
                                startActivity(intent);
                            }
                        }
                    }
                });

    }

    @Override
    public void onItemPJClick(int position) {
        for (int i=0;i<jsonArray.size();i++){
            JsonObject ss=jsonArray.get(i).getAsJsonObject();
            if(position==i) {
                if(Integer.valueOf(lastNum)<Integer.valueOf(ss.get("num").getAsString())){
                    mUtils.showToast("金豆不足，请先充值");
                    startActivity(new Intent(DaShangActivity.this,InvestIndexActivity.class));
                    break;
                }
                current=ss.get("num").getAsString();
                ss.addProperty("ischeck",true);
            }else {
                ss.addProperty("ischeck",false);
            }
        }
        submit.setText("打赏"+current+"金豆");
        // Only the RecyclerView is refreshed. The grid holds the same JsonObjects but is not
        // notified here.
        adapter1.setArray(jsonArray);
        adapter1.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        for (int i=0;i<jsonArray.size();i++){
            JsonObject ss=jsonArray.get(i).getAsJsonObject();
            if(position==i) {
                current=ss.get("num").getAsString();
                ss.addProperty("ischeck",true);
            }else {
                ss.addProperty("ischeck",false);
            }
        }
        submit.setText("打赏￥"+current);
        adapter.notifyDataSetChanged();
    }
}
