/*
 * Message kinds with fixed integer codes: TEXT is 1 and VOICE is 2.
 */
package com.app.messenger.core.sdk.service.message.types;

public abstract class MessageTypes {

    public enum MessageKind {
        TEXT(1),
        VOICE(2);
        
        /**
         * The code is stored explicitly rather than taken from the ordinal, so reordering the
         * constants keeps their values.
         */
        private final int value;

        private MessageKind(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
