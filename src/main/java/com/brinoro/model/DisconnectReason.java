/*
 * Maps server disconnect reasons from integer codes that leave gaps.
 */
package com.brinoro.model;

public enum DisconnectReason {
    UNKNOWN(-1), // 未知
    CURRENT_USER_BE_BANNED(3), // 当前用户被封禁
    SERVER_OVERLOAD(4), // 服务器过于繁忙
    VERSION_ERROR(6), // 版本有误
    NOT_USER_ID(8), // 用户错误
    REPEAT_LOGIN(9), // 重复登录
    DISCONNECT_BY_OTHER(10), // 其他设备登录
    DISCONNECT_BY_SERVER(11), // 服务器断开
    ACCOUNT_REMOVED(15), // 账户已注销
    ;

    private final int value;
    DisconnectReason(int value) {
        this.value = value;
    }

    /**
     * Returns the first constant whose code matches, so a gap value such as 5 yields UNKNOWN.
     */
    public static DisconnectReason from(int value) {
        for (DisconnectReason clientOs: DisconnectReason.values()) {
            if (clientOs.getValue() == value) {
                return clientOs;
            }
        }
        return UNKNOWN;
    }

	/**
	 * Being private, this lets callers go only from code to constant, not back.
	 */
	private int getValue() {
		return value;
	}
}
