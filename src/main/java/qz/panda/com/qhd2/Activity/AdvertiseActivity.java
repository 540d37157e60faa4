// App's own class, missing from the first commit: advert web page.
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import qz.panda.com.qhd2.R;

/**
 * Advert page (推广): loads the "advert_url" extra in the web view, with the "title" extra in the
 * toolbar. An empty url (MainSampleAdapter) leaves the page blank. WaiLianWebActivity is the same page
 * under another extra.
 */
public class AdvertiseActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView mToolTitle;
    private WebView mWeb;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        mToolBar = findViewById(R.id.mToolBar);
        mToolTitle = findViewById(R.id.m_tool_title);
        mWeb = findViewById(R.id.mWeb);
        mProgressBar = findViewById(R.id.progress);
        initToolBar();
        initWeb();

        String title = getIntent().getStringExtra("title");
        if (title != null) {
            mToolTitle.setText(title);
        }
        String url = getIntent().getStringExtra(urlExtra());
        if (!TextUtils.isEmpty(url)) {
            // Links without a scheme are opened as http, as BannerWeb does.
            if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                url = "http://" + url;
            }
            mWeb.loadUrl(url);
        }
    }

    /** The extra that holds the page's address. */
    protected String urlExtra() {
        return "advert_url";
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initWeb() {
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                    return true;
                }
                // Other schemes (weixin://, alipays:, tel:, ...) go to the app that handles them.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
