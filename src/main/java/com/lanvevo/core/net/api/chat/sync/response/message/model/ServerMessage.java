package com.lanvevo.core.net.api.chat.sync.response.message.model;

import com.google.common.base.Optional;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.ChatMemberRef;
import com.sdk.im.model.receipt.ReadInfo;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * A secured chat message as the server gives it (SecuredChatMessage is the one the message parser
 * reads): who sent it, the session it belongs to, its ids, content and time. A secured message
 * carries no read state, tag, sync version, update time, local id or extras on the wire, so those
 * are absent unless a kind of message says otherwise.
 */
public abstract class ServerMessage extends ChatMessageProto {
    public Optional<Object> getChatExtra() {
        return Optional.absent();
    }

    /** The other user of the secured session, seen from the signed-in user. */
    public abstract long getChatKey();

    @Override
    public abstract String getClientMessageId();

    public abstract String getContentJson();

    public abstract int getContentType();

    @Override
    public abstract Optional<EmotionExtra> getEmotionExtra();

    public Optional<Object> getExtraJson() {
        return Optional.absent();
    }

    @Override
    public abstract Optional<Object> getGameInfo();

    public Object getLocalId() {
        return null;
    }

    /** The message's seq in its secured session. */
    @Override
    public abstract long getMessageId();

    public abstract long getPeerId();

    public Object getReadCount() {
        return null;
    }

    public Optional<ReadInfo> getReadInfo() {
        return Optional.absent();
    }

    public abstract long getSendTime();

    /** The seconds the message lives once read ("sdt"), 0 for one that stays. */
    public abstract int getSelfDestructTime();

    public abstract ChatMemberRef getSender();

    public abstract long getSessionId();

    public Object getSyncVersion() {
        return null;
    }

    public Object getTag() {
        return null;
    }

    public Object getUpdateTime() {
        return null;
    }
}
