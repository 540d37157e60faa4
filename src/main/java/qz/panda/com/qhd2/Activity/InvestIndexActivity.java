/*
 * Drives a recharge screen. On every resume it reads the stored user id and fetches the purchase
 * options and recharge-account history through testService.richman. It shows the same option array
 * in both a GridView and a RecyclerView. A tap in either list marks one option with "ischeck" and
 * stores it in current, while the two radio rows set type to "1" for ApliyPay or "2" for WxPay.
 * Pressing tv_login sends the user id, current's "id", type and the input text to service2.buypay,
 * then hands the returned "list" to the matching payment class; picking a history entry from the
 * dialog fills the input field.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.InvestIndexAdapter;
import qz.panda.com.qhd2.Adapter.InvestIndexNewAdapter;
import qz.panda.com.qhd2.DialogFragment.SingleSelectDialog;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;
import qz.panda.com.qhd2.alipay.ApliyPay;
import qz.panda.com.qhd2.wxpay.WxPay;

/**
 * Acts as the item listener for both adapters and as the ApliyPay result callback. Through
 * setOnSelectListener it also receives the SingleSelectDialog selection.
 */
public class InvestIndexActivity extends BaseActivity implements InvestIndexAdapter.ItemClickListener , ApliyPay.PayBack, InvestIndexNewAdapter.ItemPJClickListener {
    @BindView(R.id.buy_num1)
    TextView buy_num;
    @BindView(R.id.buy_list)
    TextView buy_list;
    @BindView(R.id.shengyu_num)
    TextView shengyu_num;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.check_list)
    GridView check_list;
    @BindView(R.id.btn_zfb)
    RadioButton btnZfb;
    @BindView(R.id.layout_zfb)
    RelativeLayout layoutZfb;
    @BindView(R.id.rg_zfb)
    RadioGroup rgZfb;
    @BindView(R.id.btn_wx)
    RadioButton btnWx;
    @BindView(R.id.layout_wx)
    RelativeLayout layoutWx;
    @BindView(R.id.rg_wx)
    RadioGroup rgWx;
    @BindView(R.id.title)
    TextView title;
    private InvestIndexAdapter adapter;
    private InvestIndexNewAdapter adapter1;

    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    /**
     * Option list shared by both adapters. Each successful load replaces it with the server's
     * array, and every element carries an "ischeck" flag that the selection code keeps true on one
     * element at a time.
     */
    private JsonArray jsonArray=new JsonArray();
    /**
     * Payment channel sent to buypay: "1" picks ApliyPay and "2" picks WxPay. onCreate makes "2"
     * the default.
     */
    private String type="1";
    /**
     * Option currently selected. It is the same object as one element of jsonArray, so pay() sends
     * that element's "id". It stays null until a load returns a non-empty list.
     */
    private JsonObject current;
    private JsonArray zhanghao = new JsonArray();
    /**
     * items and pids are parallel arrays built from the "recharge" history: index i holds the
     * phone and the id of the same entry. They are passed together to SingleSelectDialog.
     */
    private String[] items;
    private String[] pids;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_index);
        ButterKnife.bind(this);
        title.setText(mUtils.getUserInfo("chongzhi","财主"));

        // The RecyclerView adapter is built first around the initial empty array; initDateInfo
        // later hands both adapters the loaded array.
        initRecyclerLayout();
        adapter = new InvestIndexAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        check_list.setAdapter(adapter);
        // Prefills the account field with the value stored under "phone", so a recharge targets
        // that number unless the user edits it.
        input.setText(mUtils.getUserParm("phone","",this));
        // The two pay buttons sit in separate RadioGroups, so checking one does not uncheck the
        // other. This default and the click handler clear the opposite group by hand, keeping one
        // channel checked.
        type="2";
        btnWx.setChecked(true);
        rgZfb.clearCheck();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // If the stored "payCode" marker reads "0", the success toast is shown and the file at
        // the app's files folder is deleted, so the next resume does not repeat it.
        if (mUtils.getFile("payCode",this).equals("0")){
            Toast.makeText(this, "充值成功！", Toast.LENGTH_SHORT).show();
            File file=new File(getFilesDir(),"payCode");
            if (file.exists()){
                file.delete();
            }
        }

        // A "flag" extra of 1 hides the buy_list link. A missing extra reads as -1, which keeps
        // the link visible.
        if (getIntent().getIntExtra("flag",-1)==1){
            buy_list.setVisibility(View.GONE);
        }else {
            buy_list.setVisibility(View.VISIBLE);
        }


        // Reloading on every resume refreshes counts, options and history after returning from any
        // screen started here.
        initDateInfo();

    }



    private void initRecyclerLayout() {
        //初始化布局管理对象，设置 RecyclerView 滚动方向
        LinearLayoutManager linearLayoutManager01 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //设置 RecyclerView 布局管理器为线性布局
        jqlist.setLayoutManager(linearLayoutManager01);


        adapter1 = new InvestIndexNewAdapter(this,jsonArray);
        adapter1.setOnItemClickListener(this);
        jqlist.setAdapter(adapter1);
    }

    /**
     * Routes every bound click by view id. The channel cases set type and the checked state
     * together, so the channel sent to buypay matches the visible choice.
     */
    @OnClick({R.id.layout_zfb, R.id.im_back, R.id.buy_list, R.id.btn_wx,R.id.list, R.id.btn_zfb,R.id.layout_wx,R.id.tv_login,R.id.setting,R.id.choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.setting:
                startActivity(new Intent(this,SettingJinDouActivity.class));
                break;
            case R.id.list:
                Intent intent=new Intent(this,InvestListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_wx:
            case R.id.layout_wx:
                type = "2";
                btnWx.setChecked(true);
                rgZfb.clearCheck();
                break;
            case R.id.btn_zfb:
            case R.id.layout_zfb:
                type = "1";
                btnZfb.setChecked(true);
                rgWx.clearCheck();
                break;
            case R.id.tv_login:
                pay();
                break;
            case R.id.buy_list:
                Intent intent2=new Intent(this,BuyJianLiListActivity.class);
                startActivity(intent2);
                break;
            case R.id.choose:
                // zhanghao starts as an empty array, and getAsJsonArray yields null when the
                // response has no "recharge" member. The toast therefore appears only after a load
                // whose response lacked that member.
                if (zhanghao==null||zhanghao.isJsonNull()){
                    mUtils.showToast("没有历史账号");
                }else {
                    FragmentManager manager = getSupportFragmentManager();
                    SingleSelectDialog dialog = new SingleSelectDialog();
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("msg", items);
                    bundle.putStringArray("pids", pids);
                    bundle.putString("title", "请选择充值账号");
                    dialog.setArguments(bundle);
                    dialog.show(manager, "请选择充值账号");
                    // The chosen entry comes back through onSelect, which writes its text into the
                    // input field.
                    dialog.setOnSelectListener(this);
                }
                break;
        }
    }


    /**
     * Starts a payment for the selected option. It returns without a request when the stored user
     * info reads "Error".
     */
    private void pay() {
        String userinfo = mUtils.getFile("userinfo",this);
        if (userinfo.equals("Error"))return;
        JSONObject jsonObject = JSONObject.parseObject(userinfo);
        String user_id = jsonObject.getString("id");

        // The account text goes to buypay as star_id, and the selected option's "id" goes as
        // Price.
        String star_id=input.getText().toString();
        String Price=mUtils.getString(current,"id");
        service2.buypay(user_id, Price,type,star_id)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {

                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        // A code of "1" means "list" holds the payment data for the chosen
                        // channel. Any other code only shows the server's msg.
                        if (code.equals("1")) {
                            if (type.equals("1")) {
                                new ApliyPay(InvestIndexActivity.this, InvestIndexActivity.this).payV2(jsonObject.get("list").getAsString());
                            }
                            else if (type.equals("2")) {
                                // For WxPay, the Gson element becomes JSON text through string
                                // concatenation and is reparsed with fastjson, because WxPay.pay
                                // is given a fastjson JSONObject.
                                JSONObject wxPayInfo = JSONObject.parseObject(jsonObject.get("list")+"");
                                new WxPay(InvestIndexActivity.this).pay(wxPayInfo);
                            }
                        } else
                            Toast.makeText(InvestIndexActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }




    /**
     * Loads counts, options and account history. The response's "list" object carries
     * usernumcount, usernum, the option "list" and the "recharge" array.
     */
    public void initDateInfo(){ //获取基本信息

        String userinfo = mUtils.getFile("userinfo",this);
        if (userinfo.equals("Error"))return;
        JSONObject jsonObject = JSONObject.parseObject(userinfo);
        String user_id = jsonObject.getString("id");

        testService.richman(user_id,"1")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if("1".equals(code)){
                            JsonObject object = jsonObject.getAsJsonObject("list");

                            buy_num.setText("已购数量："+mUtils.getString(object,"usernumcount"));
                            shengyu_num.setText("剩余数量："+mUtils.getString(object,"usernum"));

                            // jsonArray now points to the server's array. The GridView therefore
                            // gets a new adapter around it, because the old adapter still holds
                            // the previous array.
                            jsonArray=object.getAsJsonArray("list");
                            adapter = new InvestIndexAdapter(InvestIndexActivity.this, jsonArray);
                            adapter.setOnItemClickListener(InvestIndexActivity.this);
                            check_list.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            // Preselects the first option. For a three-item list, element 0
                            // becomes current with ischeck true, and elements 1 and 2 get false.
                            // An empty or missing list leaves current as it was.
                            if (jsonArray!=null&&jsonArray.size()>0){
                                for (int i=0;i<jsonArray.size();i++){
                                    JsonObject object1=jsonArray.get(i).getAsJsonObject();
                                    if (i==0){
                                        current=object1;
                                        current.addProperty("ischeck",true);
                                    }else {
                                        object1.addProperty("ischeck",false);
                                    }
                                }
                            }
                            // The RecyclerView adapter keeps its instance and only receives the
                            // new array.
                            adapter1.setArray(jsonArray);
                            adapter1.notifyDataSetChanged();

                            zhanghao = object.getAsJsonArray("recharge");
                            // Rebuilds the dialog arrays only when "recharge" is present;
                            // otherwise items and pids keep their earlier contents.
                            if (!(zhanghao==null||zhanghao.isJsonNull())){
                                items=new String[zhanghao.size()];
                                pids=new String[zhanghao.size()];
                                int temp=0;
                                // The raw cast lets the loop treat each element as a JsonObject.
                                // An element that is not an object throws ClassCastException here.
                                for (JsonObject object1:(Iterable<JsonObject>) (Iterable) zhanghao){
                                    items[temp]=object1.get("phone").getAsString();
                                    pids[temp]=object1.get("id").getAsString();
                                    temp++;
                                }
                            }

                        }

                    }
                });
    }

    /**
     * Single-select from the GridView: the tapped element becomes current and the only one with
     * ischeck true. For position 2 in four items, elements 0, 1 and 3 are set false. A position
     * outside the list clears every flag and leaves current unchanged. Only the GridView adapter
     * is notified.
     */
    @Override
    public void onItemClick(int position) {
        for (int i=0;i<jsonArray.size();i++){
            JsonObject object=jsonArray.get(i).getAsJsonObject();
            if (position==i){
                current=object;
                object.addProperty("ischeck",true);
            }else {
                object.addProperty("ischeck",false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void payFail() {

    }

    @Override
    public void paySucc() {

        Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
        initDateInfo();

    }



    /**
     * Applies the same selection rule as onItemClick to taps in the RecyclerView. Here the
     * RecyclerView adapter receives the array again and is refreshed.
     */
    @Override
    public void onItemPJClick(int position) {
        for (int i=0;i<jsonArray.size();i++){
            JsonObject object=jsonArray.get(i).getAsJsonObject();
            if (position==i){
                current=object;
                object.addProperty("ischeck",true);
            }else {
                object.addProperty("ischeck",false);
            }
        }
        adapter1.setArray(jsonArray);
        adapter1.notifyDataSetChanged();

    }

    @Override
    public void onSelect(String msg, String id) {
        input.setText(msg);
    }
}
