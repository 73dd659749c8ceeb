/*
 * Produces a new UserAgreedContent for the user-agreed type; the proto is not read, and the
 * content is built with no arguments.
 */
package com.lanvevo.notification.convert;

import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.platform.app.client.entity.message.system.notification.vibrate.UserAgreedContent;

final class UserAgreedConverter {
    public static UserAgreedContent create(ChatMessageProto proto) {
        return new UserAgreedContent();
    }
}
