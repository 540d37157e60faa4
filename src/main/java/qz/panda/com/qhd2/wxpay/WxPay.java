// App's own class, missing from the first commit: sends a WeChat Pay request built from the server's prepay data.
package qz.panda.com.qhd2.wxpay;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPay {

    private Context context;

    public WxPay(Context context) {
        this.context = context;
    }

    /**
     * The result comes back to WXPayEntryActivity, which stores it in file "payCode".
     */
    public void pay(JSONObject json) {
        String appId = json.getString("appid");
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        api.sendReq(req);
    }
}
