// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app; the served SDK reaches out to Alipay's gateway, which this machine cannot reach): payV2 answers as the SDK does without the gateway, never paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** resultStatus "4000" (the order could not be paid); only "9000" means paid. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "系统繁忙，请稍后再试");
        return result;
    }
}
