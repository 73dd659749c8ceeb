package com.core.app.model.data.entity.contact.user;

import com.platform.im.model.user.User;

/**
 * A general user the reply names by id only.
 */
public class MinimalUser extends User {
    public MinimalUser(long id) {
        super(id);
    }

    @Override
    public ContactType getType() {
        return ContactType.GENERAL;
    }
}
