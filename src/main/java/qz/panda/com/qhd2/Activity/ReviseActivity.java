/*
 * Password-change screen. submit reads the user id from the stored "userinfo" file, validates the
 * three password fields and calls editPwd with the old and new passwords. On success it rewrites
 * an existing "login" record with the same phone and the new password, then closes. getWel fills
 * the banner from getString's "string4".
 */
package qz.panda.com.qhd2.Activity;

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
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class ReviseActivity extends BaseActivity {

    @BindView(R.id.et_oldPsw)
    EditText etOldPsw;
    @BindView(R.id.et_newPsw)
    EditText etNewPsw;
    @BindView(R.id.et_confirmPsw)
    EditText etConfirmPsw;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_wel)
    TextView tvWel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise);
        ButterKnife.bind(this);

        getWel();
    }

    @OnClick({R.id.im_back, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_login:
                submit();
                break;
        }
    }

    private void submit() {
        // The user id is read before the form is validated, so the stored "userinfo" must be JSON
        // carrying an id.
        String UserInfo = mUtils.getFile("userinfo",this);
        JSONObject object = JSONObject.parseObject(UserInfo);
        String id = object.getString("id");

        final String oldPsw = etOldPsw.getText().toString();
        final String newPsw = etNewPsw.getText().toString();
        String confirmPsw = etConfirmPsw.getText().toString();

        // The first failing check shows its toast and stops: empty old password, empty new
        // password, new password shorter than 6, empty confirmation, then confirmation not equal
        // to the new password.
        if (TextUtils.isEmpty(oldPsw)) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPsw)) {
            Toast.makeText(this, "请设置新密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (newPsw.length()<6) {
            Toast.makeText(this, "请设置6-16位由字母和数字组成的密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(confirmPsw)) {
            Toast.makeText(this, "请确认新密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!newPsw.equals(confirmPsw)) {
            Toast.makeText(this, "新密码输入不一致，请重新确认", Toast.LENGTH_SHORT).show();
            // Clears only the confirmation so it is typed again; the new password is kept.
            etConfirmPsw.setText("");
            return;
        }

        service2.editPwd(id, oldPsw, newPsw)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject resultModel) {
                        String code = resultModel.get("code").getAsString();
                        String msg = resultModel.get("msg").getAsString();
                        if (code.equals("1")) {
                            String login = mUtils.getFile("login", ReviseActivity.this);
                            // Only an existing "login" record is updated. It keeps the stored
                            // phone and gets newPsw escaped by toJSONString, the same format
                            // RegisterActivity writes.
                            if (!login.equals("Error")){
                                JSONObject object = JSONObject.parseObject(login);
                                String phone = object.getString("phone");
                                mUtils.saveFile("login", "{\"phone\":\"" + phone + "\",\"psw\":" + JSONObject.toJSONString(newPsw) + "}", ReviseActivity.this);
                            }
                            // The screen closes only on success; on any other code the server
                            // message is toasted and the form stays filled.
                            Toast.makeText(ReviseActivity.this, msg, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ReviseActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void getWel(){
        service2.getString()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject resultModel) {
                        String code = resultModel.get("code").getAsString();
                        String msg = resultModel.get("msg").getAsString();
                        if (code.equals("1")) {
                            // Uses "string4" here, where the register screen reads "string2" from
                            // the same call.
                            tvWel.setText(resultModel.get("string4").getAsString());
                        }
                    }
                });
    }

}
