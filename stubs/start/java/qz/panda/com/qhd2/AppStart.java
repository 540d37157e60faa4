// The start command (README): runs the app from its launcher under Robolectric against the backend stand-in
// and prints each screen it reaches. Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package qz.panda.com.qhd2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import qz.panda.com.qhd2.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0);
        String host = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("qhd2.api.url", host + "index.php/");
        System.setProperty("qhd2.scan.url", host + "api/LoginService/");
        System.setProperty("qhd2.base.url", host);
        System.out.println("backend stand-in at " + host);

        Activity splash = Robolectric.buildActivity(qz.panda.com.qhd2.Activity.SplashActivity.class).setup().get();
        settle(Duration.ofSeconds(3));
        print(splash);
        // the consent dialog: agree
        click(splash, R.id.tv_tongyi);
        Activity guide = follow(splash);
        print(guide);
        // the guide pages: page to the last one and tap it
        ViewPager pager = guide.findViewById(R.id.splash_vp);
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            settle(Duration.ofMillis(200));
        }
        View last = pager.getChildAt(pager.getChildCount() - 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) last = pager.getChildAt(i);
        }
        last.performClick();
        settle(Duration.ofSeconds(1));
        Activity main = follow(guide);
        settle(Duration.ofSeconds(2));
        print(main);
        for (int id : new int[]{R.id.ly2, R.id.ly3, R.id.ly4, R.id.ly5, R.id.ly1}) {
            View tab = main.findViewById(id);
            if (tab == null || !tab.isShown()) continue;
            tab.performClick();
            settle(Duration.ofSeconds(2));
            Intent started = shadowOf(main).peekNextStartedActivity();
            if (started != null) {
                print(follow(main));
            } else {
                print(main);
            }
        }
        server.stop();
    }

    private static void settle(Duration d) throws InterruptedException {
        long end = System.currentTimeMillis() + d.toMillis();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the activity, or of one of its dialog fragments. */
    private static void click(FragmentActivity a, int id) throws InterruptedException {
        View v = a.findViewById(id);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (v == null && f.getView() != null) v = f.getView().findViewById(id);
        }
        v.performClick();
        settle(Duration.ofSeconds(2));
    }

    private static void click(Activity a, int id) throws InterruptedException {
        click((FragmentActivity) a, id);
    }

    private static Activity follow(Activity from) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, next).setup().get();
            settle(Duration.ofSeconds(2));
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity a) {
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        System.out.println("== " + a.getClass().getSimpleName() + ": " + texts);
        boolean shown = false;
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    List<String> d = new ArrayList<>();
                    collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), d);
                    System.out.println("   dialog " + f.getClass().getSimpleName() + ": " + d);
                    shown = true;
                }
            }
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (!shown && latest != null && latest.isShowing() && latest.getOwnerActivity() == a) {
            List<String> d = new ArrayList<>();
            collect(latest.getWindow().getDecorView(), d);
            System.out.println("   dialog: " + d);
        }
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
