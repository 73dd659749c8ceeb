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

        public static OperationType from(int ordinal) {
            for (OperationType item : values()) {
                if (item.ordinal() == ordinal) {
                    return item;
                }
            }
            return null;
        }
    }
}
