package com.lanvevo.app.transport.server.push.model.event.session;

import com.google.common.base.Optional;
import com.lanvevo.app.drawing.PointDrawer;
import com.lanvevo.core.transport.protocol.message.model.inbound.settings.UserData;

/**
 * SessionInfo.
 */
public class SessionInfo extends UserData {
    private Optional<PointDrawer> sessionType = Optional.absent();
    private Optional<PrivateChatList> privateChatList = Optional.absent();

    public SessionInfo(Optional<PointDrawer> sessionType, Optional<PrivateChatList> privateChatList) {
        this.sessionType = sessionType;
        this.privateChatList = privateChatList;
    }
}
