/*
 * Dialog fragment with a text field and two buttons, whose only output is the onSubmit listener.
 * onCreateDialog inflates the layout and wraps it in an AlertDialog that ignores outside taps and
 * swallows the back key. initView then finds the views and wires the buttons. OK passes the typed
 * text and cancel passes an empty string. Neither button dismisses the dialog, so it stays open
 * until the listener's owner closes it.
 */
package qz.panda.com.qhd2.DialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import qz.panda.com.qhd2.R;

public class CommentDialog extends DialogFragment implements DialogInterface.OnKeyListener {


    /**
     * This class never calls ButterKnife.bind; the findViewById calls in initView are what
     * actually set these fields.
     */
    @BindView(R.id.tv_content)
    EditText content;
    @BindView(R.id.tv_no)
    TextView cancle;
    @BindView(R.id.tv_ok)
    TextView ok;
    /**
     * Must be set through setListener before any button is tapped, because both clicks call it
     * without a null check.
     */
    public onSubmit listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_comment, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(inflate);
        builder.setCancelable(false);
        AlertDialog create = builder.create();
        create.setCanceledOnTouchOutside(false);//点击外面不消失
        create.setCancelable(false);
        initView(inflate);
        // The key listener blocks the back key regardless of the cancelable flags set above.
        create.setOnKeyListener(this);
        return create;
    }

    private void initView(View inflate) {
        content = inflate.findViewById(R.id.tv_content);
        cancle = inflate.findViewById(R.id.tv_no);
        ok = inflate.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = content.getText().toString();

                Log.d("TbsReaderView", "onClick: ");
                listener.toSubmit(s);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports an empty string, so the listener cannot tell it apart from OK
                // pressed on an empty field.
                listener.toSubmit("");
            }
        });
    }

    public void setListener(onSubmit listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only back events with a repeat count of 0 are consumed; repeated events return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            return true;//false系统自动退出dialog，true拦截保持dialog状态
        }
        return false;
    }

    public interface onSubmit {
        void toSubmit(String s);
    }
}
