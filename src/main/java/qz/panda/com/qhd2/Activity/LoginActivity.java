/*
 * Login screen that blocks every server action until the user consents to the user agreement and
 * privacy policy, which is recorded as the boolean preference "isFirst". onCreate fetches a
 * greeting text and shows the consent dialog unless consent is stored. onResume refills the phone
 * and password fields from the "login" file written by an earlier successful login. The login
 * button checks the input and the agreement checkbox and then calls service2.login; on code "1" it
 * saves the returned userInfo and the credentials to files and closes the screen. Declining
 * consent opens a second dialog that can close both dialogs.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.SharedPreferenceUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_wel)
    TextView tvWel;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.im_check)
    ImageView im_check;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.im_back)
    ImageView imBack;
    /**
     * phone and psw hold the values read at click time, so the asynchronous success callback saves
     * exactly what was sent.
     */
    String phone;
    String psw;
    /**
     * tDialog1 is kept so the decline dialog can close the consent dialog beneath it.
     */
    TDialog tDialog1;
    TDialog tDialog2;
    /**
     * Tracks the agreement checkbox; both the icon and its label toggle it, and doLogin stops
     * while it is false.
     */
    boolean isCheck = false;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_zhengce)
    TextView tvZhengce;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        getWel();
        // The consent dialog appears on every launch until a stored true is read for "isFirst".
        if (!SharedPreferenceUtil.getBooleanData("isFirst")){
            dialogs();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String dataFile = mUtils.getFile("login", this);
        // A result equal to "Error" counts as no saved login; anything else is parsed as the JSON
        // object with "phone" and "psw" keys that doLogin writes.
        if(!dataFile.equals("Error")){
            JSONObject data = JSONObject.parseObject(dataFile);
            phone=data.getString("phone");
            psw=data.getString("psw");
            etPhone.setText(phone);
            etPsw.setText(psw);
        }
    }

    /**
     * Register, forgot-password and login each require stored consent and show the consent dialog
     * again instead; back and the two policy links work without it.
     */
    @OnClick({R.id.im_back, R.id.tv_xieyi, R.id.tv_zhengce, R.id.tv_register,R.id.im_check, R.id.tv_forget, R.id.tv_login,R.id.tv_tongyis})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(this,XieYiActivity.class));
                break;
            case R.id.tv_zhengce:
                startActivity(new Intent(this,ZhengCeActivity.class));
                break;
            case R.id.tv_register:
                if (SharedPreferenceUtil.getBooleanData("isFirst")){
                    startActivity(new Intent(this, RegisterActivity.class));
                    // Register closes this screen, while forgot-password leaves it on the back
                    // stack to return to.
                    finish();
                }else {
                    dialogs();
                }
                break;
            case R.id.tv_forget:
                if (SharedPreferenceUtil.getBooleanData("isFirst")){
                    startActivity(new Intent(this, ForgetActivity.class));
                }else {
                    dialogs();
                }
                break;
            // The label and the icon run the same toggle so a tap on either one flips the
            // checkbox.
            case R.id.tv_tongyis:
                if (!isCheck) {
                    im_check.setImageResource(R.drawable.icon_check);
                    isCheck = true;
                } else {
                    im_check.setImageResource(R.drawable.icon_uncheck);
                    isCheck = false;
                }
                break;
            case R.id.im_check:
                if (!isCheck) {
                    im_check.setImageResource(R.drawable.icon_check);
                    isCheck = true;
                } else {
                    im_check.setImageResource(R.drawable.icon_uncheck);
                    isCheck = false;
                }
                break;
            case R.id.tv_login:
                if (SharedPreferenceUtil.getBooleanData("isFirst")){
                    doLogin();
                }else {
                    dialogs();
                }
                break;
        }
    }
    private void doLogin() {
        phone = etPhone.getText().toString();
        psw = etPsw.getText().toString();
        // Checks run in order: empty phone, empty password, password shorter than six characters,
        // then agreement unchecked. The first failure shows a toast and returns before any
        // request; for example "abc12" with the box checked stops at the length check.
        if (phone.isEmpty()){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }else if (psw.isEmpty()){
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }else if (psw.length()<6){
            Toast.makeText(this, "请输入6-16位由字母和数字组成的密码", Toast.LENGTH_SHORT).show();
            return;
        }else if (!isCheck){
            Toast.makeText(this, "请同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        service2.login(phone,psw,mUtils.flag)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String msg;
                        String code;
                        // Both "code" and "msg" must be present in every response, since each is
                        // read as a string before the code is tested.
                        code=jsonObject.get("code").getAsString();
                        msg=jsonObject.get("msg").getAsString();
                        if (code.equals("1")){
                            // Concatenating with an empty string turns the userInfo element into
                            // its JSON text, which other screens parse for the "id" field.
                            String st=jsonObject.get("userInfo")+"";
                            mUtils.saveFile("userinfo", st,LoginActivity.this);
                            JSONObject login = new JSONObject();
                            login.put("phone", phone);
                            login.put("psw", psw);
                            String st2=login.toJSONString();
                            // Saving the credentials here is what lets onResume prefill the fields
                            // on the next visit.
                            mUtils.saveFile("login", st2,LoginActivity.this);
                            Log.i("gvfsdgks","userinfo："+st);
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                            SharedPreferenceUtil.SaveData("one","1");
                            finish();
                        }else {
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Shows the server's "string1" text in the greeting when the code is "1"; on any other code
     * the greeting is left as it is.
     */
    public void getWel(){
        service2.getString()
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code;
                        String msg;
                        code=jsonObject.get("code").getAsString();
                        msg=jsonObject.get("msg").getAsString();
                        if (code.equals("1")){
                            tvWel.setText(jsonObject.get("string1").getAsString());
                        }
                    }
                });
    }
    /**
     * Builds the consent dialog, which cannot be dismissed by tapping outside it. Only the agree
     * button stores consent and closes it. The decline button stacks the second dialog on top
     * without closing this one, and the two links open the policy pages while the dialog stays
     * open.
     */
    public void dialogs() {
        tDialog1 = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.zhengce_dialog)//设置弹窗展示的xml布局
                .setCancelableOutside(false)//弹窗在界面外是否可以被取消
                .setScreenWidthAspect(this, 0.9f)//设置弹窗的显示比例
                .setDimAmount(0.6f)//设置对话框背景的暗度
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {

                    }
                })
                .addOnClickListener(R.id.tv_xieyi, R.id.tv_zhengce, R.id.tv_tongyi,R.id.tv_butongyi)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_tongyi:
                                // Storing true lets later login, register and forgot-password taps
                                // go ahead and stops onCreate from showing this dialog again.
                                SharedPreferenceUtil.SaveData("isFirst",true);
                                tDialog.dismiss();
                                break;
                            case R.id.tv_butongyi:
                                dialogs2();
                                break;
                            case R.id.tv_xieyi:
                                startActivity(new Intent(LoginActivity.this,XieYiActivity.class));
                                break;
                            case R.id.tv_zhengce:
                                startActivity(new Intent(LoginActivity.this,ZhengCeActivity.class));
                                break;
                        }
                    }
                })
                .create()    //创建TDialog
                .show();    //展示
    }
    /**
     * Second-chance dialog that is opened only from the consent dialog's decline button, so
     * tDialog1 is already set. Reconsider closes only this dialog and returns to the consent one.
     * Exit closes both without storing consent, so the next gated tap shows the consent dialog
     * again.
     */
    public void dialogs2() {
        tDialog2 = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.zhengce2_dialog)//设置弹窗展示的xml布局
                .setCancelableOutside(false)//弹窗在界面外是否可以被取消
                .setScreenWidthAspect(this, 0.9f)//设置弹窗的显示比例
                .setDimAmount(0.6f)//设置对话框背景的暗度
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {

                    }
                })
                .addOnClickListener(R.id.tv_chongxin, R.id.tv_tuichu)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_chongxin:
                                tDialog.dismiss();
                                break;
                            case R.id.tv_tuichu:
                                tDialog1.dismiss();
                                tDialog.dismiss();
                                break;
                        }
                    }
                })
                .create()    //创建TDialog
                .show();    //展示
    }
}
