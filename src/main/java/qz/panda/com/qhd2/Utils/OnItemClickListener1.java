// App's own class, missing from the first commit: page click callback.
package qz.panda.com.qhd2.Utils;

import android.view.View;

public interface OnItemClickListener1 {

    void onItemClick(View view, int position);
}
