/*
 * Maps online-state switch requests, including negative codes, to integers and back.
 */
package com.brinoro.model;

public enum SwitchState {
    UNKNOWN(-2),
    SWITCH_TO_OFFLINE(-1),     // 强制变成离线
    SWITCH_TO_BACKGROUND(0),   // 设为后台
    SWITCH_TO_ONLINE(1),       // 设为在线
    ;

    private final int value;

    SwitchState(int value) {
        this.value = value;
    }

    /**
     * The first match wins; an unlisted code such as 2 yields UNKNOWN, whose code -2 sits below
     * every real state.
     */
    public static SwitchState from(int value) {
        for (SwitchState state: SwitchState.values()) {
            if (state.getValue() == value) {
                return state;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return value;
    }
}
