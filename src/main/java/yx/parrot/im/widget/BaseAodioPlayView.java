package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.audio.AudioListener;
import yx.parrot.im.widget.playback.PlayCallback;

/**
 * A view that plays a voice message: the download manager tells it how the file's download goes
 * (progress, success, failure) and the player how playback goes (progress, ticks, amplitude, end).
 * The views that show a voice message implement the reactions. As the player's AudioListener it
 * passes the player's callbacks on to those reactions.
 */
public abstract class BaseAodioPlayView extends LinearLayout implements AudioListener {

    public BaseAodioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Download progress (0-100) of the file at url, as the download manager reports it. */
    public void updateProgress(String url, int progress) {
        onDownloadProgress(url, progress);
    }

    /** The download of the file at url failed with the message; showError asks for it to be shown. */
    public void onDownloadError(String url, String message, boolean showError) {
        onDownloadFailed(url, message, showError);
    }

    @Override
    public void onRecordUpdate(float progress, String path, String name) {
        updatePlayProgress(progress, path, name);
    }

    @Override
    public void onRecordCancelled(String path) {
        onPositionChanged(path);
    }

    @Override
    public void onRecordSaved(String path, String name, boolean complete) {
        onPlayFinished(path, name, !complete);
    }

    @Override
    public void onRecordPrepared(String path) {
        onAudioReady(path);
    }

    @Override
    public void onRecordFinished(String path, int seconds) {
        onProgressTick(path, seconds);
    }

    @Override
    public void onRecordError(int code, String message) {
    }

    @Override
    public void onVolumeChanged(double volume) {
        onAmplitude(volume);
    }

    public abstract void setAudioFile(String recordedFile);

    public abstract void loadAudio(String file, int duration, String audioUuid);

    public abstract void setDownloadSuccess(String fileName);

    public abstract void onDownloadProgress(String fileName, int progress);

    public abstract void onDownloadFailed(String fileName, String error, boolean showError);

    public abstract void onDownloadStatus(int status, String fileName);

    public abstract void onAudioReady(String fileName);

    public abstract void updatePlayProgress(float progress, String fileName, String uuid);

    public abstract void onProgressTick(String fileName, int currentPercent);

    public abstract void onPositionChanged(String fileName);

    public abstract void onAmplitude(double amplitude);

    public abstract void onPlaybackChanged(String fileName, String uuid, boolean error);

    public abstract void onPlayFinished(String fileName, String uuid, boolean error);

    public abstract void onMessageRead(String fileName, String uuid);

    public abstract void refreshUi();

    public abstract void setTargetMessage(ChatMessage message);

    public abstract void setState(PlayCallback state);
}
