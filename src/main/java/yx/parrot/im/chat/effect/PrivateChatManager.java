package yx.parrot.im.chat.effect;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.lanvevo.android.info.VibrationInfo;

/** Plays a vibration received in a private chat on this device, for as long as it was sent for. */
public class PrivateChatManager {

    private static final PrivateChatManager INSTANCE = new PrivateChatManager();

    public static PrivateChatManager getInstance() {
        return INSTANCE;
    }

    public void vibrate(Activity activity, VibrationInfo info) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && info != null && info.getDuration() > 0) {
            vibrator.vibrate(info.getDuration());
        }
    }
}
