/*
 * Scenario tests for the enterprise screens, run against the shared in-process server. A test
 * signs in a seeded user, starts a screen and waits until HTTP-fed lists or texts appear. It then
 * clicks views and checks the next started intent, toasts, dialogs and rows in the server's store.
 * Every store change a test makes (follows, refresh rows, timestamps, likes, coins) is made before
 * the screen starts, because screens load on start, and is undone in a finally block, because all
 * tests share the store. The private helpers count adapter items, read row texts and look up or
 * remove follow rows.
 */
package qz.panda.com.qhd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import qz.panda.com.qhd2.Activity.BannerWeb;
import qz.panda.com.qhd2.Activity.DaShangActivity;
import qz.panda.com.qhd2.Activity.FenLeiFeedActivity;
import qz.panda.com.qhd2.Activity.GongPinActivity;
import qz.panda.com.qhd2.Activity.HongBaoActivity;
import qz.panda.com.qhd2.Activity.InvestIndexActivity;
import qz.panda.com.qhd2.Activity.Main2Activity;
import qz.panda.com.qhd2.Activity.MyGuanZhuActivity;
import qz.panda.com.qhd2.Activity.MyQiYeActivity;
import qz.panda.com.qhd2.Activity.ProInfoActivity;
import qz.panda.com.qhd2.Activity.QiYeInfoActivity;
import qz.panda.com.qhd2.Activity.QiYeListActivity;
import qz.panda.com.qhd2.Activity.QiYeProActivity;
import qz.panda.com.qhd2.Activity.QiYeTypeActivity;
import qz.panda.com.qhd2.Activity.QiyeXunyaoListActivity;
import qz.panda.com.qhd2.Activity.SearchGongPinActivity;
import qz.panda.com.qhd2.Activity.SettingJinDouActivity;
import qz.panda.com.qhd2.Activity.SubmitXunJiaActivity;
import qz.panda.com.qhd2.Activity.ShowImageActivity;
import qz.panda.com.qhd2.Utils.mUtils;

public class EnterpriseTest extends AppTest {

    /**
     * findViewById infers the return type, so an id whose view is not a RecyclerView fails with a
     * ClassCastException at the caller.
     */
    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Returns 0 while no adapter is set, so waitFor conditions can poll before the first reply
     * arrives.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Goes through row(), so it also waits for row i to exist and lays the list out.
     */
    private static String rowText(RecyclerView rv, int i, int id) {
        return ((TextView) row(rv, i).findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next queued started intent and returns null when there is none. Two
     * clicks therefore need two calls.
     */
    private static String started(Activity a) {
        Intent next = nextStarted(a);
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * ShadowAlertDialog tracks the platform AlertDialog; the result is null if none has been
     * shown.
     */
    private static android.app.AlertDialog latestAlert() {
        return (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * which is one of the DialogInterface.BUTTON_* constants. The idle runs whatever the click
     * handler posted.
     */
    private static void press(android.app.AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    /** Whether the user follows the company, in the stand-in's store. */
    private static boolean follows(String uid, String companyId) {
        // The ids compare as strings, so the stored company_id must match exactly, for example "3"
        // and not "03".
        for (JsonObject f : server.store().where("follows", "user_id", uid)) {
            if (companyId.equals(f.get("company_id").getAsString())) return true;
        }
        return false;
    }

    private static void unfollow(String uid, String companyId) {
        // Deletes every follow row of the pair and does nothing if there is none. This lets tests
        // call it both before and after a follow.
        server.store().delete("follows", r -> r.get("user_id").getAsString().equals(uid)
                && r.get("company_id").getAsString().equals(companyId));
    }

    private static String title(String companyId) {
        // The screens are checked against this stored title instead of a literal.
        return server.store().byId("companies", companyId).get("title").getAsString();
    }

    @Test
    public void seeEnterpriseDashboard() {
        loginAs("13800000001", "123456");
        GongPinActivity a = start(GongPinActivity.class);
        // Every list here fills from server replies, so the other assertions wait until the
        // statistics list has arrived.
        waitFor(() -> count(list(a, R.id.tongji)) > 0);
        assertEquals("企业炫耀", text(a, R.id.index1));
        assertEquals("我的企业", text(a, R.id.index6));
        // Besides showing the label, the screen saves it under index1 in the user info.
        assertEquals("企业炫耀", mUtils.getUserInfo("index1"));
        assertTrue(text(a, R.id.l1).startsWith("打卡置顶("));
        assertEquals(2, count(list(a, R.id.hangye)));
        assertEquals(3, count(list(a, R.id.tongji)));
        assertTrue(count(list(a, R.id.diqu)) > 0);
        assertEquals("机械设备", rowText(list(a, R.id.hangye), 0, R.id.title));
    }

    @Test
    public void bumpMyCompanyToTop() {
        loginAs("13800000002", "654321");
        // Today's earlier free bumps of company 1 are set aside, so that the test has its free bump.
        List<JsonObject> used = server.store().where("company_refreshes", "company_id", "1");
        // removeIf narrows the local list to rows whose paid is "0"; rows with other paid values
        // are left as they are.
        used.removeIf(r -> !r.get("paid").getAsString().equals("0"));
        used.forEach(r -> r.addProperty("paid", "held"));
        try {
            GongPinActivity a = start(GongPinActivity.class);
            // A shown count of 3 means the earlier free bumps are no longer counted.
            waitFor(() -> text(a, R.id.l1).equals("打卡置顶(3)"));
            // Counted before the click, so the bump must add exactly one refresh row.
            int before = server.store().where("company_refreshes", "company_id", "1").size();
            click(a.findViewById(R.id.lay_lay1));
            waitToast("置顶成功");
            assertEquals(QiYeTypeActivity.class.getName(), started(a));
            assertEquals(before + 1, server.store().where("company_refreshes", "company_id", "1").size());
            // One bump takes the free count from 3 to 2, both in the static refleshNum and in the
            // saved shuaxin value.
            assertEquals("2", GongPinActivity.refleshNum);
            assertEquals("2", mUtils.getUserInfo("shuaxin"));
        } finally {
            // The held rows get paid "0" back even if an assertion fails, so later tests see the
            // seed data.
            used.forEach(r -> r.addProperty("paid", "0"));
        }
    }

    @Test
    public void bumpWithoutFreeCountAsksThenSendsToRecharge() {
        loginAs("13800000002", "654321");
        String today = now();
        // Three free bumps dated now use up the day's allowance, so the screen shows 0. The test
        // property marks these rows for removal.
        for (int i = 0; i < 3; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("company_id", "1");
            r.addProperty("add_time", today);
            r.addProperty("paid", "0");
            r.addProperty("test", "enterprise");
            server.store().insert("company_refreshes", r);
        }
        try {
            GongPinActivity a = start(GongPinActivity.class);
            waitFor(() -> text(a, R.id.l1).equals("打卡置顶(0)"));
            click(a.findViewById(R.id.lay_lay1));
            // With no free bump left, the click opens a confirmation dialog instead of bumping.
            android.app.AlertDialog d = latestAlert();
            assertNotNull(d);
            // The dialog message must contain the paid cost text.
            assertTrue(shadowMessage(d).contains("需花费10金豆"));
            press(d, DialogInterface.BUTTON_POSITIVE);
            // Confirming sends the paid request; the expected toast and the recharge screen
            // follow.
            waitToast("金豆不足，请先充值");
            assertEquals(InvestIndexActivity.class.getName(), started(a));
        } finally {
            // Removes only the rows tagged above, leaving seeded refreshes alone.
            server.store().delete("company_refreshes", r -> r.has("test"));
        }
    }

    @Test
    public void bumpWithoutCompanyOnlyToasts() {
        loginAs("13900000301", "123456");
        GongPinActivity a = start(GongPinActivity.class);
        // This wait only makes sure the screen's data reply has arrived before the click.
        waitFor(() -> text(a, R.id.l1).startsWith("打卡置顶("));
        click(a.findViewById(R.id.lay_lay1));
        waitToast("请先完善企业信息");
        // The toast alone answers the click; no screen is started.
        assertNull(nextStarted(a));
    }

    private static String now() {
        // Uses the JVM's default time zone and the same pattern as the stored timestamps, so rows
        // written with it count as today's.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String shadowMessage(android.app.AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    @Test
    public void openEnterpriseTiles() {
        loginAs("13800000001", "123456");
        GongPinActivity a = start(GongPinActivity.class);
        waitFor(() -> "企业分类".equals(text(a, R.id.index2)));
        // tiles and screens are parallel arrays: tile i must open screens[i]. Because nextStarted
        // takes one intent per loop, each check sees only its own click.
        int[] tiles = {R.id.lay_index1, R.id.lay_index2, R.id.lay_index3, R.id.lay_index4, R.id.lay_index5,
                R.id.lay_index6, R.id.lay_lay2, R.id.search, R.id.index};
        Class<?>[] screens = {QiyeXunyaoListActivity.class, QiYeTypeActivity.class, HongBaoActivity.class,
                MyGuanZhuActivity.class, InvestIndexActivity.class, MyQiYeActivity.class, DaShangActivity.class,
                SearchGongPinActivity.class, Main2Activity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(a.findViewById(tiles[i]));
            Intent next = nextStarted(a);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The flag extra differs by tile: an int 1 for lay_index5 and the string "1" for
            // lay_lay2. getIntExtra on the string extra would return the default instead.
            if (tiles[i] == R.id.lay_index5) assertEquals(1, next.getIntExtra("flag", 0));
            if (tiles[i] == R.id.lay_lay2) assertEquals("1", next.getStringExtra("flag"));
        }
        // Opening the tiles saved their labels under qtype and xuanyao for the screens they open.
        assertEquals("企业分类", mUtils.getUserInfo("qtype"));
        assertEquals("企业炫耀", mUtils.getUserInfo("xuanyao"));
    }

    @Test
    public void drillIntoDashboardRows() {
        loginAs("13800000001", "123456");
        JsonObject bumped = server.store().byId("companies", "3");
        JsonObject added = server.store().byId("companies", "4");
        // The old values are saved first so the finally block can restore them. Setting them to
        // now makes company 3 a bumped-today company and company 4 an added-today company.
        String bumpedAt = bumped.get("refresh_time").getAsString();
        String addedAt = added.get("fbtime").getAsString();
        bumped.addProperty("refresh_time", now());
        added.addProperty("fbtime", now());
        try {
            GongPinActivity a = start(GongPinActivity.class);
            // The statistics list and the region list arrive in separate replies, so both are
            // awaited.
            waitFor(() -> count(list(a, R.id.tongji)) == 3 && count(list(a, R.id.diqu)) > 0);
            RecyclerView tongji = list(a, R.id.tongji);
            String[] names = {"今日红包", "今日新增", "今日刷新"};
            for (int i = 0; i < 3; i++) {
                assertEquals(names[i], rowText(tongji, i, R.id.title));
                click(row(tongji, i).findViewById(R.id.views));
                Intent next = nextStarted(a);
                if (i == 0) {
                    assertEquals(HongBaoActivity.class.getName(), next.getComponent().getClassName());
                } else {
                    assertEquals(QiYeListActivity.class.getName(), next.getComponent().getClassName());
                    // Tile 1 opens the company list with type "2" and tile 2 opens it with type
                    // "1".
                    assertEquals(i == 1 ? "2" : "1", next.getStringExtra("type"));
                    // The list holds what the tile counts: only today's.
                    RecyclerView rows = list(start(QiYeListActivity.class, next), R.id.jqlist);
                    waitFor(() -> count(rows) > 0);
                    // A tile's count text is the list size followed by the shown suffix. For
                    // example, 2 rows must match "2家".
                    assertEquals(rowText(tongji, i, R.id.rnum), count(rows) + "家");
                }
            }
            // Row 1 of the industry list passes type "102" with flag "3".
            click(row(list(a, R.id.hangye), 1).findViewById(R.id.views));
            Intent industry = nextStarted(a);
            assertEquals("102", industry.getStringExtra("type"));
            assertEquals("3", industry.getStringExtra("flag"));
            click(row(list(a, R.id.diqu), 0).findViewById(R.id.views));
            Intent region = nextStarted(a);
            assertEquals("3", region.getStringExtra("type"));
            // Region rows must carry a non-empty pro_id for the province filter.
            assertFalse(region.getStringExtra("pro_id").isEmpty());
        } finally {
            bumped.addProperty("refresh_time", bumpedAt);
            added.addProperty("fbtime", addedAt);
        }
    }

    @Test
    public void browseCategoryTree() {
        loginAs("13800000001", "123456");
        // The screen reads its title from the saved qtype, so the value is saved before the start.
        mUtils.saveUserInfo("qtype", "企业分类");
        QiYeTypeActivity a = start(QiYeTypeActivity.class);
        assertEquals("企业分类", text(a, R.id.title));
        waitFor(() -> count(list(a, R.id.cat)) > 0);
        // Both lists are counted only after cat has filled, because they come from the same
        // loading.
        assertEquals(2, count(list(a, R.id.jqlist)));
        assertEquals(2, count(list(a, R.id.cat)));
        assertEquals("传动件", rowText(list(a, R.id.pro), 0, R.id.title));
        // Choosing the second top-level category reloads the lists: cat drops to one entry and the
        // first pro heading changes.
        click(row(list(a, R.id.jqlist), 1).findViewById(R.id.view));
        waitFor(() -> count(list(a, R.id.cat)) == 1);
        assertEquals("低压电器", rowText(list(a, R.id.pro), 0, R.id.title));
    }

    @Test
    public void listCompaniesOfCategoryAndOpenOne() {
        loginAs("13800000001", "123456");
        QiYeTypeActivity a = start(QiYeTypeActivity.class);
        waitFor(() -> count(list(a, R.id.pro)) > 0);
        // The category grid is nested inside row 0 of the pro list. row() lays it out so its own
        // rows can be found.
        RecyclerView grid = row(list(a, R.id.pro), 0).findViewById(R.id.cat);
        click(row(grid, 0));
        waitFor(() -> count(list(a, R.id.prolist)) > 0);
        // Picking a category shows the company list panel, with the category name in the type
        // text.
        assertEquals(View.VISIBLE, a.findViewById(R.id.m_refresh_product_case).getVisibility());
        assertEquals("减速机", text(a, R.id.type));
        click(row(list(a, R.id.prolist), 0).findViewById(R.id.view));
        Intent next = nextStarted(a);
        assertEquals(QiYeInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("typeId"));
        assertNotNull(server.store().byId("companies", next.getStringExtra("id")));
        // The first back press returns from the company list to the category view without
        // finishing the activity. Only the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.VISIBLE, a.findViewById(R.id.pro).getVisibility());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void browseCompanyListAndOpenOne() {
        loginAs("13800000001", "123456");
        QiYeListActivity a = start(QiYeListActivity.class, intent(QiYeListActivity.class)
                .putExtra("type", "101").putExtra("flag", "3"));
        RecyclerView rv = list(a, R.id.jqlist);
        waitFor(() -> count(rv) > 0);
        String name = rowText(rv, 0, R.id.name);
        click(row(rv, 0).findViewById(R.id.views));
        Intent next = nextStarted(a);
        assertEquals(QiYeInfoActivity.class.getName(), next.getComponent().getClassName());
        // The row's name must equal the stored title of the company whose id the click passed on.
        assertEquals(name, title(next.getStringExtra("id")));
        // listid is a JSON array of the listed ids, so the quoted id must appear in it.
        assertTrue(next.getStringExtra("listid").contains("\"" + next.getStringExtra("id") + "\""));
    }

    @Test
    public void companyListsByProvince() {
        loginAs("13800000001", "123456");
        QiYeListActivity a = start(QiYeListActivity.class, intent(QiYeListActivity.class)
                .putExtra("type", "3").putExtra("pro_id", "440000"));
        RecyclerView rv = list(a, R.id.jqlist);
        waitFor(() -> count(rv) > 0);
        for (int i = 0; i < count(rv); i++) {
            String name = rowText(rv, i, R.id.name);
            assertTrue(name, name.startsWith("广州") || name.startsWith("深圳"));
        }
    }

    @Test
    public void followCompanyFromList() {
        loginAs("13900000301", "123456");
        String uid = server.store().first("users", "phone", "13900000301").get("id").getAsString();
        QiYeListActivity a = start(QiYeListActivity.class, intent(QiYeListActivity.class)
                .putExtra("type", "101").putExtra("flag", "3"));
        RecyclerView rv = list(a, R.id.jqlist);
        waitFor(() -> count(rv) > 0);
        // Reading the id consumes the intent that the row click started.
        String id = firstId(a);
        // Any existing follow is removed first, so the first click must follow rather than
        // unfollow.
        unfollow(uid, id);
        try {
            click(row(rv, 0).findViewById(R.id.right));
            waitToast("关注成功");
            // The button text changes only after the follow reply, which is why it is awaited
            // after the toast.
            waitFor(() -> "取消关注".equals(rowText(rv, 0, R.id.right)));
            assertTrue(follows(uid, id));
            click(row(rv, 0).findViewById(R.id.right));
            waitToast("已取消关注");
            assertFalse(follows(uid, id));
        } finally {
            unfollow(uid, id);
        }
    }

    private static String firstId(QiYeListActivity a) {
        RecyclerView rv = list(a, R.id.jqlist);
        // Clicking the row body, not the follow button, yields an intent that carries the company
        // id.
        click(row(rv, 0).findViewById(R.id.views));
        return nextStarted(a).getStringExtra("id");
    }

    @Test
    public void searchCategoriesAndOpenOne() {
        loginAs("13800000001", "123456");
        SearchGongPinActivity a = start(SearchGongPinActivity.class);
        click(a.findViewById(R.id.search));
        // An empty input is refused on the spot with a toast, so no waiting is needed.
        assertEquals("请输入搜索内容", toast());
        ((EditText) a.findViewById(R.id.input)).setText("减速");
        click(a.findViewById(R.id.fenlei));
        RecyclerView rv = list(a, R.id.jqlist);
        // The list may already hold rows under another adapter. Waiting for the Sousuo adapter
        // class makes sure the rows come from the category search.
        waitFor(() -> count(rv) > 0 && rv.getAdapter().getClass().getSimpleName().startsWith("Sousuo"));
        assertEquals("减速机", rowText(rv, 0, R.id.name));
        click(row(rv, 0).findViewById(R.id.view));
        Intent next = nextStarted(a);
        assertEquals(QiYeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("type"));
        // A category hit opens the company list with the category id as type and flag "11".
        assertEquals("11", next.getStringExtra("flag"));
    }

    @Test
    public void searchCompaniesOpenAndFollow() {
        loginAs("13900000302", "123456");
        String uid = server.store().first("users", "phone", "13900000302").get("id").getAsString();
        // Cleared before the screen starts, so the row first shows the follow action.
        unfollow(uid, "3");
        SearchGongPinActivity a = start(SearchGongPinActivity.class);
        ((EditText) a.findViewById(R.id.input)).setText("紧固件");
        click(a.findViewById(R.id.qiye));
        RecyclerView rv = list(a, R.id.jqlist);
        // Exactly one company matches the search text.
        waitFor(() -> count(rv) == 1);
        assertEquals(title("3"), rowText(rv, 0, R.id.name));
        click(row(rv, 0).findViewById(R.id.views));
        assertEquals("3", nextStarted(a).getStringExtra("id"));
        try {
            click(row(rv, 0).findViewById(R.id.right));
            waitToast("关注成功");
            waitFor(() -> "取消关注".equals(rowText(rv, 0, R.id.right)));
            assertTrue(follows(uid, "3"));
        } finally {
            unfollow(uid, "3");
        }
    }

    @Test
    public void browseRedPacketCompaniesFollowAndOpen() {
        loginAs("13900000302", "123456");
        String uid = server.store().first("users", "phone", "13900000302").get("id").getAsString();
        HongBaoActivity a = start(HongBaoActivity.class);
        RecyclerView rv = list(a, R.id.jqlist);
        waitFor(() -> count(rv) > 0);
        click(row(rv, 0).findViewById(R.id.views));
        Intent next = nextStarted(a);
        String id = next.getStringExtra("id");
        JsonObject c = server.store().byId("companies", id);
        // The opened company must have its red packet active (red_status "1").
        assertEquals("1", c.get("red_status").getAsString());
        assertEquals(c.get("title").getAsString(), rowText(rv, 0, R.id.name));
        // The description is built from red_jin, red_given and red_people. For example, 5, 2 and
        // 10 give 关注送5金豆  数量:2/10.
        assertTrue(rowText(rv, 0, R.id.desc).contains("关注送" + c.get("red_jin").getAsString() + "金豆  数量:"
                + c.get("red_given").getAsString() + "/" + c.get("red_people").getAsString()));
        assertEquals("+关注", rowText(rv, 0, R.id.right));
        assertNotNull(next.getStringExtra("listid"));
        unfollow(uid, id);
        JsonObject user = server.store().byId("users", uid);
        String coins = user.get("coins").getAsString();
        String given = c.get("red_given").getAsString();
        // The coin total expected after the first follow. For example, coins 100 and red_jin 5
        // give 105.
        int paid = Integer.parseInt(coins) + Integer.parseInt(c.get("red_jin").getAsString());
        try {
            click(row(rv, 0).findViewById(R.id.right));
            waitToast("关注成功");
            waitFor(() -> "取消关注".equals(rowText(rv, 0, R.id.right)));
            assertTrue(follows(uid, id));
            // The first follow pays the packet's coins once; following again pays nothing more.
            assertEquals(String.valueOf(paid), user.get("coins").getAsString());
            // The first follow also raises red_given by one.
            assertEquals(String.valueOf(Integer.parseInt(given) + 1), c.get("red_given").getAsString());
            click(row(rv, 0).findViewById(R.id.right));
            waitToast("已取消关注");
            waitFor(() -> "+关注".equals(rowText(rv, 0, R.id.right)));
            click(row(rv, 0).findViewById(R.id.right));
            waitToast("关注成功");
            assertEquals(String.valueOf(paid), user.get("coins").getAsString());
        } finally {
            unfollow(uid, id);
            // Restores the coins and red_given values saved before the clicks. It also removes
            // every coin_spends row of the user, undoing the bookkeeping of the payout.
            user.addProperty("coins", coins);
            c.addProperty("red_given", given);
            server.store().delete("coin_spends", r -> r.get("user_id").getAsString().equals(uid));
        }
    }

    @Test
    public void myFollowedCompaniesOpenAndUnfollow() {
        loginAs("13900000302", "123456");
        String uid = server.store().first("users", "phone", "13900000302").get("id").getAsString();
        unfollow(uid, "4");
        // A fresh follow of company 4 is inserted with now as addtime, so the followed list has a
        // known first row.
        JsonObject f = new JsonObject();
        f.addProperty("user_id", uid);
        f.addProperty("company_id", "4");
        f.addProperty("addtime", now());
        server.store().insert("follows", f);
        try {
            MyGuanZhuActivity a = start(MyGuanZhuActivity.class);
            RecyclerView rv = list(a, R.id.jqlist);
            waitFor(() -> count(rv) > 0);
            assertEquals(title("4"), rowText(rv, 0, R.id.name));
            click(row(rv, 0).findViewById(R.id.view));
            assertEquals("4", nextStarted(a).getStringExtra("id"));
            // The row's right button unfollows directly; the toast and the store both confirm it.
            click(row(rv, 0).findViewById(R.id.right));
            waitToast("已取消关注");
            assertFalse(follows(uid, "4"));
            click(a.findViewById(R.id.setting));
            // The setting button opens the coin settings screen.
            assertEquals(SettingJinDouActivity.class.getName(), started(a));
        } finally {
            unfollow(uid, "4");
        }
    }

    private static QiYeInfoActivity openCompany(String id, String listid) {
        // typeId is always "301". listid is added only when given, and it is what enables previous
        // and next stepping.
        Intent i = intent(QiYeInfoActivity.class).putExtra("id", id).putExtra("typeId", "301");
        if (listid != null) i.putExtra("listid", listid);
        QiYeInfoActivity a = start(QiYeInfoActivity.class, i);
        // The profile counts as loaded when its name equals the stored title.
        waitFor(() -> title(id).equals(text(a, R.id.name)));
        return a;
    }

    private static int followers(String companyId) {
        // Counts every follow row of the company, whatever the user.
        return server.store().where("follows", "company_id", companyId).size();
    }

    @Test
    public void viewCompanyProfile() {
        loginAs("13800000001", "123456");
        QiYeInfoActivity a = openCompany("2", null);
        assertEquals("精工传动   深圳市南山区", text(a, R.id.jiancheng));
        assertEquals("减速机、联轴器", text(a, R.id.yewu));
        assertEquals("精密传动部件制造商。", text(a, R.id.jianjie));
        assertEquals("电话：13900000002", text(a, R.id.phone));
        // The follower count shown must match the store at load time.
        assertEquals("关注(" + followers("2") + ")", text(a, R.id.gnum));
        assertEquals(2, count(list(a, R.id.zhanshi_list)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_guanwang).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_app).getVisibility());
        // Without a listid the previous and next menu stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.showMenu).getVisibility());
    }

    @Test
    public void followAndUnfollowFromProfile() {
        loginAs("13900000302", "123456");
        // Cleared first so that the first click follows.
        unfollow("302", "6");
        try {
            QiYeInfoActivity a = openCompany("6", null);
            int before = followers("6");
            click(a.findViewById(R.id.collect));
            waitToast("关注成功");
            // After the follow, the count shows one more and the button takes the accent colour.
            // After the unfollow, the count is back to its value before the follow.
            assertEquals("关注(" + (before + 1) + ")", text(a, R.id.gnum));
            assertEquals(a.getResources().getColor(R.color.colorAccent_1),
                    ((TextView) a.findViewById(R.id.collect)).getCurrentTextColor());
            assertTrue(follows("302", "6"));
            click(a.findViewById(R.id.collect));
            waitToast("已取消关注");
            assertEquals("关注(" + before + ")", text(a, R.id.gnum));
        } finally {
            unfollow("302", "6");
        }
    }

    @Test
    public void followingOwnCompanyIsRefused() {
        loginAs("13800000002", "654321");
        QiYeInfoActivity a = openCompany("1", null);
        String count = text(a, R.id.gnum);
        click(a.findViewById(R.id.collect));
        waitToast("不能关注自己的企业");
        // The refusal leaves the shown count unchanged and writes no follow row.
        assertEquals(count, text(a, R.id.gnum));
        assertFalse(follows("2", "1"));
    }

    @Test
    public void contactCompany() {
        loginAs("13800000001", "123456");
        QiYeInfoActivity a = openCompany("4", null);
        click(a.findViewById(R.id.phone_r));
        // The phone action asks first; confirming starts a dial intent with the company phone.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000004", dial.getData().toString());

        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        click(a.findViewById(R.id.weixin_r));
        // The WeChat id is copied to the clipboard before the dialog shows. Confirming then gives
        // the not-installed toast, because no WeChat package is installed here.
        assertEquals("wx_company4", clip.getPrimaryClip().getItemAt(0).getText().toString());
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("请检查是否安装微信", toast());
        click(a.findViewById(R.id.qq_r));
        assertEquals("10004", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Installing a package under this name makes the map popup show its navigation option.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(a.getPackageManager()).installPackage(amap);
        click(a.findViewById(R.id.address_r));
        PopupWindow pop = latestPopup();
        assertTrue(pop.isShowing());
        View gaode = pop.getContentView().findViewById(R.id.gaode);
        assertEquals(View.VISIBLE, gaode.getVisibility());
        click(gaode);
        Intent nav = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        assertTrue(nav.getDataString().startsWith("androidamap://route?"));
        // The route URI carries the company's coordinates as the destination.
        assertTrue(nav.getDataString().contains("dlat=39.93&dlon=119.60"));
    }

    @Test
    public void saveCompanyQrCodeToGallery() {
        loginAs("13800000001", "123456");
        QiYeInfoActivity a = openCompany("4", null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_xiaochengxu).getVisibility());
        click(a.findViewById(R.id.erweima));
        waitToast("保存成功");
        // The expected folder is the pictures directory path with test appended directly. The save
        // must have put at least one file there.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "test");
        assertTrue(dir.list().length > 0);
    }

    @Test
    public void previewOwnCompanyAndItsDraftProducts() {
        loginAs("13800000002", "654321");
        // type 1 with no id opens the signed-in user's own company, here company 1.
        QiYeInfoActivity a = start(QiYeInfoActivity.class, intent(QiYeInfoActivity.class).putExtra("type", 1));
        waitFor(() -> title("1").equals(text(a, R.id.name)));
        click(a.findViewById(R.id.proinfo));
        Intent pro = nextStarted(a);
        assertEquals(QiYeProActivity.class.getName(), pro.getComponent().getClassName());
        assertEquals("1", pro.getStringExtra("id"));
        // Opened from the user's own profile, the products screen gets type 2.
        assertEquals(2, pro.getIntExtra("type", 0));
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void openCompanyWebsiteAndShop() {
        loginAs("13800000001", "123456");
        QiYeInfoActivity a = openCompany("100", null);
        // Row 1 of the company links opens the website page, and row 0 of the shop links opens the
        // shop page. Both open BannerWeb, with their own title and URL.
        click(row(list(a, R.id.gongsi_list), 1).findViewById(R.id.title));
        Intent site = nextStarted(a);
        assertEquals(BannerWeb.class.getName(), site.getComponent().getClassName());
        assertEquals("官网", site.getStringExtra("title"));
        assertTrue(site.getStringExtra("bannerurl").endsWith("/page/qiye_sm"));
        click(row(list(a, R.id.shop_list), 0).findViewById(R.id.title));
        Intent shop = nextStarted(a);
        assertEquals("商城", shop.getStringExtra("title"));
        assertTrue(shop.getStringExtra("bannerurl").endsWith("/view/companies/100"));
        // Only a company with an app link shows the app row; company 4 has one.
        QiYeInfoActivity withApp = openCompany("4", null);
        assertEquals(View.VISIBLE, withApp.findViewById(R.id.layout_app).getVisibility());
        click(withApp.findViewById(R.id.appaddress));
        Intent app = nextStarted(withApp);
        assertEquals("app下载地址", app.getStringExtra("title"));
        assertTrue(app.getStringExtra("bannerurl").endsWith("/view/companies/4"));
    }

    @Test
    public void viewLogoAndShowcaseImages() {
        loginAs("13800000001", "123456");
        QiYeInfoActivity a = openCompany("2", null);
        click(a.findViewById(R.id.avater));
        Intent logo = nextStarted(a);
        assertEquals(ShowImageActivity.class.getName(), logo.getComponent().getClassName());
        assertTrue(logo.getStringExtra("image").endsWith("/img/company2.png"));
        // Clicking the second showcase image passes type 1, the clicked index 1 as current, and
        // the image list as JSON that includes the company name.
        click(row(list(a, R.id.zhanshi_list), 1).findViewById(R.id.image));
        Intent show = nextStarted(a);
        assertEquals(1, show.getIntExtra("type", 0));
        assertEquals(1, show.getIntExtra("current", -1));
        assertTrue(show.getStringExtra("image").contains("\"name\":\"精工传动\""));
    }

    @Test
    public void openCompanyProductsOnlyWhenShown() {
        loginAs("13800000001", "123456");
        QiYeInfoActivity a = openCompany("2", null);
        click(a.findViewById(R.id.proinfo));
        Intent pro = nextStarted(a);
        assertEquals(QiYeProActivity.class.getName(), pro.getComponent().getClassName());
        assertEquals("2", pro.getStringExtra("id"));
        assertEquals("301", pro.getStringExtra("typeId"));
        QiYeInfoActivity hidden = openCompany("3", null);
        click(hidden.findViewById(R.id.proinfo));
        // Company 3 does not show products, so the click only toasts and nothing is started.
        assertEquals("该企业未开通展示产品信息", toast());
        assertNull(nextStarted(hidden));
    }

    @Test
    public void stepToPreviousAndNextCompany() {
        loginAs("13800000001", "123456");
        // With listid ["1","2","3"] opened at "2": down moves to "3", then up moves back to "2"
        // and then to "1".
        QiYeInfoActivity a = openCompany("2", "[\"1\",\"2\",\"3\"]");
        assertEquals(View.VISIBLE, a.findViewById(R.id.showMenu).getVisibility());
        click(a.findViewById(R.id.get_down));
        waitFor(() -> title("3").equals(text(a, R.id.name)));
        click(a.findViewById(R.id.get_up));
        waitFor(() -> title("2").equals(text(a, R.id.name)));
        click(a.findViewById(R.id.get_up));
        waitFor(() -> title("1").equals(text(a, R.id.name)));
    }

    private static QiYeProActivity openProducts(String id) {
        QiYeProActivity a = start(QiYeProActivity.class, intent(QiYeProActivity.class)
                .putExtra("id", id).putExtra("typeId", "301"));
        waitFor(() -> title(id).equals(text(a, R.id.name)));
        return a;
    }

    @Test
    public void browseCompanyProductsByCategory() {
        loginAs("13800000001", "123456");
        QiYeProActivity a = openProducts("100");
        RecyclerView rv = list(a, R.id.jqlist);
        // openProducts waited only for the name, yet this count is asserted at once, so the
        // product groups are expected to be loaded by then.
        assertEquals(2, count(rv));
        // Each group title shows the product name followed by its category path.
        assertEquals("行星减速机【机械设备-传动件-减速机】", rowText(rv, 0, R.id.title));
        RecyclerView grid = row(rv, 0).findViewById(R.id.cat);
        assertEquals(3, count(grid));
        assertEquals("关注人数：" + followers("100"), text(a, R.id.desc));
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        View left = a.findViewById(R.id.left);
        // allType opens the category drawer on the left.
        click(a.findViewById(R.id.allType));
        RecyclerView menu = left.findViewById(R.id.list);
        assertEquals("小型断路器", rowText(menu, 1, R.id.title));
        click(row(menu, 1).findViewById(R.id.view));
        // Picking a category closes the drawer and switches the shown title to that category.
        assertFalse(drawer.isDrawerOpen(left));
        assertEquals("小型断路器【电气电工-低压电器-断路器】", text(a, R.id.title));
    }

    @Test
    public void followCompanyFromProductsAndOpenDetail() {
        loginAs("13900000302", "123456");
        unfollow("302", "2");
        try {
            QiYeProActivity a = openProducts("2");
            // The product screen's follow button starts unfollowed because of the unfollow above.
            assertEquals("+关注", text(a, R.id.right));
            click(a.findViewById(R.id.right));
            waitToast("关注成功");
            assertEquals("取消关注", text(a, R.id.right));
            assertTrue(follows("302", "2"));
            // right1 opens the company profile with the same id.
            click(a.findViewById(R.id.right1));
            Intent next = nextStarted(a);
            assertEquals(QiYeInfoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("2", next.getStringExtra("id"));
        } finally {
            unfollow("302", "2");
        }
    }

    @Test
    public void openProductFromCompanyProducts() {
        loginAs("13800000001", "123456");
        QiYeProActivity a = openProducts("2");
        RecyclerView grid = row(list(a, R.id.jqlist), 0).findViewById(R.id.cat);
        // The first product of the first group opens its detail, which carries product id "3".
        click(row(grid, 0).findViewById(R.id.view));
        Intent next = nextStarted(a);
        assertEquals(ProInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
        ProInfoActivity p = start(ProInfoActivity.class, next);
        waitFor(() -> "行星减速机PX60".equals(text(p, R.id.name)));
        click(p.findViewById(R.id.submit));
        Intent ask = nextStarted(p);
        assertEquals(SubmitXunJiaActivity.class.getName(), ask.getComponent().getClassName());
        // The inquiry carries both the product id and the company id.
        assertEquals("3", ask.getStringExtra("id"));
        assertEquals("2", ask.getStringExtra("comp_id"));
    }

    @Test
    public void showcaseFeedLikeAndOpen() {
        loginAs("13900000302", "123456");
        // The feed's title is read from the saved index1 value.
        mUtils.saveUserInfo("index1", "企业炫耀");
        QiyeXunyaoListActivity a = start(QiyeXunyaoListActivity.class);
        assertEquals("企业炫耀", text(a, R.id.title));
        RecyclerView rv = list(a, R.id.jqlist);
        waitFor(() -> count(rv) > 0);
        View first = row(rv, 0);
        click(first.findViewById(R.id.avater));
        Intent info = nextStarted(a);
        String id = info.getStringExtra("id");
        assertFalse(title(id).isEmpty());
        // The avatar opens the profile with a listid array that contains this company's id.
        assertTrue(info.getStringExtra("listid").contains("\"" + id + "\""));
        // Counted before the click, so the like must add exactly one row.
        int likes = server.store().where("showcase_likes", "company_id", id).size();
        try {
            click(first.findViewById(R.id.clickz));
            waitToast("点赞成功");
            assertEquals(likes + 1, server.store().where("showcase_likes", "company_id", id).size());
            // The row's like count must update to the new total.
            assertEquals("赞(" + (likes + 1) + ")", rowText(rv, 0, R.id.znum));
        } finally {
            // Removes every like of user "302", so the feed starts from its seeded likes next
            // time.
            server.store().delete("showcase_likes", r -> r.get("user_id").getAsString().equals("302"));
        }
        // Clicking the second image of the first row opens the image viewer at index 1.
        click(row(rv, 0).findViewById(R.id.image2));
        Intent show = nextStarted(a);
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("type", 0));
        assertEquals(1, show.getIntExtra("current", -1));
    }

    @Test
    public void suggestMissingCategory() {
        loginAs("13900000301", "123456");
        FenLeiFeedActivity a = start(FenLeiFeedActivity.class);
        click(a.findViewById(R.id.submit));
        // Submitting with nothing filled is refused with a toast before any request.
        assertEquals("请填写反馈信息", toast());
        pickFirst(a, R.id.right1, R.id.cat1);
        assertEquals("机械设备", text(a, R.id.cat1));
        pickFirst(a, R.id.right2, R.id.cat2);
        assertEquals("传动件", text(a, R.id.cat2));
        ((EditText) a.findViewById(R.id.cat4)).setText("行星减速机");
        // Counted before the submit, so exactly one new suggestion row is expected.
        int before = server.store().where("category_suggestions", "user_id", "301").size();
        click(a.findViewById(R.id.submit));
        waitToast("提交成功");
        List<JsonObject> rows = server.store().where("category_suggestions", "user_id", "301");
        assertEquals(before + 1, rows.size());
        // The newest row is taken as the one just submitted.
        JsonObject last = rows.get(rows.size() - 1);
        assertEquals("机械设备", last.get("type1").getAsString());
        assertEquals("传动件", last.get("type2").getAsString());
        assertEquals("行星减速机", last.get("type4").getAsString());
        // A successful submit finishes the screen.
        assertTrue(a.isFinishing());
    }

    /** Opens the category dialog of a level and picks its first entry, again until the level's list has come. */
    private static void pickFirst(FenLeiFeedActivity a, int button, int field) {
        // Each poll clicks the button again so the dialog reopens with whatever data has arrived.
        // An empty list is dismissed and tried on the next poll.
        waitFor(() -> {
            click(a.findViewById(button));
            DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("请选择分类");
            ListView lv = ((AlertDialog) f.getDialog()).getListView();
            if (lv.getAdapter() != null && lv.getAdapter().getCount() > 0) {
                // Picks position 0, the first entry of the level.
                lv.performItemClick(null, 0, 0);
            } else {
                f.dismiss();
            }
            idle();
            // The poll ends once the picked name fills the field.
            return !text(a, field).isEmpty();
        });
    }
}
