// App's own class, missing from the first commit: countdown on the SMS-code button (register / forgot password).
package qz.panda.com.qhd2.CustomView;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;
    private CharSequence mText;

    /**
     * The button's text at construction is restored when the countdown ends.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText(remaining((millisUntilFinished + 999) / 1000));
    }

    /** The button's text while the countdown runs. */
    protected String remaining(long seconds) {
        return seconds + "秒后可重新发送";
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setEnabled(true);
    }
}
