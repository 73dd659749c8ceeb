package yx.parrot.im.chat.audio;

/**
 * Hears the voice recorder and player: progress, start and stop of a playback, the recording's
 * preparation, end, failure and volume.
 */
public interface AudioListener {

    /** Playback progress (0..1) of the file at path. */
    void onRecordUpdate(float progress, String path, String name);

    /** A playback of the file at path started. */
    void onRecordCancelled(String path);

    /** A playback stopped; complete when it reached the end. */
    void onRecordSaved(String path, String name, boolean complete);

    void onRecordPrepared(String path);

    void onRecordFinished(String path, int seconds);

    void onRecordError(int code, String message);

    void onVolumeChanged(double volume);
}
