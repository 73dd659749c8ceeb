package com.kit.core.proto.message.command.clear.action;

/**
 * ClearOption.
 */
public class ClearOption {
    public enum Mode {
        KEEP_MESSAGES
    }

}
