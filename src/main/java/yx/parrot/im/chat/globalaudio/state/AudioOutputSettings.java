package yx.parrot.im.chat.globalaudio.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvevo.android.cache.ContextUtils;

/**
 * Whether voice messages play on the loudspeaker (the default) or the earpiece; kept across
 * launches.
 */
public final class AudioOutputSettings {

    private static final String PREFS = "audio_output";
    private static final String KEY_SPEAKER = "speaker_on";

    private AudioOutputSettings() {
    }

    private static SharedPreferences prefs() {
        return ContextUtils.getSharedContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isSpeakerOn() {
        return prefs().getBoolean(KEY_SPEAKER, true);
    }

    public static void setSpeakerOn(boolean on) {
        prefs().edit().putBoolean(KEY_SPEAKER, on).apply();
    }
}
