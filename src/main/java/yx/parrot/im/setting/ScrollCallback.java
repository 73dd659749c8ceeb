package yx.parrot.im.setting;

/**
 * Told how far a list has scrolled, whether this is the first scroll of the gesture and whether
 * the user is still dragging.
 */
public interface ScrollCallback {
    void onScroll(int scrollY, boolean firstScroll, boolean dragging);
}
