// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry): shows an android.app.DatePickerDialog and reports the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final DatePickerDialog dialog;

    public TimePickerView(Context context, final OnTimeSelectListener listener, String title, String cancelText,
                          String submitText, Calendar startDate, Calendar endDate, boolean outSideCancelable) {
        // Starts on today, moved into the range when today lies outside it.
        Calendar initial = Calendar.getInstance();
        if (startDate != null && initial.before(startDate)) {
            initial = startDate;
        }
        if (endDate != null && initial.after(endDate)) {
            initial = endDate;
        }
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The listener gets the picked day at local midnight, because clear() resets the
                // time fields, and it always gets a null View.
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                if (listener != null) {
                    listener.onTimeSelect(chosen.getTime(), null);
                }
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText, dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, dialog);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    public void show() {
        dialog.show();
    }
}
