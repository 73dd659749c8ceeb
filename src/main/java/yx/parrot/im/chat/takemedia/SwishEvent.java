package yx.parrot.im.chat.takemedia;

/**
 * Asks the camera screen to drop a capture in progress and show the live preview again.
 */
public class SwishEvent {
}
