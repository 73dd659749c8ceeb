package com.lanvevo.sdk.service.api.protocol.message.request.friend;

/**
 * The remark ("rmk") the user gives a friend ("fuid").
 */
public class FriendRemark {
    private final long friendUserId;
    private final String remark;

    public FriendRemark(long friendUserId, String remark) {
        this.friendUserId = friendUserId;
        this.remark = remark;
    }

    public long getFriendUserId() {
        return friendUserId;
    }

    public String getRemark() {
        return remark;
    }
}
