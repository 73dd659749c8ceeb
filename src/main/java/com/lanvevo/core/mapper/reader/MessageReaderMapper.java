package com.lanvevo.core.mapper.reader;

import com.google.common.collect.ImmutableList;
import com.sdk.im.model.receipt.MessageReceiver;

/**
 * MessageReaderMapper.
 */
public class MessageReaderMapper {
    public static ImmutableList<MessageReceiver> toReaders(Object readerIds, Object readerNames) {
        return ImmutableList.of();
    }
}
