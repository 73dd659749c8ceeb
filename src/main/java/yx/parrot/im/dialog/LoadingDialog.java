package yx.parrot.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app-wide "loading" spinner: one dialog at a time, shown over an activity and dismissed
 * when the work ends. Showing again replaces the dialog on screen.
 */
public class LoadingDialog {

    private static Dialog sDialog;
    private static Activity sOwner;
    private static int sGeneration;

    public static void show(Context context) {
        show(context, null, false, false);
    }

    public static void show(Context context, int messageRes) {
        show(context, context == null ? null : context.getString(messageRes), false, false);
    }

    public static void show(Context context, int messageRes, boolean cancelable, boolean canceledOnTouchOutside) {
        show(context, context == null ? null : context.getString(messageRes), cancelable, canceledOnTouchOutside);
    }

    public static void showLoading(Context context) {
        show(context);
    }

    public static void showLoading(Context context, int messageRes, boolean cancelable, boolean canceledOnTouchOutside) {
        show(context, messageRes, cancelable, canceledOnTouchOutside);
    }

    public static void showWithMessage(Context context, int messageRes, boolean cancelable, boolean canceledOnTouchOutside) {
        show(context, messageRes, cancelable, canceledOnTouchOutside);
    }

    private static synchronized void show(Context context, String message, boolean cancelable,
                                          boolean canceledOnTouchOutside) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // some screens show it from their worker thread
            final int generation = ++sGeneration;
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (LoadingDialog.class) {
                    if (generation == sGeneration) {
                        show(context, message, cancelable, canceledOnTouchOutside);
                    }
                }
            });
            return;
        }
        dismiss();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        Activity activity = (Activity) context;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(createContent(activity, message));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        try {
            dialog.show();
            sDialog = dialog;
            sOwner = activity;
        } catch (RuntimeException e) {
            // The activity window is gone.
            sDialog = null;
            sOwner = null;
        }
    }

    private static LinearLayout createContent(Context context, String message) {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setPadding(0, padding / 2, 0, 0);
            layout.addView(text);
        }
        return layout;
    }

    public static synchronized void dismiss() {
        Dialog dialog = sDialog;
        sGeneration++;
        sDialog = null;
        sOwner = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // The owning activity was destroyed first.
            }
        }
    }

    /** Dismisses the dialog only when it was shown over this context. */
    public static synchronized void dismiss(Context context) {
        if (sOwner == context) {
            dismiss();
        }
    }

    public static void dismissAll() {
        dismiss();
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }
}
