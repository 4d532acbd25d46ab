/* Stand-in for AndroidPicker (cn.qqtheme.framework.picker): a small working replacement written for this project. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.Gravity;

import java.util.Calendar;

/** A 24-hour hour-minute picker shown as the framework's time dialog. */
public class TimePicker {
    private final Activity activity;
    private int gravity = Gravity.CENTER;
    private OnTimePickListener listener;

    public TimePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    /** Where the dialog's window sits on screen. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** The framework dialog has no top line, so there is nothing to show or hide. */
    public void setTopLineVisible(boolean visible) {
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    /** Opens on the current time; the listener hears only a confirmed time. */
    public void show() {
        Calendar now = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                if (listener != null) {
                    listener.onTimePicked(DatePicker.pad(hourOfDay), DatePicker.pad(minute));
                }
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(gravity);
        dialog.show();
    }

    /** Told the confirmed time, zero-padded, hour 0-23. */
    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
