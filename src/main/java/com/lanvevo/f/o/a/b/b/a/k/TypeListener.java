package com.lanvevo.f.o.a.b.b.a.k;

import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.im.base.core.model.user.UserProfile;

/**
 * Receives what a short link leads to: its chat type and, for a group, the group's profile.
 */
public interface TypeListener {

    void setType(ChatType type);

    void setGroupInfo(Optional<UserProfile> groupInfo);
}
