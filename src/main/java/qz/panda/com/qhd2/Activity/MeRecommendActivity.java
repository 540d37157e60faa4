/*
 * Referral screen that shows the user's referral counts and rank plus a promotional text,
 * reloading them every time the screen resumes. The user id comes from the "userinfo" file saved
 * by a successful login. The buttons refresh the counts, submit a phone number as a referral
 * through service2.groom, or open an earnings page in BannerWeb. Every request passes through
 * RxTransformer, and views change only when the response code is "1".
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class MeRecommendActivity extends BaseActivity {

    @BindView(R.id.num1)
    TextView num1;
    @BindView(R.id.num2)
    TextView num2;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.rank)
    TextView rank;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_recommend);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because both loads run on every resume, coming back from the earnings page refreshes the
        // text and the counts.
        getWel();
        getPeoplecount();
    }

    @OnClick({R.id.im_back, R.id.shouyi,R.id.submit, R.id.reflush})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.reflush:
                refresh();
                break;
            case R.id.submit:
                setGroom();
                break;
            case R.id.shouyi:
                Intent intent=new Intent(this,BannerWeb.class);
                // The page address and the screen title are passed to BannerWeb as extras.
                intent.putExtra("bannerurl","https://h5.youzan.com/v2/feature/3ELG2gqJlZ");
                intent.putExtra("title","我的收益");
                startActivity(intent);
                break;
        }
    }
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
                            // The activity's msg field must be named through the outer instance
                            // because the local string msg hides it inside this callback.
                            MeRecommendActivity.this.msg.setText(jsonObject.get("string8").getAsString());
                        }
                    }
                });
    }
    public void getPeoplecount(){
        // The user id is parsed from the JSON saved at login, so this screen expects a login to
        // have written that file first.
        String userInfo = mUtils.getFile("userinfo", this);
        JSONObject object = JSONObject.parseObject(userInfo);
        String id = object.getString("id");
        service2.peoplecount(id)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code;
                        String msg;
                        code=jsonObject.get("code").getAsString();
                        msg=jsonObject.get("msg").getAsString();
                        if (code.equals("1")){
                            num1.setText(jsonObject.get("count").getAsString()+"人");
                            num2.setText(jsonObject.get("lowercount").getAsString()+"人");
                            // The rank is set only by this method; refresh updates the two counts
                            // and leaves the rank as it was.
                            rank.setText("您的排名："+jsonObject.get("rank").getAsString()+"位");
                        }
                    }
                });
    }
    /**
     * Same request as getPeoplecount, but it leaves the rank alone and always shows the server's
     * msg as a toast, whether or not the code is "1".
     */
    public void refresh(){
        String userInfo = mUtils.getFile("userinfo", this);
        JSONObject object = JSONObject.parseObject(userInfo);
        String id = object.getString("id");
        service2.peoplecount(id)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code;
                        String msg;
                        code=jsonObject.get("code").getAsString();
                        msg=jsonObject.get("msg").getAsString();
                        if (code.equals("1")){
                            num1.setText(jsonObject.get("count").getAsString()+"人");
                            num2.setText(jsonObject.get("lowercount").getAsString()+"人");
                        }
                        mUtils.showToast(msg);
                    }
                });
    }
    public void setGroom(){
        String s = phone.getText().toString();
        // An empty input and an input that fails mUtils.isMobilePhone each show their own toast
        // and return before the user id is read or any request is sent.
        if (TextUtils.isEmpty(s)){
            mUtils.showToast("请输入手机号");
            return;
        }else if (!TextUtils.isEmpty(s)&&!mUtils.isMobilePhone(s)){
            mUtils.showToast("手机号格式不正确");
            return;

        }
        String userInfo = mUtils.getFile("userinfo", this);
        JSONObject object = JSONObject.parseObject(userInfo);
        String id = object.getString("id");
        service2.groom(id,s)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code;
                        String msg;
                        code=jsonObject.get("code").getAsString();
                        msg=jsonObject.get("msg").getAsString();
                        // The server's message is shown in both branches, so the user sees the
                        // outcome whatever the code is.
                        if (code.equals("1")){

                            mUtils.showToast(msg);
                        }else {

                            mUtils.showToast(msg);
                        }
                    }
                });
    }
}
