package com.lanvevo.f.o.a.b.b.a.wrapper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.GetGroupInviteInfoRequest;

/**
 * The reply to asking for a group's invite link: the link, its short form and the hash that
 * identifies it.
 */
public class GetGroupInviteInfoResponse extends BaseMessage {

    private final GetGroupInviteInfoRequest request;
    private String url = "";
    private String shortUrl = "";
    private String hash = "";

    public GetGroupInviteInfoResponse(GetGroupInviteInfoRequest request) {
        this.request = request;
    }

    public GetGroupInviteInfoRequest getRequest() {
        return request;
    }

    public String getUrl() {
        return url;
    }

    public String getInviteUrl() {
        return url;
    }

    public String getHash() {
        return hash;
    }

    public String getInviteLinkHash() {
        return hash;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
