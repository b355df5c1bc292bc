/*
 * Callback for a confirmed choice; AgreementDialog calls it once the user agrees.
 */
package common.base.app.callback;

public interface ConfirmCallback {
    void onConfirm();
}
