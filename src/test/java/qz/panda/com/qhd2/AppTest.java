/*
 * Shared base for the Robolectric screen tests. The first test to run starts one in-process
 * BackendServer on a free port and points the app at it through system properties. After each
 * test, the static toast and mSp fields of mUtils are cleared. Tests usually call loginAs first,
 * which signs in over HTTP and saves userInfo, and then start a screen. HTTP replies arrive off
 * the main thread, so the helpers drive the main looper and poll conditions until the replies have
 * been handled.
 */
package qz.panda.com.qhd2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import qz.panda.com.qhd2.Utils.mUtils;
import qz.panda.com.qhd2.server.BackendServer;

/** Base of the job tests: the backend stand-in in-process, the app's settings pointed at it, and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so every test instance and subclass in the JVM shares one server and its store. It
     * is started once and not stopped here.
     */
    protected static BackendServer server;

    @Before
    public void startBackend() {
        // Locking the class with the null check means only the first test starts the server and
        // sets the properties; later tests reuse both.
        synchronized (AppTest.class) {
            if (server == null) {
                // Port 0 lets the OS pick a free port, which server.port() then reports.
                server = BackendServer.start(0);
                String host = "http://127.0.0.1:" + server.port() + "/";
                System.setProperty("qhd2.api.url", host + "index.php/");
                System.setProperty("qhd2.scan.url", host + "api/LoginService/");
                System.setProperty("qhd2.base.url", host);
            }
        }
    }

    @After
    public void clearAppState() throws Exception {
        // Pending main-thread work from the test runs first, while mUtils still holds this test's
        // values.
        idle();
        // Both fields are private statics, so reflection sets them to null. The next test then
        // starts without what this one cached.
        for (String name : new String[]{"toast", "mSp"}) {
            Field f = mUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the HTTP calls answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second budget. With the 20 ms sleep this is at most about 500 polls.
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle and check after the deadline, so a condition reached during the final
        // sleep still passes.
        idle();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached in 10 s");
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume. The idle then runs what
        // those callbacks posted.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c.get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The row view at the position, once the list has it, laid out on a tall screen. */
    protected static View row(RecyclerView rv, int pos) {
        // The adapter must hold more than pos items; for example, pos 1 needs a count of at least
        // 2.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        rv.scrollToPosition(pos);
        // Without a measure and layout, no view holder would exist and the lookup below would
        // return null. The 20000-pixel height lets many rows be laid out in one pass.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        if (h == null) throw new AssertionError("no row " + pos);
        return h.itemView;
    }

    /** A private field of a screen, read as the test needs it. */
    protected static Object field(Object o, String name) {
        try {
            // getDeclaredField sees only fields declared on the runtime class itself, not on its
            // superclasses.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Signs a user of the stand-in in through its login route and stores the answer's userInfo as LoginActivity does. */
    protected static JsonObject loginAs(String phone, String pwd) {
        try {
            // The credentials travel in the query string of a POST that sends no body.
            URL url = new URL(System.getProperty("qhd2.api.url") + "JsonXin/login?flag=&phone=" + phone + "&pwd=" + pwd);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                // The \A delimiter makes next() return the whole response as one token. Only its
                // userInfo object is kept.
                JsonObject user = new JsonParser().parse(in.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("userInfo");
                mUtils.saveFile("userinfo", user.toString(), RuntimeEnvironment.getApplication());
                return user;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
