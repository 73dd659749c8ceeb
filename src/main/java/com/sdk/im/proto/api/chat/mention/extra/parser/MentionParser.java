package com.sdk.im.proto.api.chat.mention.extra.parser;

/**
 * MentionParser.
 */
public class MentionParser {
    public static Object parse(Object extraList) {
        return null;
    }
}
