package yx.parrot.im.widget;

import java.util.Observable;

/**
 * Tells the chat screen's observers about input panel changes; the input widget marks a change
 * and notifies in one go.
 */
public class ChatObservable extends Observable {

    @Override
    public synchronized void setChanged() {
        super.setChanged();
    }
}
