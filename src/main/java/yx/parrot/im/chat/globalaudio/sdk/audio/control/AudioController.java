/*
 * Single process-wide front end to the audio engine. Construction posts an InitRunnable to a
 * dedicated TaskExecutor, and that runnable fetches the engine from AudioEngineProvider; until it
 * has run, engine is null and every public call is silently dropped. Start, stop and mute are
 * wrapped in runnables and queued on the same executor as the initialisation, while pause, resume,
 * audio mode, listener and surface calls go straight to the engine on the caller's thread. The
 * static surface views are read when surfaces are bound and when a start with key set runs.
 */
package yx.parrot.im.chat.globalaudio.sdk.audio.control;

import android.view.SurfaceView;

import com.core.base.common.lib.util.LogUtil;
import yx.parrot.im.chat2.TaskExecutor;

import yx.parrot.im.chat.globalaudio.sdk.audio.api.AudioEngineListener;
import yx.parrot.im.chat.globalaudio.sdk.audio.impl.AudioEngineImpl;
import yx.parrot.im.chat.globalaudio.sdk.audio.provider.AudioEngineProvider;

/**
 * SDK管理器
 */

public class AudioController {
    /**
     * Set by outside code; StartRunnable and bindSurfaces read these fields when they run, not
     * when the request was made.
     */
    public static SurfaceView localView;
    public static SurfaceView remoteView;

    /**
     * Written inside InitRunnable and read by every public method; volatile makes that write
     * visible to callers on other threads.
     */
    private volatile AudioEngineImpl engine;
    private TaskExecutor executor;
    /**
     * Holds only the most recently posted runnable; each post replaces it and nothing in this
     * class reads it back.
     */
    private Runnable pendingTask;

    private static class InstanceHolder {
        public final static AudioController instance = new AudioController();
    }

    public static AudioController getInstance() {
        return InstanceHolder.instance;
    }

    private AudioController() {
        this.executor = new TaskExecutor("audioSdkExecutor");
        initEngine();
    }

    private void initEngine() {
        //初始化音频引擎
        if (engine == null) {
            pendingTask = new InitRunnable();
            post(pendingTask);
        }
    }

    public void startTalk(String url, long id, int type, boolean key) {
        if (engine != null) {
            pendingTask = new StartRunnable(url, id, type, key);
            post(pendingTask);
        }
    }

    public void stopTalk() {
        //stop所有的audio播放
        if (engine != null) {
            pendingTask = new StopRunnable();
            post(pendingTask);
        }
    }

    public void setMute(boolean mute) {
        if (engine != null) {
            pendingTask = new MuteRunnable(mute);
            post(pendingTask);
        }
    }

    public void pauseAudio() {
        if (engine != null) {
            engine.pause();
        }
    }

    public void setAudioMode(int mode) {
        if (engine != null) {
            engine.setAudioMode(mode);
        }
    }

    public void resumeAudio() {
        if (engine != null) {
            engine.resume();
        }
    }


    public void addListener(AudioEngineListener listener) {
        if (engine != null) {
            engine.addListener(listener);
        }
    }

    public void removeListener(AudioEngineListener listener) {
        if (engine != null) {
            engine.removeListener(listener);
        }
    }

    private void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    private void postDelayed(Runnable runnable, long delayMillis) {
        executor.schedule(runnable, delayMillis);
    }

    public void bindSurfaces() {
        if (engine != null) {
            engine.setLocalView(localView);
            engine.setRemoteView(remoteView);
        }
    }

    private final class InitRunnable implements Runnable {

        @Override
        public void run() {
            engine = (AudioEngineImpl) AudioEngineProvider.getInstance().getEngine();
        }
    }

    private final class StartRunnable implements Runnable {
        private String path;
        private long id;
        private int type;
        private boolean key;

        public StartRunnable(String path, long id, int type, boolean key) {
            this.path = path;
            this.id = id;
            this.type = type;
            this.key = key;
        }

        @Override
        public void run() {
            // With key set, the remote view is attached before start is called, using whatever
            // remoteView holds at this moment.
            if (key) {
                engine.setRemoteView(remoteView);
            }
            int ret = engine.start(path, id, type, key);
            // Negative return codes are failures: -5 is answered by stopping the engine, and any
            // other negative code goes to handleError; zero or positive needs nothing.
            if (ret < 0) {
                if (ret == -5) {
                    engine.stop();
                } else {
                    engine.handleError(ret);
                }
            }
        }
    }

    private final class StopRunnable implements Runnable {
        @Override
        public void run() {
            LogUtil.log("[socket] Talk_Log: <StopAudioRunnable()>");
            engine.stop();
        }
    }

    private final class MuteRunnable implements Runnable {

        private boolean mute;

        public MuteRunnable(boolean mute) {
            this.mute = mute;
        }

        @Override
        public void run() {
            engine.setMute(mute);
        }
    }
}
