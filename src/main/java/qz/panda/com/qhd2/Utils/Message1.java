// App's own class, missing from the first commit: EventBus message carrying one command word ("jump", "pifu", ...).
package qz.panda.com.qhd2.Utils;

public class Message1 {

    private String str;

    public Message1(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
