package yx.parrot.im.chat.helper;

import com.lanvevo.chat.message.AttachmentMessage;

/**
 * A row of a chat's link list: a message with links, or the date header above a day's links;
 * selectable when links are chosen for forwarding.
 */
public class LinkItem {

    private final AttachmentMessage message;
    private boolean selected;
    private boolean timeHeader;

    public LinkItem(AttachmentMessage message) {
        this.message = message;
    }

    public AttachmentMessage getMessage() {
        return message;
    }

    /** What identifies the row's message in the list (see AttachmentMessage.getExtra). */
    public String getMessageExtra() {
        return message.getExtra();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isTimeHeader() {
        return timeHeader;
    }

    public void setTimeHeader(boolean timeHeader) {
        this.timeHeader = timeHeader;
    }
}
