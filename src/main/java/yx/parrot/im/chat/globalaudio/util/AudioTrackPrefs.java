/*
 * Persists two saved-track flags in PreferenceStore, one for talk audio and one for message audio.
 * Each key joins a fixed prefix with the current user id and the server environment name, so every
 * account and environment keeps separate flags. The id and environment are read on every call, so
 * switching either one changes which stored value is read or written.
 */
package yx.parrot.im.chat.globalaudio.util;

import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.core.chat.AccountManager;
import com.lanvevo.f.config.ServerEnvironment;

/**
 * 存储当前轨道状态
 */
public class AudioTrackPrefs {

    public static boolean isTalkTrackSaved() {
        return PreferenceStore.getBoolean(talkTrackKey());
    }

    public static void setTalkTrackSaved(boolean value) {
        PreferenceStore.putBoolean(talkTrackKey(), value);
    }

    public static boolean isMessageTrackSaved() {
        return PreferenceStore.readBoolean(messageTrackKey());
    }

    public static void setMessageTrackSaved(boolean value) {
        PreferenceStore.putBoolean(messageTrackKey(), value);
    }

    private static String talkTrackKey() {
        return "KEY_CHAO_XIN_AUDIO_TALK_SAVED_TRACK" + AccountManager.getInstance().getUserId() + ServerEnvironment.getInstance().getEnvironment().name();
    }

    private static String messageTrackKey() {
        return "KEY_CHAO_XIN_AUDIO_MESSAGE_SAVED_TRACK" + AccountManager.getInstance().getUserId() + ServerEnvironment.getInstance().getEnvironment().name();
    }
}
