// Stand-in for AlertView (com.bigkoo:alertview, not served by any registry): an android.app.AlertDialog with title, message, the destructive/other buttons (positions 0..) and the cancel button (position -1).
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style {
        Alert
    }

    public static final int CANCELPOSITION = -1;

    private final AlertDialog dialog;
    private final OnItemClickListener onItemClickListener;

    /**
     * The Style argument is ignored, so every instance is a platform dialog; the library's
     * ActionSheet layout and its show and hide animations do not exist here.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (msg != null) {
            builder.setMessage(msg);
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, clickReporter(CANCELPOSITION));
        }
        // The first two entries use the dialog's own buttons, any further ones a column of buttons.
        if (items.size() > 0) {
            builder.setPositiveButton(items.get(0), clickReporter(0));
        }
        if (items.size() > 1) {
            builder.setNeutralButton(items.get(1), clickReporter(1));
        }
        LinearLayout extra = null;
        if (items.size() > 2) {
            extra = new LinearLayout(context);
            extra.setOrientation(LinearLayout.VERTICAL);
            builder.setView(extra);
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        for (int i = 2; i < items.size(); i++) {
            final int position = i;
            Button button = new Button(context);
            button.setText(items.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    report(position);
                    dialog.dismiss();
                }
            });
            extra.addView(button);
        }
    }

    private DialogInterface.OnClickListener clickReporter(final int position) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                report(position);
            }
        };
    }

    private void report(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Same as dismiss here, while the library's version skips the closing animation.
     */
    public void dismissImmediately() {
        dialog.dismiss();
    }
}
