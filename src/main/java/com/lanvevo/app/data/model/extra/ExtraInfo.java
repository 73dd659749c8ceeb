package com.lanvevo.app.data.model.extra;

import com.lanvevo.app.data.model.message.quote.QuoteInfo;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * ExtraInfo.
 */
public class ExtraInfo implements QuoteInfo {
    public ExtraInfo(EmotionExtra a0) {
    }

    public long getUid() {
        return 0;
    }

    public String getQuoteUuid() {
        return "";
    }

    public String getQuoteMsgId() {
        return "";
    }

    public boolean isInvisible() {
        return false;
    }
}
