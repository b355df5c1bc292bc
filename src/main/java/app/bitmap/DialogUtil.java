/*
 * Shows the two dialogs the anniversary screens need: a delete confirmation and a date picker.
 * Both methods return at once, and the answer reaches the caller only later, through the listener
 * it passed, when the user taps.
 */
package app.bitmap;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import app.listener.ConfirmListener;
import app.listener.TimeListener;

import java.util.Calendar;
import java.util.Locale;

public class DialogUtil {

    /**
     * Asks before deleting: OK calls onConfirm, cancel only closes the dialog.
     */
    public static void showConfirmDialog(Activity activity, final ConfirmListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定删除这个纪恋日吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only for the positive button; the AlertDialog dismisses itself
                        // after the click.
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A date picker that starts at today; the chosen date goes to the listener as yyyy-MM-dd.
     */
    public static void showTimePicker(Activity activity, final TimeListener listener) {
        // Starts the picker at the current date in the device's default time zone.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            // Locale.US keeps the digits ASCII on every device locale; for example, year 2021,
            // month 4 and day 20 become 2021-05-20.
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month counts from 0.
                listener.onTimeSelected(String.format(Locale.US, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
