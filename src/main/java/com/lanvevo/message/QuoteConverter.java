/*
 * Builds the quote extra for a message from a parsed quote record, taking the quoted user's
 * nickname from UserManager at conversion time rather than from the record.
 */
package com.lanvevo.message;

import com.shared.chat.model.extra.EmotionExtra;
import com.lanvevo.facade.data.entity.extra.quote.QuoteRecord;
import com.lanvevo.core.manager.UserManager;

public final class QuoteConverter {

    public static EmotionExtra toQuote(QuoteRecord record) {
        String name = UserManager.getInstance().getNickname(record.getUserId());
        return new EmotionExtra(record.getUserId(), name, record.getText(), record.getMessageId(),
                record.getMessageType());
    }
}
