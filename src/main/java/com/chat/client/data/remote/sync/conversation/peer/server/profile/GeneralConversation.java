/*
 * Profile conversation of a general peer: adds an optional greeting to the shared server profile
 * fields and always reports ContactType.GENERAL.
 */
package com.chat.client.data.remote.sync.conversation.peer.server.profile;

import com.chat.client.model.user.Contact;
import com.chat.client.model.user.LocalPathUtils;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

public abstract class GeneralConversation extends BaseServerConversation {
    private final String greeting;

    protected GeneralConversation(final long peerId,
                                  final LocalPathUtils participant,
                                  final String nickname,
                                  final String avatarUrl,
                                  final String signature,
                                  final String description,
                                  final long serverTime,
                                  final String greeting) {
        // The first seven arguments go unchanged to BaseServerConversation; only the greeting is
        // kept here.
        super(peerId, participant, nickname, avatarUrl, signature, description, serverTime);
        this.greeting = greeting;
    }

    /**
     * Empty and null greetings both become Optional.absent() through Strings.emptyToNull, as
     * getDescription treats description; " " stays present.
     */
    public final Optional<String> getGreeting() {
        return Optional.fromNullable(Strings.emptyToNull(greeting));
    }

    @Override
    public final Contact.ContactType getPeerType() {
        return Contact.ContactType.GENERAL;
    }
}
