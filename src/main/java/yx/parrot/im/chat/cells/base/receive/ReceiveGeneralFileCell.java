package yx.parrot.im.chat.cells.base.receive;

import yx.parrot.im.chat.cells.receive.ReceiveFileCell2;

/**
 * The received general file row (ReceiveFileCell2) for subclasses that name their layout through
 * getRowLayout.
 */
public abstract class ReceiveGeneralFileCell extends ReceiveFileCell2 {

    protected abstract int getRowLayout();

    @Override
    protected int onDataEmpty() {
        return getRowLayout();
    }
}
