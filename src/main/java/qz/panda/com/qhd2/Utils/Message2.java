// App's own class, missing from the first commit: EventBus message carrying a search text and the search tab index.
package qz.panda.com.qhd2.Utils;

public class Message2 {

    private String str;
    private int p;

    public Message2(String str, int p) {
        this.str = str;
        this.p = p;
    }

    public String getStr() {
        return str;
    }

    public int getP() {
        return p;
    }
}
