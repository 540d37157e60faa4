/*
 * Fetches a document from the zhengce endpoint of the RetrofitClient2 service and renders its HTML
 * in a WebView, and the back icon closes the screen. The request starts in onCreate after view
 * binding, so mWeb3d is already bound when the response arrives. Nothing is returned to the
 * caller.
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

public class ZhengCeActivity extends BaseActivity {

    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.m_web_3d)
    WebView mWeb3d;
    APIService service;
    XieYiBean xieYiBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zheng_ce);
        ButterKnife.bind(this);
        service = RetrofitClient2.getService();
        service.zhengce()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>(ZhengCeActivity.this) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        super.onNext(jsonObject);
                        // The response is mapped to XieYiBean with Gson, and only its info field
                        // is used.
                        xieYiBean = new Gson().fromJson(jsonObject, XieYiBean.class);
                        // info is rendered as UTF-8 HTML text, with no base URL and no history
                        // URL.
                        mWeb3d.loadDataWithBaseURL(null,xieYiBean.getInfo(),"text/html","UTF-8",null);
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
