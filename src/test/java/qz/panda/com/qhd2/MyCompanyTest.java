/*
 * Drives the app's company screens under Robolectric and checks both what they show and the rows
 * they leave in server.store(), a store of Gson JSON rows. Each test logs in, starts an activity,
 * clicks or types into its views, then waits for a toast, dialog, started Intent or activity
 * result before asserting. The private helpers do the work Robolectric leaves undone: laying out
 * lists, answering image pickers, picking from selection dialogs and confirming alerts. Store rows
 * are live objects shared by every test, so each test that writes to them puts them back in a
 * finally block.
 */
package qz.panda.com.qhd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.yanzhenjie.permission.Permission;

import fj.edittextcount.lib.FJEditTextCount;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import qz.panda.com.qhd2.Activity.BannerWeb;
import qz.panda.com.qhd2.Activity.BuyVIPActivity;
import qz.panda.com.qhd2.Activity.ContactMeActivity;
import qz.panda.com.qhd2.Activity.EditProSingActivity;
import qz.panda.com.qhd2.Activity.EditProTwoActivity;
import qz.panda.com.qhd2.Activity.EditProductActivity;
import qz.panda.com.qhd2.Activity.EditQiYeActivity;
import qz.panda.com.qhd2.Activity.FenLeiFeedActivity;
import qz.panda.com.qhd2.Activity.InvestIndexActivity;
import qz.panda.com.qhd2.Activity.MyGuanZhuActivity;
import qz.panda.com.qhd2.Activity.MyQiYeActivity;
import qz.panda.com.qhd2.Activity.MyXunYaoActivity;
import qz.panda.com.qhd2.Activity.ProInfoActivity;
import qz.panda.com.qhd2.Activity.QiYeChooseTypeActivity;
import qz.panda.com.qhd2.Activity.QiYeHttpActivity;
import qz.panda.com.qhd2.Activity.QiYeInfoActivity;
import qz.panda.com.qhd2.Activity.QiYeProActivity;
import qz.panda.com.qhd2.Activity.SettingJinDouActivity;
import qz.panda.com.qhd2.Activity.ShowCommonImageActivity;
import qz.panda.com.qhd2.Activity.ShowImageActivity;
import qz.panda.com.qhd2.Activity.SubmitXunJiaActivity;
import qz.panda.com.qhd2.Activity.XunJiaInfoActivity;
import qz.panda.com.qhd2.Activity.XunJiaListActivity;
import qz.panda.com.qhd2.Utils.mUtils;

/** My company (dashboard, profile, showcase, product layout, products, red packets, contacts) and inquiries. */
public class MyCompanyTest extends AppTest {

    /**
     * Logs in as the owner of company 100 and returns the dashboard only once its name field is
     * filled. An empty name means the company data has not arrived yet, and fields read before
     * then would be blank.
     */
    private MyQiYeActivity dashboard() {
        loginAs("13800000001", "123456");
        MyQiYeActivity a = start(MyQiYeActivity.class);
        waitFor(() -> !text(a, R.id.name).isEmpty());
        return a;
    }

    /**
     * Returns the live row, not a copy, so anything written through it stays in the store until a
     * finally block resets it.
     */
    private static JsonObject company100() {
        return server.store().byId("companies", "100");
    }

    /** The item view at the position, after a layout pass of the list. */
    private static View item(RecyclerView rv, int position) {
        // Robolectric never lays out a RecyclerView on its own, so no view holders exist until it
        // is measured and laid out. The fixed 1080 by 4000 size is tall enough to bind every row
        // these lists hold. A position outside that area has no holder, and reading itemView would
        // then throw a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String itemText(RecyclerView rv, int position, int id) {
        // The view under the id is cast to TextView, so it must be one.
        return ((TextView) item(rv, position).findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        // Only the most recently shown alert is returned, so a check must follow the click that
        // opened the dialog it means.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private static void confirm() {
        // The positive button's click runs the dialog's handler. idle() then lets the work that
        // handler posts finish before the next assertion reads the state it changed.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String started(Activity a) {
        // Assumes the activity started something; if nextStarted gives null this throws.
        return nextStarted(a).getComponent().getClassName();
    }

    /** Puts back every field of a row the test changed (the rows are the store's live objects). */
    private static void restore(JsonObject row, JsonObject saved) {
        // The keys are copied first because entries are removed from the same object that is being
        // iterated.
        for (String k : new ArrayList<>(row.keySet())) {
            row.remove(k);
        }
        // The row is emptied and then refilled in the saved order, so fields the test added
        // disappear and the original fields return in their original order. The callers pass a
        // deepCopy, so the restored values share nothing with anything the test changed.
        for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
            row.add(e.getKey(), e.getValue());
        }
    }

    /** Drops the rows a test added to a table (those after the first count rows). */
    private static void dropAfter(String table, int count) {
        // Rows are matched by identity (x == r), so an earlier row with the same content survives.
        // Example: with count 5 and 7 rows, the rows at indexes 5 and 6 are deleted. A count
        // larger than the row count makes subList throw IndexOutOfBoundsException.
        List<JsonObject> rows = server.store().rows(table);
        for (JsonObject r : rows.subList(count, rows.size())) {
            server.store().delete(table, x -> x == r);
        }
    }

    /** Answers the pick Intent the app started as the device's picker would: one image under ImageBeans. */
    private static void pickImage(Activity a, String name) {
        // Fails unless the activity's latest started Intent is a GET_CONTENT pick.
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 8 by 8 PNG is written so the returned path exists and the app can read and upload
        // it, as the /upload/ checks elsewhere rely on.
        File f = new File(a.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ImageBean bean = new ImageBean();
        bean.setImagePath(f.getPath());
        ArrayList<ImageBean> beans = new ArrayList<>();
        beans.add(bean);
        // The result goes back to the pick Intent with RESULT_OK and a one-element ImageBean list
        // under the "ImageBeans" extra. idle() then lets the app's result handling finish.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImageBeans", beans));
        idle();
    }

    /** Picks an entry of the app's SingleSelectDialog shown under the tag. */
    private static void select(FragmentActivity a, String tag, int which) {
        // The fragment must be showing under this tag, or f is null. The item's view is built from
        // the adapter, and the index is passed as both position and id, so the app's click
        // listener sees the same values a tap would give.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        ListView lv = ((androidx.appcompat.app.AlertDialog) f.getDialog()).getListView();
        lv.performItemClick(lv.getAdapter().getView(which, null, lv), which, which);
        idle();
    }

    /** The screen's own view with the id, not one of the same id inside a list's rows. */
    private static View own(Activity a, int id) {
        // Searches from the decor view, so the whole window is covered, including toolbars.
        return own(a.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first, returning the first match in tree order and null if none. RecyclerView subtrees
     * are skipped because row layouts reuse ids. Example: on the product layout screen R.id.show
     * is both the screen's preview button and each row's toggle, and own returns only the button.
     */
    private static View own(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = own(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view must be an EditText. setText fires the field's text listeners, which is how a phone
     * change shows the code box in changedCompanyPhoneNeedsTheSmsCode.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void seeMyCompanyDashboard() {
        // The dashboard load also stores the company id "100" in user info through mUtils; later
        // screens such as the product editor use that id.
        MyQiYeActivity a = dashboard();
        assertEquals("广州示例机械有限公司", text(a, R.id.name));
        assertEquals("审核通过", text(a, R.id.jstate));
        assertEquals("12", text(a, R.id.llnum));
        assertEquals("2024-04-20 09:00:00", text(a, R.id.ptime));
        assertTrue(text(a, R.id.cnum).startsWith("今日剩余次数:"));
        assertEquals("100", mUtils.getUserInfo("com_id"));
    }

    @Test
    public void turnDirectoryListingOffAndOn() {
        try {
            // The listing switch writes "2" when off and "1" when on, while the product switch
            // writes "0" and "1". The finally block sets "1" even when an assertion fails, so
            // later tests start with the listing on.
            MyQiYeActivity a = dashboard();
            SwitchView show = a.findViewById(R.id.show);
            assertTrue(show.isOpened());
            click(show);
            waitToast("已关闭企业展示");
            assertEquals("2", company100().get("show").getAsString());
            assertTrue(!show.isOpened());
            click(show);
            waitToast("已开启企业展示");
            assertEquals("1", company100().get("show").getAsString());
        } finally {
            company100().addProperty("show", "1");
        }
    }

    @Test
    public void turnProductDisplayOffAndOn() {
        try {
            MyQiYeActivity a = dashboard();
            SwitchView pro = a.findViewById(R.id.sw_pro);
            click(pro);
            waitToast("已关闭产品展示");
            assertEquals("0", company100().get("show_info").getAsString());
            click(pro);
            waitToast("已开启产品展示");
            assertEquals("1", company100().get("show_info").getAsString());
        } finally {
            company100().addProperty("show_info", "1");
        }
    }

    @Test
    public void bumpMyCompanyWithAFreeBump() {
        // The row count before the bump is the base that dropAfter trims back to. A free bump adds
        // exactly one refresh row, and the remaining-bumps text must change once the dashboard
        // reloads it.
        int before = server.store().rows("company_refreshes").size();
        try {
            MyQiYeActivity a = dashboard();
            String left = text(a, R.id.cnum);
            click(a.findViewById(R.id.reflush));
            waitToast("置顶成功");
            assertEquals(before + 1, server.store().rows("company_refreshes").size());
            waitFor(() -> !text(a, R.id.cnum).equals(left));
        } finally {
            dropAfter("company_refreshes", before);
        }
    }

    @Test
    public void bumpWithoutFreeBumpsAsksForCoinsThenTopUp() {
        int before = server.store().rows("company_refreshes").size();
        // The pattern matches the store's add_time format, the same one the ptime field shows, so
        // the inserted rows count as today's.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        try {
            // Three unpaid refreshes for company 100 dated today use up the free bumps, which the
            // wait on a remaining count of 0 confirms.
            for (int i = 0; i < 3; i++) {
                JsonObject r = new JsonObject();
                r.addProperty("company_id", "100");
                r.addProperty("add_time", today);
                r.addProperty("paid", "0");
                server.store().insert("company_refreshes", r);
            }
            MyQiYeActivity a = dashboard();
            waitFor(() -> text(a, R.id.cnum).equals("今日剩余次数:0"));
            click(a.findViewById(R.id.reflush));
            // With no free bumps, a bump asks to spend 10 coins. The user has no coins, so
            // confirming gives the top-up toast and opens InvestIndexActivity with flag 1.
            assertEquals("今日刷新次数已用完，需花费10金豆刷新，是否继续？？", dialogMessage());
            confirm();
            waitToast("金豆不足，请先充值");
            Intent next = nextStarted(a);
            assertEquals(InvestIndexActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("flag", 0));
        } finally {
            dropAfter("company_refreshes", before);
        }
    }

    @Test
    public void inquiriesAndContactsNeedVipStars() {
        // The default user's VIP level is below both thresholds: inquiries need 2 stars and
        // contacts need 1. Confirming the first refusal opens BuyVIPActivity. For the second only
        // the message is checked.
        MyQiYeActivity a = dashboard();
        click(a.findViewById(R.id.layout_xunjia));
        assertEquals("会员等级达到2星才能查看，您的等级不足!!!", dialogMessage());
        confirm();
        assertEquals(BuyVIPActivity.class.getName(), started(a));
        click(a.findViewById(R.id.layout_lianxi));
        assertEquals("会员等级达到1星才能查看，您的等级不足!!!", dialogMessage());
    }

    @Test
    public void openInquiriesAndContactsWithVip() {
        // A VIP level of "3" passes both star checks. The finally block sets it back to "0", the
        // level the other tests assume.
        JsonObject user = server.store().byId("users", "1");
        user.addProperty("vip", "3");
        try {
            MyQiYeActivity a = dashboard();
            click(a.findViewById(R.id.layout_xunjia));
            assertEquals(XunJiaListActivity.class.getName(), started(a));
            click(a.findViewById(R.id.layout_lianxi));
            assertEquals(ContactMeActivity.class.getName(), started(a));
        } finally {
            user.addProperty("vip", "0");
        }
    }

    @Test
    public void goToTheCompanyScreens() {
        // Each dashboard row opens its own screen. The profile editor gets the company id "100",
        // and the preview gets type 1.
        MyQiYeActivity a = dashboard();
        click(a.findViewById(R.id.layout_qiyeinfo));
        Intent edit = nextStarted(a);
        assertEquals(EditQiYeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("100", edit.getStringExtra("id"));
        click(a.findViewById(R.id.layout_qiyepro));
        assertEquals(EditProductActivity.class.getName(), started(a));
        click(a.findViewById(R.id.layout_settingJD));
        assertEquals(SettingJinDouActivity.class.getName(), started(a));
        click(a.findViewById(R.id.layout_myguanzhu));
        assertEquals(MyGuanZhuActivity.class.getName(), started(a));
        click(a.findViewById(R.id.avater));
        assertEquals(ShowImageActivity.class.getName(), started(a));
        click(a.findViewById(R.id.layout_yulan));
        Intent preview = nextStarted(a);
        assertEquals(QiYeInfoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("type", 0));
    }

    @Test
    public void dashboardWithoutCompanyAsksToCreateOne() {
        // This account owns no company, so the status field reads "创建企业" and both preview and the
        // listing switch only raise a toast. The final check shows that neither click started an
        // activity.
        loginAs("13900000301", "123456");
        MyQiYeActivity a = start(MyQiYeActivity.class);
        waitFor(() -> text(a, R.id.jstate).equals("创建企业"));
        click(a.findViewById(R.id.layout_yulan));
        assertEquals("请先创建企业", toast());
        click(a.findViewById(R.id.show));
        assertEquals("请先创建企业", toast());
        assertEquals(null, nextStarted(a));
    }

    @Test
    public void companyUnderReviewOrRefusedCannotBumpOrToggle() {
        int before = server.store().rows("company_refreshes").size();
        try {
            // is_auth "1" gives the under-review toast and adds no refresh row. The dashboard is
            // started again after is_auth becomes "3" so the new status is loaded, and then the
            // listing switch is refused and show stays "1". The finally block puts "2" back, the
            // value behind the approved status that seeMyCompanyDashboard expects.
            company100().addProperty("is_auth", "1");
            MyQiYeActivity a = dashboard();
            click(a.findViewById(R.id.reflush));
            assertEquals("企业审核中", toast());
            assertEquals(before, server.store().rows("company_refreshes").size());
            company100().addProperty("is_auth", "3");
            a = dashboard();
            click(a.findViewById(R.id.show));
            assertEquals("企业没有通过审核", toast());
            assertEquals("1", company100().get("show").getAsString());
        } finally {
            company100().addProperty("is_auth", "2");
        }
    }

    @Test
    public void editCompanyWebsites() {
        // Type 1 gives the mall-site title; with no type the title is the company-site one, as the
        // next test shows. The data extra holds the existing URLs as a JSON array, and each
        // becomes one row.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), QiYeHttpActivity.class)
                .putExtra("data", "[\"http://a.example\"]").putExtra("type", 1);
        QiYeHttpActivity a = start(QiYeHttpActivity.class, in);
        assertEquals("商城官网", text(a, R.id.title));
        // Adding appends a blank row at position 1, after the one existing URL.
        click(own(a, R.id.add));
        RecyclerView list = a.findViewById(R.id.jqlist);
        EditText second = item(list, 1).findViewById(R.id.input);
        second.requestFocus();
        second.setText("ftp://b.example");
        click(own(a, R.id.save));
        assertEquals("链接地址必须以https://或者http://开头", toast());
        // Row 1's EditText is fetched again because item() runs a fresh layout pass each time, so
        // the view used is the one bound to position 1 at that moment. Focus moves to row 0 and
        // back to row 1 before the second value is typed.
        item(list, 0).findViewById(R.id.input).requestFocus();
        second = item(list, 1).findViewById(R.id.input);
        second.requestFocus();
        second.setText("https://b.example");
        click(own(a, R.id.save));
        // A valid save returns result code 101 and every row as a JSON array in list order.
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals("[\"http://a.example\",\"https://b.example\"]", shadowOf(a).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void websitesEditorRefusesEmptyRowsAndMoreThanFiveAdds() {
        // Started with no extras, the editor gets the company-site title, and saving its starting
        // rows is refused as unfilled.
        QiYeHttpActivity a = start(QiYeHttpActivity.class);
        assertEquals("公司官网", text(a, R.id.title));
        click(own(a, R.id.save));
        assertEquals("有数据未填写！", toast());
        // Six adds are enough to pass the limit of 5 from the starting rows, and the last one
        // raises the limit toast.
        for (int i = 0; i < 6; i++) {
            click(own(a, R.id.add));
        }
        assertEquals("最多添加5个地址", toast());
    }

    @Test
    public void seeWhoContactedMeAndDial() {
        loginAs("13800000001", "123456");
        // Granting the PHONE permission group in advance lets dialling go on to the confirm dialog
        // without a permission request. The dialog is waited for because it appears after that
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.PHONE);
        ContactMeActivity a = start(ContactMeActivity.class);
        RecyclerView list = a.findViewById(R.id.jqlist);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("李四", itemText(list, 0, R.id.msg));
        // Tapping the price view of the first contact row asks to confirm the call. Confirming
        // starts ACTION_DIAL with a tel: URI; it does not place the call directly.
        click(item(list, 0).findViewById(R.id.price));
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("确认拨打电话:13800000002么?", dialogMessage());
        confirm();
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void listReceivedAndSentInquiries() {
        loginAs("13800000001", "123456");
        // The list first shows received inquiries. The tijiao button switches it to sent ones, so
        // the wait is for the last row's title to change.
        XunJiaListActivity a = start(XunJiaListActivity.class);
        RecyclerView list = a.findViewById(R.id.jqlist);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("采购小型断路器NB1", itemText(list, list.getAdapter().getItemCount() - 2, R.id.name));
        click(a.findViewById(R.id.tijiao));
        waitFor(() -> list.getAdapter().getItemCount() >= 2 && itemText(list, list.getAdapter().getItemCount() - 1, R.id.name).equals("询价小型断路器DZ47"));
        // The view button on the last sent inquiry opens its details, passing the id "102".
        click(item(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.view));
        Intent next = nextStarted(a);
        assertEquals(XunJiaInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("id"));
    }

    @Test
    public void readAReceivedInquiry() {
        loginAs("13800000001", "123456");
        // Inquiry 100 was sent to company 100, whose owner is logged in, so the phone button is
        // visible. Dialling first warns that the other side will get the caller's contact details,
        // then dials the inquirer's number.
        XunJiaInfoActivity a = start(XunJiaInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XunJiaInfoActivity.class).putExtra("id", "100"));
        waitFor(() -> !text(a, R.id.title).isEmpty());
        assertEquals("采购行星减速机PX90", text(a, R.id.title));
        assertEquals("产品数量:10", text(a, R.id.cnum));
        assertEquals("联系人:李四", text(a, R.id.cname));
        // The receiving company's owner may call the inquirer.
        assertEquals(View.VISIBLE, a.findViewById(R.id.phone_btn).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.PHONE);
        click(a.findViewById(R.id.phone_btn));
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("拨打电话后该企业能获取您的联系方式，是否拨打？", dialogMessage());
        confirm();
        assertEquals("tel:13800000002", nextStarted(a).getDataString());
        RecyclerView pics = a.findViewById(R.id.pic_list);
        // The inquiry has two pictures. Tapping the second opens the image viewer with current 1,
        // a zero-based index, and the viewer's title shows it one-based out of the total, "2/2".
        // Started without extras, the viewer's pager has no pages.
        assertEquals(2, pics.getAdapter().getItemCount());
        click(item(pics, 1).findViewById(R.id.back));
        Intent next = nextStarted(a);
        assertEquals(ShowCommonImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("current", -1));
        assertEquals("2/2", text(start(ShowCommonImageActivity.class, next), R.id.title));
        ViewPager empty = start(ShowCommonImageActivity.class).findViewById(R.id.view_pager);
        assertEquals(0, empty.getAdapter().getCount());
    }

    @Test
    public void inquiryOfOthersIsRefused() {
        // An account unrelated to the inquiry gets the no-rights toast, and no detail is filled
        // in, so the title stays empty.
        loginAs("13900000301", "123456");
        XunJiaInfoActivity a = start(XunJiaInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XunJiaInfoActivity.class).putExtra("id", "100"));
        waitToast("无权查看该询价单");
        assertEquals("", text(a, R.id.title));
    }

    /**
     * Waits until the people count is loaded from company 100's red-packet settings before
     * returning.
     */
    private SettingJinDouActivity redPackets() {
        loginAs("13800000001", "123456");
        SettingJinDouActivity a = start(SettingJinDouActivity.class);
        waitFor(() -> !text(a, R.id.zsrenshu).isEmpty());
        return a;
    }

    @Test
    public void configureFollowRewardRedPacket() {
        // The user gets 10 coins and the company row is copied so that the four red-packet fields
        // can be put back afterwards.
        JsonObject user = server.store().byId("users", "1");
        JsonObject saved = company100().deepCopy();
        user.addProperty("coins", "10");
        try {
            SettingJinDouActivity a = redPackets();
            assertEquals("5", text(a, R.id.zsrenshu));
            // The switch turns the red packet on, and 3 people are set in place of the loaded 5.
            // For 3 people the dialog asks 6 coins, and after confirming the user's coins fall
            // from 10 to 4. red_status becomes "1" and red_people "3", and the screen closes.
            click(a.findViewById(R.id.show));
            ((EditText) a.findViewById(R.id.zsrenshu)).setText("3");
            click(a.findViewById(R.id.save));
            waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
            assertEquals("发布红包需要支付6金豆,是否确认支付？", dialogMessage());
            confirm();
            waitToast("设置成功");
            assertTrue(a.isFinishing());
            assertEquals("4", user.get("coins").getAsString());
            assertEquals("1", company100().get("red_status").getAsString());
            assertEquals("3", company100().get("red_people").getAsString());
        } finally {
            // Only coins and the four red-packet fields are reset here, not the whole row.
            user.addProperty("coins", "0");
            for (String f : new String[]{"red_status", "red_people", "red_jin", "red_given"}) {
                company100().add(f, saved.get(f));
            }
        }
    }

    @Test
    public void redPacketNeedsPeopleAndCoins() {
        SettingJinDouActivity a = redPackets();
        // An empty people count is refused before any payment is asked. With 3 people and no
        // coins, save gives the top-up toast and opens InvestIndexActivity, and red_status stays
        // "2". The recharge button opens the same screen with flag 1.
        click(a.findViewById(R.id.show));
        ((EditText) a.findViewById(R.id.zsrenshu)).setText("");
        click(a.findViewById(R.id.save));
        assertEquals("请设置赠送人数", toast());
        ((EditText) a.findViewById(R.id.zsrenshu)).setText("3");
        click(a.findViewById(R.id.save));
        waitToast("金豆不足，请先充值");
        assertEquals(InvestIndexActivity.class.getName(), started(a));
        assertEquals("2", company100().get("red_status").getAsString());
        click(a.findViewById(R.id.chongzhi));
        assertEquals(1, nextStarted(a).getIntExtra("flag", 0));
    }

    /**
     * Opens the profile editor for company 100 and waits until the name field is filled, that is,
     * until the company has loaded.
     */
    private EditQiYeActivity editCompany() {
        loginAs("13800000001", "123456");
        EditQiYeActivity a = start(EditQiYeActivity.class, intent(EditQiYeActivity.class).putExtra("id", "100"));
        waitFor(() -> !text(a, R.id.name).isEmpty());
        return a;
    }

    @Test
    public void submitCompanyProfileForReview() {
        // The whole row is saved because submitting changes business, status and logo.
        JsonObject saved = company100().deepCopy();
        try {
            EditQiYeActivity a = editCompany();
            ((FJEditTextCount) a.findViewById(R.id.zhuying)).setText("减速机、联轴器");
            // Tapping the avatar starts the image pick that pickImage answers. The picked logo is
            // uploaded, so the stored logo path contains /upload/.
            click(a.findViewById(R.id.avater));
            pickImage(a, "logo.png");
            // The review submit stores the main business text and sets status to "1", then closes
            // the editor.
            click(a.findViewById(R.id.submit2));
            waitToast("提交成功，请等待审核");
            assertTrue(a.isFinishing());
            assertEquals("减速机、联轴器", company100().get("business").getAsString());
            assertEquals("1", company100().get("status").getAsString());
            assertTrue(company100().get("logo").getAsString().contains("/upload/"));
        } finally {
            restore(company100(), saved);
        }
    }

    @Test
    public void changedCompanyPhoneNeedsTheSmsCode() {
        // The SMS code box is shown only while the phone differs from the stored one. Submitting
        // first asks for a code to be fetched. After a code is sent, a wrong code is refused.
        // Restoring the original number hides the box again, and the store's tel and status stay
        // as they were, since nothing was submitted.
        EditQiYeActivity a = editCompany();
        View codeBox = a.findViewById(R.id.yanzhengma);
        assertEquals(View.GONE, codeBox.getVisibility());
        type(a, R.id.phone, "13800000009");
        assertEquals(View.VISIBLE, codeBox.getVisibility());
        click(a.findViewById(R.id.submit2));
        assertEquals("请获取验证码", toast());
        click(a.findViewById(R.id.getnum));
        waitToast("验证码已发送");
        type(a, R.id.phonenum, "x");
        click(a.findViewById(R.id.submit2));
        assertEquals("请输入正确的验证码", toast());
        type(a, R.id.phone, "13800000001");
        assertEquals(View.GONE, codeBox.getVisibility());
        assertEquals("13800000001", company100().get("tel").getAsString());
        assertEquals("2", company100().get("status").getAsString());
    }

    @Test
    public void saveCompanyDraftAndPreview() {
        JsonObject saved = company100().deepCopy();
        try {
            EditQiYeActivity a = editCompany();
            click(a.findViewById(R.id.layout_gsgw));
            // The websites editor is opened for result with request code 100, and its answer is
            // fed back under code 100 with one URL.
            ShadowActivity.IntentForResult sites = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(QiYeHttpActivity.class.getName(), sites.intent.getComponent().getClassName());
            assertEquals(100, sites.requestCode);
            shadowOf(a).receiveResult(sites.intent, 100, new Intent().putExtra("data", "[\"https://www.example.com\"]"));
            // Saving a draft stores comp_url as the returned JSON array and sets status to "0",
            // then opens the preview for company 100 with type 1.
            click(a.findViewById(R.id.submit1));
            waitToast("已暂存");
            Intent preview = nextStarted(a);
            assertEquals(QiYeInfoActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals("100", preview.getStringExtra("id"));
            assertEquals(1, preview.getIntExtra("type", 0));
            assertEquals("[\"https://www.example.com\"]", company100().get("comp_url").toString());
            assertEquals("0", company100().get("status").getAsString());
        } finally {
            restore(company100(), saved);
        }
    }

    @Test
    public void openCompanySubEditors() {
        EditQiYeActivity a = editCompany();
        // The showcase editor uses request code 399 and receives the current rows, which include
        // id 1001. Its one-row answer replaces the editor's showcase list, leaving one item.
        click(a.findViewById(R.id.layout_xy));
        ShadowActivity.IntentForResult showcase = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MyXunYaoActivity.class.getName(), showcase.intent.getComponent().getClassName());
        assertEquals(399, showcase.requestCode);
        assertTrue(showcase.intent.getStringExtra("data").contains("1001"));
        shadowOf(a).receiveResult(showcase.intent, 399, new Intent().putExtra("data", "[{\"id\":\"1001\",\"pic\":\"http://x/1.png\",\"info\":\"厂区\"}]"));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.xuanyao)).getAdapter().getItemCount());
        // The shop-address editor uses request code 101 and gets type 1. The caozuo button opens
        // the help page, and submit3 moves on to the product layout editor.
        click(a.findViewById(R.id.layout_shopdz));
        ShadowActivity.IntentForResult shops = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, shops.requestCode);
        assertEquals(1, shops.intent.getIntExtra("type", 0));
        click(a.findViewById(R.id.caozuo));
        Intent help = nextStarted(a);
        assertEquals(BannerWeb.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("bannerurl").endsWith("/page/qiye_sm"));
        click(a.findViewById(R.id.submit3));
        assertEquals(EditProductActivity.class.getName(), started(a));
    }

    @Test
    public void editShowcaseRows() {
        loginAs("13800000001", "123456");
        // The company's showcase rows are passed as a JSON string, and the title extra sets the
        // screen title.
        String rows = company100().get("xuanyao").toString();
        MyXunYaoActivity a = start(MyXunYaoActivity.class, intent(MyXunYaoActivity.class).putExtra("data", rows).putExtra("title", "朋友圈"));
        assertEquals("朋友圈", text(a, R.id.title));
        RecyclerView list = a.findViewById(R.id.jqlist);
        // The assertions trace as follows: add puts a blank row first, giving blank, 1001, 1002.
        // The blank row gets the image and its text, down moves it to position 1, and deleting row
        // 0 after confirming removes 1001. That leaves the edited row and then 1002.
        click(own(a, R.id.add));
        assertEquals(3, list.getAdapter().getItemCount());
        click(item(list, 0).findViewById(R.id.addimage));
        pickImage(a, "showcase.png");
        EditText info = item(list, 0).findViewById(R.id.input);
        info.requestFocus();
        info.setText("新车间");
        click(item(list, 0).findViewById(R.id.down));
        click(item(list, 0).findViewById(R.id.del));
        confirm();
        click(own(a, R.id.save));
        // Saving returns result code 399 with the rows as a JSON array, the new row's pic ending
        // in the picked file name and no hint field in it.
        assertEquals(399, shadowOf(a).getResultCode());
        JsonArray out = JsonParser.parseString(
                shadowOf(a).getResultIntent().getStringExtra("data")).getAsJsonArray();
        assertEquals(2, out.size());
        assertEquals("新车间", out.get(0).getAsJsonObject().get("info").getAsString());
        assertTrue(out.get(0).getAsJsonObject().get("pic").getAsString().endsWith("showcase.png"));
        assertEquals("1002", out.get(1).getAsJsonObject().get("id").getAsString());
        assertTrue(!out.get(0).getAsJsonObject().has("hint"));
    }

    @Test
    public void showcaseRefusesBlankRowsAndChargesBeyondTen() {
        loginAs("13800000001", "123456");
        // An editor started with no data refuses to save its blank row.
        MyXunYaoActivity blank = start(MyXunYaoActivity.class);
        click(own(blank, R.id.save));
        assertEquals("有数据未填写或有图片没有上传", toast());
        JsonArray ten = new JsonArray();
        // Ten filled rows, ids 1 to 10, reach the point where adding a row costs coins.
        for (int i = 0; i < 10; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", String.valueOf(i + 1));
            r.addProperty("pic", "http://x/" + i + ".png");
            r.addProperty("info", "第" + i + "张");
            ten.add(r);
        }
        MyXunYaoActivity a = start(MyXunYaoActivity.class, intent(MyXunYaoActivity.class).putExtra("data", ten.toString()));
        // The activity's payNum field, read through field(), fills in only once the price has
        // loaded, and until then add cannot show the charge.
        waitFor(() -> !((String) field(a, "payNum")).isEmpty());
        click(own(a, R.id.add));
        // Adding asks to spend 5 coins. With no coins, confirming shows a second dialog that leads
        // to InvestIndexActivity, and the list keeps its ten rows.
        assertEquals("需要消耗5金豆才能添加？", dialogMessage());
        confirm();
        waitFor(() -> dialogMessage().equals("金币不足请前往充值？"));
        confirm();
        assertEquals(InvestIndexActivity.class.getName(), started(a));
        assertEquals(10, ((RecyclerView) a.findViewById(R.id.jqlist)).getAdapter().getItemCount());
    }

    /**
     * Opens the product layout editor for company 100 and waits until the layout rows have loaded.
     */
    private EditProductActivity productLayout() {
        loginAs("13800000001", "123456");
        EditProductActivity a = start(EditProductActivity.class, intent(EditProductActivity.class).putExtra("id", "100"));
        RecyclerView list = a.findViewById(R.id.jqlist);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return a;
    }

    /**
     * The first product_layouts row whose company_id is "100", returned live like company100().
     */
    private static JsonObject layout100() {
        return server.store().first("product_layouts", "company_id", "100");
    }

    @Test
    public void addPaidCategoryAndSaveProductLayout() {
        // Saves the layout row, the company's category rows and the coin-spend count, so that
        // every table this flow writes can be put back.
        JsonObject user = server.store().byId("users", "1");
        JsonObject saved = layout100().deepCopy();
        List<JsonObject> types = server.store().where("company_types", "company_id", "100");
        int spends = server.store().rows("coin_spends").size();
        user.addProperty("coins", "10");
        try {
            EditProductActivity a = productLayout();
            RecyclerView list = a.findViewById(R.id.jqlist);
            assertEquals(2, list.getAdapter().getItemCount());
            // The layout starts with two categories, so adding one warns that the free count is
            // used up. Confirming opens the category chooser with request code 599.
            click(own(a, R.id.add));
            assertTrue(dialogMessage().contains("免费分类个数达到上线"));
            confirm();
            ShadowActivity.IntentForResult choose = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(QiYeChooseTypeActivity.class.getName(), choose.intent.getComponent().getClassName());
            assertEquals(599, choose.requestCode);
            JsonObject type = new JsonObject();
            // Builds the chooser's answer: for each level N, typeN holds the category id and
            // typeN_name its name, down to level 4 with id 403.
            for (String[] t : new String[][]{{"1", "101", "机械设备"}, {"2", "201", "传动件"}, {"3", "302", "联轴器"}, {"4", "403", "弹性联轴器"}}) {
                type.addProperty("type" + t[0], t[1]);
                type.addProperty("type" + t[0] + "_name", t[2]);
            }
            shadowOf(a).receiveResult(choose.intent, 599, new Intent().putExtra("data", type.toString()));
            // Adding the chosen category costs 10 coins. With exactly 10, confirming adds a third
            // row and leaves 0 coins. Saving then publishes three entries under show and links
            // company 100 to type 403.
            assertEquals(" 需要消耗10金豆才能添加,点击继续将直接扣除您的金豆,您是否继续添加？ ", dialogMessage());
            confirm();
            waitFor(() -> list.getAdapter().getItemCount() == 3);
            assertEquals("0", user.get("coins").getAsString());
            click(own(a, R.id.save));
            waitToast("保存成功");
            assertTrue(a.isFinishing());
            assertEquals(3, layout100().getAsJsonArray("show").size());
            assertTrue(server.store().where("company_types", "type_id", "403").stream()
                    .anyMatch(r -> r.get("company_id").getAsString().equals("100")));
        } finally {
            // Company 100's category rows are deleted and the saved originals inserted again. The
            // coin-spend rows added by the purchase are dropped.
            user.addProperty("coins", "0");
            restore(layout100(), saved);
            server.store().delete("company_types", r -> r.get("company_id").getAsString().equals("100"));
            for (JsonObject r : types) {
                server.store().insert("company_types", r);
            }
            dropAfter("coin_spends", spends);
        }
    }

    @Test
    public void hideARowAndPreviewProductLayout() {
        JsonObject saved = layout100().deepCopy();
        try {
            EditProductActivity a = productLayout();
            // The inner list of layout row 0 holds its lines, and its show toggle hides the first
            // line. own() then finds the screen's preview button, which has the same id as the row
            // toggle.
            RecyclerView rows = item(a.findViewById(R.id.jqlist), 0).findViewById(R.id.cat);
            click(item(rows, 0).findViewById(R.id.show));
            click(own(a, R.id.show));
            // Previewing saves the draft only: the draft's first entry has is_show [0,0] while the
            // published show array keeps [1,1]. The preview opens QiYeProActivity with type 2.
            waitToast("已保存");
            Intent preview = nextStarted(a);
            assertEquals(QiYeProActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals(2, preview.getIntExtra("type", 0));
            assertEquals("[0,0]", layout100().getAsJsonArray("draft").get(0).getAsJsonObject().get("is_show").toString());
            assertEquals("[1,1]", layout100().getAsJsonArray("show").get(0).getAsJsonObject().get("is_show").toString());
        } finally {
            restore(layout100(), saved);
        }
    }

    @Test
    public void suggestCategoryOrReadLayoutHelp() {
        // The caozuo button opens the layout help page, and the feed button opens the category
        // suggestion screen.
        EditProductActivity p = productLayout();
        click(own(p, R.id.caozuo));
        assertTrue(nextStarted(p).getStringExtra("bannerurl").endsWith("/page/qiye_sm_pros"));
        click(own(p, R.id.feed));
        assertEquals(FenLeiFeedActivity.class.getName(), nextStarted(p).getComponent().getClassName());
    }

    @Test
    public void pickFourLevelCategory() {
        try {
            // The type and num extras are passed as they stand. Submitting with no level chosen
            // asks for a first-level category.
            QiYeChooseTypeActivity a = start(QiYeChooseTypeActivity.class,
                    intent(QiYeChooseTypeActivity.class).putExtra("type", "{\"301\":0}").putExtra("num", "2"));
            click(a.findViewById(R.id.submit));
            assertEquals("请选择一级分类", toast());
            // Each pair names the activity field holding one level's choices and the index picked
            // from its dialog. The pick at one level loads the choices for the next.
            String[][] steps = {{"pids", "1"}, {"pids2", "0"}, {"pids3", "1"}, {"pids4", "0"}};
            int[] buttons = {R.id.right1, R.id.right2, R.id.right3, R.id.right4};
            for (int i = 0; i < 4; i++) {
                // The field name is copied into a local so the lambda can capture it. Each level's
                // choices must be loaded before its button is clicked, or the dialog would have
                // nothing to pick.
                String name = steps[i][0];
                waitFor(() -> ((String[]) field(a, name)).length > 0);
                click(a.findViewById(buttons[i]));
                select(a, "请选择分类", Integer.parseInt(steps[i][1]));
            }
            // Picks 1, 0, 1, 0 end at a named fourth-level category. The result, under code 599,
            // carries its ids 102, 305 and 406 for levels 1, 3 and 4, and the level-2 name.
            assertEquals("交流接触器", text(a, R.id.cat4));
            click(a.findViewById(R.id.submit));
            assertEquals(599, shadowOf(a).getResultCode());
            JsonObject data = JsonParser.parseString(
                    shadowOf(a).getResultIntent().getStringExtra("data")).getAsJsonObject();
            assertEquals("102", data.get("type1").getAsString());
            assertEquals("305", data.get("type3").getAsString());
            assertEquals("406", data.get("type4").getAsString());
            assertEquals("低压电器", data.get("type2_name").getAsString());
        } finally {
            // A static field outlives the activity, so it and the stored isgetHttp flag are set
            // back to true for later tests.
            EditProductActivity.isShow = true;
            mUtils.saveUserInfo("isgetHttp", "true");
        }
    }

    /**
     * Builds a result like the product editor's: a JSON object with the product's title, id and a
     * logo URL made from the id.
     */
    private static Intent productResult(String id, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("id", id);
        o.addProperty("logo", "http://x/" + id + ".png");
        return new Intent().putExtra("data", o.toString());
    }

    @Test
    public void arrangeProductsOfARow() {
        JsonObject saved = layout100().deepCopy();
        try {
            EditProductActivity p = productLayout();
            RecyclerView lines = item(p.findViewById(R.id.jqlist), 0).findViewById(R.id.cat);
            click(item(lines, 1).findViewById(R.id.line));
            Intent two = nextStarted(p);
            assertEquals(EditProTwoActivity.class.getName(), two.getComponent().getClassName());
            EditProTwoActivity a = start(EditProTwoActivity.class, two);
            RecyclerView products = a.findViewById(R.id.jqlist);
            assertEquals(1, products.getAdapter().getItemCount());
            // Each add opens the single-product editor, and its answer is fed back under code 599.
            // Two answers bring the line to three products, and a fourth add is refused.
            for (String id : new String[]{"100", "101"}) {
                click(own(a, R.id.add));
                ShadowActivity.IntentForResult editor = shadowOf(a).getNextStartedActivityForResult();
                assertEquals(EditProSingActivity.class.getName(), editor.intent.getComponent().getClassName());
                shadowOf(a).receiveResult(editor.intent, 599, productResult(id, "产品" + id));
            }
            assertEquals(3, products.getAdapter().getItemCount());
            click(own(a, R.id.add));
            assertEquals("最多添加三个产品", toast());
            click(item(products, 0).findViewById(R.id.del));
            click(own(a, R.id.caozuo));
            assertTrue(nextStarted(a).getStringExtra("bannerurl").endsWith("/page/qiye_sm_pro"));
            click(own(a, R.id.save));
            waitToast("已保存");
            assertTrue(a.isFinishing());
            assertEquals("[\"100\",\"101\"]", layout100().getAsJsonArray("draft").get(0).getAsJsonObject()
                    .getAsJsonArray("json").get(1).toString());
        } finally {
            restore(layout100(), saved);
        }
    }

    @Test
    public void createAProduct() {
        int before = server.store().rows("products").size();
        try {
            // dashboard() logs in and stores the company id that the new product's comp_id takes.
            dashboard();
            EditProSingActivity a = start(EditProSingActivity.class);
            // The image is checked before the name, so an empty form first complains about the
            // image.
            click(a.findViewById(R.id.submit2));
            assertEquals("产品图片不能为空", toast());
            click(a.findViewById(R.id.image));
            pickImage(a, "product.png");
            click(a.findViewById(R.id.submit2));
            assertEquals("产品名称不能为空", toast());
            type(a, R.id.name, "谐波减速机HD20");
            type(a, R.id.jianjie, "精密传动。");
            type(a, R.id.beizhu, "可定制。");
            type(a, R.id.lianjie, "https://shop.example/hd20");
            // Fields name1 and value1 form the first attribute, stored as des1 with its name.
            type(a, R.id.name1, "减速比");
            type(a, R.id.value1, "100");
            click(a.findViewById(R.id.submit2));
            waitToast("保存成功");
            // Saving returns code 599 with the new product's id and uploaded logo. The id is
            // looked up in the store to check the row itself.
            assertEquals(599, shadowOf(a).getResultCode());
            JsonObject data = JsonParser.parseString(
                    shadowOf(a).getResultIntent().getStringExtra("data")).getAsJsonObject();
            JsonObject row = server.store().byId("products", data.get("id").getAsString());
            assertEquals("谐波减速机HD20", row.get("title").getAsString());
            assertEquals("100", row.get("comp_id").getAsString());
            assertEquals("减速比", row.getAsJsonObject("des1").get("name").getAsString());
            assertTrue(data.get("logo").getAsString().contains("/upload/"));
        } finally {
            dropAfter("products", before);
        }
    }

    @Test
    public void productLinksMustBeWebAddresses() {
        loginAs("13800000001", "123456");
        EditProSingActivity a = start(EditProSingActivity.class,
                intent(EditProSingActivity.class).putExtra("id", "100"));
        waitFor(() -> !text(a, R.id.name).isEmpty());
        assertEquals("额定扭矩", text(a, R.id.name1));
        type(a, R.id.input_3d, "www.example.com/3d");
        click(a.findViewById(R.id.submit2));
        assertEquals("3D链接地址必须以https://或者http://开头", toast());
        assertEquals(null, shadowOf(a).getResultIntent());
    }

    @Test
    public void sendAnInquiryAboutAProduct() {
        // Sending can add both an inquiry row and a contact row, so both counts are taken for
        // dropAfter.
        int inquiries = server.store().rows("inquiries").size();
        int contacts = server.store().rows("company_contacts").size();
        try {
            // A second account, not the owner of company 100, opens product 100 and starts an
            // inquiry from it.
            loginAs("13800000002", "654321");
            ProInfoActivity p = start(ProInfoActivity.class, intent(ProInfoActivity.class).putExtra("id", "100"));
            waitFor(() -> !text(p, R.id.name).isEmpty());
            click(p.findViewById(R.id.submit));
            Intent in = nextStarted(p);
            assertEquals(SubmitXunJiaActivity.class.getName(), in.getComponent().getClassName());
            SubmitXunJiaActivity a = start(SubmitXunJiaActivity.class, in);
            RecyclerView pics = a.findViewById(R.id.pic_list);
            // The picture list starts with one item, used to add a picture, and submitting without
            // a picture is refused. After one pick the list has two items, but only the one
            // picture is stored in imgs.
            click(own(a, R.id.submit));
            assertEquals("请上传产品图片", toast());
            assertEquals(1, pics.getAdapter().getItemCount());
            click(item(pics, 0).findViewById(R.id.avater));
            pickImage(a, "inquiry.png");
            assertEquals(2, pics.getAdapter().getItemCount());
            type(a, R.id.name, "采购谐波减速机");
            ((FJEditTextCount) a.findViewById(R.id.zhuying)).setText("需含税价。");
            type(a, R.id.cnum, "5");
            type(a, R.id.xianjia, "3000");
            type(a, R.id.youxiao, "30");
            type(a, R.id.cname, "李四");
            type(a, R.id.phone, "13800000002");
            click(own(a, R.id.submit));
            // Required choices are checked in order: delivery date, then sales market, then
            // region.
            assertEquals("请选择交货日期", toast());
            click(a.findViewById(R.id.jiaohuo));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            click(a.findViewById(R.id.shichang));
            // Entry 0 of the market dialog is stored as "国内市场".
            select(a, "请选择销售市场", 0);
            click(own(a, R.id.submit));
            assertEquals("请选择地区要求", toast());
            click(a.findViewById(R.id.diqu));
            // The region picker is a PopupWindow, reached through the application shadow, and its
            // OK button accepts the preset province. The stored province is a six-digit code,
            // while the screen shows a non-empty label.
            PopupWindow region = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            click(region.getContentView().findViewById(R.id.ok));
            String province = text(a, R.id.diqu);
            click(own(a, R.id.submit));
            waitToast("提交成功");
            assertTrue(a.isFinishing());
            // The first row after the saved count is the one this submit added, tied to company
            // 100 and product 100.
            JsonObject row = server.store().rows("inquiries").get(inquiries);
            assertEquals("100", row.get("com_id").getAsString());
            assertEquals("100", row.get("pro_id").getAsString());
            assertEquals("国内市场", row.get("shichang").getAsString());
            assertEquals(1, row.getAsJsonArray("imgs").size());
            assertTrue(!province.isEmpty());
            assertTrue(row.get("province").getAsString().matches("\\d{6}"));
        } finally {
            dropAfter("inquiries", inquiries);
            dropAfter("company_contacts", contacts);
        }
    }
}
