// App's own class, missing from the first commit: countdown on the SMS-code button of the company and resume forms.
package qz.panda.com.qhd2.CustomView;

import android.widget.TextView;

/**
 * The SMS-code countdown with a short label: the seconds left and "s".
 */
public class CountDown1TimerUtils extends CountDownTimerUtils {

    public CountDown1TimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(textView, millisInFuture, countDownInterval);
    }

    @Override
    protected String remaining(long seconds) {
        return seconds + "s";
    }
}
