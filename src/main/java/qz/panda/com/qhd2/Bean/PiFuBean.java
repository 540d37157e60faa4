// App's own class, missing from the first commit: Gson bean of the index_class reply (home styles).
package qz.panda.com.qhd2.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PiFuBean {

    /**
     * Stays 0 when the reply has no code key, since Gson leaves missing primitives at their
     * default.
     */
    private int code;
    private String class_id;
    /**
     * The JSON key is class, a Java keyword, so the field takes another name and this annotation
     * maps it back.
     */
    @SerializedName("class")
    private List<ClassBean> classX;

    public int getCode() {
        return code;
    }

    public String getClass_id() {
        return class_id;
    }

    public List<ClassBean> getClassX() {
        return classX;
    }

    public static class ClassBean {

        private String id;
        private String class_title;
        private String class_img;

        public String getId() {
            return id;
        }

        public String getClass_title() {
            return class_title;
        }

        public String getClass_img() {
            return class_img;
        }
    }
}
