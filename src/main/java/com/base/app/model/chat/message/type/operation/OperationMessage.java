package com.base.app.model.chat.message.type.operation;

/**
 * OperationMessage.
 */
public class OperationMessage {
    /**
 * OperationType.
 */
    public static class OperationType {
        public static final int REMOVE_MESSAGES = 0;

        public static Object from(Integer a0) {
            return null;
        }
    }
}
