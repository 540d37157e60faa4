/*
 * Robolectric tests for the VIP purchase, coin top-up, order history and coin-tipping screens, run
 * against a test backend. Each test checks both the widgets and the rows the backend stores. A
 * test logs in, starts an activity, clicks its views and polls with waitFor until the asynchronous
 * replies land, then reads store tables such as vip_orders, coin_orders and users. Tests that need
 * a balance set the user's coins field first and put it back to "0" in a finally block, so the
 * shared store has a known balance for later tests. WeChat pay answers are injected through the
 * SDK's message channel and show up in the payCode file value and in how the next started screen
 * reacts.
 */
package qz.panda.com.qhd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import qz.panda.com.qhd2.Activity.BuyJianLiListActivity;
import qz.panda.com.qhd2.Activity.BuyVIPActivity;
import qz.panda.com.qhd2.Activity.BuyXieYiActivity;
import qz.panda.com.qhd2.Activity.CaiZiListActivity;
import qz.panda.com.qhd2.Activity.DaShangActivity;
import qz.panda.com.qhd2.Activity.InvestIndexActivity;
import qz.panda.com.qhd2.Activity.InvestListActivity;
import qz.panda.com.qhd2.Activity.QiYeListActivity;
import qz.panda.com.qhd2.Activity.SettingJinDouActivity;
import qz.panda.com.qhd2.Utils.mUtils;
import qz.panda.com.qhd2.wxapi.WXPayEntryActivity;

public class PayTest extends AppTest {

    /**
     * The Robolectric application context, used to build intents, to read the payCode file and as
     * the sender for the WeChat SDK channel.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Looks up a row of the users table by id; tests read its vip and coins fields and set coins
     * on it to seed a balance.
     */
    private static JsonObject user(String id) {
        return server.store().byId("users", id);
    }

    /**
     * Returns the rows of a table whose field equals the value; tests compare its size before and
     * after an action to detect a newly written order, and take the last element as that order.
     */
    private static List<JsonObject> rows(String table, String field, String value) {
        return server.store().where(table, field, value);
    }

    /**
     * The latest shown dialog must be a platform AlertDialog; the test asserts the positive
     * button's label before clicking it, so an unexpected dialog fails here.
     */
    private static void confirm(String button) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(button, d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Class name of the next activity the given activity launched, or null when it launched none.
     */
    private static String started(android.app.Activity a) {
        Intent next = nextStarted(a);
        return next == null ? null : next.getComponent().getClassName();
    }

    // The chosen plan is ordered through Alipay, which answers "not paid": no VIP, the screen stays.
    @Test
    public void choosePlanAndPay() {
        loginAs("13800000001", "123456");
        // The count is taken before the purchase so the wait below can detect exactly one new
        // order.
        int before = rows("vip_orders", "user_id", "1").size();
        // The jibie extra preselects a plan, which is why the price waited for is 198 rather than
        // the default 98.
        BuyVIPActivity a = start(BuyVIPActivity.class, new Intent(app(), BuyVIPActivity.class).putExtra("jibie", "2"));
        waitFor(() -> text(a, R.id.tv_price).equals("198"));
        waitFor(() -> text(a, R.id.tv_user).equals("13800000001"));
        // Choosing the third row changes the price to 398 and orders class_id 3.
        click(row(a.findViewById(R.id.rv_list), 2));
        assertEquals("398", text(a, R.id.tv_price));
        // Accepts the purchase agreement; without it the submit is refused, as
        // payVipWithWeChatNotInstalled shows.
        click(a.findViewById(R.id.ll_zhengce));
        click(a.findViewById(R.id.btn_zfb));
        click(a.findViewById(R.id.tv_submit));
        waitFor(() -> rows("vip_orders", "user_id", "1").size() == before + 1);
        List<JsonObject> orders = rows("vip_orders", "user_id", "1");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("3", order.get("class_id").getAsString());
        // pay_style 1 records the Alipay choice made by btn_zfb; status 0 means unpaid.
        assertEquals("1", order.get("pay_style").getAsString());
        assertEquals("0", order.get("status").getAsString());
        waitFor(() -> text(a, R.id.tv_wel).equals("开通会员，查看全部VIP手册"));
        // The pause plus idle gives the Alipay reply time to be handled before the test checks
        // that the screen stays open and no VIP was granted.
        sleep(300);
        idle();
        assertFalse(a.isFinishing());
        assertFalse("开通成功".equals(toast()));
        assertEquals("0", user("1").get("vip").getAsString());
    }

    // WeChat is the default; it is not installed here, so nothing is paid.
    @Test
    public void payVipWithWeChatNotInstalled() {
        loginAs("13800000001", "123456");
        BuyVIPActivity a = start(BuyVIPActivity.class);
        waitFor(() -> text(a, R.id.tv_price).equals("98"));
        click(a.findViewById(R.id.tv_submit));
        // Submitting before the agreement is accepted is blocked by this toast.
        assertEquals("请阅读并同意《会员购买与服务协议》", toast());
        click(a.findViewById(R.id.ll_zhengce));
        click(a.findViewById(R.id.tv_submit));
        waitToast("请先安装微信");
        assertFalse(a.isFinishing());
    }

    // WeChat's answer reaches WXPayEntryActivity, which leaves payCode; only "0" (paid) closes the screen.
    @Test
    public void weChatPayAnswerReadOnResume() {
        loginAs("13800000001", "123456");
        // A cancelled answer (-2) is stored as payCode "-2", and the VIP screen started afterwards
        // does not close.
        deliverWeChatPayAnswer(-2);
        assertEquals("-2", mUtils.getFile("payCode", app()));
        assertFalse(start(BuyVIPActivity.class).isFinishing());

        // With payCode "0" the VIP screen reports success and finishes itself on start.
        deliverWeChatPayAnswer(0);
        BuyVIPActivity a = start(BuyVIPActivity.class);
        assertEquals("开通成功", toast());
        assertTrue(a.isFinishing());

        // The success answer is delivered again before InvestIndexActivity starts; that screen
        // shows its own recharge toast and stays open.
        deliverWeChatPayAnswer(0);
        InvestIndexActivity b = start(InvestIndexActivity.class);
        assertEquals("充值成功！", toast());
        assertFalse(b.isFinishing());
    }

    /** Sends a pay answer to the app's WXPayEntryActivity through the SDK's message channel, as WeChat does. */
    private static void deliverWeChatPayAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // The PayResp fields go into the bundle in the SDK's own format, so WXPayEntryActivity can
        // read errCode back from it.
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = b;
        args.content = "weixin://sendresp?appid=wx0000000000000001";
        // send returns true once it has started the target activity; Robolectric records that
        // intent instead of running the activity.
        assertTrue(MMessageActV2.send(app(), args));
        Intent fromWx = shadowOf(app()).getNextStartedActivity();
        // The recorded intent is replayed into a real WXPayEntryActivity, which must finish itself
        // after storing the code.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, fromWx).setup().get().isFinishing());
    }

    @Test
    public void readPurchaseAgreement() {
        loginAs("13800000001", "123456");
        BuyVIPActivity a = start(BuyVIPActivity.class);
        click(a.findViewById(R.id.tv_xieyi));
        assertEquals(BuyXieYiActivity.class.getName(), started(a));
        // Robolectric does not launch the recorded intent, so the agreement screen is started
        // explicitly.
        BuyXieYiActivity x = start(BuyXieYiActivity.class);
        // The view found by id is searched for its WebView, because m_web_3d may be a container.
        WebView web = webViewIn(x.findViewById(R.id.m_web_3d));
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The page must show the infos field of the first config row exactly.
        assertEquals(server.store().rows("config").get(0).get("infos").getAsString(), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    // Balance shown, a package ordered through Alipay for the prefilled phone; unpaid, so the balance stays.
    @Test
    public void seeCoinBalanceAndBuyCoins() {
        loginAs("13800000002", "654321");
        // Seeds a balance of 25; the finally block resets it.
        user("2").addProperty("coins", "25");
        try {
            int before = rows("coin_orders", "user_id", "2").size();
            InvestIndexActivity a = start(InvestIndexActivity.class);
            waitFor(() -> text(a, R.id.shengyu_num).equals("剩余数量：25"));
            assertEquals("已购数量：0", text(a, R.id.buy_num1));
            assertEquals("13800000002", text(a, R.id.input));
            // The third package row is ordered as package_id 3.
            click(row(a.findViewById(R.id.jqlist), 2));
            click(a.findViewById(R.id.btn_zfb));
            click(a.findViewById(R.id.tv_login));
            waitFor(() -> rows("coin_orders", "user_id", "2").size() == before + 1);
            List<JsonObject> orders = rows("coin_orders", "user_id", "2");
            JsonObject order = orders.get(orders.size() - 1);
            assertEquals("3", order.get("package_id").getAsString());
            assertEquals("13800000002", order.get("phone").getAsString());
            // isstatus 0 marks the order unpaid, so the balance below is still 25.
            assertEquals("0", order.get("isstatus").getAsString());
            assertEquals("25", user("2").get("coins").getAsString());
        } finally {
            user("2").addProperty("coins", "0");
        }
    }

    // A top-up for an account the backend does not know is refused with its message.
    @Test
    public void buyCoinsForUnknownPhoneRefused() {
        loginAs("13800000001", "123456");
        InvestIndexActivity a = start(InvestIndexActivity.class);
        // Waiting for the page to load first means the typed number replaces the prefilled phone
        // rather than being overwritten by it.
        waitFor(() -> text(a, R.id.shengyu_num).startsWith("剩余数量"));
        ((android.widget.EditText) a.findViewById(R.id.input)).setText("13900000000");
        click(a.findViewById(R.id.tv_login));
        waitToast("充值账号不存在");
    }

    // The 选择 button offers the phones of earlier top-ups; without any it says so.
    @Test
    public void chooseTopUpAccountFromHistory() {
        loginAs("13800000001", "123456");
        InvestIndexActivity a = start(InvestIndexActivity.class);
        waitFor(() -> text(a, R.id.shengyu_num).startsWith("剩余数量"));
        click(a.findViewById(R.id.choose));
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // the seeded orders of user 1: the newest for 13800000002, then 13800000001
        int i = -1;
        for (int k = 0; k < d.getListView().getCount(); k++) {
            if ("13800000002".equals(d.getListView().getItemAtPosition(k))) i = k;
        }
        assertTrue(i >= 0);
        // Clicks through the list itself, and idle lets the click handler fill the input.
        d.getListView().performItemClick(null, i, i);
        idle();
        assertEquals("13800000002", text(a, R.id.input));

        // This account has no earlier top-ups, so 选择 only shows a toast.
        loginAs("13900000301", "123456");
        InvestIndexActivity b = start(InvestIndexActivity.class);
        waitFor(() -> text(b, R.id.shengyu_num).startsWith("剩余数量"));
        click(b.findViewById(R.id.choose));
        assertEquals("没有历史账号", toast());
    }

    @Test
    public void openCoinOrderHistory() {
        loginAs("13800000001", "123456");
        InvestIndexActivity a = start(InvestIndexActivity.class);
        click(a.findViewById(R.id.list));
        assertEquals(InvestListActivity.class.getName(), started(a));
    }

    // Shown unless the caller passed flag 1.
    @Test
    public void openBoughtResumes() {
        loginAs("13800000001", "123456");
        InvestIndexActivity a = start(InvestIndexActivity.class);
        click(a.findViewById(R.id.buy_list));
        assertEquals(BuyJianLiListActivity.class.getName(), started(a));
        // With flag 1 the bought-resumes entry is hidden.
        InvestIndexActivity b = start(InvestIndexActivity.class, new Intent(app(), InvestIndexActivity.class).putExtra("flag", 1));
        assertEquals(View.GONE, b.findViewById(R.id.buy_list).getVisibility());
    }

    @Test
    public void openRedPacketSettings() {
        loginAs("13800000001", "123456");
        InvestIndexActivity a = start(InvestIndexActivity.class);
        click(a.findViewById(R.id.setting));
        assertEquals(SettingJinDouActivity.class.getName(), started(a));
    }

    // My orders, newest first.
    @Test
    public void viewMyCoinOrders() {
        loginAs("13900000302", "123456");
        JsonObject order = new JsonObject();
        order.addProperty("user_id", "302");
        order.addProperty("num", "300");
        order.addProperty("pay_price", "30");
        order.addProperty("desc", "充值300金豆（待支付）");
        order.addProperty("isstatus", "0");
        // The far-future addtime makes this order the newest, so a newest-first list puts it in
        // row 0.
        order.addProperty("addtime", "2099-01-01 10:00:00");
        server.store().insert("coin_orders", order);
        int count = rows("coin_orders", "user_id", "302").size();
        InvestListActivity a = start(InvestListActivity.class);
        RecyclerView rv = a.findViewById(R.id.jqlist);
        // The first page holds at most 20 orders: with 25 stored, 20 rows are expected; with 3,
        // all 3.
        waitFor(() -> rv.getAdapter().getItemCount() == Math.min(count, 20));
        View first = row(rv, 0);
        assertEquals("充值300金豆（待支付）", ((android.widget.TextView) first.findViewById(R.id.msg)).getText().toString());
        assertEquals("2099-01-01 10:00:00", ((android.widget.TextView) first.findViewById(R.id.time)).getText().toString());
    }

    // The preselected amount is tipped after confirming; the coins go and the talent list opens.
    @Test
    public void tipCoins() {
        loginAs("13900000301", "123456");
        user("301").addProperty("coins", "30");
        try {
            DaShangActivity a = start(DaShangActivity.class);
            waitFor(() -> text(a, R.id.num).equals("剩余金豆：30"));
            assertEquals("您的每一份打赏都是我们前进的动力。", text(a, R.id.info));
            // The third amount row is 5 coins, and the button label follows the selection.
            click(row(a.findViewById(R.id.jqlist), 2));
            assertEquals("打赏5金豆", text(a, R.id.submit));
            click(a.findViewById(R.id.submit));
            confirm("确认");
            // 30 − 5 = 25 proves the server deducted the tip.
            waitFor(() -> "25".equals(user("301").get("coins").getAsString()));
            waitToast("感谢您的你对我们的肯定，我们会继续加油的！！");
            assertEquals("剩余金豆：25", text(a, R.id.num));
            assertEquals(CaiZiListActivity.class.getName(), started(a));
        } finally {
            user("301").addProperty("coins", "0");
        }
    }

    // From the enterprise home (flag "1") a typed amount is tipped and today's companies open.
    @Test
    public void tipTypedAmountFromEnterpriseHome() {
        loginAs("13900000301", "123456");
        user("301").addProperty("coins", "30");
        try {
            // flag is passed here as the String "1".
            DaShangActivity a = start(DaShangActivity.class, new Intent(app(), DaShangActivity.class).putExtra("flag", "1"));
            waitFor(() -> text(a, R.id.num).equals("剩余金豆：30"));
            ((android.widget.EditText) a.findViewById(R.id.input)).setText("7");
            click(a.findViewById(R.id.submit));
            confirm("确认");
            // 30 − 7 = 23 from the typed amount.
            waitFor(() -> "23".equals(user("301").get("coins").getAsString()));
            // The list screen is launched only after the asynchronous reply, so the test peeks
            // until it appears and then takes it.
            waitFor(() -> nextStartedPeek(a) != null);
            Intent next = nextStarted(a);
            assertEquals(QiYeListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra("type"));
        } finally {
            user("301").addProperty("coins", "0");
        }
    }

    // The client refuses more than the balance and sends to top-up; an empty amount is refused.
    @Test
    public void tipRefusedWithoutEnoughCoinsOrAmount() {
        loginAs("13900000301", "123456");
        user("301").addProperty("coins", "3");
        try {
            DaShangActivity a = start(DaShangActivity.class);
            waitFor(() -> text(a, R.id.num).equals("剩余金豆：3"));
            // The fourth amount exceeds the balance of 3; picking it is refused at once and opens
            // top-up without any request.
            click(row(a.findViewById(R.id.jqlist), 3));
            assertEquals("金豆不足，请先充值", toast());
            assertEquals(InvestIndexActivity.class.getName(), started(a));
            // Submitting with that amount still selected is refused again after the confirm
            // dialog.
            click(a.findViewById(R.id.submit));
            confirm("确认");
            assertEquals("金豆不足，请先充值", toast());
            assertEquals(InvestIndexActivity.class.getName(), started(a));
            ((android.widget.EditText) a.findViewById(R.id.input)).setText("");
            click(a.findViewById(R.id.submit));
            confirm("确认");
            assertEquals("请选择打赏的金豆数量", toast());
            assertEquals("3", user("301").get("coins").getAsString());
        } finally {
            user("301").addProperty("coins", "0");
        }
    }

    /**
     * Rethrows interruption as an unchecked exception, so callers need no throws clause.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Depth-first search returning the first WebView found in the view tree, or null when there is
     * none.
     */
    private static WebView webViewIn(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = webViewIn(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Peeking leaves the intent in place, so a following nextStarted call can still take it.
     */
    private static Intent nextStartedPeek(android.app.Activity a) {
        return shadowOf(a).peekNextStartedActivity();
    }
}
