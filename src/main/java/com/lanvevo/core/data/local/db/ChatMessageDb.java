/*
 * Keeps one shared BaseDb subclass that hands out a single BannerDao built on its database and
 * namespace; it adds no clearAll override of its own.
 */
package com.lanvevo.core.data.local.db;

import com.lanvevo.f.d.b.dao.BannerDao;
import com.platform.lib.core.common.db.sqlite.base.BaseDb;

public class ChatMessageDb extends BaseDb {

    private final BannerDao chatMessageDao = new BannerDao(getDatabase(), getNamespace());

    private ChatMessageDb() {
    }

    public static ChatMessageDb getInstance() {
        return InstanceHolder.instance;
    }

    public BannerDao getChatMessageDao() {
        return chatMessageDao;
    }

    @Override
    protected String getNamespace() {
        return "metoo";
  }

    /**
     * The holder idiom creates the instance on the first getInstance() call, once, under the JVM's
     * class-initialization locking.
     */
    private static class InstanceHolder {
        private static final ChatMessageDb instance = new ChatMessageDb();
    }
}
