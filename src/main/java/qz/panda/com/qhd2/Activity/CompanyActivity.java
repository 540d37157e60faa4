/*
 * Shows an "about" page. It fetches an HTML fragment from service2.getInfo, wraps it in a styled
 * document whose background comes from the chosen theme, and loads it into a WebView. The
 * toolbar's back icon closes the activity.
 */
package qz.panda.com.qhd2.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Contact;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class CompanyActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.m_tool_title)
    TextView mToolTitle;
    @BindView(R.id.tv_select_toolbar)
    TextView tvSelect;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.m_web_company)
    WebView mWeb;
    @BindView(R.id.parent)
    LinearLayout parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        ButterKnife.bind(this);
        // The theme index from mUtils.getTheme picks the page colour here, and DealJson uses the
        // same index into Contact.webColors.
        parent.setBackgroundColor(getResources().getColor(Contact.themeColors[mUtils.getTheme("theme")]));
        initToolBar();
        initWeb();
    }

    private void initWeb() {
        service2.getInfo()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        DealJson(mJson);
                    }
                });

    }

    /**
     * Renders only when code is "1"; other codes leave the WebView empty. "info" is inserted as
     * raw HTML after a stylesheet that forces white 16px justified text, breaks long words and
     * scales images to the viewport width.
     */
    private void DealJson(JsonObject mJson) {
        if (mJson.get("code").getAsString().equals("1")) {
            String mValue = mJson.get("info").getAsString();
            int theme = mUtils.getTheme("theme");
            String str = "<html><head><style>body,html{width:100vw;padding: 0px;}body{padding: 0px;}*{margin:0;word-break: break-all;word-wrap: break-word;}img{max-width: 100vw; width:100vw; height:auto;}</style></head><body><style type=\"text/css\">*{font-size: 16px!important;color:#ffffff;background:"
                    + Contact.webColors[theme] + ";text-align:justify!important}p,span{padding:0 8px;box-sizing:border-box;" +
                    "-moz-box-sizing:border-box;-webkit-box-sizing:border-box;" +
                    "}</style>" + mValue + "</body></html>\n";

            // The charset is given both in the MIME type and as the encoding argument.
            mWeb.loadDataWithBaseURL(null, str, "text/html;charset=UTF-8", "UTF-8", null);
        }


    }


    /**
     * The title goes into its own TextView, so the action bar's built-in title is hidden.
     */
    private void initToolBar() {
        mToolTitle.setText("关于");
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        // The activity itself is the navigation listener, and its onClick simply finishes.
        mToolBar.setNavigationOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
