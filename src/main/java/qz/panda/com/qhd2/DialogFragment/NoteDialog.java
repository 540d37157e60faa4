/*
 * Dialog fragment that shows a title and message taken from its arguments. Its single button
 * copies the message to the clipboard and shows a confirmation toast.
 */
package qz.panda.com.qhd2.DialogFragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class NoteDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private String title,msg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created; without them getArguments()
        // returns null and the next line throws.
        Bundle arguments = getArguments();
        msg = arguments.getString("msg");
        title = arguments.getString("title");
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(msg);
        // Besides copying, the positive button dismisses the dialog, as AlertDialog buttons do by
        // default.
        builder.setPositiveButton("复制", this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        copyMsg();
    }

    private void copyMsg() {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", msg));
        // Reads back the clip that was just set before showing the toast.
        if (cmb.getPrimaryClip().getItemAt(0).getText().toString()!=null){
            Toast.makeText(getActivity(), "已经复制到粘贴板,快去分享给好友吧", Toast.LENGTH_SHORT).show();
        }

    }
}
