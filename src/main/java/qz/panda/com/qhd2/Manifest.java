/*
 * Holds the app's custom push-message permission name as a constant.
 */
package qz.panda.com.qhd2;

//权限管理
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "qz.panda.com.qhd2.permission.JPUSH_MESSAGE";
    }
}
