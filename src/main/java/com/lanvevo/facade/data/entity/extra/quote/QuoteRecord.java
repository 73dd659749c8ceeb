package com.lanvevo.facade.data.entity.extra.quote;

/**
 * QuoteRecord.
 */
public class QuoteRecord {
    public long getMessageId() {
        return 0;
    }

    public Object getMessageType() {
        return null;
    }

    public Object getText() {
        return null;
    }

    public long getUserId() {
        return 0;
    }
}
