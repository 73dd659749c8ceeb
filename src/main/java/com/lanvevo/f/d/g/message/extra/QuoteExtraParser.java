/*
 * Reads and writes the quote extra attached to a message: a uid under "buid", two quote
 * identifiers and an invisibility flag. Parsing produces a QuoteInfoImpl.
 */
package com.lanvevo.f.d.g.message.extra;

import com.lanvevo.app.data.model.message.quote.QuoteInfo;
import com.lanvevo.app.data.model.message.quote.QuoteInfoImpl;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

public final class QuoteExtraParser extends ParamsWriter {

    public static QuoteInfo parseQuote(String json) throws JsonException {
        JsonObject object = parseParams(json);
        long uid = getLong(object, "buid");
        String quoteUuid = getStringOrEmpty(object, "ibquuid");
        String quoteMsgId = getStringOrEmpty(object, "ibqmsgid");
        boolean invisible = getBoolean(object, "invis");
        return new QuoteInfoImpl(uid, quoteUuid, quoteMsgId, invisible);
    }

    /**
     * "invis" is written only when the quote is invisible, so a visible quote is stored without
     * that key, and parseQuote reads it with getBoolean.
     */
    public static JsonObject toQuoteJson(QuoteInfo quote) {
        return new ParamsBuilder()
                .putLong("buid", quote.getUid())
                .putString("ibquuid", quote.getQuoteUuid())
                .putString("ibqmsgid", quote.getQuoteMsgId())
                .putBooleanIfTrue("invis", quote.isInvisible())
                .getParams();
    }
}
