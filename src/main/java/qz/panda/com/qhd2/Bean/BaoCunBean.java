// App's own class, missing from the first commit: Gson bean of the edit_class reply.
package qz.panda.com.qhd2.Bean;

public class BaoCunBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
