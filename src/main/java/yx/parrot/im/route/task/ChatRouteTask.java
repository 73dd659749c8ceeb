package yx.parrot.im.route.task;

import com.lanvevo.android.model.NotificationPayload;

/** Opening the chat of a pushed vibration from the main tabs. */
public class ChatRouteTask {

    private final NotificationPayload payload;

    public ChatRouteTask(NotificationPayload payload) {
        this.payload = payload;
    }

    public NotificationPayload getPayload() {
        return payload;
    }
}
