package com.dallaren.android.eb.mine.util.freedate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A date picker of three wheels (year, month, day) whose items are strings. A wheel may open with
 * a header row (such as "出生年份") that stands for no value; the date counts as picked once the
 * year and the month are real values. The years and months offered lie between the minimum and
 * maximum dates; getDate gives the picked date as milliseconds.
 */
public class StringDatePicker extends LinearLayout {
    private final YearPicker yearPicker;
    private final MonthPicker monthPicker;
    private final WheelPicker dayPicker;
    private String yearHeader;
    private String monthHeader;
    private boolean monthStartFromTop;
    private long minDate = 0;
    private long maxDate = Long.MAX_VALUE;
    private Function0<Unit> onSelected;
    private Function0<Unit> onUnselected;

    public StringDatePicker(Context context) {
        this(context, null);
    }

    public StringDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = new YearPicker(context);
        monthPicker = new MonthPicker(context);
        dayPicker = new WheelPicker(context);
        for (WheelPicker wheel : new WheelPicker[]{yearPicker, monthPicker, dayPicker}) {
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        yearPicker.setOnSelectedListener(() -> {
            fillMonths();
            if (monthStartFromTop) {
                monthPicker.setSelectedIndex(0);
            }
            picked();
        });
        monthPicker.setOnSelectedListener(() -> {
            fillDays();
            picked();
        });
        fillYears();
    }

    public YearPicker getYearPicker() {
        return yearPicker;
    }

    public MonthPicker getMonthPicker() {
        return monthPicker;
    }

    public WheelPicker getDayPicker() {
        return dayPicker;
    }

    /** The header rows of the year and month wheels. */
    public void setHeader(String yearHeader, String monthHeader) {
        this.yearHeader = yearHeader;
        this.monthHeader = monthHeader;
        fillYears();
    }

    /** A new year starts its month wheel at the top row again. */
    public void setMonthStartFromTop() {
        monthStartFromTop = true;
    }

    public void setMinDate(String millis) {
        minDate = Long.parseLong(millis);
        fillYears();
    }

    public void setMaxDate(String millis) {
        maxDate = Long.parseLong(millis);
        fillYears();
    }

    /** Called with the first callback once the year and month are picked, else the second. */
    public void setOnDataSelectedCallback(Function0<Unit> onSelected, Function0<Unit> onUnselected) {
        this.onSelected = onSelected;
        this.onUnselected = onUnselected;
        picked();
    }

    /** Selects the rows with these texts (a header, or a year, month and day number). */
    public void setDate(String year, String month, String day) {
        yearPicker.setSelectedItem(year);
        monthPicker.setSelectedItem(month);
        dayPicker.setSelectedItem(day);
    }

    /** The picked date in milliseconds, as a string; "" while the year or month is a header. */
    public String getDate() {
        int year = parse(yearPicker.getSelectedItem(), -1);
        int month = parse(monthPicker.getSelectedItem(), -1);
        if (year < 0 || month < 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int day = dayPicker.getVisibility() == VISIBLE ? parse(dayPicker.getSelectedItem(), 1) : 1;
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return String.valueOf(calendar.getTimeInMillis());
    }

    private static int parse(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static int field(long millis, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(field);
    }

    private void fillYears() {
        List<String> years = new ArrayList<>();
        if (yearHeader != null) {
            years.add(yearHeader);
        }
        int last = maxDate == Long.MAX_VALUE ? field(System.currentTimeMillis(), Calendar.YEAR) : field(maxDate, Calendar.YEAR);
        for (int year = field(minDate, Calendar.YEAR); year <= last; year++) {
            years.add(String.valueOf(year));
        }
        yearPicker.setItems(years);
        fillMonths();
    }

    private void fillMonths() {
        int year = parse(yearPicker.getSelectedItem(), -1);
        List<String> months = new ArrayList<>();
        if (monthHeader != null) {
            months.add(monthHeader);
        }
        int first = year == field(minDate, Calendar.YEAR) ? field(minDate, Calendar.MONTH) + 1 : 1;
        int last = maxDate != Long.MAX_VALUE && year == field(maxDate, Calendar.YEAR) ? field(maxDate, Calendar.MONTH) + 1 : 12;
        for (int month = first; month <= last; month++) {
            months.add(String.valueOf(month));
        }
        monthPicker.setItems(months);
        fillDays();
    }

    private void fillDays() {
        int year = parse(yearPicker.getSelectedItem(), 2000);
        int month = parse(monthPicker.getSelectedItem(), 1);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        List<String> days = new ArrayList<>();
        for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            days.add(String.valueOf(day));
        }
        dayPicker.setItems(days);
    }

    private void picked() {
        Function0<Unit> callback = getDate().isEmpty() ? onUnselected : onSelected;
        if (callback != null) {
            callback.invoke();
        }
    }
}
