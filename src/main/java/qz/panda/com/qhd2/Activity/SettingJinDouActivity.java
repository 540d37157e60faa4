/*
 * Screen for a user's gift settings: a number of people, an amount of "jin", and an on/off switch.
 * Each onResume loads the stored values for the user id read from the "userinfo" file via
 * testService.workjinsel. The save button runs check, which asks workjinjs for the cost. If the
 * result code is "1" and jinnum is positive with the switch on, a confirm dialog comes first,
 * otherwise save runs at once. save posts workjinsub. In check and save, result codes "2" and "3"
 * send the user to InvestIndexActivity and MyQiYeActivity instead.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class SettingJinDouActivity extends BaseActivity {

    @BindView(R.id.zsrenshu)
    EditText zsrenshu;
    @BindView(R.id.shuoming)
    TextView shuoming;
    @BindView(R.id.jnum)
    EditText jnum;
    @BindView(R.id.show)
    SwitchView switchView;
    String toggle = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_jin_dou);
        ButterKnife.bind(this);

        // The listener sets the switch's own state to match the direction toggled and records "1"
        // for on and "2" for off.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                toggle = "1";
                view.setOpened(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                toggle = "2";
                view.setOpened(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume refreshes the fields after returning from the recharge or other
        // screens.
        initData();
    }

    public void initData() {
        String s1 = mUtils.getFile("userinfo", this);
        // The literal "Error" from mUtils.getFile ends the load without a message.
        if (s1.equals("Error")) {
            return;
        }
        JSONObject parse = JSONObject.parseObject(s1);
        String user = parse.getString("id");
        testService.workjinsel(user).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                // The server's msg and the "sssm" text are shown for every reply, whatever the
                // code.
                mUtils.showToast(jsonObject.get("msg").getAsString());
                shuoming.setText(mUtils.getString(jsonObject, "sssm"));
                if ("1".equals(code)) {
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    // Only status "1" turns the switch on; any other value turns it off.
                    if ("1".equals(mUtils.getString(data,"status"))){
                        switchView.setOpened(true);
                    }else{
                        switchView.setOpened(false);
                    }
                    zsrenshu.setText(mUtils.getString(data,"people"));
                    jnum.setText(mUtils.getString(data,"jin"));
                }
            }
        });
    }

    @OnClick({R.id.im_back, R.id.save, R.id.chongzhi, R.id.index})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.save:
                check();
                break;
            case R.id.chongzhi:
                // The recharge screen is opened with flag 1.
                startActivity(new Intent(this, InvestIndexActivity.class).putExtra("flag", 1));
                break;
            case R.id.index:
                startActivity(new Intent(this, Main2Activity.class));
                break;
        }
    }

    /**
     * Sends the settings without a confirmation; reached from check, either directly or after the
     * dialog.
     */
    public void save() {
        String people = zsrenshu.getText().toString();
        String jin = jnum.getText().toString();
        // Empty text or exactly "0" is rejected with a toast; a value such as "00" passes this
        // test.
        if (mUtils.stringisNull(people) || "0".equals(people)) {
            mUtils.showToast("请设置赠送人数");
            return;
        }
        if (mUtils.stringisNull(jin) || "0".equals(jin)) {
            mUtils.showToast("请设置增送金豆");
            return;
        }
        String s1 = mUtils.getFile("userinfo", qz.panda.com.qhd2.Activity.SettingJinDouActivity.this);
        if (s1.equals("Error")) {
            return;
        }
        JSONObject parse = JSONObject.parseObject(s1);

        String user = parse.getString("id");
        // The switch state is sent as "1" when on and "2" when off.
        String status = (switchView.isOpened()) ? "1" : "2";
        testService.workjinsub(user, status, people, jin).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                // Code "1" shows msg and closes the screen, "2" opens the recharge screen with
                // flag 1, "3" opens MyQiYeActivity; any other code does nothing.
                if ("1".equals(code)) {
                    mUtils.showToast(msg);
                    finish();
                }
                if ("2".equals(code)) {
                    mUtils.showToast(msg);
                    startActivity(new Intent(qz.panda.com.qhd2.Activity.SettingJinDouActivity.this, InvestIndexActivity.class).putExtra("flag", 1));
                }
                if ("3".equals(code)) {
                    mUtils.showToast(msg);
                    startActivity(new Intent(qz.panda.com.qhd2.Activity.SettingJinDouActivity.this, MyQiYeActivity.class));
                }
            }
        });
    }

    /**
     * Runs the same input checks as save, then asks workjinjs for the cost of these settings
     * before anything is stored.
     */
    public void check() {
        String people = zsrenshu.getText().toString();
        String jin = jnum.getText().toString();
        if (mUtils.stringisNull(people) || "0".equals(people)) {
            mUtils.showToast("请设置赠送人数");
            return;
        }
        if (mUtils.stringisNull(jin) || "0".equals(jin)) {
            mUtils.showToast("请设置增送金豆");
            return;
        }
        String s1 = mUtils.getFile("userinfo", qz.panda.com.qhd2.Activity.SettingJinDouActivity.this);
        if (s1.equals("Error")) {
            return;
        }
        JSONObject parse = JSONObject.parseObject(s1);

        String user = parse.getString("id");
        String status = (switchView.isOpened()) ? "1" : "2";

        testService.workjinjs(user, status, people, jin).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                mUtils.showToast(jsonObject.toString());
                if ("1".equals(code)) {
                    // Example: jinnum "50" with the switch on shows the dialog; jinnum "0", or the
                    // switch off, calls save directly. Integer.valueOf throws if jinnum is not an
                    // integer.
                    if (Integer.valueOf(mUtils.getString(jsonObject, "jinnum"))>0&& switchView.isOpened()){
                        String message2 = "发布红包需要支付"+mUtils.getString(jsonObject,"jinnum")+"金豆,是否确认支付？";
                        new AlertView("提示", message2, "取消", new String[]{"确认"}, null, SettingJinDouActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object object, int position) {
                                // Position 0 is the first and only entry of the others array, the
                                // confirm button, so only it leads to save.
                                switch (position) {
                                    case 0:
                                        save();
                                        break;
                                }
                            }
                        }).show();
                    }else {
                        save();
                    }


                }
                if ("2".equals(code)) {
                    mUtils.showToast(msg);
                    // Unlike the same branch in save, this opens the recharge screen without the
                    // flag extra.
                    startActivity(new Intent(SettingJinDouActivity.this, InvestIndexActivity.class));
                }
                if ("3".equals(code)) {
                    mUtils.showToast(msg);
                    startActivity(new Intent(SettingJinDouActivity.this, MyQiYeActivity.class));
                }
            }
        });
    }

}
