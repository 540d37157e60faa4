// App's own class, missing from the first commit: Gson bean of the topClass reply (level-1 classes).
package qz.panda.com.qhd2.Bean;

import java.util.List;

public class TopClassBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
