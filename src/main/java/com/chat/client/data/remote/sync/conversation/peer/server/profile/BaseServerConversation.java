/*
 * Shared profile fields of a server-side peer conversation: participant, nickname, avatar URL,
 * signature, description and server time. The peer id becomes the BaseEntity id via
 * TypedConversation, and getServerTime satisfies ServerConversation. getPeerType stays abstract,
 * so each subclass names its contact type.
 */
package com.chat.client.data.remote.sync.conversation.peer.server.profile;

import com.chat.client.model.user.LocalPathUtils;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

public abstract class BaseServerConversation extends TypedConversation implements ServerConversation {
    private final LocalPathUtils participant;
    private final String description, nickname, avatarUrl, signature;
    private final long serverTime;

    /**
     * Package-private, so only subclasses in this package can build on it.
     */
    BaseServerConversation(final long peerId, final LocalPathUtils participant,
            final String nickname,
            final String avatarUrl,
            final String signature,
            final String description, final long serverTime) {
        super(peerId);
        this.participant = participant;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.signature = signature;
        this.description = description;
        this.serverTime = serverTime;
    }

    public final String getNickname() {
        return nickname;
    }

    /**
     * Only description is normalised: null or "" gives absent; nickname, avatar URL and signature
     * are returned raw and may be null.
     */
    public final Optional<String> getDescription() {
        return Optional.fromNullable(Strings.emptyToNull(description));
    }

    @Override
    public final long getServerTime() {
        return serverTime;
    }

    public final LocalPathUtils getParticipant() {
        return participant;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final String getSignature() {
        return signature;
    }
}
