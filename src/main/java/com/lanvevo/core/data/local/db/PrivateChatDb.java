/*
 * Single shared private-chat database that adds an IndexPendingQueue and a LinkDao to
 * BasePrivateChatDb, each with its own table name on the inherited database and namespace;
 * clearAll resets the base tables and then both stores.
 */
package com.lanvevo.core.data.local.db;

import com.lanvevo.f.d.b.dao.LinkDao;
import com.platform.app.client.storage.database.BasePrivateChatDb;
import com.platform.app.client.storage.store.IndexPendingQueue;

public final class PrivateChatDb extends BasePrivateChatDb {


    /**
     * The group and secured chat databases use the same IndexPendingQueue and LinkDao classes
     * under the same namespace, so only these table names keep the stores apart.
     */
    private final IndexPendingQueue textIndexQueue = new IndexPendingQueue(getDatabase(), getNamespace(), "private_chat_text_message_index_pending_queue");
    private final LinkDao linkDao = new LinkDao(getDatabase(), getNamespace(), "private_chat_link");

    private PrivateChatDb() {
    }

    public static PrivateChatDb getInstance() {
        return InstanceHolder.instance;
    }

    public LinkDao getLinkDao() {
        return linkDao;
    }

    public IndexPendingQueue getTextIndexQueue() {
        return textIndexQueue;
    }

    @Override
    public void clearAll() {
        super.clearAll();
        textIndexQueue.clear();
        linkDao.clear();
    }

    @Override
    protected String getNamespace() {
        return "metoo";
  }

    private static class InstanceHolder {
        private static final PrivateChatDb instance = new PrivateChatDb();
    }
}
