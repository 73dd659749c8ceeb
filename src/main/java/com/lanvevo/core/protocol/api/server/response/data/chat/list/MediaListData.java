package com.lanvevo.core.protocol.api.server.response.data.chat.list;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.common.domain.entity.file.item.MediaInfo;
import com.google.common.collect.ImmutableList;

/**
 * The pictures and videos shared in a chat ("md"), and whether the list may be shown ("ise").
 */
public class MediaListData extends BaseMessage {
    private boolean enabled;
    private ImmutableList<MediaInfo> media = ImmutableList.of();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ImmutableList<MediaInfo> getMedia() {
        return media;
    }

    public void setMedia(ImmutableList<MediaInfo> media) {
        this.media = media;
    }
}
