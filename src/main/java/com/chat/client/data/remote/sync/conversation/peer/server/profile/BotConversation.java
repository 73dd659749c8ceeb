/*
 * Bot peer conversation adding a bot name, a command, action buttons and four flags to the shared
 * profile fields, and always reporting ContactType.BOT. Every value is fixed at construction and
 * returned unchanged by final getters.
 */
package com.chat.client.data.remote.sync.conversation.peer.server.profile;

import com.chat.client.model.action.ActionItem;
import com.chat.client.model.user.Contact;
import com.chat.client.model.user.LocalPathUtils;
import com.google.common.collect.ImmutableList;

public abstract class BotConversation extends BaseServerConversation {
    private final String botName, command;
    private final boolean pinned, visible, muted, enabled;
    private final ImmutableList<ActionItem> buttons;

    /**
     * The flags arrive in the order visible, muted, pinned, then enabled after command, not in
     * declaration order; all are boolean, so a misordered call compiles and stores the wrong
     * flags.
     */
    public BotConversation(final long peerId,
                           final LocalPathUtils participant,
                           final String nickname,
                           final String avatarUrl,
                           final String signature,
                           final String description,
                           final long serverTime,
                           final String botName,
                           final boolean visible,
                           final boolean muted,
                           final boolean pinned,
                           final String command,
                           final boolean enabled,
                           final ImmutableList<ActionItem> buttons) {
        super(peerId, participant, nickname, avatarUrl, signature, description, serverTime);
        this.botName = botName;
        this.visible= visible;
        this.muted = muted;
        this.pinned = pinned;
        this.command = command;
        this.enabled = enabled;
        this.buttons = buttons;
    }

    /**
     * The list cannot be modified through this reference, but a null passed to the constructor
     * comes back as null.
     */
    public final ImmutableList<ActionItem> getButtons() {
        return buttons;
    }

    public final String getCommand() {
        return command;
    }

    /**
     * Final, so no subclass can present a bot as another contact type.
     */
    @Override
    public final Contact.ContactType getPeerType() {
        return Contact.ContactType.BOT;
    }

    public final String getBotName() {
        return botName;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isMuted() {
        return muted;
    }

    public final boolean isPinned() {
        return pinned;
    }

    public final boolean isVisible() {
        return visible;
    }
}
