package com.lanvevo.chat.message2;

public final class MessageRankingItem implements MessageRanking {
    private final BotMessageInfo messageInfo;
    private final boolean sticky;

    public MessageRankingItem(BotMessageInfo messageInfo, boolean sticky) {
        this.messageInfo = messageInfo;
        this.sticky = sticky;
    }

    @Override
    public BotMessageInfo getMessageInfo() {
        return messageInfo;
    }

    @Override
    public boolean isSticky() {
        return sticky;
    }

    /**
     * A larger id sorts first. The ids are compared as longs, so any difference keeps its sign.
     */
    public int compareClickTimes(MessageRanking other) {
        return Long.compare(other.getMessageInfo().getMessageId(), messageInfo.getMessageId());
    }

    @Override
    public int compareTo(MessageRanking o) {
        // Ordering ignores sticky.
        return compareClickTimes(o);
    }
}
