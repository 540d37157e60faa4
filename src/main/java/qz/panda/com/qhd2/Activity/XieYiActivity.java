/*
 * Fetches a text from the info endpoint on create and shows it as HTML in a web view, with a back
 * icon that closes the screen. The response is mapped to XieYiBean with Gson, and its info string
 * is rendered once it arrives.
 */
package qz.panda.com.qhd2.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RetrofitClient2;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Bean.XieYiBean;
import qz.panda.com.qhd2.R;

public class XieYiActivity extends BaseActivity {

    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.m_web_3d)
    WebView mWeb3d;
    APIService service2;
    XieYiBean xieYiBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        ButterKnife.bind(this);
        // This class keeps its own service2, taken from RetrofitClient2, and uses it for its one
        // request.
        service2 = RetrofitClient2.getService();
        service2.infos()
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>(this) {
                    @Override
                    public void onNext(JsonObject object) {
                        super.onNext(object);

                        xieYiBean = new Gson().fromJson(object, XieYiBean.class);

                        // With a null base URL, relative links or resources in the HTML have no
                        // base to resolve against.
                        mWeb3d.loadDataWithBaseURL(null, xieYiBean.getInfo(), "text/html", "UTF-8", null);
                    }
                });
    }


    @OnClick(R.id.iv_fanhui)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
        }
    }
}
