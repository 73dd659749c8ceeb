package com.core.sdk.remote.proto.message.extra.special.parser;

/**
 * SpecialExtraParser.
 */
public class SpecialExtraParser {
    public static Object parse(Object specialExtras) {
        return null;
    }
}
