/*
 * RecyclerView subclass that adds no behaviour: its three constructors pass straight to the
 * matching RecyclerView constructors, so it works from code or XML like the base class.
 */
package qz.panda.com.qhd2.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class mRecycle extends RecyclerView {
    public mRecycle(Context context) {
        super(context);
    }

    public mRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public mRecycle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
