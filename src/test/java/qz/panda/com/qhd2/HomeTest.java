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
import android.view.ViewGroup;
import com.tencent.smtt.sdk.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;

import java.lang.reflect.Field;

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
import qz.panda.com.qhd2.Fragment.OneFrg;
import qz.panda.com.qhd2.Utils.SharedPreferenceUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class HomeTest extends AppTest {

    private ActivityController<Main2Activity> homeController;

    // ---- helpers ----

    /** Main2Activity as the app starts it (lead form already sent), holding the home tab. */
    private Main2Activity home() {
        mUtils.saveFile("yky", "{}", RuntimeEnvironment.getApplication());
        homeController = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity a = homeController.get();
        waitFor(() -> oneFrg(a).getView() != null);
        return a;
    }

    private static OneFrg oneFrg(Main2Activity a) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OneFrg) return (OneFrg) f;
        }
        throw new AssertionError("no home tab");
    }

    /** The item view at a position of a list, laid out so its children exist. */
    private static View row(RecyclerView rv, int pos) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, h);
        return h.itemView;
    }

    private static String started(Intent i) {
        assertNotNull("nothing started", i);
        return i.getComponent().getClassName();
    }

    private static int clicksOf(String title) {
        return server.store().where("url_clicks", "title", title).size();
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    // ---- D. home tab ----

    @Test
    public void bannerOpensWebPage() {
        Main2Activity a = home();
        Banner banner = oneFrg(a).getView().findViewById(R.id.m_banner_main);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 360);
        click(pager.getChildAt(0));
        Intent i = nextStarted(a);
        assertEquals(BannerWeb.class.getName(), started(i));
        assertTrue(i.getStringExtra("bannerurl").endsWith("/page/banner1"));
    }

    @Test
    public void bannerWithoutLinkOpensNothing() {
        Main2Activity a = home();
        waitFor(() -> {
            try {
                return ((java.util.List<?>) field(oneFrg(a), "bannerUrl")).size() == 2;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        oneFrg(a).OnBannerClick(1);
        assertNull(nextStarted(a));
    }

    @Test
    public void menuOpensScreens() {
        Main2Activity a = home();
        RecyclerView menu = oneFrg(a).getView().findViewById(R.id.recl);
        click(row(menu, 0).findViewById(R.id.ll_2));
        assertEquals(SearchList.class.getName(), started(nextStarted(a)));
        int before = clicksOf("资讯");
        click(row(menu, 8).findViewById(R.id.ll_2));
        Intent web = nextStarted(a);
        assertEquals(WaiLianWebActivity.class.getName(), started(web));
        assertEquals("-3", web.getStringExtra("id"));
        assertEquals("9", web.getStringExtra("lid"));
        assertTrue(web.getStringExtra("url").endsWith("/page/news1"));
        waitFor(() -> clicksOf("资讯") == before + 1);
        click(row(menu, 9).findViewById(R.id.ll_3));
        assertEquals(MoreActivity.class.getName(), started(nextStarted(a)));
    }

    @Test
    public void menuVipEntryNeedsLogin() {
        Main2Activity a = home();
        RecyclerView menu = oneFrg(a).getView().findViewById(R.id.recl);
        click(row(menu, 4).findViewById(R.id.ll_2));
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), started(nextStarted(a)));
    }

    @Test
    public void feedOpensRecommendations() {
        Main2Activity a = home();
        RecyclerView feed = oneFrg(a).getView().findViewById(R.id.recl2);
        waitFor(() -> feed.getAdapter().getItemCount() == 7);
        click(row(feed, 1).findViewById(R.id.ll_2));
        Intent list = nextStarted(a);
        assertEquals(SearchList.class.getName(), started(list));
        assertEquals("1", list.getStringExtra("classid"));
        assertEquals("11", list.getStringExtra("classid2"));
        int before = clicksOf("行业资讯");
        click(row(feed, 2).findViewById(R.id.ll_text));
        assertEquals(WaiLianWebActivity.class.getName(), started(nextStarted(a)));
        waitFor(() -> clicksOf("行业资讯") == before + 1);
        click(row(feed, 3).findViewById(R.id.ll_2));
        Intent video = nextStarted(a);
        assertEquals(ShiPinActivity.class.getName(), started(video));
        assertTrue(video.getStringExtra("url").endsWith("/img/video1.mp4"));
        click(row(feed, 6).findViewById(R.id.tv_text_a));
        assertEquals(FeedBackActivity.class.getName(), started(nextStarted(a)));
    }

    @Test
    public void feedReloadsOnceAfterLogin() {
        Main2Activity a = home();
        RecyclerView feed = oneFrg(a).getView().findViewById(R.id.recl2);
        waitFor(() -> feed.getAdapter().getItemCount() == 7);
        loginAs("13800000002", "654321");
        SharedPreferenceUtil.SaveData("one", "1");
        homeController.pause().resume();
        waitFor(() -> feed.getAdapter().getItemCount() == 3);
        assertEquals("2", SharedPreferenceUtil.getStringData("one"));
    }

    @Test
    public void searchBoxOpensSearch() {
        Main2Activity a = home();
        click(oneFrg(a).getView().findViewById(R.id.et_sousuo));
        Intent i = nextStarted(a);
        assertEquals(SouSuoActivity.class.getName(), started(i));
        assertEquals(3, i.getIntExtra("type", 0));
    }

    @Test
    public void scanAsksCameraThenStartsScanner() {
        loginAs("13800000001", "123456");
        Main2Activity a = home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(oneFrg(a).getView().findViewById(R.id.iv_saoma));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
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
                return field(f, "content") != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("推荐一个好用的手册App：", field(f, "content"));
        click(f.getView().findViewById(R.id.im_share));
        assertNull(nextStarted(a));
    }

    // ---- D. full menu and web page ----

    @Test
    public void fullMenuOpensItems() {
        MoreActivity a = start(MoreActivity.class);
        RecyclerView menu = a.findViewById(R.id.recl);
        waitFor(() -> menu.getAdapter().getItemCount() == 11);
        click(row(menu, 10).findViewById(R.id.ll_1));
        Intent vip = nextStarted(a);
        assertEquals(VipAcitivity.class.getName(), started(vip));
        assertEquals("3", vip.getStringExtra("classid"));
        assertEquals("32", vip.getStringExtra("classid2"));
        click(row(menu, 6).findViewById(R.id.ll_1));
        assertEquals(Main2Activity.class.getName(), started(nextStarted(a)));
        assertTrue(Main2Activity.current);
        Main2Activity.current = false;
        click(row(menu, 3).findViewById(R.id.ll_1));
        assertTrue(a.isFinishing());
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
        click(a.findViewById(R.id.tv_index_toolbar));
        assertEquals(Main2Activity.class.getName(), started(nextStarted(a)));
    }
}
