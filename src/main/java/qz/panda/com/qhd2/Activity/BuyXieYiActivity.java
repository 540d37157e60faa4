// App's own class, missing from the first commit: VIP purchase agreement page.
package qz.panda.com.qhd2.Activity;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * Purchase agreement of 开通会员. The backend has no separate text for it, so like XieYiActivity it
 * shows the agreement HTML that infos() returns in "info".
 */
public class BuyXieYiActivity extends BaseActivity {

    private WebView mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_xie_yi);
        mWeb = findViewById(R.id.m_web_3d);
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        service2.infos()
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>(this) {
                    @Override
                    public void onNext(JsonObject object) {
                        super.onNext(object);
                        mWeb.loadDataWithBaseURL(null, mUtils.getString(object, "info"), "text/html", "UTF-8", null);
                    }
                });
    }
}
