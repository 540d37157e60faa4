// Stand-in for LabelsView (com.donkingliang.labels, not served by any registry): a wrapping row layout of TextView labels with single or multiple selection.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Without a selectType attribute an instance behaves as the library's SINGLE type: a click selects
 * a label and clears the others, a click on the selected label clears it. With selectType MULTI
 * (declared in the app's res/values/labels_view_attrs.xml) a click toggles its label alone. Each
 * change reports through the OnLabelSelectChangeListener.
 */
public class LabelsView extends ViewGroup {

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    /** The library's selectType value for MULTI. */
    private static final int MULTI = 4;

    private final int spacing;
    private int selectType;
    private final List<Object> labelDatas = new ArrayList<>();
    private OnLabelSelectChangeListener selectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    /**
     * Only selectType is read from XML; the library's label styling and spacing attributes are
     * ignored, so labels always get the fixed colors, 14 sp text, padding and 8 dp gaps set in
     * this class.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("selectType".equals(attrs.getAttributeName(i))) {
                selectType = attrs.getAttributeIntValue(i, 0);
            }
        }
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        labelDatas.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            labelDatas.add(labels.get(i));
            addView(createLabel(labels.get(i), i));
        }
    }

    private TextView createLabel(String text, final int position) {
        final TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(dp(10), dp(5), dp(10), dp(5));
        label.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.WHITE, Color.DKGRAY}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, roundRect(0xFF3F8EF7));
        background.addState(new int[]{}, roundRect(0xFFEEEEEE));
        label.setBackground(background);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (label.isSelected()) {
                    setLabelSelect(position, false);
                } else {
                    // Every selectType other than MULTI, including a missing one, gets single
                    // selection that a second tap clears, even values the library uses for no
                    // selection or for a selection that cannot be cleared.
                    if (selectType != MULTI) {
                        clearOthers(position);
                    }
                    setLabelSelect(position, true);
                }
            }
        });
        return label;
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(4));
        return drawable;
    }

    /** Selects the first given position that exists and clears all other labels. */
    public void setSelects(int... positions) {
        // Even in MULTI mode only one position ends up selected here, whereas the library can
        // select several of the listed positions there.
        int selected = -1;
        for (int p : positions) {
            if (p >= 0 && p < getChildCount()) {
                selected = p;
                break;
            }
        }
        clearOthers(selected);
        if (selected >= 0) {
            setLabelSelect(selected, true);
        }
    }

    private void clearOthers(int keep) {
        for (int i = 0; i < getChildCount(); i++) {
            if (i != keep) {
                setLabelSelect(i, false);
            }
        }
    }

    private void setLabelSelect(int position, boolean select) {
        TextView label = (TextView) getChildAt(position);
        if (label.isSelected() == select) {
            return;
        }
        label.setSelected(select);
        if (selectChangeListener != null) {
            selectChangeListener.onLabelSelectChange(label, labelDatas.get(position), select, position);
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (lineWidth > 0 && bounded && lineWidth + spacing + w > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
