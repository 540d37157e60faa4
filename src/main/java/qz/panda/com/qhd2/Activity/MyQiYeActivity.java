/*
 * Shows the business record that workmybusiness returns for the user id stored in the local
 * userinfo file, and lets the user flip two visibility switches and spend refreshes. Each onResume
 * calls getInfo, which replaces the shared info object and redraws the labels and both switches
 * from it. The switch listeners, the refresh button and the two member-level entries all read
 * their checks from info. Network actions change a switch or refetch info only when the server
 * replies with code "1".
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class MyQiYeActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.avater)
    RoundedImageView t_avater;
    @BindView(R.id.jstate)
    TextView t_jstate;
    @BindView(R.id.name)
    TextView t_name;
    @BindView(R.id.ptime)
    TextView t_ptime;
    @BindView(R.id.utime)
    TextView t_utime;
    @BindView(R.id.lnum)
    TextView t_lnum;
    @BindView(R.id.llnum)
    TextView t_llnum;
    @BindView(R.id.cnum)
    TextView t_cnum;
    @BindView(R.id.show)
    SwitchView switchView;
    @BindView(R.id.sw_pro)
    SwitchView sw_pro;
    @BindView(R.id.layout_xunjia)
    View layout_xunjia;
    @BindView(R.id.layout_lianxi)
    View layout_lianxi;
    public String cachePath;
    public int REQUEST_CODE=99;
    /**
     * Holds the last record from getInfo, replaced wholesale on each successful fetch; it starts
     * empty, so checks made before the first reply see no fields.
     */
    public JsonObject info=new JsonObject();
    /**
     * Remaining refresh count as text, copied from the record's sheng field; the initial "0"
     * counts as exhausted in the refresh check.
     */
    private String refleshNum="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qi_ye);
        // Binding must happen before onResume, because onResume at once attaches listeners to
        // switchView and sw_pro.
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        cachePath= this.getFilesDir().getAbsolutePath()+ "/images";
        // Runs on every resume, so coming back from the edit or purchase screens started below
        // redraws the page from fresh server data.
        getInfo();
        // Listeners are attached again on every resume, replacing the previous ones rather than
        // stacking them.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Same three checks as in the other handlers: an empty id, is_auth "1" or is_auth
                // "3" shows a toast and stops before any request is sent.
                if ("".equals(mUtils.getString(info,"id"))){
                    mUtils.showToast("请先创建企业");
                    return;
                }
                if ("1".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("企业审核中");
                    return;
                }
                if ("3".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("企业没有通过审核");
                    return;
                }
                // Only the local info copy is changed here; the request in sumitSwitch sends just
                // the user id.
                info.addProperty("isshow",1);
                sumitSwitch();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                if ("".equals(mUtils.getString(info,"id"))){
                    mUtils.showToast("请先创建企业");
                    return;
                }
                if ("1".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("企业审核中");
                    return;
                }
                if ("3".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("企业没有通过审核");
                    return;
                }
                info.addProperty("isshow",2);
                sumitSwitch();
            }
        });
        // Mirrors the switchView listener, but the request goes through sumitPro.
        sw_pro.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                if ("".equals(mUtils.getString(info,"id"))){
                    mUtils.showToast("请先创建企业");
                    return;
                }
                if ("1".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("企业审核中");
                    return;
                }
                if ("3".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("企业没有通过审核");
                    return;
                }
                info.addProperty("isshow",1);
                sumitPro();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                if ("".equals(mUtils.getString(info,"id"))){
                    mUtils.showToast("请先创建企业");
                    return;
                }
                if ("1".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("企业审核中");
                    return;
                }
                if ("3".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("企业没有通过审核");
                    return;
                }
                info.addProperty("isshow",2);
                sumitPro();
            }
        });
    }

    /**
     * One handler for every clickable area; view.getId() picks the branch.
     */
    @OnClick({R.id.im_back, R.id.layout_qiyeinfo,R.id.layout_lianxi, R.id.layout_qiyepro, R.id.layout_settingJD, R.id.avater,   R.id.layout_myguanzhu,R.id.layout_xunjia, R.id.layout_yulan,R.id.reflush})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_xunjia:
                // Opens the list only when the record's inquiry_sheet is "1"; otherwise the dialog
                // text puts config_inquiry_sheet in as the required level.
                if ("1".equals(mUtils.getString(info,"inquiry_sheet"))){
                    startActivity(new Intent(this,XunJiaListActivity.class));
                }else {
                    String s="会员等级达到"+mUtils.getString(info,"config_inquiry_sheet")+"星才能查看，您的等级不足!!!";
                    new AlertView("提示", s, "取消", new String[]{"升级"}, null, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Only position 0, the single extra button, opens BuyVIPActivity;
                            // other positions just close the dialog.
                            if (position == 0) {
                                startActivity(new Intent(MyQiYeActivity.this, BuyVIPActivity.class));
                            }
                        }
                    }).show();
                }
                break;
            case R.id.layout_lianxi:
                // Same gate as layout_xunjia, using contact_me and config_contact_me.
                if ("1".equals(mUtils.getString(info,"contact_me"))){
                    startActivity(new Intent(this,ContactMeActivity.class));
                }else {
                    String s="会员等级达到"+mUtils.getString(info,"config_contact_me")+"星才能查看，您的等级不足!!!";
                    new AlertView("提示", s, "取消", new String[]{"升级"}, null, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                startActivity(new Intent(MyQiYeActivity.this, BuyVIPActivity.class));
                            }
                        }
                    }).show();
                }
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.layout_qiyeinfo:
                // The id is passed even when it is empty, so this screen also opens for a user
                // with no record yet.
                startActivity(new Intent(this, EditQiYeActivity.class).putExtra("id",mUtils.getString(info,"id")));
                break;
            case R.id.avater:
                startActivity(new Intent(this, ShowImageActivity.class).putExtra("image", mUtils.getString(info, "logo")));
                break;
            case R.id.layout_qiyepro:
                startActivity(new Intent(this, EditProductActivity.class).putExtra("id",mUtils.getString(info,"id")));
                break;
            case R.id.layout_settingJD:
                startActivity(new Intent(this, SettingJinDouActivity.class));
                break;
            case R.id.layout_myguanzhu:
                startActivity(new Intent(this,MyGuanZhuActivity.class));
                break;
            case R.id.layout_yulan:
                // Preview needs an existing id but, unlike refresh, does not check is_auth.
                if ("".equals(mUtils.getString(info,"id"))){
                    mUtils.showToast("请先创建企业");
                    return;
                }
                startActivity(new Intent(this,QiYeInfoActivity.class).putExtra("id",mUtils.getString(info,"id")).putExtra("type",1));
                break;
            case R.id.reflush:
                if ("".equals(mUtils.getString(info,"id"))){
                    mUtils.showToast("请先创建企业");
                    return;
                }
                if ("1".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("企业审核中");
                    return;
                }
                if ("3".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("企业没有通过审核");
                    return;
                }
                // Refreshes at once only when the count is a positive number: "3" calls reflush
                // directly, while "0" or "-1" opens the dialog that quotes the xiaohao cost.
                if (!"".equals(refleshNum)&&Integer.valueOf(refleshNum)!=0&&Integer.valueOf(refleshNum)>=0){
                    reflush();
                }else {
                    String s="今日刷新次数已用完，需花费"+mUtils.getString(info,"xiaohao")+"金豆刷新，是否继续？？";
                    new AlertView("提示", s, "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                // Only position 0 goes on to reflush; the server response then
                                // decides what happens.
                                reflush();
                            }
                        }
                    }).show();
                }
                break;
        }
    }
    /**
     * Reads the user id from the stored userinfo JSON; getFile returning "Error" makes the method
     * return quietly with no request.
     */
    public void sumitSwitch(){
        String file = mUtils.getFile("userinfo",this);
        if(file.equals("Error")) return;
        JSONObject object = JSONObject.parseObject(file);
        String userId = object.getString("id");
        testService.products_company_status(userId).compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject data) {
                        String code=data.get("code").getAsString();
                        mUtils.showToast(data.get("msg").getAsString());
                        // The server message is shown whatever the code, but the switch is left
                        // unchanged unless the code is "1".
                        if (!"1".equals(code)) return;
                        // Flips the displayed state relative to what it is now, then writes isshow
                        // as 1 (open) or 2 (closed) to match.
                        switchView.setOpened(!switchView.isOpened());
                        info.addProperty("isshow",switchView.isOpened()?1:2);
                    }
                });
    }
    /**
     * Same flow as sumitSwitch, using products_company_show_info and sw_pro.
     */
    public void sumitPro(){
        String file = mUtils.getFile("userinfo",this);
        if(file.equals("Error")) return;
        JSONObject object = JSONObject.parseObject(file);
        String userId = object.getString("id");
        testService.products_company_show_info(userId).compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject data) {
                        String code=data.get("code").getAsString();
                        mUtils.showToast(data.get("msg").getAsString());
                        if (!"1".equals(code)) return;
                        sw_pro.setOpened(!sw_pro.isOpened());
                        // Unlike sumitSwitch, this stores 1 or 0 under show_info, the key getInfo
                        // reads to set sw_pro.
                        info.addProperty("show_info",sw_pro.isOpened()?1:0);
                    }
                });
    }
    /**
     * Calls workrefres with the stored user id; the reply code selects the follow-up and its
     * message is always shown.
     */
    public void reflush(){
        String file = mUtils.getFile("userinfo",this);
        if(file.equals("Error")) return;
        JSONObject object = JSONObject.parseObject(file);
        String userId = object.getString("id");
        testService.workrefres(userId).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject data) {
                String code=data.get("code").getAsString();
                String msg=data.get("msg").getAsString();
                // Code "1" refetches the record, which updates sheng and so both the count label
                // and refleshNum.
                if ("1".equals(code)){
                    getInfo();
                }
                // Code "2" opens InvestIndexActivity with flag 1 instead of refetching.
                if ("2".equals(code)){
                    startActivity(new Intent(MyQiYeActivity.this, InvestIndexActivity.class).putExtra("flag",1));
                }
                mUtils.showToast(msg);
            }
        });
    }
    /**
     * Loads the record for the stored user id and is the only method that replaces info or sets
     * refleshNum; nothing changes when the code is not "1".
     */
    public void getInfo(){
        String file = mUtils.getFile("userinfo",this);
        if(file.equals("Error")) return;
        JSONObject object = JSONObject.parseObject(file);
        String userId = object.getString("id");
        testService.workmybusiness(userId).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject data) {
                String code=data.get("code").getAsString();
                data.get("msg").getAsString();
                if ("1".equals(code)){
                    // From here on every handler and submit method reads this new object, so the
                    // values shown and checked stay in step.
                    info= data.getAsJsonObject("data");
                    // Stores the record id under com_id, even when it is empty.
                    mUtils.saveUserInfo("com_id",mUtils.getString(info,"id"));
                    // If the logo fails to load, Glide shows ic_launcher_1 instead.
                    Glide.with(MyQiYeActivity.this).load(mUtils.getString(info, "logo")).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(t_avater);
                    t_name.setText(mUtils.getString(info,"title"));
                    t_ptime.setText(mUtils.getString(info,"fbtime"));
                    t_utime.setText(mUtils.getString(info,"edit_time"));
                    t_lnum.setText(mUtils.getString(info,"xun"));
                    // An empty liulan value is shown as "0" rather than a blank label.
                    t_llnum.setText(mUtils.getString(info,"liulan").equals("")?"0":mUtils.getString(info,"liulan"));
                    refleshNum=mUtils.getString(info,"sheng");
                    t_cnum.setText("今日剩余次数:"+mUtils.getString(info,"sheng"));
                    // The empty-id case overrides the name label set above; status values other
                    // than 0 to 3 leave t_jstate with its previous text.
                    if ("".equals(mUtils.getString(info,"id"))){
                        t_jstate.setText("创建企业");
                        t_name.setText("您还没有设置昵称");
                    }else if ("0".equals(mUtils.getString(info,"status"))){
                        t_jstate.setText("暂存");
                    }else if ("1".equals(mUtils.getString(info,"status"))){
                        t_jstate.setText("审核中");
                    }else if ("2".equals(mUtils.getString(info,"status"))){
                        t_jstate.setText("审核通过");
                    }else if ("3".equals(mUtils.getString(info,"status"))){
                        t_jstate.setText("拒绝通过");
                    }
                    // Both switches are set straight from the server fields show and show_info,
                    // dropping any change made only in the local info copy.
                    if ("1".equals(mUtils.getString(info,"show"))){
                        switchView.setOpened(true);
                    }else {
                        switchView.setOpened(false);
                    }
                    if ("1".equals(mUtils.getString(info,"show_info"))){
                        sw_pro.setOpened(true);
                    }else {
                        sw_pro.setOpened(false);
                    }

                }
            }
        });
    }

}
