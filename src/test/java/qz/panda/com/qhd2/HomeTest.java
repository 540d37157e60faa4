/*
 * Robolectric tests that drive the home tab, the full menu, the in-app web page, the manual and
 * VIP manual screens and search, all against a backend server whose store the tests both read and
 * change. Each test starts an activity and waits for its asynchronous loads to fill the views. It
 * then clicks rows, icons or dialog entries and checks the result: the next started intent's
 * component and extras, toasts, dialogs, files written through mUtils, SharedPreferences, or click
 * counters kept by the server. Login state, the server store, saved files and the static
 * Main2Activity.current flag are shared between tests. Tests that change a user's vip or class_id,
 * or stop the server, put them back in a finally block.
 */
package qz.panda.com.qhd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.tencent.smtt.sdk.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;


import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import qz.panda.com.qhd2.Activity.BannerWeb;
import qz.panda.com.qhd2.Activity.FeedBackActivity;
import qz.panda.com.qhd2.Activity.LoginActivity;
import qz.panda.com.qhd2.Activity.Main2Activity;
import qz.panda.com.qhd2.Activity.MessageActivity;
import qz.panda.com.qhd2.Activity.MoreActivity;
import qz.panda.com.qhd2.Activity.SearchList;
import qz.panda.com.qhd2.Activity.ShiPinActivity;
import qz.panda.com.qhd2.Activity.SouSuoActivity;
import qz.panda.com.qhd2.Activity.VipAcitivity;
import qz.panda.com.qhd2.Activity.WaiLianWebActivity;
import qz.panda.com.qhd2.Activity.mCaptureActivity;
import qz.panda.com.qhd2.Fragment.FourFrg;
import qz.panda.com.qhd2.Fragment.OneFrg;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import qz.panda.com.qhd2.Activity.AdvertiseActivity;
import qz.panda.com.qhd2.Activity.BuyVIPActivity;
import qz.panda.com.qhd2.Activity.ClassListActivity;
import qz.panda.com.qhd2.Activity.PruductListActivity;
import qz.panda.com.qhd2.Activity.VIPListActivity;
import qz.panda.com.qhd2.Activity.View3DNewActivity;
import qz.panda.com.qhd2.Activity.VipNewListActivity;
import qz.panda.com.qhd2.Fragment.ShouCeFrg3;
import qz.panda.com.qhd2.Fragment.VIPFrg3;
import qz.panda.com.qhd2.Utils.Message1;
import qz.panda.com.qhd2.Utils.SharedPreferenceUtil;
import qz.panda.com.qhd2.Utils.mUtils;
import qz.panda.com.qhd2.server.BackendServer;

/**
 * Unqualified helpers such as server, start, click, waitFor, nextStarted, row, text, toast,
 * loginAs and idle are not declared here, so they come from AppTest.
 */
public class HomeTest extends AppTest {

    /**
     * Set by home() on every call. feedReloadsOnceAfterLogin uses it to pause and resume the same
     * activity instead of starting a new one.
     */
    private ActivityController<Main2Activity> homeController;

    // ---- helpers ----

    /** Main2Activity as the app starts it (lead form already sent), holding the home tab. */
    private Main2Activity home() {
        // Written before setup() so the file is already in place when Main2Activity is created.
        // Its content is only an empty JSON object.
        mUtils.saveFile("yky", "{}", RuntimeEnvironment.getApplication());
        homeController = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity a = homeController.get();
        // Callers call getView().findViewById right after this returns, so the fragment's view
        // must be inflated first or they would hit a null view.
        waitFor(() -> oneFrg(a).getView() != null);
        return a;
    }

    private static OneFrg oneFrg(Main2Activity a) {
        // Returns the first OneFrg among the attached fragments. If none is attached it throws
        // AssertionError, so the test reports a failure instead of a NullPointerException.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OneFrg) return (OneFrg) f;
        }
        throw new AssertionError("no home tab");
    }

    private static void sleepIdle() {
        try {
            // A fixed real-time wait followed by idle(). It is used where a test must show that
            // something did not happen, such as a reload, because waitFor can only wait for a
            // condition to become true.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    private static String started(Intent i) {
        assertNotNull("nothing started", i);
        // Returns the fully qualified class name of the intent's explicit component, so callers
        // compare it with SomeActivity.class.getName().
        return i.getComponent().getClassName();
    }

    private static int clicksOf(String title) {
        // Counts rows in the server's url_clicks table with this title. Clicks are recorded
        // asynchronously, so tests read the count first and then wait for before + 1.
        return server.store().where("url_clicks", "title", title).size();
    }

    // ---- D. home tab ----

    @Test
    public void bannerOpensItsWebPage() {
        Main2Activity a = home();
        Banner banner = oneFrg(a).getView().findViewById(R.id.m_banner_main);
        // The test relies on the Banner's first child being its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The banner is expected to hold exactly two pages from the server.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // Robolectric does not lay out views by itself. The pager is measured and laid out at
        // 1080x360 so that its page views exist and getChildAt(0) and getChildAt(1) return them.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 360);
        click(pager.getChildAt(0));
        Intent i = nextStarted(a);
        assertEquals(BannerWeb.class.getName(), started(i));
        assertTrue(i.getStringExtra("bannerurl").endsWith("/page/banner1"));
        // The second banner page must start nothing, so nextStarted returns null.
        click(pager.getChildAt(1));
        assertNull(nextStarted(a));
    }

    @Test
    public void menuOpensScreens() {
        Main2Activity a = home();
        RecyclerView menu = oneFrg(a).getView().findViewById(R.id.recl);
        // Row 0 of the menu grid opens the manual class screen, SearchList.
        click(row(menu, 0).findViewById(R.id.ll_2));
        assertEquals(SearchList.class.getName(), started(nextStarted(a)));
        // The counter is read before the click so the check works however many clicks earlier
        // tests recorded.
        int before = clicksOf("资讯");
        // Row 8 is an external link. It opens WaiLianWebActivity with id "-3", lid "9" and the
        // news URL, and records one click under its title.
        click(row(menu, 8).findViewById(R.id.ll_2));
        Intent web = nextStarted(a);
        assertEquals(WaiLianWebActivity.class.getName(), started(web));
        assertEquals("-3", web.getStringExtra("id"));
        assertEquals("9", web.getStringExtra("lid"));
        assertTrue(web.getStringExtra("url").endsWith("/page/news1"));
        waitFor(() -> clicksOf("资讯") == before + 1);
        // Row 3 starts no activity. It switches Main2Activity to its FourFrg tab, so the test
        // waits until that fragment is added and visible.
        click(row(menu, 3).findViewById(R.id.ll_2));
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FourFrg && f.isAdded() && !f.isHidden()));
        // Row 9 is clicked on ll_3 rather than ll_2 and opens the full menu, MoreActivity.
        click(row(menu, 9).findViewById(R.id.ll_3));
        assertEquals(MoreActivity.class.getName(), started(nextStarted(a)));
    }

    @Test
    public void menuVipEntryNeedsLogin() {
        Main2Activity a = home();
        RecyclerView menu = oneFrg(a).getView().findViewById(R.id.recl);
        // No loginAs call runs first, so this is the logged-out path. Row 4 shows the log-in toast
        // and redirects to LoginActivity.
        click(row(menu, 4).findViewById(R.id.ll_2));
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), started(nextStarted(a)));
    }

    @Test
    public void feedOpensRecommendations() {
        Main2Activity a = home();
        RecyclerView feed = oneFrg(a).getView().findViewById(R.id.recl2);
        // The logged-out feed has seven rows, and the clicks below use rows 1, 2, 3, 5 and 6.
        waitFor(() -> feed.getAdapter().getItemCount() == 7);
        click(row(feed, 1).findViewById(R.id.ll_2));
        Intent list = nextStarted(a);
        assertEquals(SearchList.class.getName(), started(list));
        assertEquals("1", list.getStringExtra("classid"));
        assertEquals("11", list.getStringExtra("classid2"));
        int before = clicksOf("行业资讯");
        // Row 2 is clicked on its ll_text area. It opens an external page and adds one url_clicks
        // row for its title.
        click(row(feed, 2).findViewById(R.id.ll_text));
        assertEquals(WaiLianWebActivity.class.getName(), started(nextStarted(a)));
        waitFor(() -> clicksOf("行业资讯") == before + 1);
        click(row(feed, 3).findViewById(R.id.ll_2));
        Intent video = nextStarted(a);
        assertEquals(ShiPinActivity.class.getName(), started(video));
        assertTrue(video.getStringExtra("url").endsWith("/img/video1.mp4"));
        // Row 5 holds its own nested RecyclerView. Its first cell opens VipAcitivity with classid2
        // "31".
        RecyclerView cells = row(feed, 5).findViewById(R.id.recl);
        click(row(cells, 0).findViewById(R.id.ll_3));
        Intent vip = nextStarted(a);
        assertEquals(VipAcitivity.class.getName(), started(vip));
        assertEquals("31", vip.getStringExtra("classid2"));
        click(row(feed, 6).findViewById(R.id.tv_text_a));
        assertEquals(FeedBackActivity.class.getName(), started(nextStarted(a)));
    }

    @Test
    public void feedReloadsOnceAfterLogin() {
        Main2Activity a = home();
        RecyclerView feed = oneFrg(a).getView().findViewById(R.id.recl2);
        waitFor(() -> feed.getAdapter().getItemCount() == 7);
        // After logging in as user 2, resuming the activity must reload the feed. The logged-out
        // feed has 7 rows and this user's feed has 3.
        loginAs("13800000002", "654321");
        // "one" is set to "1" before the resume and is expected to read "2" afterwards. So the
        // reload on resume depends on this preference and then moves it on.
        SharedPreferenceUtil.SaveData("one", "1");
        homeController.pause().resume();
        waitFor(() -> feed.getAdapter().getItemCount() == 3);
        assertEquals("2", SharedPreferenceUtil.getStringData("one"));
        // The store hands back the user object itself, so changing class_id changes what the
        // server answers for user 2 from now on.
        JsonObject user = server.store().byId("users", "2");
        user.addProperty("class_id", "1");
        try {
            // With "one" already at "2", another resume must not reload. sleepIdle gives any stray
            // reload time to happen before the count is checked again.
            homeController.pause().resume();
            sleepIdle();
            assertEquals(3, feed.getAdapter().getItemCount());
            // Posting Message1("huanfu") on the default EventBus forces a reload, and the changed
            // class_id yields the 7-row feed.
            EventBus.getDefault().post(new Message1("huanfu"));
            waitFor(() -> feed.getAdapter().getItemCount() == 7);
        } finally {
            // Puts back the class_id that the 3-row feed was built from, so later tests see the
            // original user.
            user.addProperty("class_id", "2");
        }
    }

    @Test
    public void searchBoxOpensSearch() {
        Main2Activity a = home();
        click(oneFrg(a).getView().findViewById(R.id.et_sousuo));
        Intent i = nextStarted(a);
        assertEquals(SouSuoActivity.class.getName(), started(i));
        // getIntExtra defaults to 0 here, so the check fails if the extra is absent. The home
        // search box passes type 3.
        assertEquals(3, i.getIntExtra("type", 0));
    }

    @Test
    public void scanAsksCameraThenStartsScanner() {
        loginAs("13800000001", "123456");
        Main2Activity a = home();
        // Camera permission is granted up front so the click reaches the app's own dialog rather
        // than a system permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(oneFrg(a).getView().findViewById(R.id.iv_saoma));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The scanner only starts after the dialog's tv_ok is confirmed. The test waits because
        // the start may come after more message-loop work.
        click(d.findViewById(R.id.tv_ok));
        waitFor(() -> {
            Intent i = nextStarted(a);
            return i != null && mCaptureActivity.class.getName().equals(started(i));
        });
    }

    @Test
    public void homeIconsNeedLogin() {
        Main2Activity a = home();
        click(oneFrg(a).getView().findViewById(R.id.im_news));
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), started(nextStarted(a)));
        // The scan icon also redirects to LoginActivity when logged out. The toast is checked only
        // for the first icon.
        click(oneFrg(a).getView().findViewById(R.id.iv_saoma));
        assertEquals(LoginActivity.class.getName(), started(nextStarted(a)));
    }

    @Test
    public void newsIconOpensMessages() {
        loginAs("13800000001", "123456");
        Main2Activity a = home();
        click(oneFrg(a).getView().findViewById(R.id.im_news));
        assertEquals(MessageActivity.class.getName(), started(nextStarted(a)));
    }

    @Test
    public void shareAppText() throws Exception {
        Main2Activity a = home();
        OneFrg f = oneFrg(a);
        waitFor(() -> {
            try {
                // field reads the fragment's private "content" by reflection. Its checked
                // exception is wrapped because the waitFor lambda cannot throw it.
                return field(f, "content") != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("推荐一个好用的手册App：", field(f, "content"));
        click(f.getView().findViewById(R.id.im_share));
        // Sharing must not start an activity through startActivity, so nextStarted stays null.
        assertNull(nextStarted(a));
    }

    // ---- D. full menu and web page ----

    @Test
    public void fullMenuOpensItems() {
        MoreActivity a = start(MoreActivity.class);
        RecyclerView menu = a.findViewById(R.id.recl);
        // The full menu holds eleven entries, and rows 10, 6, 3 and 5 are used in the tests below.
        waitFor(() -> menu.getAdapter().getItemCount() == 11);
        click(row(menu, 10).findViewById(R.id.ll_1));
        Intent vip = nextStarted(a);
        assertEquals(VipAcitivity.class.getName(), started(vip));
        assertEquals("3", vip.getStringExtra("classid"));
        assertEquals("32", vip.getStringExtra("classid2"));
        // Row 6 returns to Main2Activity and also sets the static Main2Activity.current.
        click(row(menu, 6).findViewById(R.id.ll_1));
        assertEquals(Main2Activity.class.getName(), started(nextStarted(a)));
        assertTrue(Main2Activity.current);
        // The static flag outlives this activity, so it is reset to keep later tests unaffected.
        Main2Activity.current = false;
        // Row 3 finishes MoreActivity instead of starting anything.
        click(row(menu, 3).findViewById(R.id.ll_1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void webPageSignsPartnerLinksAndHandsOffPayments() {
        // Login is needed because the partner link is rewritten with the logged-in user's phone.
        loginAs("13800000001", "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BannerWeb.class);
        in.putExtra("bannerurl", "http://127.0.0.1/page/banner1");
        BannerWeb a = start(BannerWeb.class, in);
        WebView web = a.findViewById(R.id.mWeb);
        // No title or type extra is passed here, and the toolbar is expected to be hidden.
        // webPageLoadsAddress passes both and clicks it.
        assertEquals(View.GONE, a.findViewById(R.id.tv_index_toolbar).getVisibility());
        // Returning true means the client handled the URL itself. It reloads the partner link with
        // phone, secretKey and loginWay=3 appended. Only the prefix and suffix are checked because
        // the secretKey value is not fixed by the test.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.partner-portal.example/shop"));
        assertTrue(web.getUrl(), web.getUrl().startsWith("http://www.partner-portal.example/shop?phone=13800000001&secretKey="));
        assertTrue(web.getUrl().endsWith("&loginWay=3"));
        // A URL with a non-http scheme is handed off as an ACTION_VIEW intent whose data is the
        // unchanged URL.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        Intent pay = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", pay.getDataString());
    }

    @Test
    public void fullMenuScanShowsCode() {
        loginAs("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MoreActivity a = start(MoreActivity.class);
        RecyclerView menu = a.findViewById(R.id.recl);
        waitFor(() -> menu.getAdapter().getItemCount() == 11);
        // Row 5 starts mCaptureActivity for a result, so the test peeks at the for-result queue
        // rather than at nextStarted.
        click(row(menu, 5).findViewById(R.id.ll_1));
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(mCaptureActivity.class.getName(), started(scan.intent));
        // A fake scan result with result_type 1 and code "MC-7731", delivered as if the scanner
        // had returned RESULT_OK.
        Intent result = new Intent().putExtra("result_type", 1).putExtra("result_string", "MC-7731");
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, result);
        // The code is handled asynchronously. The "scan_result" fragment appears after the server
        // answers, and the server then holds a scancodes row tied to the logged-in phone.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("scan_result") != null);
        JsonObject row = server.store().first("scancodes", "machine", "MC-7731");
        assertEquals("13800000001", row.get("phone").getAsString());
    }

    @Test
    public void webPageLoadsAddress() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BannerWeb.class);
        in.putExtra("bannerurl", "127.0.0.1/page/banner1");
        in.putExtra("title", "活动");
        in.putExtra("type", 1);
        BannerWeb a = start(BannerWeb.class, in);
        WebView web = a.findViewById(R.id.mWeb);
        assertEquals("http://127.0.0.1/page/banner1", web.getUrl());
        // Clicking the toolbar leads back to Main2Activity.
        click(a.findViewById(R.id.tv_index_toolbar));
        assertEquals(Main2Activity.class.getName(), started(nextStarted(a)));
    }

    // ---- E. manuals ----

    private static String file(String name) {
        // Reads a file the screens save through mUtils, such as the selected class or page.
        return mUtils.getFile(name, RuntimeEnvironment.getApplication());
    }

    private static int manualCount(String id, String field) {
        // The store keeps counters as strings, so they are parsed before tests compare before and
        // after values.
        return Integer.parseInt(server.store().byId("manuals", id).get(field).getAsString());
    }

    private static Intent withExtras(Class<?> cls, String... kv) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), cls);
        // kv must hold key and value pairs. An odd length reads past the end of the array and
        // throws.
        for (int i = 0; i < kv.length; i += 2) {
            in.putExtra(kv[i], kv[i + 1]);
        }
        return in;
    }

    private static String message(Dialog d) {
        // android.R.id.message is the TextView that shows an AlertDialog's message.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks an entry of the single-choice dialog that is showing. */
    private static void choose(int which) {
        // Only works for an androidx AlertDialog. Any other latest dialog fails the cast.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ListView list = d.getListView();
        // performItemClick needs a row view, so one is built from the adapter for the chosen
        // position. Both position and id are given as which.
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        // Runs the work the choice posts before the caller checks the screen.
        idle();
    }

    @Test
    public void manualClassesPreselectedByCaller() {
        // With classid "1" and classid2 "12" the screen preselects that subclass. It shows its
        // name, loads two grid entries, writes topclass2 and class, and hides the update view.
        SearchList a = start(SearchList.class, withExtras(SearchList.class, "classid", "1", "classid2", "12"));
        waitFor(() -> "轴承".equals(text(a, R.id.search_bar)));
        RecyclerView grid = a.findViewById(R.id.m_recycle_product_list);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("机械手册", file("topclass2"));
        assertEquals("12", file("class"));
        assertEquals("轴承手册整理中", text(a, R.id.msg));
        assertEquals(View.GONE, a.findViewById(R.id.update).getVisibility());
    }

    @Test
    public void unknownManualClassShowsError() {
        // The class ids do not exist in the store, so the screen shows a DialogFragment tagged
        // "dialog_error". Its "msg" argument carries the server's error text.
        SearchList a = start(SearchList.class, withExtras(SearchList.class, "classid", "99", "classid2", "991"));
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("dialog_error") != null);
        androidx.fragment.app.DialogFragment note =
                (androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_error");
        assertEquals("数据异常：分类不存在", note.getArguments().getString("msg"));
    }

    @Test
    public void chooseManualClasses() {
        SearchList a = start(SearchList.class);
        waitFor(() -> "标准件".equals(text(a, R.id.search_bar)));
        // The shouce button opens the top-class dialog, where entry 1 is chosen. After the grid
        // reloads, a second dialog with two subclasses opens on its own.
        click(a.findViewById(R.id.shouce));
        choose(1);
        RecyclerView grid = a.findViewById(R.id.m_recycle_product_list);
        waitFor(() -> grid.getAdapter().getItemCount() == 2
                && "伺服电机".equals(((TextView) row(grid, 0).findViewById(R.id.tv_check_list)).getText().toString()));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount() == 2
                && ShadowDialog.getLatestDialog().isShowing());
        // Picking subclass 1 updates the search bar and the topclass2, class and select files,
        // then reloads the grid.
        choose(1);
        assertEquals("开关", text(a, R.id.search_bar));
        assertEquals("电气手册", file("topclass2"));
        assertEquals("22", file("class"));
        assertEquals("开关", file("select"));
        waitFor(() -> grid.getAdapter().getItemCount() == 2
                && "行程开关".equals(((TextView) row(grid, 0).findViewById(R.id.tv_check_list)).getText().toString()));
    }

    @Test
    public void classGridOpensClassList() {
        SearchList a = start(SearchList.class);
        RecyclerView grid = a.findViewById(R.id.m_recycle_product_list);
        // With no extras the default class shows three grid entries.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("紧固件", ((TextView) row(grid, 0).findViewById(R.id.tv_check_list)).getText().toString());
        // Opening a class passes its id and title to ClassListActivity and writes "1" to
        // shoucePage.
        click(row(grid, 1));
        Intent i = nextStarted(a);
        assertEquals(ClassListActivity.class.getName(), started(i));
        assertEquals("111", i.getStringExtra("id"));
        assertEquals("螺栓", i.getStringExtra("title"));
        assertEquals("1", file("shoucePage"));
    }

    @Test
    public void recentManualOpensViewer() {
        SearchList a = start(SearchList.class);
        RecyclerView strip = a.findViewById(R.id.jqlist);
        waitFor(() -> strip.getAdapter().getItemCount() == 4);
        int before = manualCount("4", "clicks");
        // The first entry of the four-entry recent strip is manual 4. Ordinary manuals open the
        // viewer with type 2, while VIP manuals use 3 below.
        click(row(strip, 0).findViewById(R.id.tv_check_list));
        Intent i = nextStarted(a);
        assertEquals(View3DNewActivity.class.getName(), started(i));
        assertEquals("4", i.getStringExtra("id"));
        assertEquals(2, i.getIntExtra("type", 0));
        waitFor(() -> manualCount("4", "clicks") == before + 1);
    }

    @Test
    public void manualKeywordSearch() {
        SearchList a = start(SearchList.class);
        // With an empty search field, the click shows a dialog and starts nothing.
        click(a.findViewById(R.id.search));
        assertNull(nextStarted(a));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) a.findViewById(R.id.search_msg)).setText("螺栓");
        click(a.findViewById(R.id.search));
        Intent i = nextStarted(a);
        assertEquals(SouSuoActivity.class.getName(), started(i));
        // SearchList searches with type 1, VipAcitivity with 2 and the home box with 3.
        assertEquals(1, i.getIntExtra("type", 0));
        assertEquals("螺栓", i.getStringExtra("content"));
        click(a.findViewById(R.id.more));
        assertEquals(PruductListActivity.class.getName(), started(nextStarted(a)));
    }

    @Test
    public void classListOpensManual() {
        ClassListActivity a = start(ClassListActivity.class, withExtras(ClassListActivity.class, "id", "111", "title", "螺栓"));
        assertEquals("螺栓", text(a, R.id.m_tool_title));
        RecyclerView list = a.findViewById(R.id.jqlist);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        int before = manualCount("1", "clicks");
        click(row(list, 0).findViewById(R.id.tv_check_list));
        Intent i = nextStarted(a);
        assertEquals(View3DNewActivity.class.getName(), started(i));
        assertEquals("1", i.getStringExtra("id"));
        assertEquals(2, i.getIntExtra("type", 0));
        waitFor(() -> manualCount("1", "clicks") == before + 1);
        // The image of row 1 starts an intent whose url ends with the second manual's view path.
        // Its component is not checked.
        click(row(list, 1).findViewById(R.id.image));
        assertTrue(nextStarted(a).getStringExtra("url").endsWith("/view/manuals/2"));
    }

    @Test
    public void manualAdvertOpensPromotion() {
        ClassListActivity a = start(ClassListActivity.class, withExtras(ClassListActivity.class, "id", "111", "title", "螺栓"));
        RecyclerView list = a.findViewById(R.id.jqlist);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        int before = manualCount("1", "advert_clicks");
        // Only row 0 has an advert. Its click opens AdvertiseActivity and raises advert_clicks
        // rather than clicks.
        View ad = row(list, 0).findViewById(R.id.iv_adv);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_adv).getVisibility());
        click(ad);
        Intent i = nextStarted(a);
        assertEquals(AdvertiseActivity.class.getName(), started(i));
        assertEquals("推广", i.getStringExtra("title"));
        assertTrue(i.getStringExtra("advert_url").endsWith("/page/ad1"));
        waitFor(() -> manualCount("1", "advert_clicks") == before + 1);
    }

    @Test
    public void recentUpdatesOpenManual() {
        PruductListActivity a = start(PruductListActivity.class);
        RecyclerView list = a.findViewById(R.id.m_recycle_product_list);
        // The recent-updates list shows sixteen manuals, and its first row is manual 16.
        waitFor(() -> list.getAdapter().getItemCount() == 16);
        int before = manualCount("16", "clicks");
        click(row(list, 0).findViewById(R.id.tv_check_list));
        Intent i = nextStarted(a);
        assertEquals(View3DNewActivity.class.getName(), started(i));
        assertEquals("16", i.getStringExtra("id"));
        waitFor(() -> manualCount("16", "clicks") == before + 1);
    }

    // ---- E. VIP manuals ----

    @Test
    public void chooseVipClasses() {
        VipAcitivity a = start(VipAcitivity.class);
        // Unlike SearchList, VipAcitivity with no extras opens its top-class dialog by itself on
        // start.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        choose(1);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount() == 2);
        RecyclerView grid = a.findViewById(R.id.m_recycle_product_list);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // The second pick chooses subclass 1 of the chosen top class. The test then checks the
        // search bar, the topclass and vipclass files and the grid.
        choose(1);
        assertEquals("顶针", text(a, R.id.search_bar));
        assertEquals("VIP模具", file("topclass"));
        assertEquals("42", file("vipclass"));
        waitFor(() -> "司筒".equals(((TextView) row(grid, 1).findViewById(R.id.tv_check_list)).getText().toString()));
        // A grid entry opens VIPListActivity with the subclass id and name.
        click(row(grid, 1));
        Intent i = nextStarted(a);
        assertEquals(VIPListActivity.class.getName(), started(i));
        assertEquals("422", i.getStringExtra("id"));
        assertEquals("司筒", i.getStringExtra("title"));
    }

    @Test
    public void vipCallerAsksForSubClass() {
        // classid2 "0" gives no subclass, so the screen asks for one with a dialog listing class
        // 4's subclasses.
        VipAcitivity a = start(VipAcitivity.class, withExtras(VipAcitivity.class, "classid", "4", "classid2", "0"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("模架", list.getAdapter().getItem(0));
        assertEquals("顶针", list.getAdapter().getItem(1));
        // The recent strip answers on its own; it lands here, not in the next test.
        RecyclerView strip = a.findViewById(R.id.jqlist);
        waitFor(() -> strip.getAdapter().getItemCount() > 0);
    }

    @Test
    public void vipRecentStripOpensViewerWithoutGate() {
        // The recent strip opens the viewer without login or VIP checks.
        VipAcitivity a = start(VipAcitivity.class, withExtras(VipAcitivity.class, "classid", "3", "classid2", "31"));
        RecyclerView strip = a.findViewById(R.id.jqlist);
        waitFor(() -> strip.getAdapter().getItemCount() == 4);
        int before = manualCount("20", "clicks");
        click(row(strip, 0).findViewById(R.id.tv_check_list));
        Intent i = nextStarted(a);
        assertEquals(View3DNewActivity.class.getName(), started(i));
        assertEquals("20", i.getStringExtra("id"));
        waitFor(() -> manualCount("20", "clicks") == before + 1);
    }

    @Test
    public void vipKeywordSearchAndMore() {
        VipAcitivity a = start(VipAcitivity.class, withExtras(VipAcitivity.class, "classid", "3", "classid2", "31"));
        ((EditText) a.findViewById(R.id.search_msg)).setText("气缸");
        click(a.findViewById(R.id.search));
        Intent i = nextStarted(a);
        assertEquals(SouSuoActivity.class.getName(), started(i));
        assertEquals(2, i.getIntExtra("type", 0));
        assertEquals("气缸", i.getStringExtra("content"));
        click(a.findViewById(R.id.more));
        assertEquals(VipNewListActivity.class.getName(), started(nextStarted(a)));
    }

    private VIPListActivity vipList(String classId) {
        // Every list opened through this helper gets the same title. The helper waits for the two
        // manuals before returning.
        VIPListActivity a = start(VIPListActivity.class, withExtras(VIPListActivity.class, "id", classId, "title", "气缸"));
        RecyclerView list = a.findViewById(R.id.jqlist);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return a;
    }

    @Test
    public void vipListLoadMoreFailureStopsIndicator() {
        VIPListActivity a = vipList("311");
        SmartRefreshLayout refresh = a.findViewById(R.id.m_refresh_product_case);
        // The port is kept so the finally block can restart the server on the same address that
        // the app calls.
        int port = server.port();
        server.stop();
        try {
            // autoLoadMore returns true when it starts a load. With the server stopped the request
            // fails, and the indicator must still stop.
            assertTrue(refresh.autoLoadMore());
            waitFor(() -> !refresh.isLoading());
        } finally {
            // The static server is replaced, so the tests that follow talk to the restarted
            // instance.
            server = BackendServer.start(port);
        }
    }

    private static void setVip(String vip) {
        // The store keeps user 1's vip level as a string. Tests that raise it put back "0" in
        // finally.
        server.store().byId("users", "1").addProperty("vip", vip);
    }

    @Test
    public void vipManualOpensForMember() {
        loginAs("13800000001", "123456");
        setVip("1");
        try {
            VIPListActivity a = vipList("311");
            click(row((RecyclerView) a.findViewById(R.id.jqlist), 0).findViewById(R.id.tv_check_list));
            // The member check goes through the server before the viewer starts, so the test waits
            // for the intent instead of reading it at once.
            waitFor(() -> {
                Intent i = shadowOf(a).peekNextStartedActivity();
                return i != null && View3DNewActivity.class.getName().equals(started(i));
            });
            Intent i = nextStarted(a);
            assertEquals("17", i.getStringExtra("id"));
            // A VIP manual opens with viewer type 3. Manual 17 is the first entry of class 311.
            assertEquals(3, i.getIntExtra("type", 0));
        } finally {
            setVip("0");
        }
    }

    @Test
    public void vipManualGates() {
        VIPListActivity out = vipList("311");
        // Gate 1: a logged-out user gets the log-in toast and LoginActivity.
        click(row((RecyclerView) out.findViewById(R.id.jqlist), 0).findViewById(R.id.tv_check_list));
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), started(nextStarted(out)));

        loginAs("13800000001", "123456");
        VIPListActivity notVip = vipList("311");
        click(row((RecyclerView) notVip.findViewById(R.id.jqlist), 0).findViewById(R.id.tv_check_list));
        // Gate 2: a logged-in user at vip "0" gets a toast that arrives after the server answers,
        // then BuyVIPActivity.
        waitToast("您还不是vip，请先购买vip");
        assertEquals(BuyVIPActivity.class.getName(), started(nextStarted(notVip)));

        setVip("1");
        try {
            // Gate 3: a level-1 member opens a class-312 manual that needs 2 stars. The dialog's
            // positive button opens BuyVIPActivity with jibie "2".
            VIPListActivity low = vipList("312");
            click(row((RecyclerView) low.findViewById(R.id.jqlist), 0).findViewById(R.id.tv_check_list));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("您当前的会员等级无法查看此手册，请购买2星或以上会员", message(d));
            click(d.getButton(DialogInterface.BUTTON_POSITIVE));
            Intent buy = nextStarted(low);
            assertEquals(BuyVIPActivity.class.getName(), started(buy));
            assertEquals("2", buy.getStringExtra("jibie"));
        } finally {
            setVip("0");
        }
    }

    @Test
    public void vipRecentUpdatesOpenManual() {
        VipNewListActivity a = start(VipNewListActivity.class);
        RecyclerView list = a.findViewById(R.id.m_recycle_product_list);
        waitFor(() -> list.getAdapter().getItemCount() == 16);
        int before = manualCount("32", "clicks");
        click(row(list, 0).findViewById(R.id.tv_check_list));
        Intent i = nextStarted(a);
        assertEquals(View3DNewActivity.class.getName(), started(i));
        assertEquals("32", i.getStringExtra("id"));
        waitFor(() -> manualCount("32", "clicks") == before + 1);
    }

    // ---- E. search ----

    private static Intent search(int type, String content) {
        // content may be null, as searchNeedsKeyword passes, which leaves the search box empty.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SouSuoActivity.class);
        in.putExtra("type", type);
        in.putExtra("content", content);
        return in;
    }

    private static RecyclerView tabList(SouSuoActivity a, int tab) {
        androidx.fragment.app.Fragment f = a.getSupportFragmentManager().getFragments().stream()
                .filter(x -> tab == 0 ? x instanceof ShouCeFrg3 : x instanceof VIPFrg3).findFirst().get();
        return f.getView().findViewById(R.id.recl);
    }

    @Test
    public void searchManualsByKeyword() {
        SouSuoActivity a = start(SouSuoActivity.class, search(1, "螺栓"));
        RecyclerView list = tabList(a, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) a.findViewById(R.id.search_msg)).setText("电机");
        click(a.findViewById(R.id.tv_sousuo));
        // Searching for a second keyword in the same screen changes the result list, with four
        // rows expected.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        click(row(list, 0).findViewById(R.id.tv_1));
        Intent i = nextStarted(a);
        assertEquals(View3DNewActivity.class.getName(), started(i));
        assertEquals(2, i.getIntExtra("type", 0));
        // History is stored comma-joined, led by the clear-history entry and ending with a comma.
        // For example "清空记录,螺栓,电机," becomes "螺栓,电机" once the leading entry and the trailing comma
        // are removed.
        assertEquals("螺栓,电机", SharedPreferenceUtil.getStringData("sousuo").replace("清空记录,", "").replaceAll(",$", ""));
    }

    @Test
    public void searchNeedsKeyword() {
        SouSuoActivity a = start(SouSuoActivity.class, search(3, null));
        // Type 3 with no content, so clicking search only shows the enter-a-keyword toast.
        click(a.findViewById(R.id.tv_sousuo));
        assertEquals("请输入要搜索的内容", toast());
    }

    @Test
    public void searchVipManualsIsGated() {
        loginAs("13800000001", "123456");
        setVip("1");
        try {
            SouSuoActivity low = start(SouSuoActivity.class, search(2, "气缸"));
            RecyclerView lowList = tabList(low, 1);
            waitFor(() -> lowList.getAdapter().getItemCount() == 4);
            // Row 2 is a 2-star manual, so a level-1 member gets the upgrade dialog.
            click(row(lowList, 2).findViewById(R.id.tv_1));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("您当前的会员等级无法查看此手册，请购买2星或以上会员", message(d));

            // A 3-star member opens the same 2-star manual: the answer's flag is computed for him.
            setVip("3");
            SouSuoActivity a = start(SouSuoActivity.class, search(2, "气缸"));
            RecyclerView list = tabList(a, 1);
            waitFor(() -> list.getAdapter().getItemCount() == 4);
            click(row(list, 2).findViewById(R.id.tv_1));
            waitFor(() -> {
                Intent i = shadowOf(a).peekNextStartedActivity();
                return i != null && View3DNewActivity.class.getName().equals(started(i));
            });
            Intent i = nextStarted(a);
            assertEquals("19", i.getStringExtra("id"));
            assertEquals(3, i.getIntExtra("type", 0));
        } finally {
            setVip("0");
        }
    }

    @Test
    public void clearSearchHistory() {
        SouSuoActivity a = start(SouSuoActivity.class, search(1, "螺栓"));
        // Starting with content already records the keyword, after the fixed clear-history entry.
        assertEquals("清空记录,螺栓,", SharedPreferenceUtil.getStringData("sousuo"));
        AutoCompleteTextView box = a.findViewById(R.id.search_msg);
        // Position 0 is the clear-history entry. The listener is called directly with null views.
        // It resets the history to that single entry, empties the box and leaves the adapter with
        // one item.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("清空记录,", SharedPreferenceUtil.getStringData("sousuo"));
        assertEquals("", box.getText().toString());
        assertEquals(1, box.getAdapter().getCount());
    }
}
