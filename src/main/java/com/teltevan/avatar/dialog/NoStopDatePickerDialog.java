/*
 * A DatePickerDialog whose onStop is overridden with an empty body, so the base class's stop
 * handling does not run.
 */
package com.teltevan.avatar.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

public class NoStopDatePickerDialog extends DatePickerDialog {

    public NoStopDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear,
                                  int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
    }

    @Override
    protected void onStop() {
    }

}
