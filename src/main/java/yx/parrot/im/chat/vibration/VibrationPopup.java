package yx.parrot.im.chat.vibration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

import com.lanvevo.android.info.VibrationInfo;

import yx.parrot.im.R;

/**
 * The popup of a vibration: shown, with the device vibrating, when one arrives from another chat;
 * closed when the vibration is answered or sent. A vibration sent too soon after the last one is
 * refused with how long to wait.
 */
public class VibrationPopup {

    private static final VibrationPopup INSTANCE = new VibrationPopup();

    private AlertDialog dialog;

    public static VibrationPopup getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, VibrationInfo info) {
        dismiss(activity);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(info.getSenderName())
                .setMessage(info.getText())
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && info.getDuration() > 0) {
            vibrator.vibrate(info.getDuration());
        }
    }

    public void dismiss(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /** waitTime: seconds until another vibration may be sent. */
    public void showTooFrequent(Activity activity, long waitTime) {
        Toast.makeText(activity, activity.getString(R.string.vibration_too_frequent, waitTime), Toast.LENGTH_SHORT).show();
    }

    public void onSent(Activity activity) {
        dismiss(activity);
    }
}
