package com.sdk.api.model.data.entity.im.chat.conversation.typed.member;

/**
 * ChatMember.
 */
public class ChatMember {
}
