// App's own class, missing from the first commit: Gson bean of the collection_list / record_list replies.
package qz.panda.com.qhd2.Bean;

import java.util.List;

/**
 * Gson fills the fields by reflection from keys of the same name; only getters exist, so an
 * instance is read-only after parsing.
 */
public class ShouCangListBean {

    private int code;
    /**
     * Null if the reply lacks data, and an empty list if it holds an empty array.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * All fields are Strings: a number in the JSON such as 12 is read as "12", and a missing
         * key leaves null, so null-check and parse before treating any of them as a number.
         */
        private String id;
        private String type_id;
        private String title;
        private String img;
        private String sview;
        private String url;
        private String adv_img;
        private String adv_url;
        private String status;
        private String viplevel;

        public String getId() {
            return id;
        }

        public String getType_id() {
            return type_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getSview() {
            return sview;
        }

        public String getUrl() {
            return url;
        }

        public String getAdv_img() {
            return adv_img;
        }

        public String getAdv_url() {
            return adv_url;
        }

        public String getStatus() {
            return status;
        }

        public String getViplevel() {
            return viplevel;
        }
    }
}
