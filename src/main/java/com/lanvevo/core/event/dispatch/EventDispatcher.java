package com.lanvevo.core.event.dispatch;

import java.util.List;

import app.parrot.im.message.Conversation;
import yx.parrot.im.event.EventBus2;

/**
 * Hands the events the transport handlers parse to the app; the app's bus, EventBus2, is the
 * dispatcher.
 */
public interface EventDispatcher {

    void dispatch(Object event);

    static EventDispatcher getInstance() {
        return EventBus2.getInstance();
    }

    /** Told when the unread counts and the conversation lists of the main screens change. */
    interface EventListener {
        void onUpdateUnreadCount(int groupCount, int privateCount, int securedCount);

        void onUpdateUnreadGroupData(List<Conversation> groups);

        void onUpdateStrangerListData(List<Conversation> strangers);
    }
}
