/*
 * Drives the app's start-up paths and first screens under Robolectric against the in-process
 * server store that AppTest reaches through its static server field. The screens covered are the
 * splash consent dialogs, the page guide, Main2Activity's tab gates, the lead form, the update
 * prompt, the share reminder, QR scanning, the web text screens and the theme picker. Every
 * activity built through launch is recorded in started and walked through teardown after each
 * test, so its dialogs and subscriptions do not reach the next test. Tests that edit store rows
 * put them back in finally blocks, because the store outlives a single test. Navigation is read
 * with nextStarted one intent at a time, so the tests depend on the order of clicks and
 * nextStarted calls.
 */
package qz.panda.com.qhd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import qz.panda.com.qhd2.Activity.CacheActivity;
import qz.panda.com.qhd2.Activity.FirstOpenSplash;
import qz.panda.com.qhd2.Activity.LoginActivity;
import qz.panda.com.qhd2.Activity.Main2Activity;
import qz.panda.com.qhd2.Activity.ShuoMingActivity;
import qz.panda.com.qhd2.Activity.SplashActivity;
import qz.panda.com.qhd2.Activity.XieYiActivity;
import qz.panda.com.qhd2.Activity.ZhengCeActivity;
import qz.panda.com.qhd2.Activity.mCaptureActivity;
import qz.panda.com.qhd2.DialogFragment.ThemDialog;
import qz.panda.com.qhd2.Fragment.FiveFrg;
import qz.panda.com.qhd2.Fragment.FourFrg;
import qz.panda.com.qhd2.Fragment.OneFrg;
import qz.panda.com.qhd2.Fragment.TwoFrg;
import qz.panda.com.qhd2.Utils.Message1;
import qz.panda.com.qhd2.Utils.RemindDialog;
import qz.panda.com.qhd2.Utils.SharedPreferenceUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class StartTest extends AppTest {

    /**
     * Controllers of every activity built by launch, in creation order; destroyStarted walks this
     * list after each test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroys the activities this class built, so they leave EventBus and hold no dialogs. */
    @After
    public void destroyStarted() {
        for (ActivityController<?> c : started) {
            try {
                // Pause and stop come before destroy so the activity runs its own teardown in the
                // order a device would.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible before the
        // test sees it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        // Runs tasks already posted to the main looper, such as fragment commits, so the returned
        // activity has settled.
        idle();
        return c.get();
    }

    private <T extends Activity> T launch(Class<T> cls) {
        // An explicit intent with no extras, for screens that need no arguments.
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private SplashActivity splashAfterDelay() {
        SplashActivity a = launch(SplashActivity.class);
        // Moves the paused main looper's clock on three seconds, so tasks the splash posted with a
        // delay inside that window run. The consent dialog and the next screen are looked for only
        // after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return a;
    }

    /** The newest TDialog (both consent dialogs use the TDialog tag). */
    private Fragment consentDialog(FragmentActivity a) {
        // When several fragments share the tag, findFragmentByTag returns the one added last. That
        // is how the decline test reaches the second dialog while the first is still added.
        return a.getSupportFragmentManager().findFragmentByTag("TDialog");
    }

    private static String className(Intent i) {
        // Throws NullPointerException for a null or implicit intent, so a missing navigation fails
        // the test at this point.
        return i.getComponent().getClassName();
    }

    private static boolean shows(Fragment f) {
        // Being added is not enough to count as on screen: a hidden fragment stays added.
        return f.isAdded() && !f.isHidden();
    }

    /** The shown dialog (of any kind) whose window holds the given text, or null. */
    private static Dialog dialogWith(String text) {
        // getShownDialogs also lists dialogs that were dismissed later, so isShowing is checked as
        // well.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The search starts at the window's decor view, so any dialog type with any layout can
            // be matched.
            if (d.isShowing() && holds(d.getWindow().getDecorView(), text)) return d;
        }
        return null;
    }

    private static boolean holds(View v, String text) {
        // Matches the whole text of a single TextView, not a substring. The search is depth-first
        // through every ViewGroup.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String config(String field) {
        // Reads the first config row. An empty table or a missing field throws rather than
        // returning null.
        return server.store().rows("config").get(0).get(field).getAsString();
    }


    @Test
    public void acceptPrivacyTermsOnFirstRun() {
        // On a fresh store, the consent dialog appears once the splash delay has run.
        SplashActivity a = splashAfterDelay();
        Fragment dialog = consentDialog(a);
        assertNotNull(dialog);
        // Agreeing sets both preference flags, writes "No" under the isFirst file and moves on to
        // the page guide.
        click(dialog.getView().findViewById(R.id.tv_tongyi));
        assertTrue(SharedPreferenceUtil.getBooleanData("isFirst"));
        assertTrue(SharedPreferenceUtil.getBooleanData("isAgree"));
        Intent next = nextStarted(a);
        assertEquals(FirstOpenSplash.class.getName(), next.getComponent().getClassName());
        assertEquals("No", mUtils.getFile("isFirst", a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void declinePrivacyTermsThenChooseAgainOrExit() {
        SplashActivity a = splashAfterDelay();
        Fragment first = consentDialog(a);
        // The terms and policy links open their viewer screens and leave the same dialog fragment
        // in place, so first is still used afterwards.
        click(first.getView().findViewById(R.id.tv_xieyi));
        assertEquals(XieYiActivity.class.getName(), className(nextStarted(a)));
        click(first.getView().findViewById(R.id.tv_zhengce));
        assertEquals(ZhengCeActivity.class.getName(), className(nextStarted(a)));

        // Declining adds a second dialog under the same tag on top of the first; consentDialog now
        // returns that second one.
        click(first.getView().findViewById(R.id.tv_butongyi));
        Fragment second = consentDialog(a);
        assertNotNull(second.getView().findViewById(R.id.tv_chongxin));
        // Choosing again removes only the second dialog, leaves the first one added and starts no
        // screen.
        click(second.getView().findViewById(R.id.tv_chongxin));
        assertFalse(second.isAdded());
        assertTrue(first.isAdded());
        assertNull(nextStarted(a));

        click(first.getView().findViewById(R.id.tv_butongyi));
        // Declining a second time and choosing exit removes the dialogs, leaves both flags false
        // and still opens the page guide.
        click(consentDialog(a).getView().findViewById(R.id.tv_tuichu));
        assertNull(consentDialog(a));
        assertFalse(SharedPreferenceUtil.getBooleanData("isFirst"));
        assertFalse(SharedPreferenceUtil.getBooleanData("isAgree"));
        assertEquals(FirstOpenSplash.class.getName(), className(nextStarted(a)));
    }


    @Test
    public void routeLaterRunStraightToMain() {
        // All three markers together make the run count as a returning user, so the splash skips
        // consent and goes straight to Main2Activity.
        mUtils.saveFile("isFirst", "No", RuntimeEnvironment.getApplication());
        SharedPreferenceUtil.SaveData("isFirst", true);
        SharedPreferenceUtil.SaveData("isAgree", true);
        SplashActivity a = splashAfterDelay();
        assertNull(consentDialog(a));
        assertEquals(Main2Activity.class.getName(), className(nextStarted(a)));
        assertTrue(a.isFinishing());
    }


    @Test
    public void pageGuideToMain() {
        FirstOpenSplash a = launch(FirstOpenSplash.class);
        ViewPager pager = a.findViewById(R.id.splash_vp);
        // The guide has four pages, so the loop covers all of them.
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            idle();
            View shown = null;
            // ViewPager keeps neighbouring pages as children too. The page on screen is the child
            // whose left edge equals the pager's scroll offset, because each page is laid out one
            // pager-width further along.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i);
            }
            click(shown);
            // Clicking pages 0 to 2 starts nothing; only the tap on the last page leads to
            // Main2Activity.
            if (page < 3) assertNull(nextStarted(a));
        }
        assertEquals(Main2Activity.class.getName(), className(nextStarted(a)));
        assertTrue(a.isFinishing());
    }


    @Test
    public void switchTabsBehindConsentAndLoginGates() {
        Main2Activity m = launch(Main2Activity.class);
        // Finds the home tab fragment among those attached at start-up; get() fails the test if
        // there is none.
        Fragment home = m.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OneFrg).findFirst().get();
        assertTrue(shows(home));

        // tabs 2 and 3 wait for consent
        click(m.findViewById(R.id.ly2));
        // Before consent, tapping tab 2 shows the consent dialog and does not create TwoFrg.
        Fragment consent = consentDialog(m);
        assertNotNull(consent);
        assertFalse(m.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TwoFrg));
        click(consent.getView().findViewById(R.id.tv_tongyi));
        assertTrue(SharedPreferenceUtil.getBooleanData("isFirst"));
        // The same tap after agreeing shows TwoFrg.
        click(m.findViewById(R.id.ly2));
        assertTrue(m.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TwoFrg && shows(f)));

        click(m.findViewById(R.id.ly4));
        assertTrue(m.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FourFrg && shows(f)));

        // tab 1 takes touches, not clicks
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (0,0), with its down time and event time both taken from
        // uptimeMillis, is enough to switch back to home.
        m.findViewById(R.id.ly1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        assertTrue(shows(home));

        // tab 5 is shown (the menu has id 7) and needs a login
        waitFor(() -> m.findViewById(R.id.ly5).getVisibility() == View.VISIBLE);
        // Whether tab 5 is visible depends on a menu fetched from the server, so the test waits
        // for it before clicking.
        click(m.findViewById(R.id.ly5));
        // Signed out, the tap raises a login toast and opens LoginActivity without showing
        // FiveFrg.
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), className(nextStarted(m)));
        loginAs("13800000001", "123456");
        // After loginAs signs in, the same tab shows FiveFrg.
        click(m.findViewById(R.id.ly5));
        assertTrue(m.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FiveFrg && shows(f)));
    }

    @Test
    public void hideTalentTabWhenMenuLacksIt() {
        // Renaming the menu row with id 7 removes the id the tab looks for, so the tab is expected
        // to end up GONE.
        JsonObject talent = server.store().byId("menus", "7");
        talent.addProperty("id", "70");
        try {
            Main2Activity m = launch(Main2Activity.class);
            waitFor(() -> m.findViewById(R.id.ly5).getVisibility() == View.GONE);
        } finally {
            // Restores the id because later tests share the same store.
            talent.addProperty("id", "7");
        }
    }


    private Dialog leadForm(Main2Activity m) {
        // The lead form is a DialogFragment tagged "input" that Main2Activity shows on its first
        // start.
        DialogFragment input = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("input");
        assertNotNull(input);
        return input.getDialog();
    }

    private static void fill(Dialog d, String name, String phone, String company, String position) {
        ((EditText) d.findViewById(R.id.name)).setText(name);
        ((EditText) d.findViewById(R.id.phone)).setText(phone);
        ((EditText) d.findViewById(R.id.company)).setText(company);
        ((EditText) d.findViewById(R.id.phonep)).setText(position);
        // The four fields are filled before submit, so each validation case depends only on the
        // values passed in.
        click(d.findViewById(R.id.submit));
    }

    @Test
    public void fillLeadFormOnFirstRun() {
        Main2Activity m = launch(Main2Activity.class);
        // Builds a unique 11-digit mobile number: nanoTime mod 10^8 is zero-padded to 8 digits, so
        // ...123456789 becomes 13723456789. This lets first("leads", ...) find this run's row
        // rather than an older one.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        fill(leadForm(m), "测试", phone, "测试公司", "工程师");
        waitToast("提交成功");
        JsonObject lead = server.store().first("leads", "phone", phone);
        assertEquals("测试", lead.get("name").getAsString());
        assertEquals("测试公司", lead.get("company").getAsString());
        assertEquals("工程师", lead.get("phonep").getAsString());
        // A successful submit stores the form as JSON under the yky file and the phone under the
        // rephone user info.
        assertTrue(mUtils.getFile("yky", m).contains("\"phone\":\"" + phone + "\""));
        assertEquals(phone, mUtils.getUserInfo("rephone"));
        assertNull(m.getSupportFragmentManager().findFragmentByTag("input"));

        // a later start does not ask again
        Main2Activity again = launch(Main2Activity.class);
        // A second start reads that saved state and does not show the form again.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("input"));
    }

    @Test
    public void refuseLeadFormWithoutNameOrMobilePhone() {
        Main2Activity m = launch(Main2Activity.class);
        // Row count before the invalid submits, to show that neither submit reaches the server.
        int leads = server.store().rows("leads").size();
        // An empty name is rejected first; a 7-digit phone is then rejected by the format check.
        fill(leadForm(m), "", "13712345678", "", "");
        assertEquals("请输入姓名", toast());
        fill(leadForm(m), "测试", "1234567", "", "");
        assertEquals("请检查手机号码格式", toast());
        assertEquals(leads, server.store().rows("leads").size());
        // Nothing is saved, so yky still reads back as "Error", and the form stays open.
        assertEquals("Error", mUtils.getFile("yky", m));
        assertTrue(leadForm(m).isShowing());
    }


    @Test
    public void promptUpdateWhenServerVersionDiffers() {
        JsonObject cfg = server.store().rows("config").get(0);
        String version = cfg.get("version").getAsString();
        // Appending ".1" makes the server version differ from any installed version string, for
        // example "1.0" becomes "1.0.1".
        cfg.addProperty("version", version + ".1");
        try {
            Main2Activity m = launch(Main2Activity.class);
            waitFor(() -> dialogWith("有新版本") != null);
            ((AlertDialog) dialogWith("有新版本")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            Intent open = nextStarted(m);
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("http://app.example:8010/down", open.getDataString());
        } finally {
            // Puts the version back so later launches see no update.
            cfg.addProperty("version", version);
        }
    }


    @Test
    public void remindToShareWhileNobodyRecommended() {
        JsonObject user = new JsonObject();
        // Same unique-number scheme as the lead test, with a 136 prefix, so the new account does
        // not clash with seeded users.
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000L);
        user.addProperty("phone", phone);
        user.addProperty("pwd", "123456");
        // A fresh account with vip and coins at 0 and no referrals is what brings up the share
        // reminder.
        user.addProperty("vip", "0");
        user.addProperty("coins", "0");
        server.store().insert("users", user);
        loginAs(phone, "123456");

        launch(Main2Activity.class);
        // The reminder's text must equal the config field remind_warn exactly, because dialogWith
        // matches whole texts.
        waitFor(() -> dialogWith(config("remind_warn")) != null);
        Dialog remind = dialogWith(config("remind_warn"));
        assertTrue(remind instanceof RemindDialog);
        // The OK button closes the RemindDialog.
        click(remind.findViewById(R.id.tv_ok));
        assertFalse(remind.isShowing());
    }


    /** Opens the scanner as the home tab's "saoma" message does and hands its result back to Main2Activity. */
    private void scanWith(Main2Activity m, java.util.function.Consumer<mCaptureActivity> decoder) {
        // Calls Main2Activity's event handler directly with a "saoma" message.
        m.Event(new Message1("saoma"));
        idle();
        ShadowActivity.IntentForResult scan = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(mCaptureActivity.class.getName(), className(scan.intent));
        // The scanner is started for a result with request code 13; receiveResult below returns
        // that same intent so onActivityResult matches it.
        assertEquals(13, scan.requestCode);
        // Launches the scanner with the very intent Main2Activity sent, so it sees the same
        // extras.
        mCaptureActivity capture = launch(mCaptureActivity.class, scan.intent);
        decoder.accept(capture);
        // The decoder callback must finish the scanner, leaving a result code and data on its
        // shadow.
        assertTrue(capture.isFinishing());
        // Passes the scanner's result into Main2Activity's onActivityResult.
        shadowOf(m).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
    }

    @Test
    public void showScanResultOfQrCode() {
        Main2Activity m = launch(Main2Activity.class);
        // A nanoTime suffix keeps each run's machine code unique in the scancodes table.
        String code = "M-T" + System.nanoTime();
        // the camera stand-in cannot decode: the decoder's success callback is called as the library calls it
        scanWith(m, c -> c.onAnalyzeSuccess(null, code));
        // The scan_result dialog appears only after the server has recorded the scan.
        waitFor(() -> m.getSupportFragmentManager().findFragmentByTag("scan_result") != null);
        JsonObject row = server.store().first("scancodes", "machine", code);
        // Signed out, the scan is stored with phone "0".
        assertEquals("0", row.get("phone").getAsString());
        idle();
        Dialog note = ((DialogFragment) m.getSupportFragmentManager().findFragmentByTag("scan_result")).getDialog();
        assertTrue(note.isShowing());
        assertNotNull(dialogWith("扫码结果"));
        // The dialog shows the row's data field exactly as the server stored it.
        assertNotNull(dialogWith(row.get("data").getAsString()));
        note.dismiss();
        // Dismissing the dialog removes its fragment, so the second scan starts from a clean
        // manager.
        waitFor(() -> m.getSupportFragmentManager().findFragmentByTag("scan_result") == null);

        // signed in, the scan sends the user's phone
        loginAs("13800000001", "123456");
        String code2 = code + "-2";
        // A different code, so the lookup below finds the signed-in scan and not the first one.
        scanWith(m, c -> c.onAnalyzeSuccess(null, code2));
        waitFor(() -> server.store().first("scancodes", "machine", code2) != null);
        assertEquals("13800000001", server.store().first("scancodes", "machine", code2).get("phone").getAsString());
    }

    @Test
    public void reportUnreadableQrCode() {
        // A failed decode finishes the scanner and Main2Activity shows the parse-failure toast.
        scanWith(launch(Main2Activity.class), c -> c.onAnalyzeFailed());
        assertEquals("解析二维码失败", toast());
    }


    private static String webData(Activity a) {
        com.tencent.smtt.sdk.WebView web = a.findViewById(R.id.m_web_3d);
        // The X5 WebView exposes its inner view through getView. Casting that to the system
        // WebView lets ShadowWebView report the last loadDataWithBaseURL call.
        ShadowWebView.LoadDataWithBaseURL last = shadowOf((android.webkit.WebView) web.getView()).getLastLoadDataWithBaseURL();
        // Null until the screen has loaded its content, which is what the waitFor calls poll for.
        return last == null ? null : last.data;
    }

    @Test
    public void readUserAgreement() {
        XieYiActivity a = launch(XieYiActivity.class);
        waitFor(() -> webData(a) != null);
        // The agreement screen shows the config field infos verbatim as page data.
        assertEquals(config("infos"), webData(a));
        click(a.findViewById(R.id.iv_fanhui));
        assertTrue(a.isFinishing());
    }

    @Test
    public void readPrivacyPolicy() {
        ZhengCeActivity a = launch(ZhengCeActivity.class);
        waitFor(() -> webData(a) != null);
        // The policy screen shows the config field zhengce in the same way.
        assertEquals(config("zhengce"), webData(a));
    }

    @Test
    public void readRegistrationProtocol() {
        ShuoMingActivity a = launch(ShuoMingActivity.class);
        android.webkit.WebView web = a.findViewById(R.id.webview);
        // Unlike the two screens above, this one loads a URL built from the qhd2.api.url system
        // property plus a fixed path.
        assertEquals(System.getProperty("qhd2.api.url") + "Json/registProtocol", shadowOf(web).getLastLoadedUrl());
    }


    @Test
    public void pickColourTheme() {
        // nothing in the tree shows the picker: it is shown the way a DialogFragment is shown
        XieYiActivity host = launch(XieYiActivity.class);
        // XieYiActivity is only a host here: the picker needs a FragmentActivity to be shown in.
        new ThemDialog().show(host.getSupportFragmentManager(), "theme");
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView grid = picker.findViewById(R.id.themeRecycle);
        // Four colours are offered. Position 2 is chosen, which maps to the resources ending in
        // _3, so positions appear to count from zero and the colour resources from one.
        assertEquals(4, grid.getAdapter().getItemCount());
        click(grid.getChildAt(2).findViewById(R.id.theme_color));
        // The choice is stored as theme 2 and passed to CacheActivity as the theme extra.
        assertEquals(2, mUtils.getTheme("theme"));
        Intent cache = nextStarted(host);
        assertEquals(CacheActivity.class.getName(), className(cache));
        assertEquals(2, cache.getIntExtra("theme", -1));

        CacheActivity flash = launch(CacheActivity.class, cache);
        int accent = RuntimeEnvironment.getApplication().getColor(R.color.colorAccent_3);
        // The flash screen paints the chosen accent colour into its ImageView as a ColorDrawable.
        assertEquals(accent, ((ColorDrawable) ((ImageView) flash.findViewById(R.id.color)).getDrawable()).getColor());
        // One second on the looper clock is enough for the flash screen to finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(flash.isFinishing());

        // screens opened afterwards wear the chosen theme
        Activity next = launch(XieYiActivity.class);
        TypedValue primary = new TypedValue();
        // An activity created after the choice resolves colorPrimary to colorPrimary_3, which
        // shows that new screens apply the stored theme.
        next.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.colorPrimary_3), primary.data);
    }
}
