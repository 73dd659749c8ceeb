package com.lanvevo.app.data.model.extra;

import com.lanvevo.app.data.model.message.quote.QuoteInfo;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * A message's bot extra as the quote json writes it.
 */
public class ExtraInfo implements QuoteInfo {
    private final EmotionExtra extra;

    public ExtraInfo(EmotionExtra extra) {
        this.extra = extra;
    }

    public long getUid() {
        return extra.getUserId();
    }

    public String getQuoteUuid() {
        return extra.getQueryUuid();
    }

    public String getQuoteMsgId() {
        return extra.getQueryMsgId();
    }

    public boolean isInvisible() {
        return extra.isHidden();
    }
}
