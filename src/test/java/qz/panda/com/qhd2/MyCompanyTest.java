package qz.panda.com.qhd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import qz.panda.com.qhd2.Activity.BuyVIPActivity;
import qz.panda.com.qhd2.Activity.ContactMeActivity;
import qz.panda.com.qhd2.Activity.EditProductActivity;
import qz.panda.com.qhd2.Activity.EditQiYeActivity;
import qz.panda.com.qhd2.Activity.InvestIndexActivity;
import qz.panda.com.qhd2.Activity.MyGuanZhuActivity;
import qz.panda.com.qhd2.Activity.MyQiYeActivity;
import qz.panda.com.qhd2.Activity.QiYeHttpActivity;
import qz.panda.com.qhd2.Activity.QiYeInfoActivity;
import qz.panda.com.qhd2.Activity.SettingJinDouActivity;
import qz.panda.com.qhd2.Activity.ShowCommonImageActivity;
import qz.panda.com.qhd2.Activity.ShowImageActivity;
import qz.panda.com.qhd2.Activity.XunJiaInfoActivity;
import qz.panda.com.qhd2.Activity.XunJiaListActivity;

public class MyCompanyTest extends AppTest {

    private MyQiYeActivity dashboard() {
        loginAs("13800000001", "123456");
        MyQiYeActivity a = start(MyQiYeActivity.class);
        waitFor(() -> !text(a, R.id.name).isEmpty());
        return a;
    }

    private static JsonObject company100() {
        return server.store().byId("companies", "100");
    }

    /** The item view at the position, after a layout pass of the list. */
    private static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String itemText(RecyclerView rv, int position, int id) {
        return ((TextView) item(rv, position).findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String started(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void seeMyCompanyDashboard() {
        MyQiYeActivity a = dashboard();
        assertEquals("广州示例机械有限公司", text(a, R.id.name));
        assertEquals("审核通过", text(a, R.id.jstate));
        assertEquals("12", text(a, R.id.llnum));
        assertEquals("2024-04-20 09:00:00", text(a, R.id.ptime));
        assertTrue(text(a, R.id.cnum).startsWith("今日剩余次数:"));
        assertEquals("100", mUtilsUserInfo("com_id"));
    }

    private static String mUtilsUserInfo(String key) {
        return qz.panda.com.qhd2.Utils.mUtils.getUserInfo(key);
    }

    @Test
    public void turnDirectoryListingOffAndOn() {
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
    }

    @Test
    public void turnProductDisplayOffAndOn() {
        MyQiYeActivity a = dashboard();
        SwitchView pro = a.findViewById(R.id.sw_pro);
        click(pro);
        waitToast("已关闭产品展示");
        assertEquals("0", company100().get("show_info").getAsString());
        click(pro);
        waitToast("已开启产品展示");
        assertEquals("1", company100().get("show_info").getAsString());
    }

    @Test
    public void bumpMyCompanyWithAFreeBump() {
        int before = server.store().rows("company_refreshes").size();
        try {
            MyQiYeActivity a = dashboard();
            String left = text(a, R.id.cnum);
            click(a.findViewById(R.id.reflush));
            waitToast("置顶成功");
            assertEquals(before + 1, server.store().rows("company_refreshes").size());
            waitFor(() -> !text(a, R.id.cnum).equals(left));
        } finally {
            dropRefreshesAfter(before);
        }
    }

    @Test
    public void bumpWithoutFreeBumpsAsksForCoinsThenTopUp() {
        int before = server.store().rows("company_refreshes").size();
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        try {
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
            assertEquals("今日刷新次数已用完，需花费10金豆刷新，是否继续？？", dialogMessage());
            confirm();
            waitToast("金豆不足，请先充值");
            Intent next = nextStarted(a);
            assertEquals(InvestIndexActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("flag", 0));
        } finally {
            dropRefreshesAfter(before);
        }
    }

    private static void dropRefreshesAfter(int count) {
        java.util.List<JsonObject> rows = server.store().rows("company_refreshes");
        for (JsonObject r : rows.subList(count, rows.size())) {
            server.store().delete("company_refreshes", x -> x == r);
        }
    }

    @Test
    public void inquiriesAndContactsNeedVipStars() {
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
        loginAs("13900000301", "123456");
        MyQiYeActivity a = start(MyQiYeActivity.class);
        waitFor(() -> text(a, R.id.jstate).equals("创建简历"));
        click(a.findViewById(R.id.layout_yulan));
        assertEquals("请先创建企业", toast());
        click(a.findViewById(R.id.show));
        assertEquals("请先创建企业", toast());
        assertEquals(null, nextStarted(a));
    }

    @Test
    public void editCompanyWebsites() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), QiYeHttpActivity.class)
                .putExtra("data", "[\"http://a.example\"]").putExtra("type", 1);
        QiYeHttpActivity a = start(QiYeHttpActivity.class, in);
        assertEquals("商城官网", text(a, R.id.title));
        click(a.findViewById(R.id.add));
        RecyclerView list = a.findViewById(R.id.jqlist);
        EditText second = item(list, 1).findViewById(R.id.input);
        second.requestFocus();
        second.setText("ftp://b.example");
        click(a.findViewById(R.id.save));
        assertEquals("链接地址必须以https://或者http://开头", toast());
        second.setText("https://b.example");
        click(a.findViewById(R.id.save));
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals("[\"http://a.example\",\"https://b.example\"]", shadowOf(a).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void websitesEditorRefusesEmptyRowsAndMoreThanFiveAdds() {
        QiYeHttpActivity a = start(QiYeHttpActivity.class);
        assertEquals("公司官网", text(a, R.id.title));
        click(a.findViewById(R.id.save));
        assertEquals("有数据未填写！", toast());
        for (int i = 0; i < 6; i++) {
            click(a.findViewById(R.id.add));
        }
        assertEquals("最多添加5个地址", toast());
    }

    @Test
    public void seeWhoContactedMeAndDial() {
        loginAs("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_PHONE_STATE);
        ContactMeActivity a = start(ContactMeActivity.class);
        RecyclerView list = a.findViewById(R.id.jqlist);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("李四", itemText(list, 0, R.id.msg));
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
        XunJiaListActivity a = start(XunJiaListActivity.class);
        RecyclerView list = a.findViewById(R.id.jqlist);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("采购小型断路器NB1", itemText(list, list.getAdapter().getItemCount() - 2, R.id.name));
        click(a.findViewById(R.id.tijiao));
        waitFor(() -> list.getAdapter().getItemCount() >= 2 && itemText(list, list.getAdapter().getItemCount() - 1, R.id.name).equals("询价小型断路器DZ47"));
        click(item(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.view));
        Intent next = nextStarted(a);
        assertEquals(XunJiaInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("id"));
    }

    @Test
    public void readAReceivedInquiry() {
        loginAs("13800000001", "123456");
        XunJiaInfoActivity a = start(XunJiaInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XunJiaInfoActivity.class).putExtra("id", "100"));
        waitFor(() -> !text(a, R.id.title).isEmpty());
        assertEquals("采购行星减速机PX90", text(a, R.id.title));
        assertEquals("产品数量:10", text(a, R.id.cnum));
        assertEquals("联系人:李四", text(a, R.id.cname));
        assertEquals(View.GONE, a.findViewById(R.id.phone_btn).getVisibility());
        RecyclerView pics = a.findViewById(R.id.pic_list);
        assertEquals(2, pics.getAdapter().getItemCount());
        click(item(pics, 1).findViewById(R.id.back));
        Intent next = nextStarted(a);
        assertEquals(ShowCommonImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("current", -1));
    }

    @Test
    public void inquiryOfOthersIsRefused() {
        loginAs("13900000301", "123456");
        XunJiaInfoActivity a = start(XunJiaInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XunJiaInfoActivity.class).putExtra("id", "100"));
        waitToast("无权查看该询价单");
        assertEquals("", text(a, R.id.title));
    }

    private SettingJinDouActivity redPackets() {
        loginAs("13800000001", "123456");
        SettingJinDouActivity a = start(SettingJinDouActivity.class);
        waitFor(() -> !text(a, R.id.zsrenshu).isEmpty());
        return a;
    }

    @Test
    public void configureFollowRewardRedPacket() {
        JsonObject user = server.store().byId("users", "1");
        JsonObject saved = company100().deepCopy();
        user.addProperty("coins", "10");
        try {
            SettingJinDouActivity a = redPackets();
            assertEquals("5", text(a, R.id.zsrenshu));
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
            user.addProperty("coins", "0");
            for (String f : new String[]{"red_status", "red_people", "red_jin", "red_given"}) {
                company100().add(f, saved.get(f));
            }
        }
    }

    @Test
    public void redPacketNeedsPeopleAndCoins() {
        SettingJinDouActivity a = redPackets();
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
}
