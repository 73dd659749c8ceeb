/*
 * Network types mapped to the integer codes 1 to 6, with a lookup from code back to type.
 */
package com.app.messenger.core.sdk.service.message.types;

public abstract class NetworkTypes {

    public enum NetworkType {
        UNKNOWN(1),
        WIFI(2),
        TWO_G(3),
        THREE_G(4),
        FOUR_G(5),
        FIVE_G(6);
        
        private final int value;

        /**
         * Scans the constants in order. A code with no match yields UNKNOWN rather than null or an
         * exception. For example, from(5) gives FOUR_G, and from(0) or from(9) gives UNKNOWN.
         */
        public static NetworkType from(int value) {
            for (NetworkType type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        private NetworkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
