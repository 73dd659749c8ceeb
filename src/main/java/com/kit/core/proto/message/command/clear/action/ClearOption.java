package com.kit.core.proto.message.command.clear.action;

/**
 * ClearOption.
 */
public class ClearOption {
    public static Object Mode;

    public static class Mode {
    }

}
