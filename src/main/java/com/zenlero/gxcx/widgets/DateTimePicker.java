/*
 * Builds, in code, a dialog of year, month, day, hour and minute wheels and hands the chosen
 * moment to a listener as yyyy-MM-dd HH:mm text. The constructor parses the optional bounds and
 * sizes the year wheel from them. setDate positions the wheels and shows the dialog, and the OK
 * button runs select, which clamps to the bounds, dismisses the dialog and calls back.
 * updateDayRange keeps the day wheel's maximum in step with year and month.
 */
package com.zenlero.gxcx.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenlero.gxcx.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择框：年、月、日、时、分滚轮，结果格式 yyyy-MM-dd HH:mm
 */
public class DateTimePicker {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Dialog dialog;
    private final OnDateTimeSelectListener listener;
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    /**
     * @param startDate 可选的最早时间（yyyy-MM-dd HH:mm），为空时从1900年起
     * @param endDate   可选的最晚时间（yyyy-MM-dd HH:mm）
     */
    public DateTimePicker(Context context, OnDateTimeSelectListener listener, String startDate, String endDate) {
        this.listener = listener;
        // parse leaves the calendar as it was on failure, so a null, empty or unreadable startDate
        // falls back to this fixed start.
        if (!parse(startDate, startTime)) {
            startTime.set(1900, Calendar.JANUARY, 1, 0, 0);
        }
        if (!parse(endDate, endTime)) {
            // Without endDate the moment of construction is the latest choice, so later picks are
            // clamped to it.
            endTime.setTimeInMillis(System.currentTimeMillis());
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(context);
        // Only the year wheel follows the bounds; month and day keep their full ranges, and select
        // enforces the exact limits.
        yearPicker = addWheel(context, wheels, startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR));
        monthPicker = addWheel(context, wheels, 1, 12);
        dayPicker = addWheel(context, wheels, 1, 31);
        hourPicker = addWheel(context, wheels, 0, 23);
        minutePicker = addWheel(context, wheels, 0, 59);
        // Only year and month change the month's length; NumberPicker calls this on user scrolls,
        // not on setValue.
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(dayRange);
        monthPicker.setOnValueChangedListener(dayRange);
        root.addView(wheels);

        TextView okView = new TextView(context);
        // The tv_ok id lets id lookups, such as Start's click step, find the button.
        okView.setId(R.id.tv_ok);
        okView.setText("确定");
        okView.setPadding(30, 30, 30, 30);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
        root.addView(okView);

        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCancelable(true);
    }

    private NumberPicker addWheel(Context context, LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Zero width with weight 1 shares the row evenly, so hiding hour and minute gives the
        // three date wheels the full width.
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static boolean parse(String text, Calendar into) {
        if (text == null || text.length() == 0) {
            return false;
        }
        try {
            into.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(text));
            return true;
        } catch (ParseException e) {
            try {
                // A date-only text gets time 00:00, so as endDate it leaves that day's later times
                // outside the range.
                into.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text));
                return true;
            } catch (ParseException e2) {
                return false;
            }
        }
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        // Day 1 exists in every month, so the lenient calendar cannot roll into the next one;
        // getActualMaximum then gives 28 to 31, e.g. 29 for a leap February, and setMaxValue pulls
        // a larger current day down to it.
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 滚轮是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        yearPicker.setWrapSelectorWheel(cyclic);
        monthPicker.setWrapSelectorWheel(cyclic);
        dayPicker.setWrapSelectorWheel(cyclic);
        hourPicker.setWrapSelectorWheel(cyclic);
        minutePicker.setWrapSelectorWheel(cyclic);
    }

    /**
     * 是否显示时、分
     */
    public void setTimeVisible(boolean visible) {
        hourPicker.setVisibility(visible ? View.VISIBLE : View.GONE);
        minutePicker.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 选中给定时间（为空时选中最晚时间）并显示选择框
     */
    public void setDate(String date) {
        Calendar selected = Calendar.getInstance();
        if (!parse(date, selected) || selected.after(endTime) || selected.before(startTime)) {
            // A missing, unreadable or out-of-range date selects endTime.
            selected = (Calendar) endTime.clone();
        }
        yearPicker.setValue(selected.get(Calendar.YEAR));
        monthPicker.setValue(selected.get(Calendar.MONTH) + 1);
        // This must run before the day is set, because setValue clamps to the current range: a
        // maximum left at 28 by an earlier February would turn day 31 into 28. Setting the month
        // does not fire the listener, so the call has to be made here.
        updateDayRange();
        dayPicker.setValue(selected.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(selected.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(selected.get(Calendar.MINUTE));
        dialog.show();
    }

    private void select() {
        Calendar selected = Calendar.getInstance();
        selected.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(), hourPicker.getValue(),
                minutePicker.getValue());
        // 超出最早、最晚时间的选择取其边界
        if (selected.after(endTime)) {
            // Because the wheels ignore the bounds within a year, a pick just before a date-only
            // start returns the start itself at 00:00.
            selected = endTime;
        } else if (selected.before(startTime)) {
            selected = startTime;
        }
        String result = new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime());
        dialog.dismiss();
        if (listener != null) {
            listener.onSelected(result);
        }
    }

    public interface OnDateTimeSelectListener {
        void onSelected(String time);
    }
}
