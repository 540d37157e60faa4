// App's own class, missing from the first commit: a vertical wheel of strings; dragging moves the selection, releasing reports it.
package qz.panda.com.qhd2.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Each item of mDataList is drawn around the vertical centre, offset by its distance in rows from
 * mCurrentSelected plus the live drag offset mMoveLen. Items shrink and fade with that distance.
 * Touch events only change these two fields and redraw.
 */
public class PickerView extends View {

    /** Rows visible at once; the selected row is the middle one. */
    private static final int VISIBLE_ROWS = 5;

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRowHeight;
    private float mLastDownY;
    /**
     * Drag offset in pixels added to every row's position; the move handler keeps it within half a
     * row either way, and release sets it back to 0.
     */
    private float mMoveLen;
    /**
     * The selection at ACTION_DOWN, kept so that release reports only a real change.
     */
    private int mDownSelected;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Replaces the items and selects the first one.
     */
    public void setData(List<String> datas) {
        // A null list becomes an empty one. The given list itself is kept, so later edits to it
        // show on the next draw.
        mDataList = datas == null ? new ArrayList<String>() : datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range indexes, including any index on an empty wheel, are ignored, and no
        // listener is called.
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            invalidate();
        }
    }

    /**
     * The selected item, or "" when the wheel is empty.
     */
    public String getSelect() {
        if (mDataList.isEmpty()) {
            return "";
        }
        return mDataList.get(mCurrentSelected);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The height is split into five rows; for example, a 500 px view gives 100 px rows. Until
        // this runs, mRowHeight is 0, so drawing and touch are skipped.
        mRowHeight = h / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRowHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mDataList.size(); i++) {
            // Example: height 500, row 100, selected 3, item 5 and mMoveLen 20 give y = 250 + 200
            // + 20 = 470. The distance is then 220, which is under the cut-off of 350.
            float y = centerY + (i - mCurrentSelected) * mRowHeight + mMoveLen;
            float distance = Math.abs(y - centerY);
            if (distance > centerY + mRowHeight) {
                continue;
            }
            // 1 in the middle, falling to 0 at the edges
            float scale = Math.max(0f, 1f - distance / (centerY + mRowHeight / 2));
            mPaint.setTextSize(mRowHeight * (0.35f + 0.2f * scale));
            mPaint.setColor(i == mCurrentSelected ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs are centred on y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mDataList.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to pick or no size yet, the event goes to View's default handling.
        if (mDataList.isEmpty() || mRowHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                mDownSelected = mCurrentSelected;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds only the distance since the previous event, because mLastDownY is
                // updated right after.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // dragging down brings earlier items to the middle
                while (mMoveLen > mRowHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= mRowHeight;
                }
                while (mMoveLen < -mRowHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mRowHeight;
                }
                // At the first or last item the loops stop, and this clamp keeps the wheel from
                // being dragged more than half a row past the end.
                mMoveLen = Math.max(-mRowHeight / 2, Math.min(mRowHeight / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel snaps the selected row back to the centre.
                mMoveLen = 0;
                invalidate();
                if (mCurrentSelected != mDownSelected && mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the move and up events coming to
        // this view.
        return true;
    }
}
