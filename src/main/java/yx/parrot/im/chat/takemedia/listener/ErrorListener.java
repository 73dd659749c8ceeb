package yx.parrot.im.chat.takemedia.listener;

/**
 * Told when the camera or the microphone cannot be used.
 */
public interface ErrorListener {

    void onCameraPermissionDenied();

    void onRecordPermissionDenied();
}
