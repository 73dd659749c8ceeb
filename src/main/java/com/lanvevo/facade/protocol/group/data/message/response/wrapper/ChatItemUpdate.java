package com.lanvevo.facade.protocol.group.data.message.response.wrapper;

import com.google.common.base.Optional;

/**
 * A change to one member row of a group's list: the row (by its id), the time it sorts by when
 * the server sent one, and whether it is checked.
 */
public class ChatItemUpdate {

    private final long messageId;
    private final Optional<Long> sortTime;
    private final boolean checked;

    public ChatItemUpdate(long messageId, Optional<Long> sortTime, boolean checked) {
        this.messageId = messageId;
        this.sortTime = sortTime;
        this.checked = checked;
    }

    public long getMessageId() {
        return messageId;
    }

    public Optional<Long> getSortTime() {
        return sortTime;
    }

    public boolean isChecked() {
        return checked;
    }
}
