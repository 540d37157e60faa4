// App's own class, missing from the first commit: resume showcase list.
package qz.panda.com.qhd2.Adapter;

import android.content.Context;

import com.google.gson.JsonArray;

/**
 * Resume showcase (简历炫耀) in the resume editor and the resume detail: the rows and clicks of the
 * company showcase.
 */
public class MyXanYaoList1Adapter extends QiyeXanYaoListAdapter {

    public MyXanYaoList1Adapter(Context context, JsonArray object) {
        super(context, object);
    }
}
