// App's own class, missing from the first commit: WeChat Pay result callback; stores the result code in file "payCode" for the paying screen.
package qz.panda.com.qhd2.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import qz.panda.com.qhd2.Utils.mUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads only the intent, so no app id is needed here.
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode 0 is a paid order; BuyVIPActivity and InvestIndexActivity read "payCode" on resume.
     */
    @Override
    public void onResp(BaseResp resp) {
        mUtils.saveFile("payCode", String.valueOf(resp.errCode), this);
        finish();
    }
}
