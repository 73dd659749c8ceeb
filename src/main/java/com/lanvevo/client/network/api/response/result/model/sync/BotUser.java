package com.lanvevo.client.network.api.response.result.model.sync;

import com.core.app.domain.contact.Location;
import com.core.app.domain.label.Label;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.n.j.GroupRole;
import com.platform.im.model.user.User;

/**
 * A bot from the sync reply. Like {@link GeneralUser}, the nickname, alias and description go into
 * the contact; the bot's own flags and labels are kept as sent, null where the reply leaves them
 * out.
 */
public class BotUser extends User {
    private final Location location;
    private final String note;
    private final Long avatar;
    private final String cover;
    private final Boolean favorited;
    private final Boolean canRemoveProfile;
    private final Boolean canUpdateConversation;
    private final String noticeId;
    private final Boolean underReview;
    private final ImmutableList<Label> labels;
    private final GroupRole groupRole;
    private final Long mutedExpireTime;
    private final Boolean following;
    private final Boolean hasLabels;

    public BotUser(long id, String alias, String description, Location location, String note,
                   String nickname, Long avatar, String cover, Boolean favorited, Boolean canRemoveProfile,
                   Boolean canUpdateConversation, String noticeId, Boolean underReview, ImmutableList<Label> labels,
                   GroupRole groupRole, Long mutedExpireTime, Boolean following, Boolean hasLabels) {
        super(id);
        setAlias(alias);
        setDescription(description);
        setNickname(nickname);
        this.location = location;
        this.note = note;
        this.avatar = avatar;
        this.cover = cover;
        this.favorited = favorited;
        this.canRemoveProfile = canRemoveProfile;
        this.canUpdateConversation = canUpdateConversation;
        this.noticeId = noticeId;
        this.underReview = underReview;
        this.labels = labels;
        this.groupRole = groupRole;
        this.mutedExpireTime = mutedExpireTime;
        this.following = following;
        this.hasLabels = hasLabels;
    }

    @Override
    public ContactType getType() {
        return ContactType.BOT;
    }
}
