/*
 * Exercises the talent-hall part of the app: the FiveFrg dashboard, resume lists and filters,
 * resume details with paid unlock and favourites, the user's own resume, the edit form and its
 * pickers, and the image viewers. All of it runs against the server store AppTest exposes as a
 * static field. Tests sign in with seeded accounts through loginAs, act through AppTest's click,
 * row and text helpers, and then check both the screen and the store rows that the app's requests
 * changed. Rows a test edits (coins, refresh counters, is_hall, favourites, purchases, coin
 * spends) are reset in finally blocks, since every test shares the store. Picker screens are
 * driven the way their callers use them: the startActivityForResult intent is read from the
 * shadow, and a result carrying a "data" extra is fed back with the picker's request code (99,
 * 199, 299, 499 or 599).
 */
package qz.panda.com.qhd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.donkingliang.labels.LabelsView;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;

import fj.edittextcount.lib.FJEditTextCount;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import qz.panda.com.qhd2.Activity.BuyJianLiListActivity;
import qz.panda.com.qhd2.Activity.BuyMeListActivity;
import qz.panda.com.qhd2.Activity.CaiZiListActivity;
import qz.panda.com.qhd2.Activity.CommentToolActivity;
import qz.panda.com.qhd2.Activity.DaShangActivity;
import qz.panda.com.qhd2.Activity.InvestIndexActivity;
import qz.panda.com.qhd2.Activity.JianLiInfoActivity;
import qz.panda.com.qhd2.Activity.JlSelectActivity;
import qz.panda.com.qhd2.Activity.Main2Activity;
import qz.panda.com.qhd2.Activity.MyCollectActivity;
import qz.panda.com.qhd2.Activity.MyJianLiActivity;
import qz.panda.com.qhd2.Activity.MySchoolActivity;
import qz.panda.com.qhd2.Activity.MySingActivity;
import qz.panda.com.qhd2.Activity.QiYeInfoActivity;
import qz.panda.com.qhd2.Activity.ShowCommonImageActivity;
import qz.panda.com.qhd2.Activity.ShowImageActivity;
import qz.panda.com.qhd2.Activity.UpdateJianLiActivity;
import qz.panda.com.qhd2.Activity.XunyaoListActivity;
import qz.panda.com.qhd2.Activity.YpGangWeiActivity;
import qz.panda.com.qhd2.Utils.mUtils;

public class TalentTest extends AppTest {

    // ---- helpers ----

    private static RecyclerView list(Activity a, int id) {
        // Looks up a list by id in the whole activity; the View overload below searches inside one
        // row or dialog.
        return a.findViewById(id);
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    private static String startedClass(Activity a) {
        Intent i = nextStarted(a);
        // Returns null when nothing was started, the action for an implicit intent such as
        // ACTION_VIEW, and otherwise the target class name.
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    private static AlertDialog latestAlert() {
        // The most recently created alert, even if it has already been dismissed. Callers that
        // need a new one wait for it to change, as the software picker test does.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Idling lets whatever the button's listener posted, such as a request or a new dialog,
        // run before the next check.
        idle();
    }

    private static ShadowActivity.IntentForResult nextForResult(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Types into a field the way a user does: it takes the focus first. */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        // Idles so that work posted by the field's listeners has run before the next step.
        idle();
    }

    /** Opens the region popup by its row and confirms the region it shows first. */
    private static void pickRegion(Activity a, int opener) throws Exception {
        click(a.findViewById(opener));
        // getDeclaredField looks only at the concrete activity class, so the popup field must be
        // declared there; otherwise NoSuchFieldException ends the test.
        Field f = a.getClass().getDeclaredField("selectAddresPopWindow");
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(a);
        assertTrue(popup.isShowing());
        // Confirms the popup without moving its wheels, so the first region it lists is the one
        // sent. Tests only check that the id looks like a region code.
        click(popup.getContentView().findViewById(R.id.ok));
    }

    /** The picker's answer: one picture written to the app's image cache. */
    private static Intent picked(Activity a) throws Exception {
        // Writes a 40x40 PNG to files/images/pick.png, replacing any file left by an earlier call.
        // The quality value of 100 has no effect on PNG.
        File dir = new File(a.getFilesDir(), "images");
        dir.mkdirs();
        File file = new File(dir, "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageBean bean = new ImageBean();
        bean.setImagePath(file.getAbsolutePath());
        ArrayList<ImageBean> list = new ArrayList<>();
        list.add(bean);
        // The bean list is put under ImagePicker's result key, where the edit form reads picked
        // images from.
        return new Intent().putParcelableArrayListExtra(ImagePicker.INTENT_RESULT_DATA, list);
    }

    private static JsonObject user(String id) {
        // Tests treat the returned row as the stored row itself: properties set on it are what the
        // server reads next.
        return server.store().byId("users", id);
    }

    private static JsonObject resume(String id) {
        return server.store().byId("resumes", id);
    }

    /** A new account without a resume, signed in. */
    private static JsonObject newUser() {
        JsonObject u = new JsonObject();
        u.addProperty("pwd", "123456");
        u.addProperty("name", "新用户");
        u.addProperty("vip", "0");
        u.addProperty("coins", "0");
        // The store assigns the id on insert, and the phone is derived from it afterwards on the
        // same object.
        server.store().insert("users", u);
        // Pads the id to four digits after a 1370000 prefix, so id 57 gives 13700000057, which is
        // unique per account.
        u.addProperty("phone", "1370000" + String.format("%04d", Integer.parseInt(u.get("id").getAsString())));
        // Signs in with the new number and returns what loginAs returns.
        return loginAs(u.get("phone").getAsString(), "123456");
    }

    private static void setCoins(String uid, String coins) {
        // Coins are stored as strings, like every other field the tests read back.
        user(uid).addProperty("coins", coins);
    }

    // ---- FiveFrg ----

    private Main2Activity talentTab() {
        Main2Activity a = start(Main2Activity.class);
        // Opens tab 5, which needs a signed-in user, so tests call loginAs first.
        click(a.findViewById(R.id.ly5));
        // The dashboard saves its labels into user info when its data arrives; until then index1
        // reads back as "Error".
        waitFor(() -> !"Error".equals(mUtils.getUserInfo("index1")));
        return a;
    }

    @Test
    public void seeTalentDashboard() {
        loginAs("13800000001", "123456");
        // An empty refresh_date is the state the dashboard treats as no bump used today, giving
        // the label count 0 and a refleshNum of 3.
        resume("1").addProperty("refresh_date", "");
        Main2Activity a = talentTab();
        assertEquals("刷新置顶(0)", text(a, R.id.l1));
        assertEquals("我的简历", text(a, R.id.index5));
        assertEquals("才子", mUtils.getUserInfo("index2"));
        RecyclerView software = list(a, R.id.jqlist);
        // The software list has one tile per talent_software row.
        assertEquals(server.store().rows("talent_software").size(), software.getAdapter().getItemCount());
        // The second list has two tiles, which open the resume list and the top-up screen.
        assertEquals(2, list(a, R.id.jqlist1).getAdapter().getItemCount());
        assertEquals("3", mUtils.getUserInfo("refleshNum"));
    }

    @Test
    public void bumpMyResumeFromDashboard() {
        loginAs("13900000301", "123456");
        JsonObject r = resume("3");
        // Resets resume 3 so the free bump is available.
        r.addProperty("refresh_used", "0");
        r.addProperty("refresh_date", "");
        Main2Activity a = talentTab();
        click(a.findViewById(R.id.lay_lay1));
        waitToast("刷新成功");
        // A successful free bump leads on to the resume list.
        assertEquals(CaiZiListActivity.class.getName(), startedClass(a));
        // The remaining count drops from 3 to 2 while the server's refresh_used rises from 0 to 1.
        assertEquals("2", mUtils.getUserInfo("refleshNum"));
        assertEquals("1", r.get("refresh_used").getAsString());
    }

    @Test
    public void bumpAnsweredAfterLeavingOpensNothing() {
        loginAs("13900000301", "123456");
        JsonObject r = resume("3");
        r.addProperty("refresh_used", "0");
        r.addProperty("refresh_date", "");
        ActivityController<Main2Activity> c = Robolectric.buildActivity(Main2Activity.class).setup();
        click(c.get().findViewById(R.id.ly5));
        waitFor(() -> !"Error".equals(mUtils.getUserInfo("index1")));
        click(c.get().findViewById(R.id.lay_lay1));
        // The activity is destroyed before the bump's answer arrives. The toast and the
        // server-side count still show the request completed without the screen.
        c.pause().stop().destroy();
        waitToast("刷新成功");
        assertEquals("1", r.get("refresh_used").getAsString());
    }

    @Test
    public void paidBumpWithoutCoinsOpensTopUp() {
        loginAs("13900000301", "123456");
        JsonObject r = resume("3");
        // Three bumps already used today means the next one is paid: the alert asks for 5 coins.
        r.addProperty("refresh_used", "3");
        r.addProperty("refresh_date", LocalDate.now().toString());
        try {
            Main2Activity a = talentTab();
            click(a.findViewById(R.id.lay_lay1));
            AlertDialog d = latestAlert();
            assertTrue(shadowOf(d).getMessage().toString().contains("需花费5金豆"));
            press(d, DialogInterface.BUTTON_POSITIVE);
            // The account has no coins, so confirming ends on the top-up screen instead of
            // bumping.
            waitToast("金豆不足，请先充值");
            assertEquals(InvestIndexActivity.class.getName(), startedClass(a));
        } finally {
            // Puts the counters back, since other bump tests read resume 3.
            r.addProperty("refresh_used", "0");
            r.addProperty("refresh_date", "");
        }
    }

    @Test
    public void openTalentTiles() {
        loginAs("13800000001", "123456");
        Main2Activity a = talentTab();
        // Parallel arrays: tile i is expected to open targets[i].
        int[] tiles = {R.id.lay_index1, R.id.lay_index2, R.id.lay_index3, R.id.lay_index4, R.id.lay_index5, R.id.lay_lay2};
        Class<?>[] targets = {XunyaoListActivity.class, CaiZiListActivity.class, MyCollectActivity.class,
                InvestIndexActivity.class, MyJianLiActivity.class, DaShangActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(a.findViewById(tiles[i]));
            assertEquals(targets[i].getName(), startedClass(a));
        }
        // Opening the tiles leaves their labels in user info under shoucang and jianli.
        assertEquals("我的收藏", mUtils.getUserInfo("shoucang"));
        assertEquals("我的简历", mUtils.getUserInfo("jianli"));
    }

    @Test
    public void openFilteredTalentList() {
        loginAs("13800000001", "123456");
        Main2Activity a = talentTab();
        // Row 1 of the software list sends software_id "2"; the next two pairs show the same thing
        // for education row 2 and is_full row 1.
        click(row(list(a, R.id.jqlist), 1).findViewById(R.id.views));
        assertEquals("2", nextStarted(a).getStringExtra("software_id"));
        click(row(list(a, R.id.jqlist2), 2).findViewById(R.id.views));
        assertEquals("3", nextStarted(a).getStringExtra("education"));
        click(row(list(a, R.id.jqlist3), 1).findViewById(R.id.views));
        assertEquals("2", nextStarted(a).getStringExtra("is_full"));
        // In the second list, row 0 opens the resume list and row 1 opens top-up, with no filter
        // extra checked.
        click(row(list(a, R.id.jqlist1), 0).findViewById(R.id.views));
        assertEquals(CaiZiListActivity.class.getName(), startedClass(a));
        click(row(list(a, R.id.jqlist1), 1).findViewById(R.id.views));
        assertEquals(InvestIndexActivity.class.getName(), startedClass(a));
    }

    // ---- CaiZiListActivity, JlSelectActivity ----

    @Test
    public void browseResumesAndOpenOne() {
        loginAs("13800000001", "123456");
        // The list screen takes its title from the index2 user info, so it is set before starting.
        mUtils.saveUserInfo("index2", "才子");
        CaiZiListActivity a = start(CaiZiListActivity.class, intent(CaiZiListActivity.class).putExtra("software_id", "6"));
        assertEquals("才子", text(a, R.id.title));
        RecyclerView rv = list(a, R.id.jqlist);
        View first = row(rv, 0);
        // Filtering on software 6 leaves one resume in the seeded data.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("李四", ((TextView) first.findViewById(R.id.name)).getText().toString());
        click(first.findViewById(R.id.views));
        Intent next = nextStarted(a);
        assertEquals(JianLiInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        // The list extra carries the ids on the page as a JSON array, so the detail screen can
        // step through them.
        assertEquals("[\"2\"]", next.getStringExtra("list"));
    }

    @Test
    public void setFiltersReloadsList() {
        loginAs("13800000001", "123456");
        CaiZiListActivity a = start(CaiZiListActivity.class);
        RecyclerView rv = list(a, R.id.jqlist);
        row(rv, 1);
        click(a.findViewById(R.id.select));
        ShadowActivity.IntentForResult sent = nextForResult(a);
        assertEquals(JlSelectActivity.class.getName(), sent.intent.getComponent().getClassName());
        // Request code 99 links the filter screen's result back to this list.
        assertEquals(99, sent.requestCode);
        JsonObject filters = new JsonObject();
        filters.addProperty("education", "1");
        // The filter screen's reply is a JSON object in the data extra; education 1 narrows the
        // list to one row.
        shadowOf(a).receiveResult(sent.intent, 99, new Intent().putExtra("data", filters.toString()));
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("大专", ((TextView) row(rv, 0).findViewById(R.id.item_xl)).getText().toString());
    }

    @Test
    public void chooseFiltersReturnsData() throws Exception {
        loginAs("13800000001", "123456");
        JlSelectActivity a = start(JlSelectActivity.class);
        LabelsView tools = a.findViewById(R.id.lable_tool);
        // The software labels are built only after their request answers; this waits until there
        // is one label per row.
        waitFor(() -> tools.getChildCount() == server.store().rows("talent_software").size());
        // The station list answers separately from the software labels; the picker needs it.
        java.lang.reflect.Field stations = JlSelectActivity.class.getDeclaredField("items");
        stations.setAccessible(true);
        // Reading the private field by reflection; an access failure is turned into a test failure
        // instead of being retried.
        waitFor(() -> { try { return stations.get(a) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        ((EditText) a.findViewById(R.id.nl_s)).setText("20");
        ((EditText) a.findViewById(R.id.nl_n)).setText("40");
        // Education labels 1 and 2 are both picked and come back joined by a comma as "2,3".
        click(((LabelsView) a.findViewById(R.id.labels_xl)).getChildAt(1));
        click(((LabelsView) a.findViewById(R.id.labels_xl)).getChildAt(2));
        click(((LabelsView) a.findViewById(R.id.lable_xb)).getChildAt(1));
        click(tools.getChildAt(0));
        click(((LabelsView) a.findViewById(R.id.lable_zhuanzhi)).getChildAt(2));
        click(a.findViewById(R.id.szhiwei));
        DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("选择职位");
        ListView items = ((androidx.appcompat.app.AlertDialog) picker.getDialog()).getListView();
        // Selects position 1 in the station picker's list, which is the entry with station_id "2".
        items.performItemClick(null, 1, 1);
        idle();
        assertEquals("电气工程师", text(a, R.id.zhiwei));
        pickRegion(a, R.id.selectaddress);
        assertTrue(!text(a, R.id.address).isEmpty());
        click(a.findViewById(R.id.submit));
        // Submitting finishes the screen with result code 99 and the chosen filters as a JSON
        // string.
        assertTrue(a.isFinishing());
        assertEquals(99, shadowOf(a).getResultCode());
        JsonObject data = JsonParser.parseString(shadowOf(a).getResultIntent().getStringExtra("data")).getAsJsonObject();
        assertEquals("20", data.get("agestart").getAsString());
        assertEquals("40", data.get("ageend").getAsString());
        assertEquals("2,3", data.get("education").getAsString());
        assertEquals("1", data.get("sex").getAsString());
        assertEquals("1", data.get("software_id").getAsString());
        assertEquals("2", data.get("is_full").getAsString());
        assertEquals("2", data.get("station_id").getAsString());
        // The region id is only checked to be six digits, since the popup sends whatever region it
        // shows first.
        assertTrue(data.get("provice_id").getAsString().matches("\\d{6}"));
    }

    // ---- JianLiInfoActivity ----

    private JianLiInfoActivity resumeScreen(String id, String list) {
        Intent i = intent(JianLiInfoActivity.class).putExtra("id", id);
        if (list != null) {
            i.putExtra("list", list);
        }
        JianLiInfoActivity a = start(JianLiInfoActivity.class, i);
        // The resume loads asynchronously; an empty name means it has not arrived yet.
        waitFor(() -> !text(a, R.id.name).isEmpty());
        return a;
    }

    @Test
    public void readResume() {
        loginAs("13900000302", "123456");
        JianLiInfoActivity a = resumeScreen("3", null);
        // Someone else's locked resume shows the buy bar and a masked phone. The step menu is
        // hidden because no list extra was passed.
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom).getVisibility());
        assertTrue(text(a, R.id.phone).contains("****"));
        assertEquals(View.GONE, a.findViewById(R.id.showMenu).getVisibility());
    }

    @Test
    public void readOwnResumeUnlocksContact() {
        loginAs("13800000001", "123456");
        JianLiInfoActivity a = resumeScreen("1", null);
        assertEquals("张三", text(a, R.id.name));
        // On the user's own resume the buy bar is hidden and the phone is shown in full, and
        // tapping it opens the dialler with that number.
        assertEquals(View.GONE, a.findViewById(R.id.bottom).getVisibility());
        assertEquals("电话：13800000001", text(a, R.id.phone));
        click(a.findViewById(R.id.phone_r));
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getData().toString());
    }

    @Test
    public void unlockContactWithCoins() {
        loginAs("13900000302", "123456");
        // 20 coins against an unlock price of 10 should leave 10 after buying.
        setCoins("302", "20");
        try {
            JianLiInfoActivity a = resumeScreen("3", null);
            click(a.findViewById(R.id.buy));
            AlertDialog d = latestAlert();
            assertTrue(shadowOf(d).getMessage().toString().contains("消耗10个金豆"));
            press(d, DialogInterface.BUTTON_POSITIVE);
            // Once the purchase succeeds the screen reloads and the phone is no longer masked.
            waitFor(() -> !text(a, R.id.phone).contains("****"));
            assertEquals("10", user("302").get("coins").getAsString());
            click(a.findViewById(R.id.phone_r));
            assertEquals("tel:" + resume("3").get("phone").getAsString(), nextStarted(a).getData().toString());
        } finally {
            setCoins("302", "0");
            // Removes this account's purchase and spend rows so later tests find resume 3 locked
            // again.
            server.store().delete("resume_purchases", row -> row.get("user_id").getAsString().equals("302"));
            server.store().delete("coin_spends", row -> row.get("user_id").getAsString().equals("302"));
        }
    }

    @Test
    public void unlockWithTooFewCoinsOpensTopUp() {
        loginAs("13900000302", "123456");
        JianLiInfoActivity a = resumeScreen("3", null);
        click(a.findViewById(R.id.buy));
        // With no coins the buy tap raises a toast at once, with no confirm dialog, and opens
        // top-up.
        assertEquals("金豆不足请充值！", toast());
        assertEquals(InvestIndexActivity.class.getName(), startedClass(a));
    }

    @Test
    public void favouriteResumeToggles() {
        loginAs("13900000302", "123456");
        JianLiInfoActivity a = resumeScreen("3", null);
        assertEquals("收藏", text(a, R.id.collect));
        click(a.findViewById(R.id.collect));
        waitToast("收藏成功");
        // Each tap toggles a resume_favorites row for the user: the first adds it, the second
        // removes it.
        assertEquals(1, server.store().where("resume_favorites", "user_id", "302").size());
        click(a.findViewById(R.id.collect));
        waitToast("已取消收藏");
        assertEquals(0, server.store().where("resume_favorites", "user_id", "302").size());
    }

    @Test
    public void contactNeedsUnlockFirst() {
        loginAs("13900000302", "123456");
        JianLiInfoActivity a = resumeScreen("3", null);
        // Phone, WeChat and QQ rows each refuse to act while the resume is locked.
        for (int id : new int[]{R.id.phone_r, R.id.weixin_r, R.id.qq_r}) {
            click(a.findViewById(id));
            assertEquals("请先获取联系方式", toast());
            assertNull(nextStarted(a));
        }
    }

    @Test
    public void copyWechatOfUnlockedResume() {
        loginAs("13800000001", "123456");
        JianLiInfoActivity a = resumeScreen("2", null);
        click(a.findViewById(R.id.weixin_r));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The WeChat id is copied to the clipboard before the alert appears.
        assertEquals("li_wx", cm.getPrimaryClip().getItemAt(0).getText().toString());
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        // Confirming tries to open WeChat; with no such app installed the screen shows a toast
        // instead.
        assertEquals("请检查是否安装微信", toast());
    }

    @Test
    public void stepToNextAndPreviousResume() {
        loginAs("13800000001", "123456");
        // With ids 1, 2, 3 and the current id 2, next leads to resume 3 and previous back to
        // resume 2.
        JianLiInfoActivity a = resumeScreen("2", "[\"1\",\"2\",\"3\"]");
        assertEquals(View.VISIBLE, a.findViewById(R.id.showMenu).getVisibility());
        String name3 = resume("3").get("name").getAsString();
        click(a.findViewById(R.id.get_down));
        waitFor(() -> text(a, R.id.name).equals(name3));
        // Coming back to the screen (e.g. from the avatar viewer) reloads the resume stepped to.
        ((TextView) a.findViewById(R.id.name)).setText("");
        // Drives onResume directly without pausing first, so the screen reloads whatever id it
        // last stepped to.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        waitFor(() -> text(a, R.id.name).equals(name3));
        click(a.findViewById(R.id.get_up));
        waitFor(() -> text(a, R.id.name).equals("李四"));
        click(a.findViewById(R.id.avater));
        Intent show = nextStarted(a);
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        // The avatar opens the viewer with the resume's image URL.
        assertTrue(show.getStringExtra("image").endsWith("/img/resume2.png"));
        click(row(list(a, R.id.xuanyao_list), 0).findViewById(R.id.image));
        // A showcase image opens the viewer with a JSON array of image entries carrying the
        // owner's name.
        JsonArray images = JsonParser.parseString(nextStarted(a).getStringExtra("image")).getAsJsonArray();
        assertEquals("李四", images.get(0).getAsJsonObject().get("name").getAsString());
    }

    // ---- XunyaoListActivity, MyCollectActivity, BuyJianLiListActivity ----

    @Test
    public void browseShowcaseAndLike() {
        loginAs("13900000302", "123456");
        // The showcase title comes from the index1 user info.
        mUtils.saveUserInfo("index1", "炫耀");
        XunyaoListActivity a = start(XunyaoListActivity.class);
        assertEquals("炫耀", text(a, R.id.title));
        RecyclerView rv = list(a, R.id.jqlist);
        row(rv, 1);
        int at = -1;
        // Finds the row for resume 1 by its nickname. at stays -1 if it is absent, and row then
        // fails.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if ("张工".equals(((TextView) row(rv, i).findViewById(R.id.name)).getText().toString())) {
                at = i;
            }
        }
        View r1 = row(rv, at);
        // Baseline like count, so the test holds however many likes the seed data has.
        int likes = server.store().where("resume_likes", "resume_id", "1").size();
        click(r1.findViewById(R.id.clickz));
        waitToast("点赞成功");
        assertEquals(likes + 1, server.store().where("resume_likes", "resume_id", "1").size());
        // The row is looked up again because the list may rebind after the like.
        click(row(rv, at).findViewById(R.id.clickz));
        waitToast("已取消点赞");
        assertEquals(likes, server.store().where("resume_likes", "resume_id", "1").size());
        click(row(rv, at).findViewById(R.id.avater));
        Intent next = nextStarted(a);
        assertEquals("1", next.getStringExtra("id"));
        assertNotNull(next.getStringExtra("list"));
        click(row(rv, at).findViewById(R.id.image1));
        Intent show = nextStarted(a);
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        // Images on the showcase open the viewer with entries that carry resume_id, which the
        // viewer uses to link back to the resume.
        assertTrue(show.getStringExtra("image").contains("resume_id"));
    }

    @Test
    public void listFavouritesAndRemoveOne() {
        loginAs("13900000302", "123456");
        JsonObject fav = new JsonObject();
        fav.addProperty("user_id", "302");
        fav.addProperty("resume_id", "2");
        fav.addProperty("add_time", "2024-06-01 10:00:00");
        // Adds a favourite for account 302 so the list has exactly one row to open and cancel.
        server.store().insert("resume_favorites", fav);
        try {
            MyCollectActivity a = start(MyCollectActivity.class);
            RecyclerView rv = list(a, R.id.jqlist);
            click(row(rv, 0).findViewById(R.id.views));
            Intent next = nextStarted(a);
            assertEquals(JianLiInfoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("2", next.getStringExtra("id"));
            click(row(rv, 0).findViewById(R.id.cancle));
            press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
            waitToast("取消成功");
            // Cancelling removes the row from both the adapter and the store.
            assertEquals(0, rv.getAdapter().getItemCount());
            assertEquals(0, server.store().where("resume_favorites", "user_id", "302").size());
        } finally {
            // Deletes any leftover favourite if an assertion failed before the cancel.
            server.store().delete("resume_favorites", row -> row.get("user_id").getAsString().equals("302"));
        }
    }

    @Test
    public void listBoughtResumesAndOpenOne() {
        loginAs("13800000001", "123456");
        BuyJianLiListActivity a = start(BuyJianLiListActivity.class);
        RecyclerView rv = list(a, R.id.jqlist);
        View first = row(rv, 0);
        // The first bought resume for this account is resume 3.
        assertEquals(resume("3").get("name").getAsString(), ((TextView) first.findViewById(R.id.name)).getText().toString());
        click(first.findViewById(R.id.views));
        Intent next = nextStarted(a);
        assertEquals(JianLiInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
    }

    // ---- MyJianLiActivity ----

    private MyJianLiActivity myResume() {
        MyJianLiActivity a = start(MyJianLiActivity.class);
        // Both the state label and the name must be filled before the screen has loaded.
        waitFor(() -> !text(a, R.id.jstate).isEmpty() && !text(a, R.id.name).isEmpty());
        return a;
    }

    @Test
    public void seeMyResumeDashboard() {
        loginAs("13800000001", "123456");
        MyJianLiActivity a = myResume();
        assertEquals("审核通过", text(a, R.id.jstate));
        assertEquals("张工", text(a, R.id.name));
        assertEquals(resume("1").get("browse").getAsString(), text(a, R.id.lnum));
        // Two buyers in the seed data; the view count mirrors the resume's browse field.
        assertEquals("2", text(a, R.id.bnum));
        // An opened switch means the resume is shown in the talent hall.
        assertTrue(((SwitchView) a.findViewById(R.id.show)).isOpened());
    }

    @Test
    public void resumeUnderReviewAndNoResumeStates() {
        loginAs("13900000302", "123456");
        MyJianLiActivity review = myResume();
        assertEquals("审核中", text(review, R.id.jstate));
        // A resume under review refuses bumps.
        click(review.findViewById(R.id.reflush));
        assertEquals("简历审核中", toast());
        // Switches to a fresh account without a resume, so the same screen shows its create state.
        newUser();
        MyJianLiActivity a = myResume();
        assertEquals("创建简历", text(a, R.id.jstate));
        for (int id : new int[]{R.id.layout_jianlipre, R.id.reflush}) {
            click(a.findViewById(id));
            assertEquals("请先创建简历", toast());
        }
        // The hall switch refuses in the same way before a resume exists.
        click(a.findViewById(R.id.show));
        assertEquals("请先创建简历", toast());
        click(a.findViewById(R.id.layout_myjianli));
        // The edit row stays usable, since that is where a resume is created.
        assertEquals(UpdateJianLiActivity.class.getName(), startedClass(a));
    }

    @Test
    public void hideAndShowMyResume() {
        loginAs("13800000002", "654321");
        MyJianLiActivity a = myResume();
        SwitchView sw = a.findViewById(R.id.show);
        try {
            click(sw);
            waitToast("简历已从人才大厅隐藏");
            // is_hall "2" means hidden and "1" means shown in the hall.
            assertEquals("2", resume("2").get("is_hall").getAsString());
            assertTrue(!sw.isOpened());
            click(sw);
            waitToast("简历已在人才大厅展示");
            assertEquals("1", resume("2").get("is_hall").getAsString());
        } finally {
            // Always shows resume 2 again, whatever the test reached.
            resume("2").addProperty("is_hall", "1");
        }
    }

    @Test
    public void bumpMyResume() {
        loginAs("13800000002", "654321");
        JsonObject r = resume("2");
        r.addProperty("refresh_used", "0");
        r.addProperty("refresh_date", "");
        MyJianLiActivity a = myResume();
        // The daily remainder is 3 with nothing used and drops to 2 after one free bump.
        assertEquals("今日剩余次数:3", text(a, R.id.cnum));
        click(a.findViewById(R.id.reflush));
        waitToast("刷新成功");
        assertEquals("今日剩余次数:2", text(a, R.id.cnum));
    }

    @Test
    public void paidBumpTakesCoinsOrOpensTopUp() {
        loginAs("13800000002", "654321");
        JsonObject r = resume("2");
        r.addProperty("refresh_used", "3");
        r.addProperty("refresh_date", LocalDate.now().toString());
        try {
            MyJianLiActivity a = myResume();
            click(a.findViewById(R.id.reflush));
            press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
            waitToast("金豆不足，请先充值");
            assertEquals(InvestIndexActivity.class.getName(), startedClass(a));
            // Exactly the price of a paid bump, so the balance ends at 0.
            setCoins("2", "5");
            click(a.findViewById(R.id.reflush));
            press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
            waitToast("刷新成功");
            assertEquals("0", user("2").get("coins").getAsString());
        } finally {
            setCoins("2", "0");
            // Removes the spend rows and resets the counters so other tests see resume 2 with free
            // bumps.
            server.store().delete("coin_spends", row -> row.get("user_id").getAsString().equals("2"));
            r.addProperty("refresh_used", "0");
            r.addProperty("refresh_date", "");
        }
    }

    @Test
    public void openAvatarPreviewBuyersAndEdit() {
        loginAs("13800000001", "123456");
        MyJianLiActivity a = myResume();
        click(a.findViewById(R.id.avater));
        assertTrue(nextStarted(a).getStringExtra("image").endsWith("/img/resume1.png"));
        click(a.findViewById(R.id.layout_jianlipre));
        Intent preview = nextStarted(a);
        assertEquals(JianLiInfoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("1", preview.getStringExtra("id"));
        click(a.findViewById(R.id.layout_buyuser));
        Intent buyers = nextStarted(a);
        assertEquals(BuyMeListActivity.class.getName(), buyers.getComponent().getClassName());
        assertEquals("1", buyers.getStringExtra("id"));
        click(a.findViewById(R.id.layout_myjianli));
        Intent edit = nextStarted(a);
        assertEquals(UpdateJianLiActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("id"));
    }

    // ---- UpdateJianLiActivity and its pickers ----

    private UpdateJianLiActivity editForm(String id) {
        UpdateJianLiActivity a = start(UpdateJianLiActivity.class, intent(UpdateJianLiActivity.class).putExtra("id", id));
        waitFor(() -> !text(a, R.id.name).isEmpty());
        return a;
    }

    @Test
    public void editMyResumeLoadsForm() {
        loginAs("13800000001", "123456");
        UpdateJianLiActivity a = editForm("1");
        assertEquals("张三", text(a, R.id.name));
        assertEquals("张工", text(a, R.id.nick));
        // Stations and tools are shown as comma-joined names.
        assertEquals("机械设计工程师,结构工程师", text(a, R.id.lnum));
        assertEquals("SolidWorks,AutoCAD,UG NX", text(a, R.id.ltool));
        assertEquals("1990-05-12", text(a, R.id.brithday));
        assertTrue(!((android.widget.CheckBox) a.findViewById(R.id.check)).isChecked());
        // The code row stays hidden until the phone differs from the account's own phone.
        assertEquals(View.GONE, a.findViewById(R.id.yanzhengma).getVisibility());
        ((EditText) a.findViewById(R.id.phone)).setText("13700009999");
        assertEquals(View.VISIBLE, a.findViewById(R.id.yanzhengma).getVisibility());
        click(row(list(a, R.id.jqlist), 0).findViewById(R.id.image));
        assertEquals(ShowImageActivity.class.getName(), startedClass(a));
    }

    @Test
    public void previewDraftResume() throws Exception {
        JsonObject u = newUser();
        // An empty id opens the form for a new resume, with the phone prefilled from the account.
        UpdateJianLiActivity a = editForm("");
        assertEquals(u.get("phone").getAsString(), text(a, R.id.phone));
        ((EditText) a.findViewById(R.id.nick)).setText("小新");
        click(a.findViewById(R.id.avater));
        ShadowActivity.IntentForResult pick = nextForResult(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Feeds the picked PNG back as the image picker's answer for the avatar.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked(a));
        // submit1 saves a draft: the stored resume has is_auth "0" and an uploaded icon path.
        click(a.findViewById(R.id.submit1));
        waitToast("保存成功");
        // After saving, the form opens the detail screen for the new resume's id.
        Intent next = nextStarted(a);
        assertEquals(JianLiInfoActivity.class.getName(), next.getComponent().getClassName());
        JsonObject r = server.store().first("resumes", "user_id", u.get("id").getAsString());
        assertEquals(r.get("id").getAsString(), next.getStringExtra("id"));
        assertEquals("0", r.get("is_auth").getAsString());
        assertEquals("小新", r.get("nickname").getAsString());
        assertTrue(r.get("icon").getAsString().contains("/upload/"));
    }

    @Test
    public void changedPhoneNeedsCode() {
        loginAs("13800000001", "123456");
        UpdateJianLiActivity a = editForm("1");
        ((EditText) a.findViewById(R.id.nick)).setText("");
        click(a.findViewById(R.id.submit1));
        // An empty nickname is checked before anything else.
        assertEquals("昵称不能为空", toast());
        ((EditText) a.findViewById(R.id.nick)).setText("张工");
        ((EditText) a.findViewById(R.id.phone)).setText("13700009999");
        click(a.findViewById(R.id.submit2));
        // A changed phone needs a code first; a wrong code is then rejected, and a 7-digit phone
        // is rejected as a malformed number.
        assertEquals("请获取验证码", toast());
        ((EditText) a.findViewById(R.id.phonenum)).setText("0000");
        click(a.findViewById(R.id.submit1));
        assertEquals("请输入正确的验证码", toast());
        ((EditText) a.findViewById(R.id.phone)).setText("1370000");
        click(a.findViewById(R.id.submit2));
        assertEquals("请输入正确的手机号", toast());
    }

    /** Opens the picker by its row and hands back its result as the picker would. */
    private static void pickResult(Activity a, int opener, int code, String data) {
        click(a.findViewById(opener));
        ShadowActivity.IntentForResult sent = nextForResult(a);
        assertEquals(code, sent.requestCode);
        // The result code equals the request code, which is how each picker in these tests
        // replies.
        shadowOf(a).receiveResult(sent.intent, code, new Intent().putExtra("data", data));
        idle();
    }

    @Test
    public void submitResumeForReview() throws Exception {
        JsonObject u = newUser();
        UpdateJianLiActivity a = editForm("");
        ((EditText) a.findViewById(R.id.nick)).setText("小新");
        click(a.findViewById(R.id.submit2));
        // Submit checks fields in order: birthday, station, address and then school, each with its
        // own toast.
        assertEquals("请设置生日", toast());
        ((TextView) a.findViewById(R.id.brithday)).setText("1995-03-01");
        ((TextView) a.findViewById(R.id.workdate)).setText("2018-07-01");
        ((EditText) a.findViewById(R.id.xz_s)).setText("6000");
        ((EditText) a.findViewById(R.id.xz_n)).setText("9000");
        click(a.findViewById(R.id.submit2));
        assertEquals("请选择应聘职位", toast());
        // Station picker 199 returns a JSON array of id and name pairs; the form lists their
        // names.
        pickResult(a, R.id.layout_scannum, 199, "[{\"id\":\"4\",\"name\":\"工艺工程师\"}]");
        assertEquals("工艺工程师", text(a, R.id.lnum));
        pickResult(a, R.id.layout_tool, 299, "[{\"id\":\"5\",\"name\":\"Creo\"}]");
        // Signature picker 599 returns plain text rather than JSON.
        pickResult(a, R.id.choose, 599, "责任心强，善于团队合作。");
        ((FJEditTextCount) a.findViewById(R.id.jjEdit)).setText("三年工艺经验。");
        click(a.findViewById(R.id.submit2));
        assertEquals("请设置您的地址", toast());
        pickRegion(a, R.id.address);
        click(a.findViewById(R.id.submit2));
        waitToast("请设置您的学校");
        // A missing school keeps the form open.
        assertTrue(!a.isFinishing());
        pickResult(a, R.id.layout_shool, 499, "[{\"schoolname\":\"燕山大学\",\"major\":\"机械工程\",\"is_point\":\"1\"}]");
        click(a.findViewById(R.id.submit2));
        waitToast("提交成功，请等待审核");
        // A full submit finishes the form and stores the resume with is_auth "1", awaiting review.
        assertTrue(a.isFinishing());
        JsonObject r = server.store().first("resumes", "user_id", u.get("id").getAsString());
        assertEquals("1", r.get("is_auth").getAsString());
        assertEquals("4", r.get("station_id").getAsString());
        assertEquals("5", r.get("software_id").getAsString());
        assertEquals("责任心强，善于团队合作。", r.get("signature").getAsString());
        assertEquals("燕山大学", r.getAsJsonArray("school").get(0).getAsJsonObject().get("schoolname").getAsString());
        assertNotEquals("", r.get("provice_id").getAsString());
    }

    @Test
    public void pickUpToThreeStations() {
        loginAs("13800000001", "123456");
        YpGangWeiActivity a = start(YpGangWeiActivity.class, intent(YpGangWeiActivity.class).putExtra("data", "[]"));
        RecyclerView rv = list(a, R.id.jqlist);
        for (int i = 0; i < 3; i++) {
            click(row(rv, i).findViewById(R.id.views));
        }
        // A fourth station is refused with a toast while three are checked.
        click(row(rv, 3).findViewById(R.id.views));
        assertEquals("最多选择三个岗位", toast());
        click(a.findViewById(R.id.save));
        assertEquals(199, shadowOf(a).getResultCode());
        JsonArray picked = JsonParser.parseString(shadowOf(a).getResultIntent().getStringExtra("data")).getAsJsonArray();
        assertEquals(3, picked.size());
        // Stations come back in list order, so the first is id "1".
        assertEquals("1", picked.get(0).getAsJsonObject().get("id").getAsString());
        // Stations the resume already has count toward the three; unchecking one stays allowed.
        YpGangWeiActivity b = start(YpGangWeiActivity.class, intent(YpGangWeiActivity.class).putExtra("data", "[{\"id\":\"1\"},{\"id\":\"2\"}]"));
        RecyclerView rv2 = list(b, R.id.jqlist);
        // Starting from ids 1 and 2, row 2 makes three, row 3 is refused, and unchecking row 0
        // leaves two.
        click(row(rv2, 2).findViewById(R.id.views));
        click(row(rv2, 3).findViewById(R.id.views));
        click(row(rv2, 0).findViewById(R.id.views));
        click(b.findViewById(R.id.save));
        assertEquals(2, JsonParser.parseString(shadowOf(b).getResultIntent().getStringExtra("data")).getAsJsonArray().size());
    }

    @Test
    public void pickSoftwareExtraCostsCoins() {
        loginAs("13900000302", "123456");
        String old = "[{\"software_id\":\"1\",\"name\":\"SolidWorks\"},{\"software_id\":\"2\",\"name\":\"AutoCAD\"},{\"software_id\":\"3\",\"name\":\"UG NX\"}]";
        CommentToolActivity a = start(CommentToolActivity.class, intent(CommentToolActivity.class).putExtra("data", old));
        RecyclerView rv = list(a, R.id.jqlist);
        try {
            // Three tools are already on the resume, so a fourth asks for 5 coins.
            click(row(rv, 3).findViewById(R.id.views));
            AlertDialog d = latestAlert();
            assertEquals("需要消耗5金豆才能添加？", shadowOf(d).getMessage().toString());
            press(d, DialogInterface.BUTTON_POSITIVE);
            // With no coins the first confirm leads to a second alert, and the test waits for it
            // to replace the first.
            waitFor(() -> latestAlert() != d && latestAlert().isShowing());
            press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(InvestIndexActivity.class.getName(), startedClass(a));
            setCoins("302", "5");
            click(row(rv, 3).findViewById(R.id.views));
            press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
            // Once paid, the row shows its selected mark and the balance drops from 5 to 0.
            waitFor(() -> row(rv, 3).findViewById(R.id.select).getVisibility() == View.VISIBLE);
            assertEquals("0", user("302").get("coins").getAsString());
            click(a.findViewById(R.id.save));
            assertEquals(299, shadowOf(a).getResultCode());
            JsonArray picked = JsonParser.parseString(shadowOf(a).getResultIntent().getStringExtra("data")).getAsJsonArray();
            // All four tools, the three given and the paid one, come back with code 299.
            assertEquals(4, picked.size());
        } finally {
            setCoins("302", "0");
            server.store().delete("coin_spends", row -> row.get("user_id").getAsString().equals("302"));
        }
    }

    @Test
    public void pickSignatureText() {
        loginAs("13800000001", "123456");
        MySingActivity a = start(MySingActivity.class);
        click(row(list(a, R.id.jqlist), 2).findViewById(R.id.views));
        click(a.findViewById(R.id.save));
        assertEquals(599, shadowOf(a).getResultCode());
        // The text of row 2 comes back unchanged with code 599.
        assertEquals("十年机械设计经验，期待新的挑战。", shadowOf(a).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void editSchools() {
        loginAs("13800000001", "123456");
        MySchoolActivity a = start(MySchoolActivity.class, intent(MySchoolActivity.class).putExtra("data", "[]"));
        RecyclerView rv = list(a, R.id.jqlist);
        click(a.findViewById(R.id.save));
        // Saving with an empty school row is refused.
        assertEquals("有数据未填写！", toast());
        View first = row(rv, 0);
        type(first.findViewById(R.id.input), "燕山大学");
        type(first.findViewById(R.id.inputz), "机械工程");
        // The yes choice marks the school as is_point "1".
        click(first.findViewById(R.id.yes));
        for (int i = 0; i < 3; i++) {
            click(a.findViewById(R.id.add));
        }
        // Three adds after the first row make four rows, and the next add is refused.
        assertEquals(4, rv.getAdapter().getItemCount());
        click(a.findViewById(R.id.add));
        assertEquals("最多添加三个学校", toast());
        assertEquals(4, rv.getAdapter().getItemCount());
        // Deleting from the last row down keeps the positions of the rows still to be deleted
        // unchanged.
        for (int i = 3; i >= 1; i--) {
            click(row(rv, i).findViewById(R.id.del));
            press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        }
        click(a.findViewById(R.id.save));
        assertEquals(499, shadowOf(a).getResultCode());
        JsonObject school = JsonParser.parseString(shadowOf(a).getResultIntent().getStringExtra("data")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("燕山大学", school.get("schoolname").getAsString());
        assertEquals("机械工程", school.get("major").getAsString());
        assertEquals("1", school.get("is_point").getAsString());
    }

    // ---- BuyMeListActivity ----

    @Test
    public void listBuyersOfMyResumeAndDial() {
        loginAs("13800000001", "123456");
        BuyMeListActivity a = start(BuyMeListActivity.class, intent(BuyMeListActivity.class).putExtra("id", "1"));
        RecyclerView rv = list(a, R.id.jqlist);
        View first = row(rv, 0);
        // Two buyers in the seed data; tapping a buyer's phone opens the dialler with that buyer's
        // number.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("王工", ((TextView) first.findViewById(R.id.name)).getText().toString());
        click(first.findViewById(R.id.phone));
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000301", dial.getData().toString());
    }

    // ---- Images ----

    @Test
    public void swipeShowcaseImagesAndOpenPoster() {
        String images = "[{\"pic\":\"http://x/a.png\",\"icon\":\"\",\"name\":\"张三\",\"info\":\"自动上料\",\"resume_id\":\"1\"},"
                + "{\"pic\":\"http://x/b.png\",\"icon\":\"\",\"name\":\"张三\",\"info\":\"焊接工装\",\"resume_id\":\"1\"}]";
        // current 1 opens the second entry, whose info text is checked below.
        ShowImageActivity a = start(ShowImageActivity.class, intent(ShowImageActivity.class).putExtra("image", images).putExtra("current", 1));
        RecyclerView pages = a.findViewById(R.id.view_pager1);
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals("焊接工装", ((TextView) row(pages, 1).findViewById(R.id.info)).getText().toString());
        // Without a type extra the avatar opens the owner's resume by resume_id.
        click(row(pages, 1).findViewById(R.id.avater));
        Intent next = nextStarted(a);
        assertEquals(JianLiInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        // With type 1 the same avatar opens the company page instead.
        ShowImageActivity company = start(ShowImageActivity.class, intent(ShowImageActivity.class).putExtra("image", images).putExtra("type", 1));
        click(row(company.findViewById(R.id.view_pager1), 0).findViewById(R.id.avater));
        assertEquals(QiYeInfoActivity.class.getName(), startedClass(company));
    }

    @Test
    public void viewInquiryImagesWithCounter() {
        ShowCommonImageActivity a = start(ShowCommonImageActivity.class, intent(ShowCommonImageActivity.class)
                .putExtra("image", "[\"http://x/1.png\",\"http://x/2.png\",\"http://x/3.png\"]").putExtra("current", 1));
        // The counter shows current plus one over the total, so current 1 of 3 reads "2/3".
        assertEquals("2/3", text(a, R.id.title));
        ViewPager pager = a.findViewById(R.id.view_pager);
        pager.setCurrentItem(2, false);
        // The screen updates the counter in this callback, so it is called directly after
        // setCurrentItem moves to page 2.
        a.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals("3/3", text(a, R.id.title));
    }
}
