package com.lanvevo.app.data.model.message.quote;

/**
 * The message a message quotes: its sender ("buid"), uuid ("ibquuid"), server id ("ibqmsgid") and
 * whether the quote is hidden ("invis").
 */
public interface QuoteInfo {

    long getUid();

    String getQuoteUuid();

    String getQuoteMsgId();

    boolean isInvisible();
}
