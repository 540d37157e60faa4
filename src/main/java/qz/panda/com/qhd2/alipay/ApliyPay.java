// App's own class, missing from the first commit: runs an Alipay order through the Alipay SDK and reports the result.
package qz.panda.com.qhd2.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class ApliyPay {

    private Activity activity;
    private PayBack payBack;

    public ApliyPay(Activity activity, PayBack payBack) {
        this.activity = activity;
        this.payBack = payBack;
    }

    /**
     * Pays the signed order string from the server. The SDK call blocks, so it runs on a worker
     * thread; the result is reported on the main thread. Only resultStatus "9000" is a success.
     */
    public void payV2(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final boolean succ = result != null && "9000".equals(result.get("resultStatus"));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (succ) {
                            payBack.paySucc();
                        } else {
                            payBack.payFail();
                        }
                    }
                });
            }
        }).start();
    }

    public interface PayBack {
        void paySucc();

        void payFail();
    }
}
