package com.core.common.sort;

import com.lanvevo.chat.model.message.GroupMessage;

import java.util.Comparator;

/**
 * Orders a chat's messages by their sequence number, oldest first.
 */
public class MessageComparator implements Comparator<GroupMessage> {
    @Override
    public int compare(GroupMessage first, GroupMessage second) {
        return Long.compare(first.getSeq(), second.getSeq());
    }
}
