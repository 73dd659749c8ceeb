/*
 * Category kinds with integer codes. UNKNOW carries -1, and RED_PACKET, GAME and WALLET carry 1 to
 * 3.
 */
package com.app.messenger.core.sdk.service.message.types.category;

public final class CategoryTypes {

    public static final class Categories {

        public enum CategoryKind {
            UNKNOW(-1),
            RED_PACKET(1),
            GAME(2),
            WALLET(3);
            
            private final int value;

            private CategoryKind(int value) {
                this.value = value;
            }

            public int getValue() {
                return this.value;
            }

            /**
             * Checks every constant for a matching code. Unmatched codes such as 0 or 4 fall back
             * to UNKNOW, and -1 matches UNKNOW directly, so the result cannot tell those two cases
             * apart.
             */
            public static CategoryKind fromValue(int value) {
                CategoryKind categoryKind = UNKNOW;
                for (CategoryKind ck : values()) {
                    if (ck.getValue() == value) {
                        return ck;
                    }
                }
                return categoryKind;
            }
        }
    }
}
