package com.lanvevo.core.data.message.status;

import com.lanvevo.core.data.message.dao.GroupMessageDao;

/**
 * PrivateMessageStatus.
 */
public class PrivateMessageStatus {
    public static GroupMessageDao getInstance() {
        return null;
    }
}
