/*
 * Events from a FloatingView; FloatingViewController turns dismissed into close and restored into
 * open.
 */
package yx.parrot.im.widget.floatingview;

public interface FloatingViewListener {

    void onDismissed();

    /**
     * Open game
     */
    void onRestored();
}
