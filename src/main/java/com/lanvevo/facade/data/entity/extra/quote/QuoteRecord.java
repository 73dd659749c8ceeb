package com.lanvevo.facade.data.entity.extra.quote;

/**
 * QuoteRecord.
 */
public class QuoteRecord {
    public long getMessageId() {
        return 0;
    }

    public int getMessageType() {
        return 0;
    }

    public Object getText() {
        return null;
    }

    public long getUserId() {
        return 0;
    }
}
