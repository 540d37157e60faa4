// App's own class, missing from the first commit: Gson bean of the menu reply (home icon grid).
package qz.panda.com.qhd2.Bean;

import java.util.List;

/**
 * Filled by Gson through reflection: each field name must equal its JSON key, and there are no
 * setters, so values come only from parsing.
 */
public class OneFrgDateBean {

    private int code;
    private String img;
    /**
     * Null when the reply has no data key; callers must check before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getImg() {
        return img;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static so Gson can create it without an outer instance; every field is a String, so numeric
     * JSON values arrive as their text and absent keys stay null.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String pic;
        private String type;
        private String url;
        private String classid1;
        private String classid2;
        private String classid2_name;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getClassid1() {
            return classid1;
        }

        public String getClassid2() {
            return classid2;
        }

        public String getClassid2_name() {
            return classid2_name;
        }
    }
}
