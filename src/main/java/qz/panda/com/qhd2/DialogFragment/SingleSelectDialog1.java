/*
 * Shows a single-choice list dialog whose rows come from the "msg" argument array, or a fixed
 * three-entry default when that is absent, with the "index" argument as the preselected row.
 * onCreate reads the arguments and onCreateDialog builds the list from them, so arguments must be
 * set before the fragment is created. Tapping a row reports it through the registered listener,
 * together with the matching "pids" entry when that array was given, and then closes the dialog.
 */
package qz.panda.com.qhd2.DialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import qz.panda.com.qhd2.R;

public class SingleSelectDialog1 extends DialogFragment {

    String[] choces = {"大师兄", "二师兄", "三师弟"};
    private String[] items;
    private String[] pids;
    public setOnSelectListener1 listener;
    private List<String> choiceList;
    private AlertDialog.Builder builder;

    public interface setOnSelectListener1 {
        void onSelect1(String item);
        void onSelect1(String item,String pid);
    }

    /**
     * Preselected row; getInt returns 0 when the key is absent, so the first row is checked by
     * default.
     */
    private int index ;//用于设置上次选择的类型
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            items = arguments.getStringArray("msg");
        }
        if(items!=null){
            choces = items;
        }
        // This block runs even when there are no arguments. The call on the null Bundle then
        // throws, the catch swallows it, and pids stays null with index 0.
        try {
            pids = arguments.getStringArray("pids");
            index = arguments.getInt("index");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        builder = new AlertDialog.Builder(getActivity());
        View title = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
        builder.setCustomTitle(title);
        builder.setSingleChoiceItems(choces, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // pids is matched to choces by position, so row which sends choces[which] with
                // pids[which].
                if (pids!=null){
                    listener.onSelect1(choces[which],pids[which]);
                }else {
                    listener.onSelect1(choces[which]);
                }

                dismiss();
            }
        });

        return builder.create();
    }

    public void setOnSelectListener1(setOnSelectListener1 listener) {
        this.listener = listener;
    }


    /**
     * Null until onCreateDialog has run, because the builder is only made there.
     */
    public AlertDialog.Builder getBuilder() {
        return builder;
    }

}
