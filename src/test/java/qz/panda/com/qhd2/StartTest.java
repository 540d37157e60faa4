package qz.panda.com.qhd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Test;

import qz.panda.com.qhd2.Activity.FirstOpenSplash;
import qz.panda.com.qhd2.Activity.Main2Activity;
import qz.panda.com.qhd2.Activity.SplashActivity;
import qz.panda.com.qhd2.Activity.XieYiActivity;
import qz.panda.com.qhd2.Utils.SharedPreferenceUtil;

public class StartTest extends AppTest {

    private SplashActivity splashAfterDelay() {
        SplashActivity a = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return a;
    }

    private Fragment consentDialog(SplashActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("TDialog");
    }

    @Test
    public void acceptPrivacyTermsOnFirstRun() {
        SplashActivity a = splashAfterDelay();
        Fragment dialog = consentDialog(a);
        assertNotNull(dialog);
        click(dialog.getView().findViewById(R.id.tv_tongyi));
        assertTrue(SharedPreferenceUtil.getBooleanData("isFirst"));
        assertTrue(SharedPreferenceUtil.getBooleanData("isAgree"));
        Intent next = nextStarted(a);
        assertEquals(FirstOpenSplash.class.getName(), next.getComponent().getClassName());
    }
}
