package com.lanvevo.app.data.entity.chat;

/**
 * A link sent in a chat, as the link table stores it: the message uuid, the serialized link and
 * the text it is searched by.
 */
public final class LinkItem {
    private final String uuid;
    private final String linkSerializerData;
    private final String linkIndex;

    public LinkItem(String uuid, String linkSerializerData, String linkIndex) {
        this.uuid = uuid;
        this.linkSerializerData = linkSerializerData;
        this.linkIndex = linkIndex;
    }

    public String getUuid() {
        return uuid;
    }

    public String getLinkSerializerData() {
        return linkSerializerData;
    }

    public String getLinkIndex() {
        return linkIndex;
    }
}
