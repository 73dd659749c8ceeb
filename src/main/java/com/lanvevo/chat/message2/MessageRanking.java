package com.lanvevo.chat.message2;

/**
 * Comparable item wrapping a {@link BotMessageInfo}.
 */
public interface MessageRanking extends Comparable<MessageRanking> {
    /**
     * Bot message content and metadata.
     */
    BotMessageInfo getMessageInfo();

    /**
     * Carried alongside the message; MessageRankingItem's ordering does not use it.
     */
    boolean isSticky();
}
