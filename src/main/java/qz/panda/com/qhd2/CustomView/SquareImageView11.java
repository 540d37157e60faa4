/*
 * ImageView that forces its height to equal its measured width, giving a square view whatever
 * height the layout asks for. It also paints a white background once a drawable is set.
 */
package qz.panda.com.qhd2.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView11 extends ImageView {

    public SquareImageView11(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView11(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable()!=null){
            setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // Measures once with default sizes only to learn the allowed width. An EXACTLY 300px width
        // spec yields 300, which becomes an EXACTLY spec for both axes below.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // 高度和宽度一样
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
