/*
 * Process priorities with fixed codes: BACKGROUND is 1 and FOREGROUND is 2. No lookup from code
 * back to constant exists here.
 */
package com.app.messenger.core.sdk.service.message.types;

public final class ProcessTypes {

    public enum ProcessPriority {
        BACKGROUND(1),
        FOREGROUND(2);
        
        private final int value;

        private ProcessPriority(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
