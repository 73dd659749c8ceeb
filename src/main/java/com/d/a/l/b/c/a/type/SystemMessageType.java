/*
 * Maps integer system message codes to events and back through getValue and from. Code 1 is
 * general, codes 100 to 121 cover group membership, naming, avatar, admin, mute and audio chat
 * settings, and the 200s cover contact, screenshot, bot and plain text notices.
 */
package com.d.a.l.b.c.a.type;

public enum SystemMessageType {
    UNKNOWN(-1),
    GENERAL(1),
    INVITE_JOIN_GROUP(100),
    JOIN_GROUP(101),
    QUIT_GROUP(102),
    MEMBER_KICKED_OUT_OF_GROUP(103),
    GROUP_NAME_CHANGED(104),
    SELF_DESTRUCT_MODE_ENABLED(105),
    SELF_DESTRUCT_MODE_DISABLED(106),
    USER_DECLINED_JOIN_GROUP(107),
    REVOKE_MESSAGE(108),
    USER_EDIT_GROUP_AVATAR(109),
    USER_DELETE_GROUP_AVATAR(110),
    ADD_GROUP_ADMIN(113),
    CANCEL_GROUP_ADMIN(114),
    MUTE_GROUP(115),
    UNMUTE_GROUP(116),
    MUTE_USER_IN_GROUP(117),
    USER_DELETE_GROUP_NAME(118),
    ENABLE_GROUP_MEMBER_AUDIO_CHAT(119),
    DISABLE_GROUP_MEMBER_AUDIO_CHAT(120),
    GROUP_MEMBER_COUNT_CEILING_INCREASED(121),
    CONTACT_REGISTERED(201), // 好友注册提醒(MsgType:201)
    SCREENSHOT_TAKEN(203), // 截屏
    DIALOGIST_ACCOUNT_CLOSED(204), // 好友注销
    BOT_ADDED_AS_CONTACT(205),
    BOT_WELCOME_MESSAGE(206),
    SIMPLE_TEXT_SYSTEM_MESSAGE(207),
    UNMUTE_USER_IN_GROUP(208);

    private final int code;

    SystemMessageType(int code) {
        this.code = code;
    }

    /**
     * Codes left out of the list, such as 111, 112 or 202, match no constant and return UNKNOWN,
     * never null.
     */
    public static SystemMessageType from(int type) {
        for (final SystemMessageType msgType : SystemMessageType.values()) {
            if (msgType.getValue() == type) {
                return msgType;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return code;
    }
}
