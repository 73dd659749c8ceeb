package yx.parrot.im.chat;

/**
 * What a chat list tells its screen about scrolling.
 */
public interface ChatScrollCallback {

    void setScrollSpeed(double currentSpeedPx);

    void setScrolling(boolean isScrolling);

    /** A link preview grew the last row; the list keeps showing the bottom. */
    void scrollToBottomForLink();
}
