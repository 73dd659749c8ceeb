/*
 * Single shared BaseDb subclass that owns one ContactStore on its database and namespace and hands
 * it out through getContactDao; it defines no clearing step.
 */
package com.lanvevo.core.data.local.db;

import com.core.sdk.storage.contact.ContactStore;
import com.platform.lib.core.common.db.sqlite.base.BaseDb;

public final class ContactDb extends BaseDb {

    /**
     * Built during construction after the base constructor has run, so the store receives this
     * class's namespace.
     */
    private final ContactStore contactDao = new ContactStore(getDatabase(), getNamespace());

    private ContactDb() {
    }

    public static ContactDb getInstance() {
        return InstanceHolder.instance;
    }

    public ContactStore getContactDao() {
        return contactDao;
    }

    @Override
    protected String getNamespace() {
        return "metoo";
  }

    private static class InstanceHolder {
        private static final ContactDb instance = new ContactDb();
    }
}
