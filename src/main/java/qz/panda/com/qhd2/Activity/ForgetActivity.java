/*
 * Password-reset screen. The user enters a phone number, requests a verification code, types the
 * code and a new password, and submits. getVerification validates the phone, asks the server for a
 * code, and on success starts the button countdown and stores the returned code in yzCode. toLogin
 * checks the typed code against yzCode before sending the phone and new password. A successful
 * reset saves both under "login" and closes the screen, and onCreate also fetches a welcome line
 * for tvWel.
 */
package qz.panda.com.qhd2.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.CustomView.CountDownTimerUtils;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

/*忘记密码*/
public class ForgetActivity extends BaseActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.tv_getVerification)
    TextView tvGetVerification;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_wel)
    TextView tvWel;
    CountDownTimerUtils textView;
    /**
     * Stays empty until a code request succeeds. Because an empty typed code is rejected first,
     * toLogin cannot pass the code check before that.
     */
    private String yzCode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        //获取验证码按钮设置
        textView = new CountDownTimerUtils(tvGetVerification, 60000L, 1000L);

        getWel();
    }

    @OnClick({R.id.im_back, R.id.tv_getVerification, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_getVerification:
                getVerification();
                break;
            case R.id.tv_login:
                toLogin();
                break;
        }
    }

    private void toLogin() {
        String phone = etPhone.getText().toString();
        String yzma = etVerification.getText().toString();
        String psw = etPsw.getText().toString();

        // Checks run in a fixed order, and the first failure shows its own toast and stops: empty
        // phone, bad phone format, empty code, code mismatch, empty password, then a password
        // shorter than 6 characters.
        if (phone.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mUtils.isMobilePhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (yzma.isEmpty()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!yzCode.equals(yzma)) {
            Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (psw.isEmpty()) {
            Toast.makeText(this, "请设置密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (psw.length() < 6) {
            Toast.makeText(this, "请设置6-16位由字母和数字组成的密码", Toast.LENGTH_SHORT).show();
            return;
        }

        service2.forgetPwd(phone, psw)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {

                    @Override
                    public void onNext(JsonObject object) {
                        // Both fields are read as strings. "1" means success, and either branch
                        // shows the server's msg.
                        String code = object.get("code").getAsString();
                        String msg = object.get("msg").getAsString();
                        if (code.equals("1")) {
                            Toast.makeText(ForgetActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // The password goes through toJSONString, so it is quoted and escaped,
                            // e.g. abc"123 is stored as "abc\"123". The phone is inserted between
                            // quotes unchanged.
                            mUtils.saveFile("login","{\"phone\":\"" + phone + "\",\"psw\":" + com.alibaba.fastjson.JSONObject.toJSONString(psw) + "}",ForgetActivity.this);
                            finish();
                        } else {
                            Toast.makeText(ForgetActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }


                });
    }

    // 获取验证码
    public void getVerification() {
        String phone = etPhone.getText().toString();
        if (phone.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mUtils.isMobilePhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        service2.getCode(phone, "2")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {

                    @Override
                    public void onNext(JsonObject object) {
                        String code = object.get("code").getAsString();
                        String msg = object.get("msg").getAsString();
                        if (code.equals("1")) {
                            // The countdown starts only after the server confirms, so a failed
                            // request leaves the button usable. Each successful request replaces
                            // yzCode, so only the latest code matches.
                            textView.start();
                            yzCode = object.get("yzCode").getAsString();
                            Toast.makeText(ForgetActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ForgetActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    // 获取欢迎语
    public void getWel() {
        service2.getString()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {

                    @Override
                    public void onNext(JsonObject object) {
                        String code = object.get("code").getAsString();
                        String msg = object.get("msg").getAsString();
                        // On success the welcome text comes from "string3". For any other code
                        // tvWel keeps its layout text.
                        if (code.equals("1")) {
                            tvWel.setText(object.get("string3").getAsString());
                        }
                    }


                });
    }
}
