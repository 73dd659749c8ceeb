/*
 * Produces a new UserDeclinedContent for the user-declined type; the proto is not read, and the
 * content is built with no arguments.
 */
package com.lanvevo.notification.convert;

import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.platform.app.client.entity.message.system.notification.vibrate.UserDeclinedContent;

final class UserDeclinedConverter {
    public static UserDeclinedContent create(ChatMessageProto proto) {
        return new UserDeclinedContent();
    }
}
