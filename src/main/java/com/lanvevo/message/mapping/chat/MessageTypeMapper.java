/*
 * Chooses how a synced chat message becomes MessageContent based on its content type. System
 * messages go to SystemMessageConverter, vibration to VibrateMessageDispatcher, and audio chat to
 * CallStateMapper. Every other type is parsed by MessageContentCodec with the message's chat type
 * and chat id.
 */
package com.lanvevo.message.mapping.chat;

import com.app.chat.message.model.content.types.MessageContent;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.message.mapping.call.CallStateMapper;
import com.lanvevo.message.mapping.content.SystemMessageConverter;
import com.lanvevo.message.mapping.extra.VibrateMessageDispatcher;

public final class MessageTypeMapper {

    /**
     * A JsonException from MessageContentCodec is not caught here and reaches the caller.
     */
    public static MessageContent convert(ChatMessageProto chat) throws JsonException {
        MessageContent message;

        MessageContent.ContentType contentType = MessageContent.ContentType.from(chat.getContentType());
        switch (contentType) {
            case SYSTEM:
                message = SystemMessageConverter.convertSystemMessage(chat);
                break;
            case VIBRATION:
                message = VibrateMessageDispatcher.dispatch(chat);
                break;
            case AUDIO_CHAT:
                // The CallEvent result is used directly as the content, so call events are a kind
                // of MessageContent.
                message = CallStateMapper.convert(chat);
                break;
            default:
                message = MessageContentCodec.parseContent(contentType, chat.getContentJson(),
                    chat.getChatType(), chat.getChatId());
                break;
        }

        return message;
    }
}
