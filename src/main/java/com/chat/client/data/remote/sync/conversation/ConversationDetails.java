/*
 * Holds the optional attributes of one conversation as nullable fields set once by the
 * constructor. Each field comes back through a final getter that wraps it with
 * Optional.fromNullable, so a null field reads as absent. Flags, counts and times are boxed types,
 * which keeps a missing value apart from false or zero. The id goes to BaseEntity; every getter is
 * final, so subclasses cannot change how any value is read.
 */
package com.chat.client.data.remote.sync.conversation;

import com.chat.client.model.action.ActionItem;
import com.chat.client.model.user.LocalPathUtils;
import com.chat.core.lib.data.entity.base.BaseEntity;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

public abstract class ConversationDetails extends BaseEntity {
    private final LocalPathUtils owner;
    private final LocalPathUtils participant;
    private final String draft;
    private final String avatarUrl;
    private final String lastMessage;
    private final String description;
    private final String title;
    /**
     * Boxed like the flags below so that null, not some chosen number, marks a missing sort order;
     * getSortOrder turns it into Optional.absent().
     */
    private final Integer sortOrder;
    private final Boolean deleted;
    private final Boolean muted;
    private final Boolean locked;
    private final Boolean starred;
    private final Boolean hidden;
    private final Boolean verified;
    private final Boolean blocked;
    private final Long lastActivity;
    private final Boolean archived;
    private final String label;
    /**
     * The list itself is immutable, but the field may still be null; getAttachments returns absent
     * for null and a present empty list for ImmutableList.of(), so callers must tell those two
     * cases apart.
     */
    private final ImmutableList<ActionItem> attachments;

    /**
     * Arguments are stored by name, and the parameter order differs from the field order; with
     * eight Boolean and six String parameters, passing two of the same type in swapped positions
     * compiles and silently stores the wrong values.
     */
    public ConversationDetails(long id,
                               Integer sortOrder,
                               String title,
                               Boolean muted,
                               String draft,
                               String avatarUrl,
                               LocalPathUtils owner,
                               Boolean starred,
                               String lastMessage,
                               Boolean archived,
                               LocalPathUtils participant,
                               Long lastActivity,
                               String label,
                               Boolean blocked,
                               Boolean locked,
                               Boolean hidden,
                               String description,
                               Boolean verified,
                               ImmutableList<ActionItem> attachments,
                               Boolean deleted) {
        super(id);
        this.sortOrder = sortOrder;
        this.title = title;
        this.muted = muted;
        this.draft = draft;
        this.avatarUrl = avatarUrl;
        this.owner = owner;
        this.starred = starred;
        this.lastMessage = lastMessage;
        this.archived = archived;
        this.participant = participant;
        this.lastActivity = lastActivity;
        this.label = label;
        this.blocked = blocked;
        this.locked = locked;
        this.hidden = hidden;
        this.description = description;
        this.verified = verified;
        this.attachments = attachments;
        this.deleted = deleted;
    }

    /**
     * Shows the pattern every getter here follows: archived null gives Optional.absent(),
     * Boolean.FALSE gives Optional.of(false), so isPresent() tells whether a value was supplied
     * and get() what it was.
     */
    public final Optional<Boolean> getArchived() {
        return Optional.fromNullable(archived);
    }

    public final Optional<Boolean> getStarred() {
        return Optional.fromNullable(starred);
    }

    public final Optional<String> getAvatarUrl() {
        return Optional.fromNullable(avatarUrl);
    }

    public final Optional<ImmutableList<ActionItem>> getAttachments() {
        return Optional.fromNullable(attachments);
    }

    public final Optional<String> getTitle() {
        return Optional.fromNullable(title);
    }

    public final Optional<Boolean> getMuted() {
        return Optional.fromNullable(muted);
    }

    public final Optional<Boolean> getVerified() {
        return Optional.fromNullable(verified);
    }

    public final Optional<Boolean> getBlocked() {
        return Optional.fromNullable(blocked);
    }

    public final Optional<String> getDescription() {
        return Optional.fromNullable(description);
    }

    public final Optional<Boolean> getHidden() {
        return Optional.fromNullable(hidden);
    }

    public final Optional<Boolean> getLocked() {
        return Optional.fromNullable(locked);
    }

    public final Optional<LocalPathUtils> getOwner() {
        return Optional.fromNullable(owner);
    }

    public final Optional<Long> getLastActivity() {
        return Optional.fromNullable(lastActivity);
    }

    public final Optional<LocalPathUtils> getParticipant() {
        return Optional.fromNullable(participant);
    }

    public final Optional<String> getDraft() {
        return Optional.fromNullable(draft);
    }

    public final Optional<Integer> getSortOrder() {
        return Optional.fromNullable(sortOrder);
    }

    public final Optional<String> getLastMessage() {
        return Optional.fromNullable(lastMessage);
    }

    public final Optional<String> getLabel() {
        return Optional.fromNullable(label);
    }

    /**
     * As with every getter here, the Optional is built on each call from the stored field, and no
     * default replaces a null.
     */
    public final Optional<Boolean> getDeleted() {
        return Optional.fromNullable(deleted);
    }
}
