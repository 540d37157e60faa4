// App's own class, missing from the first commit: countdown on the SMS-code button of the company and resume forms.
package qz.panda.com.qhd2.CustomView;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDown1TimerUtils extends CountDownTimer {

    private TextView mTextView;
    private CharSequence mText;

    /**
     * The button's text at construction is restored when the countdown ends.
     */
    public CountDown1TimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setEnabled(true);
    }
}
