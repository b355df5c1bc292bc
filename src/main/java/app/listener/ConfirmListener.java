/*
 * Callback for a confirmed choice, such as the delete dialog in DialogUtil.
 */
package app.listener;

public interface ConfirmListener {
    void onConfirm();
}
