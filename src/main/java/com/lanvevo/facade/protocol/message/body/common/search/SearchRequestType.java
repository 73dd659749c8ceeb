package com.lanvevo.facade.protocol.message.body.common.search;

/**
 * SearchRequestType.
 */
public class SearchRequestType {
    public enum Query {
        UNKNOWN
    }

}
