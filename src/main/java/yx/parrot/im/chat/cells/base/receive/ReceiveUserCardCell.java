package yx.parrot.im.chat.cells.base.receive;

import yx.parrot.im.chat.cells.receive.ReceiveCardCell2;

/**
 * The received user card row (ReceiveCardCell2) for subclasses that name their layout through
 * getRowLayout.
 */
public abstract class ReceiveUserCardCell extends ReceiveCardCell2 {

    protected abstract int getRowLayout();

    @Override
    protected int onDataEmpty() {
        return getRowLayout();
    }
}
