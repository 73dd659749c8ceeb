package yx.parrot.im.chat.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

/**
 * Holds the audio focus for the chat in front while it plays voice messages, so music from other
 * apps pauses, and gives it back when asked. The volume keys of the attached screen control the
 * music stream the messages play on.
 */
public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private static final AudioFocusHelper INSTANCE = new AudioFocusHelper();

    private WeakReference<Activity> attached = new WeakReference<>(null);
    private boolean hasFocus;

    private AudioFocusHelper() {
    }

    public static AudioFocusHelper getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        attached = new WeakReference<>(activity);
        if (activity != null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    public void detach(Activity activity) {
        if (attached.get() == activity) {
            abandonFocus();
            attached = new WeakReference<>(null);
        }
    }

    /** Asks for transient focus before a voice message plays; true when granted. */
    public boolean requestFocus() {
        AudioManager manager = audioManager();
        if (manager == null) {
            return false;
        }
        hasFocus = manager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return hasFocus;
    }

    public void abandonFocus() {
        AudioManager manager = audioManager();
        if (manager != null && hasFocus) {
            manager.abandonAudioFocus(this);
        }
        hasFocus = false;
    }

    public boolean hasFocus() {
        return hasFocus;
    }

    private AudioManager audioManager() {
        Activity activity = attached.get();
        return activity == null ? null : (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        hasFocus = focusChange == AudioManager.AUDIOFOCUS_GAIN;
    }
}
