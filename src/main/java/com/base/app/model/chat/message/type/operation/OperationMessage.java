package com.base.app.model.chat.message.type.operation;

/**
 * OperationMessage.
 */
public class OperationMessage {
    public static class OperationType {
    }

}
