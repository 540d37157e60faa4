// Backend stand-in: routes of VIP plans and orders, coin (金豆) packages, top-up orders, tipping and coin-paid extras; orders stay unpaid.
package qz.panda.com.qhd2.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static qz.panda.com.qhd2.server.Routes.array;
import static qz.panda.com.qhd2.server.Routes.err;
import static qz.panda.com.qhd2.server.Routes.now;
import static qz.panda.com.qhd2.server.Routes.num;
import static qz.panda.com.qhd2.server.Routes.ok;
import static qz.panda.com.qhd2.server.Routes.p;
import static qz.panda.com.qhd2.server.Routes.s;

final class PayRoutes {

    private PayRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        // Plans by star level; overTime is the user's vip_expire on the plan of the user's level.
        s.route("vipClass", p -> {
            JsonObject user = st.byId("users", p(p, "userId"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            JsonArray plans = new JsonArray();
            for (JsonObject plan : plans(st)) {
                JsonObject o = Routes.pick(plan, "id", "price", "className", "classImg");
                boolean mine = num(s(user, "vip"), 0) > 0 && s(user, "vip").equals(s(plan, "level"));
                o.addProperty("overTime", mine ? s(user, "vip_expire") : "");
                plans.add(o);
            }
            JsonObject o = ok("");
            o.add("class", plans);
            o.addProperty("sel", s(payConfig(st), "vip_sel"));
            return o;
        });
        // A pending order; the pay payload goes in "message" (Alipay string or WeChat object).
        s.route("buyVIP", p -> {
            JsonObject user = st.byId("users", p(p, "userId"));
            JsonObject plan = st.byId("vip_plans", p(p, "classId"));
            String style = p(p, "payStyle");
            if (user == null) {
                return err("0", "用户不存在");
            }
            if (plan == null) {
                return err("0", "请先选择会员等级");
            }
            if (!style.equals("1") && !style.equals("2")) {
                return err("0", "请选择支付方式");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", s(user, "id"));
            row.addProperty("class_id", s(plan, "id"));
            row.addProperty("pay_style", style);
            row.addProperty("price", s(plan, "price"));
            row.addProperty("status", "0");
            row.addProperty("add_time", now());
            st.insert("vip_orders", row);
            row.addProperty("out_trade_no", tradeNo("V", s(row, "add_time"), s(row, "id")));
            JsonObject o = ok("");
            payload(st, o, "message", style, s(row, "out_trade_no"), s(plan, "price"), s(plan, "className"));
            return o;
        });

        // Packages, the balance, the coins bought (paid orders credited to my phone) and my top-up phones.
        s.route("richman", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            int bought = 0;
            for (JsonObject order : Routes.where(st.where("coin_orders", "phone", s(user, "phone")), "isstatus", "1")) {
                bought += num(s(order, "num"), 0);
            }
            JsonObject list = new JsonObject();
            list.addProperty("usernumcount", String.valueOf(bought));
            list.addProperty("usernum", s(user, "coins"));
            list.add("list", array(Routes.page(st.rows("coin_packages"), p(p, "page")), "id", "price", "resumenum", "pic"));
            List<String> phones = new ArrayList<>();
            JsonArray recharge = new JsonArray();
            for (JsonObject order : Routes.newestFirst(st.where("coin_orders", "user_id", s(user, "id")), "addtime")) {
                if (!phones.contains(s(order, "phone"))) {
                    phones.add(s(order, "phone"));
                    recharge.add(Routes.pick(order, "id", "phone"));
                }
            }
            if (recharge.size() > 0) {
                list.add("recharge", recharge);
            }
            JsonObject o = ok("");
            o.add("list", list);
            return o;
        });
        // A pending top-up for the account of "phone"; the pay payload goes in "list".
        s.route("buypay", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            JsonObject pack = st.byId("coin_packages", p(p, "id"));
            String type = p(p, "paytype");
            if (user == null) {
                return err("0", "用户不存在");
            }
            if (pack == null) {
                return err("0", "请选择充值金额");
            }
            if (!type.equals("1") && !type.equals("2")) {
                return err("0", "请选择支付方式");
            }
            if (st.first("users", "phone", p(p, "phone")) == null) {
                return err("0", "充值账号不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", s(user, "id"));
            row.addProperty("package_id", s(pack, "id"));
            row.addProperty("paytype", type);
            row.addProperty("phone", p(p, "phone"));
            row.addProperty("num", s(pack, "resumenum"));
            row.addProperty("pay_price", s(pack, "price"));
            row.addProperty("desc", "充值" + s(pack, "resumenum") + "金豆（待支付）");
            row.addProperty("isstatus", "0");
            row.addProperty("addtime", now());
            st.insert("coin_orders", row);
            row.addProperty("out_trade_no", tradeNo("C", s(row, "addtime"), s(row, "id")));
            JsonObject o = ok("");
            payload(st, o, "list", type, s(row, "out_trade_no"), s(pack, "price"), "充值" + s(pack, "resumenum") + "金豆");
            return o;
        });
        s.route("orderlist", p -> {
            if (st.byId("users", p(p, "user_id")) == null) {
                return err("0", "用户不存在");
            }
            List<JsonObject> orders = Routes.newestFirst(st.where("coin_orders", "user_id", p(p, "user_id")), "addtime");
            return Routes.wrapped(array(Routes.page(orders, p(p, "page")), "num", "pay_price", "addtime", "desc", "isstatus"));
        });

        s.route("rewardlist", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            JsonObject o = ok("");
            o.add("list", array(st.rows("reward_options"), "num"));
            o.addProperty("resumenum", s(user, "coins"));
            o.addProperty("rewardinfo", s(payConfig(st), "rewardinfo"));
            return o;
        });
        s.route("addreward", p -> {
            int n = num(p(p, "num"), 0);
            if (n <= 0) {
                return err("0", "请选择打赏的金豆数量");
            }
            return spend(st, p(p, "user_id"), n, "打赏", "打赏成功");
        });
        // state is always "2": one extra showcase row or software tag, at payNum coins.
        s.route("needNum", p -> spend(st, p(p, "user_id"), num(s(payConfig(st), "payNum"), 0), "扩展", ""));
        s.route("exceedcom", p -> spend(st, p(p, "user_id"), num(s(payConfig(st), "jin_num"), 0), "产品分类", ""));
    }

    private static JsonObject payConfig(Store st) {
        return st.rows("pay_config").get(0);
    }

    private static List<JsonObject> plans(Store st) {
        List<JsonObject> list = st.rows("vip_plans");
        list.sort((a, b) -> num(s(a, "level"), 0) - num(s(b, "level"), 0));
        return list;
    }

    /** Takes the coins and logs the spend, or answers "2" (not enough coins) and takes nothing. */
    private static JsonObject spend(Store st, String uid, int price, String desc, String msg) {
        JsonObject user = st.byId("users", uid);
        if (user == null) {
            return err("0", "用户不存在");
        }
        return Routes.spend(st, user, price, desc) ? ok(msg) : err("2", "金豆不足，请先充值");
    }

    /**
     * The unsigned order the SDK is handed: for "1" an Alipay order string, for "2" the WeChat
     * pay fields. Nothing here marks the order paid.
     */
    private static void payload(Store st, JsonObject answer, String field, String type, String tradeNo, String amount, String subject) {
        JsonObject c = payConfig(st);
        if (type.equals("1")) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", tradeNo);
            biz.addProperty("total_amount", amount);
            biz.addProperty("subject", subject);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            answer.addProperty(field, "app_id=" + s(c, "alipay_app_id")
                    + "&biz_content=" + encode(biz.toString())
                    + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&timestamp=" + encode(now()) + "&version=1.0");
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", s(c, "wx_appid"));
            wx.addProperty("partnerid", s(c, "wx_partnerid"));
            // WeChat Pay issues a prepay id only through its unified-order call, but this stub
            // builds one from the order number, so the WeChat SDK cannot complete a payment with
            // it.
            wx.addProperty("prepayid", "wx" + tradeNo);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", "");
            answer.add(field, wx);
        }
    }

    /** The order number: a prefix, the order time's digits and the row id. */
    private static String tradeNo(String prefix, String time, String id) {
        return prefix + time.replaceAll("\\D", "") + id;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
