package com.core.lib.common.base.codec;

import com.sdk.common.sql.SqlEscaper;

/**
 * The form message content has in the message tables: the tables keep the content text as it is
 * (the DAOs only double its single quotes for the SQL literal), so reading it back gives the text
 * and writing it into an UPDATE doubles its single quotes.
 */
public class ContentCodec {
    public static String decode(String stored) {
        return stored == null ? "" : stored;
    }

    public static String encode(String content) {
        return SqlEscaper.escape(content);
    }
}
