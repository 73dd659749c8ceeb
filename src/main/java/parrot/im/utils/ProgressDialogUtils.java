package parrot.im.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal progress dialog at a time; showing another replaces the one on screen.
 * Only an Activity that is not finishing can host it.
 */
public class ProgressDialogUtils {

    private static ProgressDialog sDialog;

    public static void show(Context context) {
        show(context, null, true);
    }

    public static void show(Context context, boolean cancelable) {
        show(context, null, cancelable);
    }

    public static void show(Context context, int messageRes, boolean cancelable, boolean canceledOnTouchOutside) {
        show(context, context == null ? null : context.getString(messageRes), cancelable, canceledOnTouchOutside);
    }

    public static void show(Context context, String message, boolean cancelable) {
        show(context, message, cancelable, false);
    }

    private static synchronized void show(Context context, String message, boolean cancelable,
                                          boolean canceledOnTouchOutside) {
        dismiss();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        if (message != null) {
            dialog.setMessage(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        try {
            dialog.show();
            sDialog = dialog;
        } catch (RuntimeException e) {
            // The window of the activity is already gone.
            sDialog = null;
        }
    }

    public static void showProgress(Context context) {
        show(context);
    }

    public static void showProgress(Context context, boolean cancelable) {
        show(context, cancelable);
    }

    public static void showProgress(Context context, String message, boolean cancelable) {
        show(context, message, cancelable);
    }

    public static synchronized void dismiss() {
        ProgressDialog dialog = sDialog;
        sDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // The activity that held the dialog has been destroyed.
            }
        }
    }

    public static void dismissProgress() {
        dismiss();
    }

    public static void hideProgress() {
        dismiss();
    }
}
