package yx.parrot.im.chat.globalaudio.sdk.audio.impl;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceView;

import com.lanvevo.android.cache.ContextUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import yx.parrot.im.chat.globalaudio.sdk.audio.api.AudioEngine;
import yx.parrot.im.chat.globalaudio.sdk.audio.api.AudioEngineListener;

/**
 * Plays talks with the platform MediaPlayer, one at a time. A talk started with key set shows its
 * picture on the remote view.
 */
public class AudioEngineImpl implements AudioEngine {

    public static final int ERROR_NO_PATH = -1;
    public static final int ERROR_PREPARE = -2;
    /** The player is already gone; the caller stops the talk. */
    public static final int ERROR_STOPPED = -5;

    private final List<AudioEngineListener> listeners = new CopyOnWriteArrayList<>();
    private AudioManager audioManager;
    private MediaPlayer player;
    private SurfaceView remoteView;
    private boolean muted;

    @Override
    public void init() {
        audioManager = (AudioManager) ContextUtils.getSharedContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public synchronized int start(String path, final long id, int type, boolean key) {
        if (path == null || path.isEmpty()) {
            return ERROR_NO_PATH;
        }
        release();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            if (key && remoteView != null) {
                mp.setDisplay(remoteView.getHolder());
            }
            mp.prepare();
        } catch (IOException | RuntimeException e) {
            mp.release();
            return ERROR_PREPARE;
        }
        mp.setOnCompletionListener(done -> {
            stop();
            for (AudioEngineListener listener : listeners) {
                listener.onTalkFinished(id);
            }
        });
        player = mp;
        applyVolume();
        mp.start();
        return 0;
    }

    @Override
    public synchronized void stop() {
        release();
    }

    @Override
    public synchronized void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public synchronized void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public synchronized void setMute(boolean mute) {
        muted = mute;
        applyVolume();
    }

    @Override
    public void setAudioMode(int mode) {
        if (audioManager != null) {
            audioManager.setMode(mode);
        }
    }

    @Override
    public void setLocalView(SurfaceView view) {
        // Talks are only played back here; nothing is captured, so there is no local picture.
    }

    @Override
    public void setRemoteView(SurfaceView view) {
        remoteView = view;
    }

    @Override
    public void handleError(int code) {
        stop();
        for (AudioEngineListener listener : listeners) {
            listener.onError(code);
        }
    }

    @Override
    public void addListener(AudioEngineListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(AudioEngineListener listener) {
        listeners.remove(listener);
    }

    private void applyVolume() {
        if (player != null) {
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
