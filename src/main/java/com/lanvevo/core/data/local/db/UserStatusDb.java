/*
 * Single shared BaseUserStatusDb subclass that adds a TimedSource on the last-active-time
 * invisible user table and an IntValueTable on the group audio chat mute setting table; clearAll
 * resets the base tables and then both of these.
 */
package com.lanvevo.core.data.local.db;

import com.platform.app.client.storage.database.BaseUserStatusDb;
import com.platform.lib.core.common.db.sqlite.table.kv.IntValueTable;
import com.app.shared.util.core.storage.sql.table.ids.TimedSource;

public final class UserStatusDb extends BaseUserStatusDb {

    private final TimedSource invisibleUserDao = new TimedSource(
            getDatabase(),
            getNamespace(),
            "last_active_time_invisible_user"
    );
    private final IntValueTable audioMuteDao = new IntValueTable(
            getDatabase(),
            getNamespace(),
            "group_audio_chat_mute_setting"
    );

    private UserStatusDb() {
    }

    public static UserStatusDb getInstance() {
        return InstanceHolder.instance;
    }

    public IntValueTable getAudioMuteDao() {
        return audioMuteDao;
    }

    public TimedSource getInvisibleUserDao() {
        return invisibleUserDao;
    }

    @Override
    public void clearAll() {
        // Base tables go first, then the two added stores, both emptied through clear.
        super.clearAll();
        invisibleUserDao.clear();
        audioMuteDao.clear();
    }

    @Override
    protected String getNamespace() {
        return "metoo";
  }

    /**
     * The holder is public but its instance field is private, so only code inside UserStatusDb can
     * read it.
     */
    public static final class InstanceHolder {
        private static final UserStatusDb instance = new UserStatusDb();
    }
}
