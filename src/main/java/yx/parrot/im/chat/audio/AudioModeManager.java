package yx.parrot.im.chat.audio;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * The audio modes a chat screen can be in. Entering talk mode routes sound as a call (in
 * communication) and keeps the screen on; leaving it restores normal sound and lets the screen
 * sleep again.
 */
public class AudioModeManager {

    public enum ModeType {
        NORMAL_MODE,
        TALK_MODE
    }

    /** One audio mode: which Android audio mode it uses and whether the screen stays on. */
    public static final class Mode {
        private final ModeType type;
        private final int audioMode;
        private final boolean keepScreenOn;

        Mode(ModeType type, int audioMode, boolean keepScreenOn) {
            this.type = type;
            this.audioMode = audioMode;
            this.keepScreenOn = keepScreenOn;
        }

        public ModeType getType() {
            return type;
        }
    }

    private static final AudioModeManager INSTANCE = new AudioModeManager();

    private final Mode normalMode = new Mode(ModeType.NORMAL_MODE, android.media.AudioManager.MODE_NORMAL, false);
    private final Mode talkMode = new Mode(ModeType.TALK_MODE, android.media.AudioManager.MODE_IN_COMMUNICATION, true);
    private Mode current = normalMode;

    public static AudioModeManager getInstance() {
        return INSTANCE;
    }

    public Mode getMode(ModeType type) {
        return type == ModeType.TALK_MODE ? talkMode : normalMode;
    }

    public synchronized void enterMode(Activity activity, Mode mode) {
        apply(activity, mode);
        current = mode;
    }

    /** Leaves the mode if it is the current one; normal mode follows. */
    public synchronized void exitMode(Activity activity, Mode mode) {
        if (current == mode) {
            apply(activity, normalMode);
            current = normalMode;
        }
    }

    private static void apply(Activity activity, Mode mode) {
        android.media.AudioManager audio = (android.media.AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.setMode(mode.audioMode);
        }
        if (mode.keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
