/*
 * Holds shared app constants: three four-entry arrays of style resources, color resources and hex
 * color strings, plus request and result codes, string tags and server base URLs. Each URL is read
 * from a system property once, when the class initializes, and falls back to a built-in default.
 */
package qz.panda.com.qhd2;

public class Contact {
    /**
     * themes, themeColors and webColors have four entries each in matching order, so one index
     * reaches all three.
     */
    public final static int[] themes=new int[]{
            R.style.Theme_1,
            R.style.Theme_2,
            R.style.Theme_3,
            R.style.Theme_4
    };
    public final static int[] themeColors=new int[]{
            R.color.colorPrimary_1,
            R.color.colorPrimary_2,
            R.color.colorPrimary_3,
            R.color.colorPrimary_4
    };
    public final static String[] webColors=new String[]{
            "#008903",
            "#4a9ead",
            "#ff9595",
            "#9123ff"
    };
    public static final String SCAN_RESULT = "scan_result";
    public static final int RESOUT_OK = 11;
    public static final int REQUEST_CODE_SCAN = 13;
    public static final int RESULT_CANCLE = 12;
    public static final String NET_I_PRODUCT_ERROR = "net_i_product_error";
    public static final String SINGLE_DIALOG_1 = "single_dialog_1";
    public static final String DIALOG_ERROR = "dialog_error";
    public static final String DIALOG_LOADING = "dialog_loading";
    public static final String DIALOG_SPINNER_NULL = "dialog_spinner_null";
    /**
     * System.getProperty returns the default when the property is unset. The value is fixed at
     * class load, so later property changes are ignored.
     */
    public final static String SCAN_URL = System.getProperty("qhd2.scan.url", "http://203.0.113.20:8013/api/LoginService/");
    //服务器地址
    public  static final String TEST_URL =System.getProperty("qhd2.api.url", "http://service.example:8010/index.php/");
    public  static final String BASE_URL =System.getProperty("qhd2.base.url", "http://203.0.113.10:8006/");
    //服务器地址2
    public  static final String BASE_URL_2 =System.getProperty("qhd2.api.url", "http://service.example:8010/index.php/");


}
