/*
 * Callback through which DialogUtil.showTimePicker hands over the date the user set.
 */
package app.listener;

public interface TimeListener {
    /**
     * Gets the chosen date as yyyy-MM-dd.
     */
    void onTimeSelected(String time);
}
