/*
 * Wraps the app's AudioManager singleton for recording, playback, pausing and seeking, and keeps
 * bookkeeping for the latest recording: a destination string, the record name, an output path and
 * a start time. recordAudioWithLimit fills these fields in a fixed order before delegating to
 * AudioManager.record. getRecordStartTime reports the stored time only for the exact path and name
 * pair. getInstance lazily creates one shared instance, though the constructor is public.
 */
package parrot.im.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.core.base.common.lib.util.LogUtil;

import java.io.File;

import yx.parrot.im.chat.audio.AudioListener;
import yx.parrot.im.chat.audio.AudioManager;
import yx.parrot.im.chat.audio.AudioPlayerManager;

@SuppressLint("HandlerLeak")
public class AudioController {
    /**
     * Holds the destType argument of the latest recordAudioWithLimit call, and getRecordStartTime
     * compares against it.
     */
    private String currentPath = null;
    /**
     * Kept as absent instead of an empty string. setRecordedName maps both null and "" to absent.
     */
    private Optional<String> recordedName = Optional.absent();
    /**
     * Set from the previous recorded name when one exists, otherwise from the new record name.
     */
    private String outputPath = null;
    private MediaRecorder recorder = null;
    private MediaPlayer player = null;
    /**
     * Milliseconds since the epoch, stamped by recordAudioWithLimit. It stays 0 before the first
     * recording.
     */
    private long recordStartTime = 0;
    private static AudioController instance = null;

    /**
     * get current singleton of audiocontroller
     */
    public static synchronized AudioController getInstance() {
        // The method is synchronized, so concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new AudioController();
        }
        return instance;
    }

    public AudioController() {
    }

    /**
     * bind audio listener
     */
    public void bindAudioListener(AudioListener listener, Context context) {
        AudioManager.getInstance().bindListener(listener, context);
    }

    /**
     * set Audio Listener
     */
    public void setAudioListener(AudioListener listener) {
        AudioManager.getInstance().setListener(listener);
    }

    public boolean fileExists(String path) {
        // Null returns false without touching the file system.
        return path == null ? false : new File(path).exists();
    }

    public synchronized void playFile(String path) {
        AudioManager.getInstance().playFile(path);
    }

    public long getRecordStartTime(String path, String name) {
        // Requires a non-null path equal to currentPath and a non-empty name equal to the recorded
        // name. An absent name compares as "", which a non-empty name never matches. For example,
        // after recordAudioWithLimit(s, "amr", -1, "a1"), the pair ("amr", "a1") returns the start
        // time and ("amr", "a2") returns 0.
        if (path != null && !Strings.isNullOrEmpty(name) && path.equals(currentPath) && name.equals(recordedName.or(""))) {
            return recordStartTime;
        }
        return 0;
    }

    public synchronized int getMaxAmplitude() {
        // Returns 0 both when no recorder is held and when reading the amplitude throws; the
        // exception is logged.
        if (recorder != null) {
            try {
                return recorder.getMaxAmplitude();
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
        return 0;
    }

    /**
     * stop recording audio
     */
    public synchronized void stopRecording() {
        AudioManager.getInstance().setRecording(false);
    }

    /**
     * this play by path
     */
    public synchronized void playPath(String path) {
        AudioManager.getInstance().playPath(path);
    }

    /**
     * start recording
     */
    public synchronized void startRecording() {
        AudioManager.getInstance().setRecording(true);
    }

    /**
     * pause play audio
     */
    public void pausePlayback() {
        AudioManager.getInstance().pause();
    }

    /**
     * resume play audio
     */
    public void resumePlayback() {
        AudioManager.getInstance().resume();
    }

    public String recordAudio(String savePath, String destType, String recordName) {
        // Delegates with a duration of -1. What that value means is decided by
        // AudioManager.record.
        return recordAudioWithLimit(savePath, destType, -1, recordName);
    }

    public String recordAudioWithLimit(String savePath, String destType, int duration, String recordName) {
        setCurrentPath(destType);
        // Must run before setRecordedName, since it reads the previous name. With a previous "a1"
        // and a new "a2", outputPath becomes "a1" and recordedName becomes "a2". On the first
        // recording, outputPath equals the new name.
        setOutputPath(recordedName.isPresent() ? recordedName.get() : recordName);
        setRecordedName(recordName);
        // Stamped before record is invoked, so the time includes any setup delay inside
        // AudioManager.
        recordStartTime = System.currentTimeMillis();
        // Clears the playing flag for this name in AudioPlayerManager before recording begins.
        AudioPlayerManager.getInstance().setPlaying(recordName, false);
        return AudioManager.getInstance().record(savePath, destType, duration, recordName);
    }

    /**
     * set the current audio path
     */
    public void setCurrentPath(String path) {
        currentPath = path;
    }

    /**
     * get current audio path
     */
    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * gets the recorded name of audio
     */
    public Optional<String> getRecordedName() {
        return recordedName;
    }

    public void setRecordedName(String recordName) {
        // emptyToNull followed by fromNullable gives absent for both null and "".
        this.recordedName = Optional.fromNullable(Strings.emptyToNull(recordName));
    }

    /**
     * set destination audio output path
     */
    public void setOutputPath(String path) {
        outputPath = path;
    }

    /**
     * get output audio path
     */
    public String getOutputPath() {
        return outputPath;
    }

    public void seekTo(String path, int progress) {
        AudioManager.getInstance().seekTo(path, progress);
    }

    /**
     * whether audio is playing
     */
    public boolean isPlaying() {
        return AudioManager.getInstance().isPlaying();
    }

    /** Whether the phone's ringer is silent or on vibrate, so that no notification sound plays. */
    public boolean isSilent() {
        android.media.AudioManager ringer = (android.media.AudioManager) com.lanvevo.android.cache.ContextUtils
                .getSharedContext().getSystemService(Context.AUDIO_SERVICE);
        // A null audio service yields false. Any ringer mode other than normal (silent or vibrate)
        // yields true.
        return ringer != null && ringer.getRingerMode() != android.media.AudioManager.RINGER_MODE_NORMAL;
    }

}
