package yx.parrot.im.chat.globalaudio.sdk.audio.api;

/**
 * Told when a talk the engine plays ends and when the engine reports an error code.
 */
public interface AudioEngineListener {

    void onTalkFinished(long id);

    void onError(int code);
}
