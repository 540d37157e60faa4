// App's own class, missing from the first commit: Gson bean of the threeclass / vipThreeClass search replies.
package qz.panda.com.qhd2.Bean;

import java.util.List;

/**
 * Only code and classlist are read from the reply; Gson skips any other key.
 */
public class SouSuoShouCeBean {

    private int code;
    /**
     * Null when the reply carries no classlist key.
     */
    private List<ClasslistBean> classlist;

    public int getCode() {
        return code;
    }

    public List<ClasslistBean> getClasslist() {
        return classlist;
    }

    /**
     * Static nested so Gson can build it with no outer object; field names are the JSON keys as
     * they stand, including kankankan and vipstar.
     */
    public static class ClasslistBean {

        /**
         * Each value arrives as text; JSON numbers are converted to strings, and missing keys give
         * null.
         */
        private String id;
        private String title;
        private String pic;
        private String sview;
        private String url;
        private String advert_pic;
        private String advert_url;
        private String vipstar;
        private String kankankan;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getSview() {
            return sview;
        }

        public String getUrl() {
            return url;
        }

        public String getAdvert_pic() {
            return advert_pic;
        }

        public String getAdvert_url() {
            return advert_url;
        }

        public String getVipstar() {
            return vipstar;
        }

        public String getKankankan() {
            return kankankan;
        }
    }
}
