package com.velvadex.android.activity;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * A date picker for dates far back (a birth date): the spinner style shows the year at once.
 */
public class DatePickerDialogYearFirst extends DatePickerDialog {

    public DatePickerDialogYearFirst(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, android.R.style.Theme_Holo_Light_Dialog, listener, year, month, dayOfMonth);
        getDatePicker().setCalendarViewShown(false);
        getDatePicker().setSpinnersShown(true);
    }
}
