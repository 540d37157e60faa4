/*
 * Registration screen. getVerification asks the server to send a code to the entered phone and
 * keeps the returned yzCode, and toRegister checks the form against that code before calling
 * register. A successful register is followed at once by a login with the same phone and password;
 * if the login succeeds, the "userinfo" and "login" files are stored and the screen closes.
 * Optional values from a stored "yky" file go along with the registration. The banner comes from
 * getString's "string2", and a stored "rephone" pre-fills the phone field.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.CustomView.CountDownTimerUtils;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.tv_wel)
    TextView tvWel;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_getVerification)
    TextView tvGetVerification;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_instructions)
    TextView tvInstructions;
    @BindView(R.id.tv_toLogin)
    TextView tvToLogin;
    @BindView(R.id.im_back)
    ImageView imBack;

    /**
     * Code returned by the last successful getCode call. It is empty until then, so any code typed
     * before requesting one fails the match in toRegister.
     */
    String yzCode = "";

    /**
     * Timer on the get-code view, built with a 60000 ms total and a 1000 ms tick; it is started
     * only after the server accepts a code request.
     */
    CountDownTimerUtils textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        textView = new CountDownTimerUtils(tvGetVerification, 60000L, 1000L);

        getWel();

        // Pre-fills the phone field only when a non-empty "rephone" value is stored.
        String rephone = mUtils.getUserInfo("rephone", "");
        if(!TextUtils.isEmpty(rephone)){
            etPhone.setText(rephone);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_instructions, R.id.tv_login, R.id.tv_toLogin, R.id.im_back,R.id.tv_getVerification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_instructions:
                startActivity(new Intent(this,ShuoMingActivity.class));
                break;
            case R.id.tv_login:
                toRegister();
                break;
            // Opens the login screen and closes this one, so going back from login does not return
            // here.
            case R.id.tv_toLogin:
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_getVerification:
                getVerification();
                break;
        }
    }

    private void toRegister() {

        final String phone = etPhone.getText().toString();
        String verification = etVerification.getText().toString();
        final String psw = etPsw.getText().toString();

        // The checks run in this order, and the first failure shows its toast and stops: empty
        // phone, phone format, empty code, code different from yzCode, empty password, password
        // shorter than 6 characters. Only the lower length bound is enforced here.
        if (phone.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!mUtils.isMobilePhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (verification.isEmpty()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!yzCode.equals(verification)) {
            Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (psw.isEmpty()) {
            Toast.makeText(this, "请设置密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (psw.length()<6) {
            Toast.makeText(this, "请设置6-16位由字母和数字组成的密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // When no "yky" file is stored (getFile gives "Error"), the three extra fields are sent as
        // empty strings; otherwise they come from its name, company and phonep keys.
        String xjs = mUtils.getFile("yky",this);
        String yky_name = "";
        String yky_company = "";
        String yky_phone = "";
        if (!xjs.equals("Error")) {
            JSONObject yky = JSONObject.parseObject(xjs);
            yky_name = yky.getString("name");
            yky_company = yky.getString("company");
            yky_phone = yky.getString("phonep");
        }

        // Also sends the registration id and mUtils.flag, and flag is sent again on the chained
        // login call.
        service2.register(mUtils.getRegistrtionId(), phone, psw, yky_name, yky_company, yky_phone,mUtils.flag)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject resultModel) {
                        String code = resultModel.get("code").getAsString();
                        String msg = resultModel.get("msg").getAsString();
                        // Registration success chains a login with the same phone and password; if
                        // the login returns another code, its message is toasted and the screen
                        // stays open.
                        if (code.equals("1")) {
                            service2.login(phone, psw,mUtils.flag)
                                    .compose(new RxTransformer<JsonObject>())
                                    .subscribe(new BaseObserver<JsonObject>() {
                                        @Override
                                        public void onNext(JsonObject resultModel) {
                                            String code = resultModel.get("code").getAsString();
                                            String msg = resultModel.get("msg").getAsString();
                                            if (code.equals("1")) {
                                                // Stores the userInfo element's JSON text. The login
                                                // record then writes the password through
                                                // toJSONString, so quotes and backslashes are
                                                // escaped (ab"c becomes "ab\"c"), while the phone is
                                                // placed between literal quotes as typed.
                                                mUtils.saveFile("userinfo", resultModel.get("userInfo") + "", RegisterActivity.this);
                                                mUtils.saveFile("login", "{\"phone\":\"" + phone + "\",\"psw\":" + JSONObject.toJSONString(psw) + "}",RegisterActivity.this);
                                                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                finish();
                                            } else {
                                                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Runs the same phone checks as toRegister, then requests a code with type "1".
     */
    public void getVerification() {
        final String phone = etPhone.getText().toString();

        if (phone.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!mUtils.isMobilePhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        service2.getCode(phone,"1")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject resultModel) {
                        String code = resultModel.get("code").getAsString();
                        String msg = resultModel.get("msg").getAsString();
                        // On success it keeps yzCode and starts the countdown; the server message
                        // is toasted on either outcome.
                        if (code.equals("1")) {
                            yzCode = resultModel.get("yzCode").getAsString();
                            textView.start();
                            Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fills the banner from "string2"; a code other than "1" leaves the layout's text unchanged.
     */
    public void getWel() {
        service2.getString()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject resultModel) {
                        String code = resultModel.get("code").getAsString();
                        String msg = resultModel.get("msg").getAsString();
                        if (code.equals("1")) {
                            tvWel.setText(resultModel.get("string2").getAsString());
                        }
                    }
                });
    }
}
