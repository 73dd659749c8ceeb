package com.core.domain.chat.entity.message.system.content.chatroom;

import com.d.a.l.b.c.a.type.VibrateType;

/**
 * A chat room notice: a vibration sent to members, or the answer to an invitation into a chat
 * room. getType says which.
 */
public interface ChatEvent {

    VibrateType getType();
}
