/*
 * Single shared instance of BaseContactMetadataDb with two extra key-value tables, one for URL
 * metadata and one named for same mobile numbers, each bound to the inherited database and
 * namespace. clearAll resets the base tables and then both of these.
 */
package com.lanvevo.core.data.local.db;

import com.platform.lib.core.common.db.sqlite.base.BaseContactMetadataDb;
import com.platform.lib.core.common.db.sqlite.table.kv.PhoneNumberTable;
import com.platform.lib.core.common.db.sqlite.table.kv.UrlMetadataTable;

public final class ContactMetadataDb extends BaseContactMetadataDb {


    /**
     * The third argument is the table name, and these two tables differ only by that string, so
     * any new table here needs a name of its own.
     */
    private final UrlMetadataTable urlMetadataDao = new UrlMetadataTable(
            getDatabase(),
            getNamespace(),
            "url_metadata"
    );

    private final PhoneNumberTable sameMobileNumberDao = new PhoneNumberTable(
            getDatabase(),
            getNamespace(),
            "same_mobile_number"
    );

    private ContactMetadataDb() {
    }

    public static ContactMetadataDb getInstance() {
        return InstanceHolder.instance;
    }

    public PhoneNumberTable getSameMobileNumberDao() {
        return sameMobileNumberDao;
    }

    public UrlMetadataTable getUrlMetadataDao() {
        return urlMetadataDao;
    }

    @Override
    public void clearAll() {
        // Base clearing runs first, then the two added tables; a table added to this class stays
        // filled after clearAll unless it is also listed here.
        super.clearAll();
        sameMobileNumberDao.clear();
        urlMetadataDao.clear();
    }

    @Override
    protected String getNamespace() {
        return "metoo";
  }

    private static class InstanceHolder {
        private static final ContactMetadataDb instance = new ContactMetadataDb();
    }
}
