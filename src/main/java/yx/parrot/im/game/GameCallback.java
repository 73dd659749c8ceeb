/*
 * Receives a game's messages, download updates, result and close.
 */
package yx.parrot.im.game;

public interface GameCallback {

    void onMessage(String json);

    void onTaskUpdate(DownloadTask task);

    void onResult(boolean success);

    void onClose();
}
