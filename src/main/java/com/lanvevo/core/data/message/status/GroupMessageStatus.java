package com.lanvevo.core.data.message.status;

import com.lanvevo.core.data.message.dao.GroupMessageDao;

/**
 * GroupMessageStatus.
 */
public class GroupMessageStatus {
    public static GroupMessageDao getInstance() {
        return null;
    }

    public Object markFailed(long a0, String a1) {
        return null;
    }
}
