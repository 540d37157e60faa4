// App's own class, missing from the first commit: RecyclerView spacing of the given px to the right of and below each item.
package qz.panda.com.qhd2.Utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration1 extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration1(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.right = space;
        outRect.bottom = space;
    }
}
