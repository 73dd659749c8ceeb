package com.base.app.model.chat.message.type.operation;

/**
 * OperationMessage.
 */
public class OperationMessage {
    /**
 * OperationType.
 */
    public enum OperationType {
        REMOVE_MESSAGES;

        public static OperationType from(int a0) {
            for (OperationType item : values()) {
                if (item.ordinal() == a0) {
                    return item;
                }
            }
            return null;
        }
    }
}
