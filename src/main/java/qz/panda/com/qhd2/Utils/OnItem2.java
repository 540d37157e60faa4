// App's own class, missing from the first commit: row click callback.
package qz.panda.com.qhd2.Utils;

public interface OnItem2 {

    void OnItemClickListeners(int position);
}
