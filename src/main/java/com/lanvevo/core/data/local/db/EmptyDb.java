/*
 * Lazily created single instance of BaseEmptyDb that contributes only the shared namespace string.
 */
package com.lanvevo.core.data.local.db;

import com.platform.app.client.storage.database.BaseEmptyDb;

public final class EmptyDb extends BaseEmptyDb {

    /**
     * The holder is public but its field is private, so only code inside EmptyDb can read the
     * instance.
     */
    public static class InstanceHolder {
        private static final EmptyDb instance = new EmptyDb();
    }

    private EmptyDb() {
    }

    public static EmptyDb getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    protected String getNamespace() {
        return "metoo";
  }

}
