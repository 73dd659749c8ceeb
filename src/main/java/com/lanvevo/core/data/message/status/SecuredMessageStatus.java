package com.lanvevo.core.data.message.status;

import com.lanvevo.core.data.message.dao.GroupMessageDao;

/**
 * SecuredMessageStatus.
 */
public class SecuredMessageStatus {
    public static GroupMessageDao getInstance() {
        return null;
    }
}
