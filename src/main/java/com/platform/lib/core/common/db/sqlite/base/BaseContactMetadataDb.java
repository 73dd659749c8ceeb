package com.platform.lib.core.common.db.sqlite.base;

/**
 * The base of the contact metadata tables.
 */
public abstract class BaseContactMetadataDb extends BaseDb {
    /** Tables declared here are cleared by the set that declares them; the base holds none. */
    public void clearAll() {
    }
}
