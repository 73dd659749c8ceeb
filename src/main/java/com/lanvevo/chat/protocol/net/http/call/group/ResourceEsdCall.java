package com.lanvevo.chat.protocol.net.http.call.group;

/**
 * ResourceEsdCall.
 */
public class ResourceEsdCall {
    public Object ChatType;

    public Object getClientInfo() {
        return null;
    }

    public long getUserId() {
        return 0;
    }
}
