package com.lanvevo.facade.protocol.message.body.common.search;

/**
 * SearchRequestType.
 */
public class SearchRequestType {
    public enum Query {
        UNKNOWN;

        /** How a user name is matched; sent as its value under "tp". */
        public enum Match {
            EXACT_SEARCH(0),
            FUZZY_SEARCH(1);

            private final int value;

            Match(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

}
