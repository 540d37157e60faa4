/*
 * In-app browser that opens the URL from the "bannerurl" extra and shows an optional "title" extra
 * in the toolbar. onCreate binds views, sets up the toolbar and WebView, then normalises the URL
 * and loads it. The WebViewClient shows a progress bar and blocks touches while a page loads, and
 * routes each navigation. Links with the partner-portal prefix are rewritten through mUtils,
 * payment-app schemes go to external apps, and other http(s) links stay in the WebView. The back
 * arrow steps back through page history before closing.
 */
package qz.panda.com.qhd2.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class BannerWeb extends BaseActivity implements  View.OnClickListener{
    private String url;
    private String title;

    @BindView(R.id.m_tool_title)
    TextView mToolTitle;

    @BindView(R.id.tv_index_toolbar)
    TextView mToolIndex;

    @BindView(R.id.mToolBar)
    Toolbar mToolBar;

    @BindView(R.id.mWeb)
    WebView mWeb;

    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    @BindView(R.id.share)
    ImageView mShare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web);
        // Views must be bound before initToolBar and initWeb touch them.
        ButterKnife.bind(this);
        initToolBar();
        initWeb();
        url = getIntent().getStringExtra("bannerurl");
        title=getIntent().getStringExtra("title");
        if (title!=null){
            mToolTitle.setText(title);
        }

        if (!TextUtils.isEmpty(url)){
            Pattern pattern=Pattern.compile("[hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()&&matcher.start()==0){

            }else {
                url="http://"+url;
            }
        }

        LogUtil.d("地址",url);
        mWeb.loadUrl(url);
    }

    private void initWeb() {
        WebSettings settings=mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        // Wide viewport plus overview mode fits desktop-width pages to the screen, and the zoom
        // settings let the user enlarge them.
        mWeb.getSettings().setUseWideViewPort(true);
        mWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWeb.getSettings().setLoadWithOverviewMode(true);
        mWeb.getSettings().setSupportZoom(true);
        mWeb.getSettings().setBuiltInZoomControls(true);
        mWeb.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Paired with clearFlags in onPageFinished; between the two calls the whole window
                // ignores touches.
                mProgressBar.setVisibility(View.VISIBLE);
                //页面加载期间屏蔽触摸
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                mProgressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }

            // Every branch returns true, so the WebView never follows a link on its own. Each URL
            // is either loaded explicitly, handed to another app, or dropped. The partner-portal
            // check must come before the generic http branch, which would otherwise load that link
            // unchanged.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理解析，跳转
                if (url.startsWith("http://www.partner-portal.example")){
                    view.loadUrl(mUtils.jiamiUrl(url,BannerWeb.this));
                    return true;
                }
                // WeChat pay links are handed straight to whichever app handles that scheme.
                if (url.startsWith("weixin://wap/pay?")) {
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // If no app handles the Alipay scheme, startActivity throws. The user then
                    // gets a dialog whose install button opens the Alipay download page.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(BannerWeb.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;

                }else if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                }
                //处理其他协议
                return true;
            }
        });



    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(this);
        // Type 1 shows the home link. A missing extra defaults to -1, which hides it.
        int type=getIntent().getIntExtra("type",-1);
        if (type==1){
            mToolIndex.setVisibility(View.VISIBLE);
            mToolIndex.setOnClickListener(this);
        }else {
            mToolIndex.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The navigation icon has no case of its own and falls to default: it goes back in page
        // history if possible, otherwise it closes the activity.
        switch (v.getId()){
            case R.id.tv_index_toolbar:
                Intent intent=new Intent(this, Main2Activity.class);
                startActivity(intent);
                break;
            default:
                if (mWeb.canGoBack()){
                    mWeb.goBack();
                }else {
                    BannerWeb.this.finish();
                }
                break;
        }
    }

    @OnClick(R.id.share)
    public void onShare() {

    }

}
