// App's own class, missing from the first commit: Gson bean of the infos / zhengce replies (HTML text).
package qz.panda.com.qhd2.Bean;

public class XieYiBean {

    private String info;

    public String getInfo() {
        return info;
    }
}
