package yx.parrot.im.chat.audio;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.core.base.common.lib.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import yx.parrot.im.chat.globalaudio.state.AudioOutputSettings;

/**
 * Plays and records the voice messages: one MediaPlayer for the message being played (its file path
 * doubles as its id) and one MediaRecorder for the recording. The bound AudioListener hears how the
 * recording goes (volume, end, errors).
 */
public final class AudioManager {

    private static final AudioManager INSTANCE = new AudioManager();
    private static final long PROGRESS_INTERVAL_MS = 100L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private AudioListener listener;
    private MediaPlayer player;
    private MediaRecorder recorder;
    private String playingPath;
    private String recordingPath;
    private long recordStart;
    private int recordLimitSeconds = -1;
    private boolean paused;
    private boolean enabled = true;
    private boolean playbackEnabled = true;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (recorder != null && listener != null) {
                try {
                    listener.onVolumeChanged(recorder.getMaxAmplitude());
                } catch (RuntimeException ignored) {
                    // the recorder is not started yet
                }
                if (recordLimitSeconds > 0 && System.currentTimeMillis() - recordStart >= recordLimitSeconds * 1000L) {
                    setRecording(true);
                    return;
                }
            }
            if (recorder != null) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private AudioManager() {
    }

    public static AudioManager getInstance() {
        return INSTANCE;
    }

    /** The screen in front (voice plays through it). */
    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPlaybackEnabled(boolean playbackEnabled) {
        this.playbackEnabled = playbackEnabled;
    }

    public void setListener(AudioListener listener) {
        this.listener = listener;
    }

    public void bindListener(AudioListener listener, Context context) {
        setListener(listener);
    }

    public void bindAudioListener(AudioListener listener, Context context) {
        setListener(listener);
    }

    // ---- playback

    /** The voice panel's start: records the new voice message into the file at path. */
    public synchronized void playFile(String path) {
        File file = new File(path);
        startRecorder(file.getParent(), -1, file.getName());
    }

    public synchronized void playPath(String path) {
        if (!enabled || !playbackEnabled || path == null || !new File(path).exists()) {
            return;
        }
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            // the chat's long-press menu picks the loudspeaker or the earpiece (the call stream)
            mp.setAudioStreamType(AudioOutputSettings.isSpeakerOn() ? android.media.AudioManager.STREAM_MUSIC
                    : android.media.AudioManager.STREAM_VOICE_CALL);
            mp.setDataSource(path);
            mp.setOnCompletionListener(p -> finishPlayback());
            mp.prepare();
            mp.start();
        } catch (IOException | RuntimeException e) {
            LogUtil.error(e);
            mp.release();
            return;
        }
        player = mp;
        playingPath = path;
        paused = false;
    }

    private synchronized void finishPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingPath = null;
        paused = false;
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            finishPlayback();
        }
    }

    public synchronized void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public synchronized void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    /** Jumps to progress (0..100) of the file, starting it when another one plays. */
    public synchronized void seekTo(String path, int progress) {
        if (path != null && !path.equals(playingPath)) {
            playPath(path);
        }
        if (player != null && (path == null || path.equals(playingPath))) {
            player.seekTo(player.getDuration() * Math.max(0, Math.min(100, progress)) / 100);
        }
    }

    public synchronized boolean isPlaying() {
        return player != null && !paused;
    }

    public synchronized boolean isPaused() {
        return player != null && paused;
    }

    /** Playing or paused. */
    public synchronized boolean isActive() {
        return player != null;
    }

    /** The position of the playback as a fraction (0..1). */
    public synchronized float getProgress() {
        if (player == null || player.getDuration() <= 0) {
            return 0f;
        }
        return player.getCurrentPosition() / (float) player.getDuration();
    }

    public synchronized String getPlayingId() {
        return playingPath;
    }

    public synchronized String getPlayingMessageId() {
        return playingPath;
    }

    public synchronized String getCurrentUuid() {
        return playingPath;
    }

    /**
     * The voice rows' play (AudioController.recordAudioWithLimit): plays localPath, the file of the
     * voice at key, from offset on a 0..10000 scale of its length. Returns the path playing, or null.
     */
    public synchronized String record(String key, String localPath, int offset, String messageId) {
        playPath(localPath);
        if (localPath == null || !localPath.equals(playingPath)) {
            return null;
        }
        if (player != null && offset > 0) {
            player.seekTo((int) (player.getDuration() * (long) offset / 10000));
        }
        return playingPath;
    }

    // ---- recording

    /**
     * Starts recording into savePath/recordName (AMR); durationSeconds limits it when positive.
     * Returns the file path, or null when the recorder could not start.
     */
    private String startRecorder(String savePath, int durationSeconds, String recordName) {
        stop();
        stopRecorder(false);
        File dir = new File(savePath == null ? "" : savePath);
        dir.mkdirs();
        File file = new File(dir, recordName);
        MediaRecorder mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(file.getAbsolutePath());
            mr.prepare();
            mr.start();
        } catch (IOException | RuntimeException e) {
            mr.release();
            if (listener != null) {
                listener.onRecordError(-1, e.getMessage());
            }
            return null;
        }
        recorder = mr;
        recordingPath = file.getAbsolutePath();
        recordStart = System.currentTimeMillis();
        recordLimitSeconds = durationSeconds;
        if (listener != null) {
            listener.onRecordPrepared(recordingPath);
        }
        handler.post(progressTick);
        return recordingPath;
    }

    /** Ends the running recording: true reports it (the panel sends it), false drops it. */
    public synchronized void setRecording(boolean send) {
        stopRecorder(send);
    }

    private void stopRecorder(boolean report) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped right after starting: nothing was recorded
        }
        recorder.release();
        recorder = null;
        handler.removeCallbacks(progressTick);
        int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000L);
        if (report && listener != null) {
            listener.onRecordFinished(recordingPath, seconds);
        }
    }
}
