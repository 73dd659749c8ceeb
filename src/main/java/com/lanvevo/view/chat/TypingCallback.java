package com.lanvevo.view.chat;

import com.core.im.model.user.OnlineStatus;
import com.lanvevo.presenter.chat.PresenceContract;

/** Shows the presence of the other side of a secured chat. */
public interface TypingCallback {

    void onTyping(String formattedText);

    void onOnline();

    void onOffline(OnlineStatus status);

    void onLastSeen(long lastSeen);

    void onStateChanged(PresenceContract.PresenceState state);
}
