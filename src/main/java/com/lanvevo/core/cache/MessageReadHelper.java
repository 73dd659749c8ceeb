package com.lanvevo.core.cache;

import com.lanvevo.chat.session.SecuredPrivateChat;

/**
 * MessageReadHelper.
 */
public class MessageReadHelper {
    public static void setReadTime(SecuredPrivateChat message, Object readTime) {
    }
}
