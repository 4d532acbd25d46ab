/* Stand-in for AndroidPicker (cn.qqtheme.framework.picker): a small working replacement written for this project. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * A year-month-day picker shown as the framework's date dialog, limited to the range set.
 * Months are 1-based here, as in the listener.
 */
public class DatePicker {
    public static final int YEAR_MONTH_DAY = 0;

    private final Activity activity;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = day(year, month, day, 0, 0, 0);
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = day(year, month, day, 23, 59, 59);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    /** Opens on today, moved into the range; the listener hears only a confirmed date. */
    public void show() {
        Calendar initial = Calendar.getInstance();
        if (rangeStart != null && initial.before(rangeStart)) initial = rangeStart;
        if (rangeEnd != null && initial.after(rangeEnd)) initial = rangeEnd;
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    listener.onDatePicked(String.valueOf(year), pad(month + 1), pad(dayOfMonth));
                }
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (rangeStart != null) dialog.getDatePicker().setMinDate(rangeStart.getTimeInMillis());
        if (rangeEnd != null) dialog.getDatePicker().setMaxDate(rangeEnd.getTimeInMillis());
        dialog.show();
    }

    private static Calendar day(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar;
    }

    static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** Told the confirmed date; month and day are zero-padded, month 1-based. */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
