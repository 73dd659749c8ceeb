/*
 * Single shared BaseDb subclass that exposes one LinkRecordDao on its database and namespace; it
 * adds no clearAll override.
 */
package com.lanvevo.core.data.local.db;

import com.lanvevo.core.data.local.dao.LinkRecordDao;
import com.platform.lib.core.common.db.sqlite.base.BaseDb;

public final class LinkDb extends BaseDb {

    /**
     * The DAO is built after the base constructor has run, so it receives this class's namespace.
     */
    private final LinkRecordDao linkDao = new LinkRecordDao(getDatabase(), getNamespace());

    private LinkDb() {
    }

    public static LinkDb getInstance() {
        return InstanceHolder.instance;
    }

    public LinkRecordDao getLinkDao() {
        return linkDao;
    }

    @Override
    protected String getNamespace() {
        return "metoo";
  }

    private static class InstanceHolder {
        private static final LinkDb instance = new LinkDb();
    }
}
