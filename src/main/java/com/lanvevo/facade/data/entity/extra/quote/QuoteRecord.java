package com.lanvevo.facade.data.entity.extra.quote;

/**
 * A quote as a message's extra records it: the quoted user, the quote's uuid ("text"), the quoted
 * message's id and whether the quote is hidden ("message type").
 */
public interface QuoteRecord {
    long getUserId();

    String getText();

    String getMessageId();

    boolean getMessageType();
}
