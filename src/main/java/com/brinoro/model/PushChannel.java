/*
 * Maps push notification channels to integer codes; VOIP sits apart at 101 rather than continuing
 * the run from 1 to 6.
 */
package com.brinoro.model;

public enum PushChannel {
    UNKNOWN(-1),
    IOS(1),
    XIAO_MI(2),	// 小米
    HUA_WEI(3),	// 华为
	HUA_WEI_NOTIFY(4),	 // 华为通知消息
	FCM (5),	// FCM普通推送
	XG_PUSH(6),	//信鸽推送
    VOIP(101);	// 语音通话邀请推送

    private final int value;
    PushChannel(int value) {
        this.value = value;
    }

    /**
     * Stops at the first match; a code not listed, such as 7, keeps UNKNOWN.
     */
    public static PushChannel from(int value) {
    	PushChannel result = UNKNOWN;
        for (PushChannel deviceType: PushChannel.values()) {
            if (value == deviceType.getValue()) {
            	result = deviceType;
            	break;
            }
        }
        return result;
    }

	public int getValue() {
		return value;
	}
}
