/*
 * Maps operation result codes from integers, where 0 still counts as success and 100 is an error
 * constant separate from the UNKNOWN fallback.
 */
package com.brinoro.model;

public enum ResultCode {
    UNKNOWN(-1),                                    // 未知
    SUCCESS_BUT_SEQUENCE_ID_INVALID(0),             // 成功但序列号无效
    FAIL(1),                                        // 失败
    SERVER_EXCEPTION(2),                            // 服务器异常
    TOKEN_EXPIRED(3),                               // Token过期
    UNKNOWN_ERROR(100),                             // 未知错误
    ;

    private final int value;
    ResultCode(int value) {
        this.value = value;
    }

    /**
     * Scans every constant without breaking; an unmatched code such as 4 leaves the result at
     * UNKNOWN (-1), which is not UNKNOWN_ERROR (100).
     */
    public static ResultCode from(int value) {
        ResultCode result = UNKNOWN;
        for (ResultCode resultCode: ResultCode.values()) {
            if (resultCode.getValue() == value) {
                result = resultCode;
            }
        }
        return result;
    }

	/**
	 * Private, so only from reads the code.
	 */
	private int getValue() {
		return value;
	}
}
