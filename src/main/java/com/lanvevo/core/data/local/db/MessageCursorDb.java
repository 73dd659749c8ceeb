/*
 * Single shared BaseMessageCursorDb subclass that adds a MessageCursorDao on the inherited
 * database and namespace and empties it in clearAll after the base tables.
 */
package com.lanvevo.core.data.local.db;

import com.lanvevo.core.data.local.dao.MessageCursorDao;
import com.platform.app.client.storage.database.BaseMessageCursorDb;

public final class MessageCursorDb extends BaseMessageCursorDb {

    private final MessageCursorDao cursorDao = new MessageCursorDao(getDatabase(), getNamespace());

    private MessageCursorDb() {
    }

    public static MessageCursorDb getInstance() {
        return InstanceHolder.instance;
    }

    public MessageCursorDao getCursorDao() {
        return cursorDao;
    }

    @Override
    public void clearAll() {
        // Base clearing runs before the added DAO, the same order used by the sibling classes
        // whose base class has its own clearAll.
        super.clearAll();
        cursorDao.clear();
    }

    @Override
    protected String getNamespace() {
        return "metoo";
  }

    private static class InstanceHolder {
        private static final MessageCursorDb instance = new MessageCursorDb();
    }
}
