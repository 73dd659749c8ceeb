package com.lanvevo.app.data.model.message.quote;

import com.lanvevo.facade.data.entity.extra.quote.QuoteRecord;

/**
 * The message a message quotes: its sender ("buid"), uuid ("ibquuid"), server id ("ibqmsgid") and
 * whether the quote is hidden ("invis").
 */
public interface QuoteInfo extends QuoteRecord {

    long getUid();

    String getQuoteUuid();

    String getQuoteMsgId();

    boolean isInvisible();

    @Override
    default long getUserId() {
        return getUid();
    }

    @Override
    default String getText() {
        return getQuoteUuid();
    }

    @Override
    default String getMessageId() {
        return getQuoteMsgId();
    }

    @Override
    default boolean getMessageType() {
        return isInvisible();
    }
}
