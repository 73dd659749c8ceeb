package yx.parrot.im.chat.globalaudio.sdk.audio.api;

import android.view.SurfaceView;

/**
 * The engine that plays a talk (an audio, or with a remote view a video, stream or file).
 * start returns 0 on success and a negative code on failure; -5 means the talk must be stopped.
 */
public interface AudioEngine {

    void init();

    int start(String path, long id, int type, boolean key);

    void stop();

    void pause();

    void resume();

    void setMute(boolean mute);

    void setAudioMode(int mode);

    void setLocalView(SurfaceView view);

    void setRemoteView(SurfaceView view);

    void handleError(int code);

    void addListener(AudioEngineListener listener);

    void removeListener(AudioEngineListener listener);
}
