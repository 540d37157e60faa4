/*
 * Robolectric tests that drive the case grids, the 3D viewer, the comment page, the collection and
 * history tabs and the goods spec filter against the rows behind the test backend. The helpers
 * open each screen with the extras its callers send. They make a fresh signed-in user so that
 * likes, collections and history start empty, and they insert rows straight into the store. Each
 * test arranges store rows before opening a screen, so that the screen's first request sees them.
 * It then checks started intents, dialogs, toasts, shown counts and the store rows the app
 * changed. Expected counts are read from the store at run time rather than written as literals.
 */
package qz.panda.com.qhd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import qz.panda.com.qhd2.Activity.AdvertiseActivity;
import qz.panda.com.qhd2.Activity.BuyVIPActivity;
import qz.panda.com.qhd2.Activity.CommentListActivity;
import qz.panda.com.qhd2.Activity.ContactStructureActivity;
import qz.panda.com.qhd2.Activity.LoginActivity;
import qz.panda.com.qhd2.Activity.Main2Activity;
import qz.panda.com.qhd2.Activity.ProductCaseActivity;
import qz.panda.com.qhd2.Activity.PruductMsgActivity;
import qz.panda.com.qhd2.Activity.SelectActivity;
import qz.panda.com.qhd2.Activity.View3DNewActivity;
import qz.panda.com.qhd2.Fragment.ThreeFrg;
import qz.panda.com.qhd2.Fragment.TwoFrg;
import qz.panda.com.qhd2.Utils.SharedPreferenceUtil;
import qz.panda.com.qhd2.Utils.mUtils;
import qz.panda.com.qhd2.server.Store;

public class ViewerTest extends AppTest {

    // ---- helpers ----

    private static Store store() {
        // Every helper reaches the backend rows through this one accessor, so the rows a test
        // arranges and the rows it checks come from the same store.
        return server.store();
    }

    private static String host() {
        // Prefix of every viewer url the tests expect, as in host() + "/view/cases/101".
        return store().host();
    }

    /** The viewer as ClassListActivity opens it (int type). */
    private static View3DNewActivity viewer(String id, int type, String url, String title) {
        // Here type is an int extra, as the tab lists also send it. The case grid's intent carries
        // it as the String "1", so each test builds the form its real caller uses.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), View3DNewActivity.class)
                .putExtra("id", id).putExtra("type", type).putExtra("pic", "").putExtra("url", url).putExtra("title", title);
        return start(View3DNewActivity.class, i);
    }

    /** The comment page as the viewer opens it (String extras). */
    private static CommentListActivity comments(String id, String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("id", id).putExtra("type", type);
        return start(CommentListActivity.class, i);
    }

    /**
     * The null check gives a readable failure before getComponent() would throw. The match is on
     * the explicit component's class name.
     */
    private static void assertStarted(Class<?> cls, Intent i) {
        assertNotNull("nothing started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    /**
     * Counts the user's rows whose type and type_id both match as strings, so numeric and string
     * JSON values compare alike. For example rows("collections", uid, "2", "3") counts that user's
     * collections of manual 3 and is 0 when there are none.
     */
    private static int rows(String table, String uid, String type, String typeId) {
        int n = 0;
        for (JsonObject r : store().where(table, "user_id", uid)) {
            if (r.get("type").getAsString().equals(type) && r.get("type_id").getAsString().equals(typeId)) n++;
        }
        return n;
    }

    /** A fresh user row (this test's own, so its collections, history and likes start empty), signed in. */
    private static String newUser() {
        String phone;
        // Phones are tried from suffix 9000 upward, with post-increment, until no user has one.
        // For example "13900009000" is tried first and "13900009001" next if it is taken.
        int n = 9000;
        do {
            phone = "1390000" + n++;
        } while (store().first("users", "phone", phone) != null);
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("pwd", "123456");
        u.addProperty("name", "测试");
        u.addProperty("vip", "0");
        u.addProperty("coins", "0");
        // The row must exist before loginAs, whose returned user object supplies the id.
        store().insert("users", u);
        return loginAs(phone, "123456").get("id").getAsString();
    }

    private static JsonObject addRow(String table, String uid, String type, String typeId) {
        JsonObject r = new JsonObject();
        r.addProperty("user_id", uid);
        r.addProperty("type", type);
        r.addProperty("type_id", typeId);
        // Every inserted row gets the same add_time, and the tab tests below find the
        // later-inserted row at position 0.
        r.addProperty("add_time", "2025-01-01 10:00:00");
        return store().insert(table, r);
    }

    /** The started activity, waiting for it (HTTP answers come first). */
    private static Intent started(android.app.Activity a) {
        // A one-element array lets the lambda hand back the intent, because a captured local must
        // stay effectively final.
        Intent[] i = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent as the wait ends.
        waitFor(() -> (i[0] = nextStarted(a)) != null);
        return i[0];
    }

    /** The latest dialog, an appcompat AlertDialog. */
    private static AlertDialog latestAlert() {
        // The cast throws if the latest dialog is not an appcompat AlertDialog. Tests whose dialog
        // comes after an HTTP answer therefore wait for that type first.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    private static String message(AlertDialog d) {
        // Reads the dialog's standard message TextView from android.R.id.message.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    // ---- F. 3D cases ----

    @Test
    public void browseCasesByCategory() {
        // Without extras the three category pickers settle on their first entries.
        ProductCaseActivity a = start(ProductCaseActivity.class);
        TextView level3 = a.findViewById(R.id.m_spinner_product_list_2);
        // The third level is filled last, so once it shows its default the first two levels can be
        // read directly.
        waitFor(() -> level3.getText().toString().equals("减速机"));
        assertEquals("机械设备", text(a, R.id.m_spinner_product_list));
        assertEquals("传动", text(a, R.id.m_spinner_product_list_1));
        waitForGrid(a, 2);
    }

    /**
     * Opened with the extras that home recommendations of type 2 send. classid1 and classid2 fix
     * the first two levels, and the third defaults to "皮带输送线".
     */
    @Test
    public void browseCasesFromPresetCategory() {
        // as the home recommendations of type 2 open it
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProductCaseActivity.class)
                .putExtra("classid1", "2").putExtra("classid2", "22");
        ProductCaseActivity a = start(ProductCaseActivity.class, in);
        TextView level3 = a.findViewById(R.id.m_spinner_product_list_2);
        waitFor(() -> level3.getText().toString().equals("皮带输送线"));
        assertEquals("自动化", text(a, R.id.m_spinner_product_list));
        assertEquals("输送线", text(a, R.id.m_spinner_product_list_1));
        waitForGrid(a, 1);
        // The title is read from case row 108 instead of a literal, so the test follows the store
        // data.
        assertEquals(store().byId("cases", "108").get("title").getAsString(),
                ((TextView) caseRow(a, 0, R.id.tv_item_product)).getText().toString());
    }

    /**
     * Opens the grid with default categories and waits for its two rows. The tests below use it
     * with row 0 as case 101 and row 1 as case 102.
     */
    private static ProductCaseActivity caseGrid() {
        ProductCaseActivity a = start(ProductCaseActivity.class);
        TextView level3 = a.findViewById(R.id.m_spinner_product_list_2);
        waitFor(() -> level3.getText().length() > 0);
        waitForGrid(a, 2);
        return a;
    }

    /**
     * Waits for the cases of the picked classes, once the pickers are done. Each picker level sends its
     * own list request, and on a busy machine an earlier one can answer after the last, as it can on a
     * phone; the user then pulls the list to refresh it.
     */
    private static void waitForGrid(ProductCaseActivity a, int count) {
        RecyclerView grid = a.findViewById(R.id.m_recycle_product_list);
        // A fixed 500 ms quiet period lets late answers to earlier picker requests land before the
        // count is judged.
        long quiet = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > quiet);
        // A refresh is pulled only when the settled list has the wrong count, as a user would pull
        // it.
        if (grid.getAdapter().getItemCount() != count) {
            ((SmartRefreshLayout) a.findViewById(R.id.m_refresh_product_case)).autoRefresh();
        }
        waitFor(() -> grid.getAdapter().getItemCount() == count);
    }

    private static View caseRow(ProductCaseActivity a, int pos, int id) {
        return row(a.findViewById(R.id.m_recycle_product_list), pos).findViewById(id);
    }

    @Test
    public void openCaseAfterLogin() {
        // Signing in first lets the tap on case 101 open the viewer without a login detour.
        loginAs("13800000001", "123456");
        ProductCaseActivity a = caseGrid();
        click(caseRow(a, 0, R.id.iv_item_product));
        // The viewer starts only after an HTTP answer, so the test waits for it instead of taking
        // nextStarted at once.
        Intent i = started(a);
        assertStarted(View3DNewActivity.class, i);
        assertEquals("101", i.getStringExtra("id"));
        // From this grid the type arrives as the String "1", unlike the int extra of the tab
        // lists.
        assertEquals("1", i.getStringExtra("type"));
        assertEquals("蜗轮减速机", i.getStringExtra("title"));
        assertEquals(host() + "/view/cases/101", i.getStringExtra("url"));
    }

    @Test
    public void caseNeedsLoginAndStars() {
        // Signed out, the first tap toasts and starts LoginActivity with no request, so
        // nextStarted is read at once.
        ProductCaseActivity a = caseGrid();
        click(caseRow(a, 0, R.id.iv_item_product));
        assertEquals("请先登录", toast());
        assertStarted(LoginActivity.class, nextStarted(a));

        loginAs("13800000001", "123456");
        // Row 1 is a starred case, and its dialog shows after the server answers.
        click(caseRow(a, 1, R.id.iv_item_product));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog d = latestAlert();
        assertTrue(message(d).contains("请购买1星"));
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent i = nextStarted(a);
        assertStarted(BuyVIPActivity.class, i);
        // The jibie extra carries the same star level as the message: "1" for "请购买1星".
        assertEquals("1", i.getStringExtra("jibie"));
    }

    @Test
    public void openCaseInfoPage() {
        ProductCaseActivity a = caseGrid();
        // A tap on the title rather than the image opens the info page, with no login needed, at
        // the case url plus "?info".
        click(caseRow(a, 1, R.id.tv_item_product));
        Intent i = nextStarted(a);
        assertStarted(AdvertiseActivity.class, i);
        assertEquals(host() + "/view/cases/102?info", i.getStringExtra("advert_url"));
        assertEquals("行星减速机", i.getStringExtra("title"));
    }

    /** Picks an entry of the latest single-choice dialog, as a tap on it does. */
    private static void choose(int which) {
        AlertDialog d = latestAlert();
        // Passes a null view with position and id both set to which. idle() then lets the picker's
        // listener and its follow-up request run.
        d.getListView().performItemClick(null, which, which);
        idle();
    }

    @Test
    public void browseJoinStructures() {
        // No screen of the app starts ContactStructureActivity; started here as a launcher would.
        ContactStructureActivity a = start(ContactStructureActivity.class);
        RecyclerView grid = a.findViewById(R.id.m_recycle_product_list);
        // Before any pick the grid shows every joins row.
        waitFor(() -> grid.getAdapter().getItemCount() == store().rows("joins").size());
        // The picker is tapped only after the activity's spinnerItems1 is non-null, since an
        // earlier tap would find no entries.
        waitFor(() -> field(a, "spinnerItems1") != null);
        click(a.findViewById(R.id.m_spinner_product_list));
        // Entry 1 of the first level is "型材连接", and entry 2 of the second level is "直线连接". The two
        // picks leave one join.
        choose(1);
        assertEquals("型材连接", text(a, R.id.m_spinner_product_list));
        waitFor(() -> field(a, "spinnerItems2") != null);
        click(a.findViewById(R.id.m_spinner_product_list_1));
        choose(2);
        assertEquals("直线连接", text(a, R.id.m_spinner_product_list_1));
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        click(row(grid, 0).findViewById(R.id.item_product));
        Intent i = nextStarted(a);
        assertStarted(View3DNewActivity.class, i);
        assertEquals("3", i.getStringExtra("id"));
        assertEquals("constract", i.getStringExtra("from"));
        // The intent has no url, so the viewer started from it must load the backend page for join
        // 3.
        assertLoads(start(View3DNewActivity.class, i), "/view/joins/3");
    }

    /** The viewer opened without a url loads the page the backend gives for its id. */
    private static void assertLoads(View3DNewActivity v, String page) {
        // Compares the full url, host included, with the WebView's current url.
        com.tencent.smtt.sdk.WebView web = v.findViewById(R.id.m_web_3d);
        waitFor(() -> (host() + page).equals(web.getUrl()));
    }

    @Test
    public void browseGoodsByCategoryAndKeyword() {
        // No screen of the app starts PruductMsgActivity; started here as a launcher would.
        PruductMsgActivity a = start(PruductMsgActivity.class);
        RecyclerView grid = a.findViewById(R.id.m_recycle_product_list);
        // The grid first holds the goods of classid "1".
        waitFor(() -> grid.getAdapter().getItemCount() == store().where("goods", "classid", "1").size());
        click(a.findViewById(R.id.m_spinner_product_list));
        choose(1);
        ((EditText) a.findViewById(R.id.search_msg)).setText("角码");
        click(a.findViewById(R.id.search));
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        click(row(grid, 0).findViewById(R.id.item_product));
        Intent i = nextStarted(a);
        assertStarted(View3DNewActivity.class, i);
        assertEquals("P2001", i.getStringExtra("id"));
        assertEquals("msg", i.getStringExtra("from"));
        // The extra carries "P2001", yet the page loaded is /view/goods/3, which comes from the
        // backend's answer for that id.
        assertLoads(start(View3DNewActivity.class, i), "/view/goods/3");
    }

    // ---- F. viewer ----

    @Test
    public void viewItemPage() {
        String url = host() + "/view/cases/101";
        View3DNewActivity a = viewer("101", 1, url, "蜗轮减速机");
        assertEquals("蜗轮减速机", text(a, R.id.m_tool_title));
        assertEquals(url, ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.m_web_3d)).getUrl());
        // The expected count is read from the store, so "评论(n)" follows the comment rows of item
        // 101.
        int comments = store().where("comments", "type_id", "101").size();
        waitFor(() -> text(a, R.id.cnum).equals("评论(" + comments + ")"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.views).getVisibility());

        // With id "-3" and no title the viewer hides both the views bar and the share button.
        View3DNewActivity plain = viewer("-3", 1, url, "");
        assertEquals(View.GONE, plain.findViewById(R.id.views).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.share).getVisibility());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void viewerSignsPortalLinksOnly() {
        loginAs("13800000001", "123456");
        String url = host() + "/view/cases/101";
        View3DNewActivity a = viewer("101", 1, url, "蜗轮减速机");
        com.tencent.smtt.sdk.WebView web = a.findViewById(R.id.m_web_3d);
        // getView() returns the platform WebView, whose Robolectric shadow exposes the
        // WebViewClient the activity installed.
        android.webkit.WebView sys = (android.webkit.WebView) web.getView();
        android.webkit.WebViewClient client = shadowOf(sys).getWebViewClient();
        // A foreign link is consumed (true) but leaves the page as it was.
        assertTrue(client.shouldOverrideUrlLoading(sys, "http://other.example/page"));
        assertEquals(url, web.getUrl());
        assertTrue(client.shouldOverrideUrlLoading(sys, "http://www.design-portal.example/doc"));
        // A portal link is loaded with the signed-in phone and a secretKey appended as query
        // parameters.
        assertTrue(web.getUrl().startsWith("http://www.design-portal.example/doc?phone=13800000001&secretKey="));
    }

    @Test
    public void likeAndUnlikeItem() {
        // A fresh user, so the first tap adds a like and the second removes it.
        newUser();
        View3DNewActivity a = viewer("3", 2, host() + "/view/manuals/3", "螺母A型");
        // Counts every like row for type_id 3, whatever the user, as the bar shows the total.
        int before = store().where("likes", "type_id", "3").size();
        waitFor(() -> text(a, R.id.znum).equals("点赞(" + before + ")"));
        click(a.findViewById(R.id.ll_dianzan));
        waitFor(() -> text(a, R.id.znum).equals("点赞(" + (before + 1) + ")"));
        click(a.findViewById(R.id.ll_dianzan));
        waitFor(() -> text(a, R.id.znum).equals("点赞(" + before + ")"));
    }

    @Test
    public void viewerBarNeedsLogin() {
        View3DNewActivity a = viewer("3", 2, host() + "/view/manuals/3", "螺母A型");
        // Each of the three bar buttons, signed out, toasts and opens LoginActivity.
        for (int id : new int[]{R.id.ll_dianzan, R.id.ll_shoucang, R.id.ll_pinglun}) {
            click(a.findViewById(id));
            assertEquals("请先登录", toast());
            assertStarted(LoginActivity.class, nextStarted(a));
        }
    }

    @Test
    public void collectAndUncollectItem() {
        String uid = newUser();
        View3DNewActivity a = viewer("3", 2, host() + "/view/manuals/3", "螺母A型");
        TextView snum = a.findViewById(R.id.snum);
        // Start and first resume each ask for the counts; both answers land before the tap.
        waitFor(() -> ShadowLog.getLogsForTag("sssssss").stream().filter(l -> l.msg.startsWith("3D-----")).count() == 2);
        click(a.findViewById(R.id.ll_shoucang));
        // Red text marks the item as collected, and black marks it as not collected. The store row
        // count is checked after each change.
        waitFor(() -> snum.getCurrentTextColor() == Color.RED);
        assertEquals(1, rows("collections", uid, "2", "3"));
        click(a.findViewById(R.id.ll_shoucang));
        waitFor(() -> snum.getCurrentTextColor() == Color.BLACK);
        assertEquals(0, rows("collections", uid, "2", "3"));
    }

    @Test
    public void openComments() {
        newUser();
        View3DNewActivity a = viewer("3", 2, host() + "/view/manuals/3", "螺母A型");
        click(a.findViewById(R.id.ll_pinglun));
        Intent i = nextStarted(a);
        assertStarted(CommentListActivity.class, i);
        // Comment extras are Strings, "3" and "2", though the viewer was opened with an int type.
        assertEquals("3", i.getStringExtra("id"));
        assertEquals("2", i.getStringExtra("type"));
    }

    @Test
    public void shareItem() {
        // Granting storage read lets the tap reach the share call. With no share platform present
        // the activity logs the onError line the test waits for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        View3DNewActivity a = viewer("3", 2, host() + "/view/manuals/3", "螺母A型");
        click(a.findViewById(R.id.share));
        waitFor(() -> ShadowLog.getLogsForTag("View3DActivity").stream()
                .anyMatch(l -> "onError: no share platform is available".equals(l.msg)));
    }

    // ---- F. comments ----

    @Test
    public void readComments() {
        loginAs("13800000001", "123456");
        CommentListActivity a = comments("101", "1");
        int count = store().where("comments", "type_id", "101").size();
        waitFor(() -> text(a, R.id.cnum).equals("评论(" + count + ")"));
        RecyclerView list = a.findViewById(R.id.jqlist);
        assertEquals(count, list.getAdapter().getItemCount());
        // The last row is checked so that the whole list, not just the top, was bound with comment
        // text.
        View first = row(list, count - 1);
        assertFalse(((TextView) first.findViewById(R.id.info)).getText().toString().isEmpty());
        // Pulling up for more keeps what is shown.
        SmartRefreshLayout refresh = a.findViewById(R.id.m_refresh_product_case);
        // autoLoadMore returns true when the load starts. Once loading ends, the count is
        // unchanged because every comment came in the first page.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> !refresh.isLoading());
        assertEquals(count, list.getAdapter().getItemCount());
    }

    private static DialogFragment commentDialog(CommentListActivity a) {
        click(a.findViewById(R.id.comment));
        // The input box is a DialogFragment added under the tag "input", and its absence later
        // shows it was dismissed.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("input");
        assertNotNull(f);
        return f;
    }

    @Test
    public void postComment() {
        String uid = newUser();
        CommentListActivity a = comments("4", "2");
        // Item 4 of type 2 starts with no comments, so the count must go from 0 to 1.
        waitFor(() -> text(a, R.id.cnum).equals("评论(0)"));
        DialogFragment f = commentDialog(a);
        ((EditText) f.getDialog().findViewById(R.id.tv_content)).setText("尺寸很全");
        click(f.getDialog().findViewById(R.id.tv_ok));
        waitToast("评论成功");
        waitFor(() -> text(a, R.id.cnum).equals("评论(1)"));
        // The comment text is stored in the title field, and type_id is the item id.
        JsonObject c = store().where("comments", "user_id", uid).get(0);
        assertEquals("尺寸很全", c.get("title").getAsString());
        assertEquals("4", c.get("type_id").getAsString());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("input"));
    }

    @Test
    public void emptyCommentOnlyClosesDialog() {
        String uid = newUser();
        CommentListActivity a = comments("4", "2");
        DialogFragment f = commentDialog(a);
        // With nothing typed, OK only dismisses the dialog and writes no comment row.
        click(f.getDialog().findViewById(R.id.tv_ok));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("input"));
        assertTrue(store().where("comments", "user_id", uid).isEmpty());
    }

    @Test
    public void likeComment() {
        String uid = newUser();
        CommentListActivity a = comments("101", "1");
        RecyclerView list = a.findViewById(R.id.jqlist);
        View r = row(list, 0);
        String before = ((TextView) r.findViewById(R.id.znum)).getText().toString();
        click(r.findViewById(R.id.views));
        // The comment_likes row is written for this user. Its comment_id then gives the expected
        // "赞(n)" from the store count.
        waitFor(() -> !store().where("comment_likes", "user_id", uid).isEmpty());
        String commentId = store().where("comment_likes", "user_id", uid).get(0).get("comment_id").getAsString();
        int likes = store().where("comment_likes", "comment_id", commentId).size();
        waitFor(() -> ((TextView) row(list, 0).findViewById(R.id.znum)).getText().toString().equals("赞(" + likes + ")"));
        // The label must differ from before the tap, so the tap changed what row 0 shows.
        assertTrue(!before.equals("赞(" + likes + ")"));

        // the bottom bar's like button (the rows hold views of the same id)
        click(((View) a.findViewById(R.id.cnum).getParent()).findViewById(R.id.views));
        waitFor(() -> rows("likes", uid, "1", "101") == 1);
    }

    // ---- G. collections and history tabs ----

    /** Main2Activity as the app starts it (consent given, lead form sent), switched to tab ly2 or ly3. */
    private static Main2Activity tab(int tabId) {
        // Writing "yky" and isFirst before setup() means the tab can be tapped right after
        // startup. idle() lets startup work finish first.
        mUtils.saveFile("yky", "{}", RuntimeEnvironment.getApplication());
        SharedPreferenceUtil.SaveData("isFirst", true);
        Main2Activity a = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle();
        click(a.findViewById(tabId));
        return a;
    }

    /** The page fragment of the tab's ViewPager, shown and with its list filled with n rows. */
    private static RecyclerView page(Main2Activity a, Class<? extends Fragment> tabCls, int index, int n) {
        // Takes the last attached fragment of the tab's class.
        Fragment tab = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tabCls.isInstance(f)) tab = f;
        }
        assertNotNull(tab);
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        // Switches without animation, then idles so the page is attached. Pages used below: 0
        // holds manuals (type 2), 1 VIP manuals (type 3) and 2 3D cases (type 1).
        pager.setCurrentItem(index, false);
        idle();
        Fragment pageFrg = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        assertNotNull(pageFrg);
        RecyclerView rv = pageFrg.getView().findViewById(R.id.recl);
        // Waits until the page's list shows exactly n rows, so tests fail fast on stray rows.
        waitFor(() -> rv.getAdapter().getItemCount() == n);
        return rv;
    }

    private static void clickRow(RecyclerView rv, int pos, int id) {
        click(row(rv, pos).findViewById(id));
    }

    @Test
    public void listAndOpenCollectedManuals() {
        String uid = newUser();
        // Manual 1 is added before manual 2, so row 0 is manual 2, "螺栓B型".
        addRow("collections", uid, "2", "1");
        addRow("collections", uid, "2", "2");
        Main2Activity a = tab(R.id.ly2);
        RecyclerView rv = page(a, TwoFrg.class, 0, 2);
        assertEquals("螺栓B型", ((TextView) row(rv, 0).findViewById(R.id.tv_1)).getText().toString());
        clickRow(rv, 0, R.id.iv_1);
        Intent i = started(a);
        assertStarted(View3DNewActivity.class, i);
        assertEquals("2", i.getStringExtra("id"));
        // From the tabs the type arrives as an int, 2 for manuals.
        assertEquals(2, i.getIntExtra("type", 0));
        assertEquals(host() + "/view/manuals/2", i.getStringExtra("url"));
        clickRow(rv, 1, R.id.iv_1);
        assertEquals(host() + "/view/manuals/1", started(a).getStringExtra("url"));
    }

    @Test
    public void removeCollectedManual() {
        String uid = newUser();
        addRow("collections", uid, "2", "1");
        addRow("collections", uid, "2", "3");
        RecyclerView rv = page(tab(R.id.ly2), TwoFrg.class, 0, 2);
        // Row 0 is manual 3, the later insert. Deleting it must leave manual 1.
        clickRow(rv, 0, R.id.iv_shanchu);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(0, rows("collections", uid, "2", "3"));
        assertEquals(1, rows("collections", uid, "2", "1"));
    }

    @Test
    public void openCollectedVipManual() {
        String uid = newUser();
        // The user row is raised to vip "1" in the store. Manual 17 (row 1) opens, while manual 19
        // (row 0) asks for 2 stars.
        store().byId("users", uid).addProperty("vip", "1");
        addRow("collections", uid, "3", "17");
        addRow("collections", uid, "3", "19");
        Main2Activity a = tab(R.id.ly2);
        RecyclerView rv = page(a, TwoFrg.class, 1, 2);
        clickRow(rv, 1, R.id.iv_1);
        Intent i = started(a);
        assertStarted(View3DNewActivity.class, i);
        assertEquals("17", i.getStringExtra("id"));
        assertEquals(3, i.getIntExtra("type", 0));
        assertEquals(host() + "/view/manuals/17", i.getStringExtra("url"));

        clickRow(rv, 0, R.id.iv_1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(message(latestAlert()).contains("请购买2星"));
    }

    @Test
    public void collectedVipManualNeedsVip() {
        String uid = newUser();
        addRow("collections", uid, "3", "17");
        Main2Activity a = tab(R.id.ly2);
        RecyclerView rv = page(a, TwoFrg.class, 1, 1);
        clickRow(rv, 0, R.id.iv_1);
        // A user at vip "0" gets the toast and is sent to BuyVIPActivity.
        waitToast("您还不是vip，请先购买vip");
        assertStarted(BuyVIPActivity.class, nextStarted(a));
    }

    @Test
    public void removeCollectedVipManual() {
        String uid = newUser();
        addRow("collections", uid, "3", "17");
        RecyclerView rv = page(tab(R.id.ly2), TwoFrg.class, 1, 1);
        clickRow(rv, 0, R.id.iv_shanchu);
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, rows("collections", uid, "3", "17"));
    }

    @Test
    public void openCollected3dCase() {
        String uid = newUser();
        addRow("collections", uid, "1", "101");
        addRow("collections", uid, "1", "104");
        Main2Activity a = tab(R.id.ly2);
        // Case 101 (row 1) opens directly. Case 104 (row 0) shows the 2-star dialog, whose OK
        // sends jibie "2".
        RecyclerView rv = page(a, TwoFrg.class, 2, 2);
        clickRow(rv, 1, R.id.iv_1);
        Intent i = nextStarted(a);
        assertStarted(View3DNewActivity.class, i);
        assertEquals("101", i.getStringExtra("id"));
        assertEquals(host() + "/view/cases/101", i.getStringExtra("url"));

        clickRow(rv, 0, R.id.iv_1);
        AlertDialog d = latestAlert();
        assertTrue(message(d).contains("请购买2星"));
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2", nextStarted(a).getStringExtra("jibie"));
    }

    @Test
    public void removeCollected3dCase() {
        String uid = newUser();
        addRow("collections", uid, "1", "101");
        RecyclerView rv = page(tab(R.id.ly2), TwoFrg.class, 2, 1);
        clickRow(rv, 0, R.id.iv_shanchu);
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, rows("collections", uid, "1", "101"));
    }

    @Test
    public void openManualHistory() {
        String uid = newUser();
        // Opening the viewer while signed in records history row type 2, id 5, which the history
        // tab then lists.
        viewer("5", 2, host() + "/view/manuals/5", "深沟球轴承A型");
        waitFor(() -> rows("records", uid, "2", "5") == 1);
        Main2Activity a = tab(R.id.ly3);
        RecyclerView rv = page(a, ThreeFrg.class, 0, 1);
        assertEquals("深沟球轴承A型", ((TextView) row(rv, 0).findViewById(R.id.tv_1)).getText().toString());
        clickRow(rv, 0, R.id.tv_1);
        Intent i = started(a);
        assertStarted(View3DNewActivity.class, i);
        assertEquals("5", i.getStringExtra("id"));
        assertEquals(host() + "/view/manuals/5", i.getStringExtra("url"));
    }

    @Test
    public void openVipHistory() {
        String uid = newUser();
        // A user at vip "3" can open VIP manual 18 straight from history.
        store().byId("users", uid).addProperty("vip", "3");
        addRow("records", uid, "3", "18");
        Main2Activity a = tab(R.id.ly3);
        RecyclerView rv = page(a, ThreeFrg.class, 1, 1);
        clickRow(rv, 0, R.id.iv_1);
        Intent i = started(a);
        assertStarted(View3DNewActivity.class, i);
        assertEquals("18", i.getStringExtra("id"));
        assertEquals(3, i.getIntExtra("type", 0));
    }

    @Test
    public void open3dHistory() {
        String uid = newUser();
        addRow("records", uid, "1", "103");
        Main2Activity a = tab(R.id.ly3);
        RecyclerView rv = page(a, ThreeFrg.class, 2, 1);
        clickRow(rv, 0, R.id.iv_1);
        Intent i = started(a);
        assertStarted(View3DNewActivity.class, i);
        assertEquals("103", i.getStringExtra("id"));
        assertEquals(host() + "/view/cases/103", i.getStringExtra("url"));
    }

    @Test
    public void deleteHistoryEntry() {
        String uid = newUser();
        addRow("records", uid, "1", "101");
        addRow("records", uid, "1", "103");
        RecyclerView rv = page(tab(R.id.ly3), ThreeFrg.class, 2, 2);
        // Row 0 is case 103, the later insert. Only that history row goes and 101 stays.
        clickRow(rv, 0, R.id.iv_shanchu);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(0, rows("records", uid, "1", "103"));
        assertEquals(1, rows("records", uid, "1", "101"));
    }

    // ---- F. goods spec filter (SelectActivity, as PruductMsgActivity opens it) ----

    private static SelectActivity select(String code) {
        // Opened with the goods class code in "code", as the goods screen sends it.
        return start(SelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class).putExtra("code", code));
    }

    @Test
    public void filterGoodsBySpecification() {
        SelectActivity a = select("I01_1");
        RecyclerView rv = a.findViewById(R.id.m_recycle_select);
        // Row 0 is the "系列" heading, and row 1 holds its chips. Chip 2 is "40系列".
        assertEquals("系列", ((TextView) row(rv, 0).findViewById(R.id.title)).getText().toString());
        RecyclerView.Adapter<?> first = rv.getAdapter();
        RecyclerView chips = row(rv, 1).findViewById(R.id.m_sub_recycle);
        TextView chip = row(chips, 2).findViewById(R.id.mChckBox);
        assertEquals("40系列", chip.getText().toString());
        click(chip);
        // A chip tap replaces the list's adapter, so a new adapter instance signals that the
        // choice was applied.
        waitFor(() -> rv.getAdapter() != first);
        click(a.findViewById(R.id.bt_select_ok));
        // OK finishes with result code 11 and a Map under "interface" holding goodsCatCode and the
        // spec list, here ["series_40"].
        assertEquals(11, shadowOf(a).getResultCode());
        Map<?, ?> filter = (Map<?, ?>) shadowOf(a).getResultIntent().getSerializableExtra("interface");
        assertEquals("I01_1", filter.get("goodsCatCode"));
        assertEquals(Collections.singletonList("series_40"), filter.get("spec"));
    }

    @Test
    public void filterOfUnknownGoodsClassToastsTheMessage() {
        // For an unknown class code the backend's message is shown as a toast.
        select("I09_9");
        waitToast("数据获取异常分类不存在");
    }
}
