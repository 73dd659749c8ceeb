package com.lanvevo.client.network.api.response.result.model.sync;

import com.core.app.domain.contact.Location;
import com.lanvevo.f.n.j.GroupRole;
import com.platform.im.model.user.User;

/**
 * A general user from the sync reply. The nickname, alias and description go into the contact;
 * the rest is kept as sent, null where the reply leaves it out.
 */
public class GeneralUser extends User {
    private final Location location;
    private final String note;
    private final Long avatar;
    private final String cover;
    private final GroupRole groupRole;
    private final Long mutedExpireTime;
    private final Boolean following;
    private final Boolean hasLabels;

    public GeneralUser(long id, String alias, String description, Location location, String note,
                       String nickname, Long avatar, String cover, GroupRole groupRole,
                       Long mutedExpireTime, Boolean following, Boolean hasLabels) {
        super(id);
        setAlias(alias);
        setDescription(description);
        setNickname(nickname);
        this.location = location;
        this.note = note;
        this.avatar = avatar;
        this.cover = cover;
        this.groupRole = groupRole;
        this.mutedExpireTime = mutedExpireTime;
        this.following = following;
        this.hasLabels = hasLabels;
    }

    @Override
    public ContactType getType() {
        return ContactType.GENERAL;
    }
}
