/*
 * Shows the registration protocol page in a WebView. The base API URL comes from the
 * "qhd2.api.url" system property, with a fixed fallback host, and "Json/registProtocol" is
 * appended to it. The back icon finishes the screen.
 */
package qz.panda.com.qhd2.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import qz.panda.com.qhd2.R;

public class ShuoMingActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.im_back)
    ImageView imBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuo_ming);
        ButterKnife.bind(this);
        webview.loadUrl(System.getProperty("qhd2.api.url", "http://api-host.example:8010/index.php/") + "Json/registProtocol");

    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }
}
