/*
 * Reusable two-button message dialog configured through chained setters. The constructor loads the
 * layout, finds the title, content, cancel, OK and divider views, and makes itself the buttons'
 * click handler, so setters can be chained right after construction. setStyle hides parts of the
 * layout. onClick cancels the dialog unless the style is STYLE_NO_AUTO_CANCEL, then runs the
 * matching listener if one is set.
 */
package qz.panda.com.qhd2.DialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import qz.panda.com.qhd2.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * These are single values, not flags. setStyle keeps only the last one, but views hidden by an
     * earlier call stay hidden, because nothing makes them visible again.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_CONFIRM = 1;
    public static final int STYLE_NO_TITLE = 2;
    public static final int STYLE_NO_AUTO_CANCEL = 3;

    private int style = STYLE_DEFAULT;
    TextView tvTitle;
    TextView tvContent;
    TextView tvCancel;
    TextView tvOk;
    View v_line;

    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    public TextView getTvContent(){
        return tvContent;
    }

    public CommonDialog(Context context) {
        super(context, R.style._custom_dialog);
        bindViews();
        // Outside taps cancel the dialog in every style; STYLE_NO_AUTO_CANCEL only affects the two
        // buttons.
        setCanceledOnTouchOutside(true);
    }

    private void bindViews() {
        setContentView(R.layout.dialog_common);

        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);

        v_line = (View)findViewById(R.id.v_line);

        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    /**
     * Overloads Dialog.setTitle with a String parameter, so a String argument writes to the
     * layout's title view rather than the window title.
     */
    public CommonDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CommonDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public CommonDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public CommonDialog setCancel(String text, View.OnClickListener cancelListener) {
        tvCancel.setText(text);
        this.cancelListener = cancelListener;
        return this;
    }

    public CommonDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CommonDialog setConfirm(String text, View.OnClickListener confirmListener) {
        tvOk.setText(text);
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * The text-only setters keep any listener set earlier.
     */
    public CommonDialog setCancel(String text) {
        tvCancel.setText(text);
        return this;
    }

    public CommonDialog setConfirm(String text) {
        tvOk.setText(text);
        return this;
    }

    public CommonDialog setStyle(int style) {
        this.style = style;
        // STYLE_DEFAULT and STYLE_NO_AUTO_CANCEL change no views; only CONFIRM and NO_TITLE hide
        // something.
        switch (style) {
            case STYLE_DEFAULT:
                break;
            case STYLE_CONFIRM:
                tvCancel.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
                break;
            case STYLE_NO_TITLE:
                tvTitle.setVisibility(View.GONE);
                break;
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The dialog is cancelled before the listener runs. With STYLE_NO_AUTO_CANCEL it
                // stays open and the listener decides whether to close it.
                if (style!=STYLE_NO_AUTO_CANCEL){
                    this.cancel();
                }
                if (cancelListener!=null) {
                    cancelListener.onClick(v);
                }
                break;
            case R.id.tv_ok:
                if (style!=STYLE_NO_AUTO_CANCEL){
                    this.cancel();
                }
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                break;
        }
    }

    /**
     * Returns the same view as the OK button, for callers that need to restyle it.
     */
    public TextView getRightTxt() {
        return tvOk;
    }
}
