package yx.parrot.im.chat.cells.base.send;

import yx.parrot.im.chat.cells.common.send.FileCell;

/**
 * Sender-side file row of a group chat. A retry first resets the group's pending send
 * (resetSendState), then sends the message again (resendMessage); subclasses fill both.
 */
public abstract class BaseSendFileCell extends FileCell {

    protected int getLayoutId() {
        return super.getLayoutResource();
    }

    @Override
    protected final int getLayoutResource() {
        return getLayoutId();
    }

    protected void resetSendState() {
    }

    protected void resendMessage() {
    }

    @Override
    protected final void sendMessage() {
        resetSendState();
    }

    @Override
    protected final void handleClick() {
        resendMessage();
    }
}
