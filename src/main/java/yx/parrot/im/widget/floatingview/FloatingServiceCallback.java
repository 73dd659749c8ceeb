/*
 * Lets the floating view ask its owning service to close the game or reopen it.
 */
package yx.parrot.im.widget.floatingview;

public interface FloatingServiceCallback {
    void onCloseRequested();

    void onOpenRequested();
}
