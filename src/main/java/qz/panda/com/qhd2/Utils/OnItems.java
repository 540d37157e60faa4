// App's own class, missing from the first commit: row click callback with a second code (which part or kind was tapped).
package qz.panda.com.qhd2.Utils;

public interface OnItems {

    void onItems(int pos, int type);
}
