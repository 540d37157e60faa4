/*
 * ImageView whose height is forced to half its measured width, giving a 2:1 frame. It paints a
 * white background once a drawable is present.
 */
package qz.panda.com.qhd2.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView21 extends ImageView {

    public SquareImageView21(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView21(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable()!=null){
            setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        // The width comes from a first default measure. Integer division rounds down, so a 301px
        // width gives a 150px height.
        int childWidthSize = getMeasuredWidth();
        // 高度是宽度的一半
        super.onMeasure(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childWidthSize/2, MeasureSpec.EXACTLY));
    }
}
