package com.lanvevo.facade.protocol.packet.contact.common;

/**
 * The kinds of user search: an exact match of a user name or id, or a fuzzy match of any part
 * of a name.
 */
public final class SearchDefinitions {

    public static final class Request {
        public static final class Body {
            public enum SearchType {
                EXACT_SEARCH(0),
                FUZZY_SEARCH(1);

                private final int value;

                SearchType(int value) {
                    this.value = value;
                }

                public int getValue() {
                    return value;
                }
            }

            private Body() {
            }
        }

        private Request() {
        }
    }

    private SearchDefinitions() {
    }
}
