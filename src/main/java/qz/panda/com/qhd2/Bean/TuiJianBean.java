// App's own class, missing from the first commit: Gson bean of the index_t reply (home recommendation feed).
package qz.panda.com.qhd2.Bean;

import java.util.List;

/**
 * Gson maps the reply into this tree: the top object, a list of DataBean and, inside each, a list
 * of MokuaiBean; field names must match the JSON keys exactly.
 */
public class TuiJianBean {

    /**
     * An int, so a missing code reads as 0 rather than null.
     */
    private int code;
    /**
     * Null if the reply has no data key.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static nested, so Gson can instantiate it on its own; keys such as title, pic, l_r, type,
     * url and the class ids also appear in MokuaiBean, but each level is parsed separately.
     */
    public static class DataBean {

        /**
         * types and type are distinct JSON keys held in distinct fields.
         */
        private String types;
        private String title;
        private String f_size;
        private String l_r;
        private String pic;
        private String video;
        private String url;
        private String type;
        private String classid1;
        private String classid2;
        private String num;
        /**
         * Nested array; null when the element lacks mokuai, empty when it is [].
         */
        private List<MokuaiBean> mokuai;

        public String getTypes() {
            return types;
        }

        public String getTitle() {
            return title;
        }

        public String getF_size() {
            return f_size;
        }

        public String getL_r() {
            return l_r;
        }

        public String getPic() {
            return pic;
        }

        public String getVideo() {
            return video;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getClassid1() {
            return classid1;
        }

        public String getClassid2() {
            return classid2;
        }

        public String getNum() {
            return num;
        }

        public List<MokuaiBean> getMokuai() {
            return mokuai;
        }

        /**
         * Gson reaches this class through the generic type of the mokuai list.
         */
        public static class MokuaiBean {

            private String title;
            private String desc;
            /**
             * Kept as text like the other fields: a JSON number such as 9.9 becomes "9.9", so no
             * rounding happens at parse time.
             */
            private String price;
            private String p_status;
            private String pic;
            private String l_r;
            private String type;
            private String url;
            private String classid1;
            private String classid2;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getPrice() {
                return price;
            }

            public String getP_status() {
                return p_status;
            }

            public String getPic() {
                return pic;
            }

            public String getL_r() {
                return l_r;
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
        }
    }
}
