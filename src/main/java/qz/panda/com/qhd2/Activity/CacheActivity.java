/*
 * Shows a colour swatch for the chosen theme for one second and then closes itself with a fade. On
 * creation it posts a "Theme" `MessageEvent` on the default EventBus so that subscribers elsewhere
 * can react to the theme change.
 */
package qz.panda.com.qhd2.Activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Explode;
import android.transition.Fade;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import qz.panda.com.qhd2.EventBusMessage.MessageEvent;
import qz.panda.com.qhd2.R;

public class CacheActivity extends BaseActivity {
    @BindView(R.id.background)
    ConstraintLayout mBg;
    @BindView(R.id.color)
    ImageView color;
    /**
     * Indexed by the "theme" intent extra, so only 0 to 3 are valid; a missing extra falls back to
     * index 0.
     */
    int[] themes = new int[]{R.color.colorAccent_1, R.color.colorAccent_2, R.color.colorAccent_3, R.color.colorAccent_4};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache);
        // Window enter and exit transitions exist only from API 21, so older devices open this
        // screen without them.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setEnterTransition(new Explode().setDuration(500));
            getWindow().setExitTransition(new Fade().setDuration(500));
        }
        ButterKnife.bind(this);
        EventBus.getDefault().post(new MessageEvent("Theme"));
        //得到intent内容
        int theme = getIntent().getIntExtra("theme", 0);

        color.setImageResource(themes[theme]);
        // Closes the screen automatically after 1000 ms; this goes through the overridden
        // `finish`, so the fade is applied here too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
