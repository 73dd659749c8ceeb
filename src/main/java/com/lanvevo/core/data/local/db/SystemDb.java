/*
 * Lazily created single instance of BaseSystemDb whose only addition is the shared namespace
 * string.
 */
package com.lanvevo.core.data.local.db;

import com.platform.app.client.storage.database.BaseSystemDb;

public final class SystemDb extends BaseSystemDb {

    private static class InstanceHolder {
        private static final SystemDb instance = new SystemDb();
    }

    private SystemDb() {
    }

    public static SystemDb getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    protected String getNamespace() {
        return "metoo";
  }

}
