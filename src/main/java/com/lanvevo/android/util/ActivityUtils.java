package com.lanvevo.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Activity state checks and soft keyboard helpers.
 */
public class ActivityUtils {

    /** True when the activity is gone or on its way out, so late results must be dropped. */
    public static boolean isFinishingOrDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isFinishing(Activity activity) {
        return isFinishingOrDestroyed(activity);
    }

    public static boolean isDestroyed(Activity activity) {
        return isFinishingOrDestroyed(activity);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return isFinishingOrDestroyed(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isFinishingOrDestroyed(activity);
    }

    /**
     * Used by ShanLiaoActivity.isLoginValid: true while the activity is finishing or destroyed,
     * which makes the screens drop responses that arrive late.
     */
    public static boolean isLoggedIn(Activity activity) {
        return isFinishingOrDestroyed(activity);
    }

    public static boolean isActivityAlive(Activity activity) {
        return !isFinishingOrDestroyed(activity);
    }

    /** The keyboard counts as shown when it covers more than a quarter of the window. */
    public static boolean isSoftInputShown(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        return height > 0 && height - visible.bottom > height / 4;
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void showSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
