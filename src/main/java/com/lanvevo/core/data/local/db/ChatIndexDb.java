/*
 * Keeps one shared instance of a BaseChatIndexDb subclass that adds a CustomStickerDao bound to
 * the inherited database handle and namespace; clearAll runs the base clearing first and then
 * empties that DAO, so one call resets both.
 */
package com.lanvevo.core.data.local.db;

import com.lanvevo.f.d.b.dao.CustomStickerDao;
import com.platform.app.client.storage.database.BaseChatIndexDb;

public final class ChatIndexDb extends BaseChatIndexDb {

    /**
     * Field initializers run after the superclass constructor returns, so getNamespace() here
     * already resolves to this class's override.
     */
    private final CustomStickerDao indexDao = new CustomStickerDao(getDatabase(), getNamespace());

    private ChatIndexDb() {
    }

    public static ChatIndexDb getInstance() {
        return InstanceHolder.instance;
    }

    public CustomStickerDao getIndexDao() {
        return indexDao;
    }

    @Override
    public void clearAll() {
        super.clearAll();
        indexDao.clear();
    }

    @Override
    protected String getNamespace() {
        return "metoo";
  }

    /**
     * The JVM initializes this holder only when getInstance() first reads it, so the instance is
     * created lazily and exactly once, even under concurrent calls.
     */
    private static class InstanceHolder {
        private static final ChatIndexDb instance = new ChatIndexDb();
    }
}
