// App's own class, missing from the first commit: external link web page.
package qz.panda.com.qhd2.Activity;

/**
 * External link page (外链) of the home menu and feed: the advert page, loading the "url" extra, with the
 * optional "title" extra in the toolbar. The callers report the click (url_click) themselves; the "id",
 * "lid" and "pic" extras are not needed here.
 */
public class WaiLianWebActivity extends AdvertiseActivity {

    @Override
    protected String urlExtra() {
        return "url";
    }
}
