/*
 * Shows a feedback form with a character-counted text box. Submit sends the text together with the
 * logged-in user's id to the setAdvice service, and the screen closes once the server answers with
 * code "1". The back button just finishes the activity.
 */
package qz.panda.com.qhd2.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

import fj.edittextcount.lib.FJEditTextCount;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.fjEdit)
    FJEditTextCount content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUtils.getFile("userinfo", this);
    }

    /**
     * Both ids share one handler, and the view id selects the action.
     */
    @OnClick({R.id.im_back, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Stops at the empty-text check with a prompt, and otherwise parses the stored "userinfo" JSON
     * for its "id" field.
     */
    public void submit() {
        String con = content.getText().toString();
        if (TextUtils.isEmpty(con)) {

            mUtils.showToast("请输入反馈内容！");
            return;
        }
        String userinfo = mUtils.getFile("userinfo", this);

        com.alibaba.fastjson.JSONObject jj;
        // A parse failure of the stored user info ends the submit silently, with no toast and no
        // request.
        try {
            jj = com.alibaba.fastjson.JSONObject.parseObject(userinfo);
        } catch (RuntimeException e) {
            return;
        }

        String id = jj.getString("id");
        // Only code "1" produces feedback, a success toast followed by finish(). Any other code
        // leaves the screen open and shows nothing.
        service2.setAdvice(id,con).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>(){
            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                if (code.equals("1")){
                    mUtils.showToast("提交成功！");
                    finish();
                }
            }

        });
    }
}
