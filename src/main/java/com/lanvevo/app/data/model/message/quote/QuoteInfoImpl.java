package com.lanvevo.app.data.model.message.quote;

/**
 * The plain value behind {@link QuoteInfo}.
 */
public final class QuoteInfoImpl implements QuoteInfo {
    private final long uid;
    private final String quoteUuid;
    private final String quoteMsgId;
    private final boolean invisible;

    public QuoteInfoImpl(long uid, String quoteUuid, String quoteMsgId, boolean invisible) {
        this.uid = uid;
        this.quoteUuid = quoteUuid;
        this.quoteMsgId = quoteMsgId;
        this.invisible = invisible;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public String getQuoteUuid() {
        return quoteUuid;
    }

    @Override
    public String getQuoteMsgId() {
        return quoteMsgId;
    }

    @Override
    public boolean isInvisible() {
        return invisible;
    }
}
