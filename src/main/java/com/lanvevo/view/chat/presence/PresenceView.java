package com.lanvevo.view.chat.presence;

import com.core.im.model.user.OnlineStatus;
import com.lanvevo.presence.core.Presence;

/** Shows the presence of the other side of a private chat. */
public interface PresenceView {

    void showDefaultStatus();

    void showTyping(String content);

    void showOnline();

    void showOnlineStatus(OnlineStatus status);

    void showLastSeen(long timestamp);

    void onPresenceState(Presence.PresenceState state);
}
