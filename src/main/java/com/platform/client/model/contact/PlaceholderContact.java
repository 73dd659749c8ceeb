package com.platform.client.model.contact;


/** Stands for a user the client has no data for yet: it holds only the id. */
public final class PlaceholderContact extends BaseContact {

    public PlaceholderContact(long id) {
        super(id);
        setPlaceholder(true);
    }

    @Override
    public ContactType getType() {
        return ContactType.UNKNOWN;
    }
}
