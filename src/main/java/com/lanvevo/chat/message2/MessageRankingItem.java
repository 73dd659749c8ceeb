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
     * A larger id sorts first. The long difference is narrowed to int, so ids must differ by less
     * than 2^31 for the sign to hold.
     */
    public int compareClickTimes(MessageRanking other) {
        return (int) (other.getMessageInfo().getMessageId() - messageInfo.getMessageId());
    }

    @Override
    public int compareTo(MessageRanking o) {
        // Ordering ignores sticky.
        return compareClickTimes(o);
    }
}
