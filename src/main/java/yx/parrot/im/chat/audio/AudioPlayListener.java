package yx.parrot.im.chat.audio;

/**
 * An AudioListener for a row that plays a file: it hears the start, the progress and the stop of
 * a playback; the recorder's callbacks do not concern it.
 */
public abstract class AudioPlayListener implements AudioListener {

    /** A playback of the file at playingPath started. */
    public abstract void onPlayStart(String playingPath);

    /** A playback stopped; complete when it reached the end. */
    public abstract void onPlayStop(String playingPath, String recordedName, boolean complete);

    /** Playback progress (0..1) of the file at playingPath. */
    public abstract void onPlayProgress(float progress, String playingPath, String recordedName);

    @Override
    public void onRecordUpdate(float progress, String path, String name) {
        onPlayProgress(progress, path, name);
    }

    @Override
    public void onRecordCancelled(String path) {
        onPlayStart(path);
    }

    @Override
    public void onRecordSaved(String path, String name, boolean complete) {
        onPlayStop(path, name, complete);
    }

    @Override
    public void onRecordPrepared(String path) {
    }

    @Override
    public void onRecordFinished(String path, int seconds) {
    }

    @Override
    public void onRecordError(int code, String message) {
    }

    @Override
    public void onVolumeChanged(double volume) {
    }
}
