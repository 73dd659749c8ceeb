package com.platform.app.client.storage.database;

import com.platform.lib.core.common.db.sqlite.base.BaseDb;

/**
 * The base of one set of the app's tables.
 */
public abstract class BaseGroupSettingsDb extends BaseDb {
    /** Tables declared here are cleared by the set that declares them; the base holds none. */
    public void clearAll() {
    }
}
