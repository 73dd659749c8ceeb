package com.d.a.l.g;

/**
 * 红包类型. The codes are the send mode of a red packet: 0 for a private chat's packet to one
 * person, 1 for a group's ordinary packet, 2 for a group's lucky-draw packet.
 */
public enum RedPacketType {
    UNKNOWN(-1),
    // 私聊专属红包
    SPECIFIED(0),
    // 群普通红包
    GENERAL(1),
    // 群拼手气红包
    RANDOM(2),
    ;

    private final int code;

    private RedPacketType(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    /** Any other code gives UNKNOWN rather than null. */
    public static RedPacketType from(int code) {
        for (RedPacketType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
