/*
 * Turns a message's optional extra into quote JSON text by casting it to EmotionExtra and wrapping
 * it in ExtraInfo; the converters in this package call it while building records.
 */
package com.lanvevo.app.data.mapper.message.local.content;

import com.shared.chat.model.extra.EmotionExtra;
import com.im.sdk.domain.message.content.BaseMessage;
import com.lanvevo.f.d.g.message.extra.QuoteExtraParser;
import com.lanvevo.app.data.model.extra.ExtraInfo;

class ExtraJsonConverter {

    static String convertExtra(BaseMessage message) {
        // Gives an empty string when the message has no extra, so records never hold the JSON of
        // an absent extra.
        return message.getExtra()
                .isPresent()
                ? QuoteExtraParser.toQuoteJson(new ExtraInfo((EmotionExtra) message.getExtra()
                .get()))
                .toString()
                : "";
    }
}
