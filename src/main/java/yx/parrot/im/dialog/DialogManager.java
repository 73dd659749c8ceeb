package yx.parrot.im.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import yx.parrot.im.R;

/** Shows the app's two-button alert dialogs and reports the answer to a callback. */
public final class DialogManager {

    /** The answer to a dialog; the argument is the tag the dialog was shown with. */
    public interface DialogCallback {
        void onConfirm(Object tag);

        void onCancel(Object tag);
    }

    private static final DialogManager INSTANCE = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    private static boolean canShow(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /** A confirm/cancel question; back or a touch outside counts as cancel. */
    public void showConfirm(final DialogCallback callback, Context context, String message,
                            String confirmText, String cancelText, final Object tag) {
        if (!canShow(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, (d, w) -> callback.onConfirm(tag))
                .setNegativeButton(cancelText, (d, w) -> callback.onCancel(tag))
                .setOnCancelListener(d -> callback.onCancel(tag))
                .show();
    }

    public void showConfirmDialog(DialogCallback callback, Context context, String message,
                                  String confirmText, String cancelText, Object tag) {
        showConfirm(callback, context, message, confirmText, cancelText, tag);
    }

    /** A notice the user has to confirm (no cancel button, not cancelable). */
    private void showNotice(final DialogCallback callback, Context context, String message, final Object tag) {
        if (!canShow(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), (d, w) -> callback.onConfirm(tag))
                .show();
    }

    /** The user was logged out elsewhere; confirming goes back to login. */
    public void showLogoutDialog(DialogCallback callback, Context context, String message, Object tag) {
        showNotice(callback, context, message, tag);
    }

    /** The session's authentication failed (token invalid or expired, user gone). */
    public void showAuthFailedDialog(DialogCallback callback, Context context, String message, Object tag) {
        showNotice(callback, context, message, tag);
    }
}
