package com.lanvevo.facade.protocol.api.client.outgoing.request.contact;

/**
 * A remark ("rmk") for a phone contact, keyed by its number ("mid").
 */
public class MemberRemark {
    private final String remark;
    private final String mid;

    public MemberRemark(String remark, String mid) {
        this.remark = remark;
        this.mid = mid;
    }

    public String getRemark() {
        return remark;
    }

    public String getMid() {
        return mid;
    }
}
