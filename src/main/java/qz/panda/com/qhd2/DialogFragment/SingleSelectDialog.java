/*
 * Single-choice list dialog whose labels, optional ids, preselected index and title come from
 * fragment arguments. onCreate reads these values and falls back to a built-in three-item array
 * when no "msg" array is given. onCreateDialog builds an AlertDialog with a custom title view. A
 * tap sends the label to the listener, along with the matching id when "pids" was supplied, and
 * then dismisses the dialog.
 */
package qz.panda.com.qhd2.DialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import qz.panda.com.qhd2.R;

public class SingleSelectDialog extends DialogFragment {
    /**
     * Fallback labels used when the arguments carry no "msg" array; that array replaces this one
     * by reference.
     */
    String choces[] = {"大师兄", "二师兄", "三师弟"};
    private String[] items;
    private String[] pids;
    private int index = 0;
    private List<String> choiceList;
    private String titles;

    public setOnSelectListener listener;
    private TextView title;
    private AlertDialog.Builder builder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            items = arguments.getStringArray("msg");
        }
        if (items != null) {
            choces = items;
        }
        // With null arguments, getStringArray throws and the catch leaves pids, index and titles
        // at their defaults.
        try {
            pids = arguments.getStringArray("pids");
            // getInt returns 0 when "index" is missing, which preselects the first item.
            index = arguments.getInt("index");
            titles = arguments.getString("title");
            // title is normally still null here, because onCreate runs before onCreateDialog
            // creates the view; the title is applied there from titles.
            if (arguments.getString("title") != null && title != null) {
                title.setText(arguments.getString("title"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        builder = new AlertDialog.Builder(getActivity());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
        title = inflate.findViewById(R.id.title);
        if (titles != null) {
            title.setText(titles);
        }
        builder.setCustomTitle(inflate);
        builder.setSingleChoiceItems(choces, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // pids must be at least as long as choces, or a tap past its end throws.
                if (pids != null) {
                    // For example, msg {"A","B"} with pids {"7","9"} and a tap on row 1 calls
                    // onSelect("B","9").
                    listener.onSelect(choces[which],pids[which]);
                }else {
                    listener.onSelect(choces[which]);

                }
                dismiss();
            }

        });
        return builder.create();
    }

    public void setOnSelectListener(setOnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The builder exists only after onCreateDialog; before that this returns null.
     */
    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    /**
     * Implementers must handle both overloads, since which one fires depends on whether pids were
     * supplied.
     */
    public interface setOnSelectListener {
        void onSelect(String name,String pid);
        void onSelect(String name);

    }
}
