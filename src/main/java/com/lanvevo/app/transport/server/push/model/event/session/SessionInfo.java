package com.lanvevo.app.transport.server.push.model.event.session;

import com.google.common.base.Optional;
import com.lanvevo.app.drawing.PointDrawer;
import com.lanvevo.core.account.AccountInfo;
import com.lanvevo.core.transport.protocol.message.model.inbound.settings.UserData;

/**
 * A session push: its session type, when given, and the private chats it lists. It carries no
 * account info.
 */
public class SessionInfo extends UserData {
    private final Optional<PointDrawer> sessionType;

    public SessionInfo(Optional<PointDrawer> sessionType, Optional<PrivateChatList> privateChatList) {
        super(Optional.<AccountInfo>absent(), privateChatList);
        this.sessionType = sessionType;
    }

    public Optional<PointDrawer> getSessionType() {
        return sessionType;
    }
}
