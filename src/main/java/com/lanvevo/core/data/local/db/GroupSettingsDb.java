/*
 * Single shared group-settings database that adds three stores to BaseGroupSettingsDb: a MapTable
 * of group remark names, a GroupInfoDao and an IdSetTable of group admins. All three share the
 * inherited database and namespace, and clearAll wipes the base tables and then each of them.
 */
package com.lanvevo.core.data.local.db;

import com.lanvevo.core.data.local.dao.GroupInfoDao;
import com.platform.app.client.storage.database.BaseGroupSettingsDb;
import com.platform.lib.core.common.db.sqlite.table.kv.IdSetTable;
import com.platform.lib.core.common.db.sqlite.table.kv.MapTable;

public final class GroupSettingsDb extends BaseGroupSettingsDb {

    private final MapTable remarkNameDao = new MapTable(
            getDatabase(),
            getNamespace(),
            "group_remark_name"
    );
    /**
     * GroupInfoDao gets no table name from here, unlike the two key-value tables on either side of
     * it.
     */
    private final GroupInfoDao groupDao = new GroupInfoDao(getDatabase(), getNamespace());
    private final IdSetTable adminDao = new IdSetTable(getDatabase(), getNamespace(), "group_admin");

    private GroupSettingsDb() {
    }

    public static GroupSettingsDb getInstance() {
        return InstanceHolder.instance;
    }

    public IdSetTable getAdminDao() {
        return adminDao;
    }

    public GroupInfoDao getGroupDao() {
        return groupDao;
    }

    public MapTable getRemarkNameDao() {
        return remarkNameDao;
    }

    @Override
    public void clearAll() {
        // The MapTable and the GroupInfoDao are emptied with deleteAll, while the IdSetTable uses
        // clear.
        super.clearAll();
        remarkNameDao.deleteAll();
        groupDao.deleteAll();
        adminDao.clear();
    }

    @Override
    protected String getNamespace() {
        return "metoo";
  }

    private static class InstanceHolder {
        private static final GroupSettingsDb instance = new GroupSettingsDb();
    }
}
