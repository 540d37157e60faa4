/*
 * Presents a single-choice list dialog built from the "msg" string array argument, or a fixed
 * three-entry default, preselecting the row given by "index". The flow matches SingleSelectDialog1
 * but reports picks through onSelect2. It sends the item alone, or the item plus its pid at the
 * same position when a "pids" array was supplied.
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

public class SingleSelectDialog2 extends DialogFragment {

    String[] choces = {"大师兄", "二师兄", "三师弟"};
    private String[] items;
    private String[] pids;
    public setOnSelectListener2 listener;
    private List<String> choiceList;
    private AlertDialog.Builder builder;

    public interface setOnSelectListener2 {
        void onSelect2(String item);
        void onSelect2(String item,String pid);
    }

    /**
     * Row checked when the dialog opens; stays 0 if the argument is missing.
     */
    private int index=0;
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
        // Without arguments the Bundle is null and the lookup throws. The catch leaves pids null
        // and index 0, so clicks use the single-argument callback.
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
                // pids is read at the same position as choces, so it must hold at least as many
                // entries as the list shown.
                if (pids!=null){
                    listener.onSelect2(choces[which],pids[which]);
                }else {
                    listener.onSelect2(choces[which]);
                }
                dismiss();
            }
        });

        return builder.create();
    }

    public void setOnSelectListener2(setOnSelectListener2 listener) {
        this.listener = listener;
    }


    /**
     * Returns null if called before onCreateDialog.
     */
    public AlertDialog.Builder getBuilder() {
        return builder;
    }

}
