package com.core.domain.model.contact;

import com.platform.im.model.user.User;

/**
 * A user whose account type the client does not know: only the id, nickname and signature are
 * kept.
 */
public final class UnknownUser extends User {

    public UnknownUser(long id, String nickname, String signature) {
        super(id);
        setNickname(nickname);
        setSignature(signature);
    }

    @Override
    public ContactType getType() {
        return ContactType.UNKNOWN;
    }
}
