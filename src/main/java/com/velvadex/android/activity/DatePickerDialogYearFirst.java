package com.velvadex.android.activity;

public class DatePickerDialogYearFirst {
}
