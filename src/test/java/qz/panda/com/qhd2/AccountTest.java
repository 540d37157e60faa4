/*
 * Drives the app's account, Me-tab and settings screens under Robolectric against data reached
 * through server.store(). Each test checks what the screens show or toast, and what ends up in
 * store rows, the app's saved files and its default SharedPreferences. Helpers create a user row
 * with a unique phone, may sign it in, and type into fields by view id. Tests then click, wait for
 * asynchronous answers and compare the results. Validation toasts raised by the click itself are
 * read at once with toast(), while outcomes that depend on the server are waited for with
 * waitToast or waitFor.
 */
package qz.panda.com.qhd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.yanzhenjie.permission.PermissionActivity;

import fj.edittextcount.lib.FJEditTextCount;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import qz.panda.com.qhd2.Activity.BannerWeb;
import qz.panda.com.qhd2.Activity.CompanyActivity;
import qz.panda.com.qhd2.Activity.FeedBackActivity;
import qz.panda.com.qhd2.Activity.FengGeActivity;
import qz.panda.com.qhd2.Activity.ForgetActivity;
import qz.panda.com.qhd2.Activity.LoginActivity;
import qz.panda.com.qhd2.Activity.Main2Activity;
import qz.panda.com.qhd2.Activity.MeRecommendActivity;
import qz.panda.com.qhd2.Activity.MessageActivity;
import qz.panda.com.qhd2.Activity.MineActivity;
import qz.panda.com.qhd2.Activity.PersonalActivity;
import qz.panda.com.qhd2.Activity.RegisterActivity;
import qz.panda.com.qhd2.Activity.ReviseActivity;
import qz.panda.com.qhd2.Fragment.FourFrg;
import qz.panda.com.qhd2.Fragment.OneFrg;
import qz.panda.com.qhd2.Utils.SharedPreferenceUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class AccountTest extends AppTest {

    /**
     * The counter is seeded from the clock below 50,000,000, so each run starts at a different
     * point, and incrementAndGet gives every phone in a run a new value. server is static, so rows
     * from earlier tests can still be there and a reused phone would hit an existing user.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 50_000_000L);

    private static String newPhone() {
        // Example: a counter value of 1234 gives "13700001234", an 11-digit phone starting with
        // 137.
        return "137" + String.format("%08d", PHONES.incrementAndGet());
    }

    /** A user of this test's own in the stand-in, with a region (浙江省杭州市西湖区). */
    private static JsonObject newUser(String pwd) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", newPhone());
        u.addProperty("pwd", pwd);
        u.addProperty("name", "测试");
        u.addProperty("company", "测试公司");
        // These fields are set to "" so that later reads through field(), such as phonep and
        // class_id, find a value.
        for (String f : new String[]{"email", "phonep", "company_url", "deviceid", "class_id"}) {
            u.addProperty(f, "");
        }
        // Region ids that regionName resolves through the "regions" table; viewProfile and
        // editProfile compare the joined names.
        u.addProperty("province", "330000");
        u.addProperty("city", "330100");
        u.addProperty("area", "330106");
        u.addProperty("vip", "0");
        u.addProperty("coins", "0");
        // Returns the inserted row object. Tests later read pwd, name, phonep and class_id from
        // this same object after the app acts, so they rely on it reflecting the store's later
        // edits.
        return server.store().insert("users", u);
    }

    private static JsonObject signedIn(String pwd) {
        JsonObject u = newUser(pwd);
        // Signs in through the inherited loginAs, so screens that need a user see this one.
        loginAs(u.get("phone").getAsString(), pwd);
        return u;
    }

    private static String field(JsonObject row, String name) {
        // A missing field makes row.get return null and the call throws, which fails the test.
        return row.get(name).getAsString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String file(String name) {
        // Uses the app's own file reader, so tests read exactly what the screens saved; several
        // tests expect "Error" from it once no user is saved.
        return mUtils.getFile(name, RuntimeEnvironment.getApplication());
    }

    /** A field of a JSON file the app wrote (userinfo, login). */
    private static String stored(String file, String key) {
        // Parses with fastjson the same JSON files the app writes, then reads one key.
        return JSONObject.parseObject(file(file)).getString(key);
    }

    private static void consent() {
        // Sets isFirst to true, the flag that the consent dialog's agree button sets in
        // loginAsksConsentFirst, so screens start as they would after consent.
        SharedPreferenceUtil.SaveData("isFirst", true);
    }

    private static String smsCode(String phone) {
        List<JsonObject> codes = server.store().where("smscodes", "phone", phone);
        // Takes the last code stored for the phone, the one the latest request produced; if none
        // was sent, get(-1) throws.
        return field(codes.get(codes.size() - 1), "code");
    }

    private static void confirmAlert() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // ---- B. Account ----

    @Test
    public void loginWithRegisteredPhone() {
        consent();
        LoginActivity a = start(LoginActivity.class);
        // The seeded account is user id "1" with password "123456", which several tests use.
        type(a, R.id.et_phone, "13800000001");
        type(a, R.id.et_psw, "123456");
        // im_check toggles the agreement box; this single tap ticks it.
        click(a.findViewById(R.id.im_check));
        click(a.findViewById(R.id.tv_login));
        waitFor(a::isFinishing);
        assertEquals("1", stored("userinfo", "id"));
        assertEquals("123456", stored("login", "psw"));
        // Besides the user and password files, a successful login is expected to store "1" under
        // the preference key "one".
        assertEquals("1", SharedPreferenceUtil.getStringData("one"));
    }

    @Test
    public void loginRefusesShortPasswordUncheckedAgreementAndWrongPassword() {
        consent();
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.et_phone, "13800000001");
        // Five characters break the 6 to 16 rule. The box is ticked on this attempt, so the length
        // check alone produces the toast.
        type(a, R.id.et_psw, "12345");
        click(a.findViewById(R.id.im_check));
        click(a.findViewById(R.id.tv_login));
        assertEquals("请输入6-16位由字母和数字组成的密码", toast());
        type(a, R.id.et_psw, "1234567");
        // This second tap unticks the box, so the seven-character password now fails on the
        // agreement.
        click(a.findViewById(R.id.im_check));
        click(a.findViewById(R.id.tv_login));
        assertEquals("请同意用户协议和隐私政策", toast());
        // The third tap ticks the box again, so the request reaches the server and only its
        // rejection stops the login.
        click(a.findViewById(R.id.im_check));
        click(a.findViewById(R.id.tv_login));
        waitToast("手机号或密码错误");
        assertFalse(a.isFinishing());
        // Nothing was saved, so the file reader still gives "Error".
        assertEquals("Error", file("userinfo"));
    }

    @Test
    public void loginAsksConsentFirst() {
        // Without consent() the screen shows the fragment tagged "TDialog"; tapping tv_tongyi
        // saves isFirst as true and leaves the register link usable.
        LoginActivity a = start(LoginActivity.class);
        Fragment dialog = a.getSupportFragmentManager().findFragmentByTag("TDialog");
        assertNotNull(dialog);
        click(dialog.getView().findViewById(R.id.tv_tongyi));
        assertTrue(SharedPreferenceUtil.getBooleanData("isFirst"));
        click(a.findViewById(R.id.tv_register));
        assertEquals(RegisterActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void requestSmsCodeForRegistration() {
        consent();
        String phone = newPhone();
        RegisterActivity a = start(RegisterActivity.class);
        String label = text(a, R.id.tv_getVerification);
        type(a, R.id.et_phone, phone);
        click(a.findViewById(R.id.tv_getVerification));
        waitToast("验证码已发送");
        assertEquals(1, server.store().where("smscodes", "phone", phone).size());
        // The label is compared with the text read before the tap, so the check shows the button
        // reacted to the send without depending on its new wording.
        assertFalse(label.equals(text(a, R.id.tv_getVerification)));
    }

    @Test
    public void registerNewAccount() {
        consent();
        String phone = newPhone();
        RegisterActivity a = start(RegisterActivity.class);
        type(a, R.id.et_phone, phone);
        click(a.findViewById(R.id.tv_getVerification));
        waitToast("验证码已发送");
        type(a, R.id.et_verification, smsCode(phone));
        type(a, R.id.et_psw, "abc123");
        click(a.findViewById(R.id.tv_login));
        waitFor(a::isFinishing);
        // The new row is found by phone, and its id must match the one saved in userinfo.
        JsonObject user = server.store().first("users", "phone", phone);
        assertEquals("abc123", field(user, "pwd"));
        assertEquals(field(user, "id"), stored("userinfo", "id"));
        assertEquals(phone, stored("login", "phone"));
    }

    @Test
    public void registerRefusesWrongCodeAndKnownPhone() {
        consent();
        String phone = newPhone();
        RegisterActivity a = start(RegisterActivity.class);
        type(a, R.id.et_phone, phone);
        click(a.findViewById(R.id.tv_getVerification));
        waitToast("验证码已发送");
        // Picks a code that surely differs from the one sent: "111111" is used only when the real
        // code is "000000".
        type(a, R.id.et_verification, smsCode(phone).equals("000000") ? "111111" : "000000");
        type(a, R.id.et_psw, "abc123");
        click(a.findViewById(R.id.tv_login));
        assertEquals("请输入正确的验证码", toast());
        // A wrong code must not create a user row.
        assertNull(server.store().first("users", "phone", phone));
        // The seeded phone is refused already at the code request.
        type(a, R.id.et_phone, "13800000001");
        click(a.findViewById(R.id.tv_getVerification));
        waitToast("该手机号已注册");
    }

    @Test
    public void resetForgottenPassword() {
        consent();
        JsonObject user = newUser("oldpw1");
        String phone = field(user, "phone");
        ForgetActivity a = start(ForgetActivity.class);
        type(a, R.id.et_phone, phone);
        click(a.findViewById(R.id.tv_getVerification));
        waitToast("验证码已发送");
        type(a, R.id.et_verification, smsCode(phone));
        type(a, R.id.et_psw, "newpw2");
        click(a.findViewById(R.id.tv_login));
        waitFor(a::isFinishing);
        assertEquals("newpw2", field(user, "pwd"));
        // Both the server row and the saved login file must hold the new password.
        assertEquals("newpw2", stored("login", "psw"));
    }

    @Test
    public void forgottenPasswordCodeRefusedForUnknownPhone() {
        // This test runs without consent(). The code request for an unregistered phone is refused,
        // so the typed code is rejected at once.
        ForgetActivity a = start(ForgetActivity.class);
        type(a, R.id.et_phone, newPhone());
        click(a.findViewById(R.id.tv_getVerification));
        waitToast("该手机号未注册");
        type(a, R.id.et_verification, "123456");
        type(a, R.id.et_psw, "newpw2");
        click(a.findViewById(R.id.tv_login));
        assertEquals("请输入正确的验证码", toast());
    }

    @Test
    public void changePassword() {
        JsonObject user = signedIn("oldpw1");
        // Writes the login file with this user's phone and old password before the screen opens;
        // after the change, its psw must read the new one.
        mUtils.saveFile("login", "{\"phone\":\"" + field(user, "phone") + "\",\"psw\":\"oldpw1\"}", RuntimeEnvironment.getApplication());
        ReviseActivity a = start(ReviseActivity.class);
        type(a, R.id.et_oldPsw, "oldpw1");
        type(a, R.id.et_newPsw, "newpw2");
        type(a, R.id.et_confirmPsw, "newpw2");
        click(a.findViewById(R.id.tv_login));
        waitFor(a::isFinishing);
        assertEquals("newpw2", field(user, "pwd"));
        assertEquals("newpw2", stored("login", "psw"));
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongOldPassword() {
        JsonObject user = signedIn("oldpw1");
        ReviseActivity a = start(ReviseActivity.class);
        type(a, R.id.et_oldPsw, "oldpw1");
        type(a, R.id.et_newPsw, "newpw2");
        type(a, R.id.et_confirmPsw, "newpw3");
        click(a.findViewById(R.id.tv_login));
        assertEquals("新密码输入不一致，请重新确认", toast());
        // On a mismatch the confirm field is emptied, so it is typed again before the next
        // attempt.
        assertEquals("", text(a, R.id.et_confirmPsw));
        type(a, R.id.et_oldPsw, "wrong1");
        type(a, R.id.et_confirmPsw, "newpw2");
        click(a.findViewById(R.id.tv_login));
        // The wrong old password is refused by the server's answer, and the stored pwd stays
        // unchanged.
        waitToast("原密码错误");
        assertEquals("oldpw1", field(user, "pwd"));
    }

    @Test
    public void viewProfile() {
        loginAs("13800000001", "123456");
        MineActivity a = start(MineActivity.class);
        // Profile fields fill in asynchronously, so the test waits for a non-empty name before
        // comparing.
        waitFor(() -> text(a, R.id.et_name).length() > 0);
        JsonObject user = server.store().byId("users", "1");
        assertEquals(field(user, "name"), text(a, R.id.et_name));
        assertEquals("13800000001", text(a, R.id.et_phone));
        // The seeded user's province, city and area ids are shown as one joined name.
        assertEquals("浙江省杭州市西湖区", text(a, R.id.et_address));
    }

    @Test
    public void editProfile() {
        JsonObject user = signedIn("pw1234");
        MineActivity a = start(MineActivity.class);
        waitFor(() -> text(a, R.id.et_name).length() > 0);
        type(a, R.id.et_name, "李四");
        type(a, R.id.et_referrer, "13800000002");
        click(a.findViewById(R.id.et_address));
        // Tapping the address opens the region picker as a PopupWindow; ok accepts its current
        // choice.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        click(picker.getContentView().findViewById(R.id.ok));
        String region = text(a, R.id.et_address);
        click(a.findViewById(R.id.tv_submit));
        waitToast("修改成功");
        assertEquals("李四", field(user, "name"));
        assertEquals("13800000002", field(user, "phonep"));
        // The test expects the accepted region to differ from the user's original one. The shown
        // text must then equal the names of the three saved ids, joined in order.
        assertFalse(region.equals("浙江省杭州市西湖区"));
        assertEquals(region, regionName(user, "province") + regionName(user, "city") + regionName(user, "area"));
    }

    private static String regionName(JsonObject user, String level) {
        // Looks up the user's region id for one level in the "regions" table and returns its name.
        return field(server.store().byId("regions", field(user, level)), "name");
    }

    @Test
    public void editProfileRefusesEmptyNameAndBadReferrer() {
        JsonObject user = signedIn("pw1234");
        MineActivity a = start(MineActivity.class);
        waitFor(() -> text(a, R.id.et_name).length() > 0);
        type(a, R.id.et_name, "");
        click(a.findViewById(R.id.tv_submit));
        assertEquals("请输入姓名", toast());
        type(a, R.id.et_name, "李四");
        // A five-digit referrer fails the phone format check, and the name stays as newUser set
        // it.
        type(a, R.id.et_referrer, "12345");
        click(a.findViewById(R.id.tv_submit));
        assertEquals("手机号格式不正确", toast());
        assertEquals("测试", field(user, "name"));
    }

    // ---- Me tab (FourFrg in Main2Activity) ----

    private Main2Activity main;

    /** Opens tab 4 of Main2Activity (kept in main) and returns FourFrg's view: tab 1 has ids of the same name. */
    private View meTab() {
        consent();
        // main is kept so that tests can call nextStarted and isFinishing on it.
        main = start(Main2Activity.class);
        click(main.findViewById(R.id.ly4));
        // Scans every fragment of the activity; if none is a FourFrg, the test fails with an
        // AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FourFrg) {
                return f.getView();
            }
        }
        throw new AssertionError("no FourFrg");
    }

    @Test
    public void logOut() {
        signedIn("pw1234");
        View a = meTab();
        click(a.findViewById(R.id.tv_logout));
        // The logout confirmation is an AlertDialog; confirming it clears the saved user and
        // finishes Main2Activity.
        confirmAlert();
        assertEquals("Error", file("userinfo"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void requestAccountCancellation() {
        signedIn("pw1234");
        View a = meTab();
        click(a.findViewById(R.id.layout_zx));
        // Cancellation uses a Dialog with its own tv_ok button, so confirmAlert, which expects an
        // AlertDialog, is not used here.
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_ok));
        assertEquals("提交成功，请耐心等待审核", toast());
        assertEquals("Error", file("userinfo"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void seePersonalHeader() {
        JsonObject user = signedIn("pw1234");
        JsonObject n = new JsonObject();
        n.addProperty("uid", field(user, "id"));
        n.addProperty("title", "t");
        n.addProperty("content", "c");
        n.addProperty("add_time", "2024-03-01 09:00:00");
        n.addProperty("read", "0");
        // One unread notice for this user is expected to switch the news icon to news_on once the
        // tab has loaded.
        server.store().insert("notices", n);
        View a = meTab();
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_wel)).getText().toString().equals("欢迎使用"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_buy).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_logout).getVisibility());
        waitFor(() -> shadowOf(((ImageView) a.findViewById(R.id.im_news)).getDrawable())
                .getCreatedFromResId() == R.drawable.news_on);
        // For this new user, the layout_tqiye entry stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.layout_tqiye).getVisibility());
    }

    @Test
    public void meTabEntriesNeedLogin() {
        View a = meTab();
        // With no user signed in, logout and cancellation are hidden. The profile entry toasts and
        // opens LoginActivity, while the about entry opens directly.
        assertEquals(View.GONE, a.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_zx).getVisibility());
        click(a.findViewById(R.id.layout_gerenziliao));
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(a.findViewById(R.id.layout_about));
        assertEquals(CompanyActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void callCustomerService() {
        View a = meTab();
        // The hotline number comes from the server, so each poll taps the entry again and reads
        // the latest dialog's message until it shows the expected number.
        waitFor(() -> {
            click(a.findViewById(R.id.layout_kefu));
            TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return "4001234567".equals(msg.getText().toString());
        });
        confirmAlert();
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Confirming only opens the dialer with a tel: URI; no call is placed.
        assertEquals("tel:4001234567", dial.getDataString());
    }

    /** The share service stand-in has no platform: it answers the app's callback with onError, which FourFrg logs. */
    @Test
    public void shareApp() {
        // With storage permission granted, sharing runs at once. A one-second idle lets its
        // delayed callback run, and the first log under tag "View3DActivity" must be "onError: ".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View a = meTab();
        click(a.findViewById(R.id.layout_share));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("onError: ", ShadowLog.getLogsForTag("View3DActivity").get(0).msg);
    }

    @Test
    public void shareAppNeedsStoragePermission() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View a = meTab();
        click(a.findViewById(R.id.layout_share));
        // The denied permission makes the app start PermissionActivity. Building that activity
        // from the started intent and answering with PERMISSION_DENIED drives the denial path.
        Activity ask = Robolectric.buildActivity(PermissionActivity.class, nextStarted(main)).setup().get();
        ask.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("分享需要相册媒体库权限,请前往应用详情页打相册媒体库权限", toast());
        // No share callback was logged, so sharing never started.
        assertTrue(ShadowLog.getLogsForTag("View3DActivity").isEmpty());
    }

    @Test
    public void checkForUpdates() {
        View a = meTab();
        click(a.findViewById(R.id.layout_update));
        waitToast("已经是最新版本了");
        // The first config row is edited in place. Raising version to "9.9" makes the app offer an
        // update dialog whose confirm button opens an ACTION_VIEW intent.
        JsonObject config = server.store().rows("config").get(0);
        config.addProperty("version", "9.9");
        try {
            click(a.findViewById(R.id.layout_update));
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            confirmAlert();
            assertEquals(Intent.ACTION_VIEW, nextStarted(main).getAction());
        } finally {
            // The version is restored in finally because the config row is shared with the other
            // tests.
            config.addProperty("version", "1.0");
        }
    }

    // ---- C. Settings and service ----

    @Test
    public void chooseHomeStyle() {
        JsonObject user = signedIn("pw1234");
        View me = meTab();
        click(me.findViewById(R.id.layout_fengge));
        // FengGeActivity is built from the intent that Main2Activity started, so it receives the
        // same extras.
        ActivityController<FengGeActivity> c = Robolectric.buildActivity(FengGeActivity.class, nextStarted(main)).setup();
        FengGeActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.recl);
        // Waits until the list holds one item per row of the "skins" table.
        waitFor(() -> list.getAdapter().getItemCount() == server.store().rows("skins").size());
        // Measuring and laying out the list creates its row views; without them,
        // findViewHolderForAdapterPosition would have no holder for position 1.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        idle();
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_1));
        click(a.findViewById(R.id.tv_baocun));
        waitFor(a::isFinishing);
        // Saving stores the second skin's id as the user's class_id.
        assertEquals(field(server.store().rows("skins").get(1), "id"), field(user, "class_id"));
        // Running the style screen through to destroy lets Main2Activity react. The test then
        // expects every visible fragment in main_layout to be OneFrg.
        c.pause().stop().destroy();
        idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.main_layout && !f.isHidden()).allMatch(f -> f instanceof OneFrg));
    }

    @Test
    public void readAboutPage() {
        CompanyActivity a = start(CompanyActivity.class);
        android.webkit.WebView web = a.findViewById(R.id.m_web_company);
        String info = field(server.store().rows("config").get(0), "info");
        // The page is loaded as HTML data rather than from a URL, so the last loadDataWithBaseURL
        // call must contain the config's info text.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(info));
    }

    @Test
    public void sendFeedback() {
        JsonObject user = signedIn("pw1234");
        FeedBackActivity a = start(FeedBackActivity.class);
        click(a.findViewById(R.id.submit));
        // The empty check happens before any request, so its toast is read at once.
        assertEquals("请输入反馈内容！", toast());
        ((FJEditTextCount) a.findViewById(R.id.fjEdit)).setText("希望增加夜间模式");
        click(a.findViewById(R.id.submit));
        waitToast("提交成功！");
        assertTrue(a.isFinishing());
        List<JsonObject> rows = server.store().where("feedback", "uid", field(user, "id"));
        // The feedback row is stored under the signed-in user's id.
        assertEquals("希望增加夜间模式", field(rows.get(0), "content"));
    }

    @Test
    public void seeReferralStatistics() {
        loginAs("13800000001", "123456");
        MeRecommendActivity a = start(MeRecommendActivity.class);
        int count = server.store().where("referrals", "uid", "1").size();
        // The count label is the number of referral rows for user 1, followed by "人".
        waitFor(() -> text(a, R.id.num1).equals(count + "人"));
        waitFor(() -> text(a, R.id.msg).equals("推荐好友注册，赢取奖励"));
        assertTrue(text(a, R.id.rank).startsWith("您的排名："));
        click(a.findViewById(R.id.reflush));
        // Tapping reflush is expected to end with the "已刷新" toast.
        waitToast("已刷新");
    }

    @Test
    public void recommendNewUserByPhone() {
        JsonObject user = signedIn("pw1234");
        MeRecommendActivity a = start(MeRecommendActivity.class);
        String phone = newPhone();
        type(a, R.id.phone, phone);
        click(a.findViewById(R.id.submit));
        waitToast("推荐成功");
        // The referral row for the new phone must point to the signed-in user.
        assertEquals(field(user, "id"), field(server.store().first("referrals", "phone", phone), "uid"));
    }

    @Test
    public void recommendRefusesBadPhone() {
        signedIn("pw1234");
        MeRecommendActivity a = start(MeRecommendActivity.class);
        // Seven digits fail the phone format check before any request is sent.
        type(a, R.id.phone, "1380000");
        click(a.findViewById(R.id.submit));
        assertEquals("手机号格式不正确", toast());
    }

    @Test
    public void openMyEarnings() {
        signedIn("pw1234");
        MeRecommendActivity a = start(MeRecommendActivity.class);
        click(a.findViewById(R.id.shouyi));
        Intent next = nextStarted(a);
        // The earnings entry opens BannerWeb with a fixed page address in "bannerurl" and the
        // title "我的收益".
        assertEquals(BannerWeb.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.youzan.com/v2/feature/3ELG2gqJlZ", next.getStringExtra("bannerurl"));
        assertEquals("我的收益", next.getStringExtra("title"));
    }

    /**
     * Creates a signed-in user with two unread notices, numbered 1 and 2.
     */
    private JsonObject userWithNotices() {
        JsonObject user = signedIn("pw1234");
        for (int i = 1; i <= 2; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("uid", field(user, "id"));
            n.addProperty("title", "通知" + i);
            n.addProperty("content", "内容" + i);
            n.addProperty("add_time", "2024-03-0" + i + " 09:00:00");
            n.addProperty("read", "0");
            server.store().insert("notices", n);
        }
        return user;
    }

    @Test
    public void readSystemMessages() {
        userWithNotices();
        // newsCount starts at 3 and opening the list must reset it to 0. It is read with a default
        // of -1, so a missing key also fails.
        SharedPreferenceUtil.SaveData("newsCount", 3);
        MessageActivity a = start(MessageActivity.class);
        RecyclerView list = a.findViewById(R.id.jqlist);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(0, android.preference.PreferenceManager.getDefaultSharedPreferences(a).getInt("newsCount", -1));
    }

    @Test
    public void clearAllMessages() {
        JsonObject user = userWithNotices();
        MessageActivity a = start(MessageActivity.class);
        RecyclerView list = a.findViewById(R.id.jqlist);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Clearing must empty both the shown list and this user's rows in "notices".
        click(a.findViewById(R.id.clear));
        waitToast("已清空");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.store().where("notices", "uid", field(user, "id")).isEmpty());
    }

    // ---- PersonalActivity (no in-tree launcher: started directly) ----

    @Test
    public void personalCentreOpensEntriesAndLogsOut() {
        signedIn("pw1234");
        PersonalActivity a = start(PersonalActivity.class);
        // Waits for the header to load, as on the Me tab. Profile then opens MineActivity, and
        // logout, once confirmed, clears userinfo and finishes this screen.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_wel)).getText().toString().equals("欢迎使用"));
        click(a.findViewById(R.id.layout_gerenziliao));
        assertEquals(MineActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a.findViewById(R.id.tv_logout));
        confirmAlert();
        assertEquals("Error", file("userinfo"));
        assertTrue(a.isFinishing());
    }
}
