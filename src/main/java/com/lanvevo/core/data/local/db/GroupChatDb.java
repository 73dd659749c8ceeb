/*
 * Single shared group-chat database that adds eleven stores to BaseGroupChatDb, each opened on the
 * same database handle and namespace. Apart from the message DAO, each store is told apart by the
 * table name passed to its constructor. Getters return these stores unchanged. clearAll resets the
 * base tables first and then every store field, so a store added here must also be added there to
 * be wiped.
 */
package com.lanvevo.core.data.local.db;

import com.app.client.data.db.dao.GroupChatMessageDao;
import com.lanvevo.f.d.b.dao.LinkDao;
import com.platform.app.client.storage.database.BaseGroupChatDb;
import com.app.client.data.db.dao.AlphaStore;
import com.app.client.data.db.dao.DeltaStore;
import com.app.client.data.db.dao.EventStore;
import com.platform.app.client.storage.store.IndexPendingQueue;
import com.app.client.data.db.dao.KeyStore;
import com.app.client.data.db.dao.NameStore;
import com.platform.app.client.storage.store.SelfDestructCursorStore;
import com.platform.lib.core.common.db.sqlite.table.kv.MapTable;

public final class GroupChatDb extends BaseGroupChatDb {

    /**
     * The five fields whose table names start with sending_ each use a different store type
     * (EventStore, NameStore, DeltaStore, AlphaStore, KeyStore), covering the convo-read,
     * message-read, remove, ignore-unread and clear-messages tables.
     */
    private final EventStore convoReadDao = new EventStore(
            getDatabase(),
            getNamespace(),
            "sending_set_group_chat_convo_read_packet"
    );

    private final NameStore messageReadDao = new NameStore(
            getDatabase(),
            getNamespace(),
            "sending_set_group_chat_message_read_packet"
    );

    /**
     * The private and secured chat databases use the same IndexPendingQueue class; this queue
     * differs from theirs only by its table name.
     */
    private final IndexPendingQueue textIndexQueue = new IndexPendingQueue(
            getDatabase(),
            getNamespace(),
            "group_chat_text_message_index_pending_queue"
    );

    /**
     * Shared media and shared files use the same MapTable class and differ only in table name;
     * clearAll empties them with deleteAll rather than clear.
     */
    private final MapTable sharedMediaDao = new MapTable(getDatabase(), getNamespace(), "group_chat_shared_media");
    private final MapTable sharedFileDao = new MapTable(getDatabase(), getNamespace(), "group_chat_shared_file");
    private final LinkDao linkDao = new LinkDao(getDatabase(), getNamespace(), "group_chat_link");

    private final DeltaStore removeMessageDao = new DeltaStore(
            getDatabase(),
            getNamespace(),
            "sending_remove_group_chat_message_packet"
    );

    private final AlphaStore ignoreUnreadDao = new AlphaStore(
            getDatabase(),
            getNamespace(),
            "sending_ignore_unread_group_chat_messages_packet"
    );

    private final KeyStore clearMessagesDao = new KeyStore(
            getDatabase(),
            getNamespace(),
            "sending_clear_group_chat_messages_packet"
    );

    /**
     * This is the same store type as the secured private chat's self-destruct cursor, keyed here
     * by a group-chat table name.
     */
    private final SelfDestructCursorStore selfDestructCursorDao = new SelfDestructCursorStore(
            getDatabase(),
            getNamespace(),
            "group_chat_message_self_destruct_system_message_cursor"
    );

    /**
     * Built with only the database and namespace; unlike the other stores in this class, no table
     * name is passed from here.
     */
    private final GroupChatMessageDao messageDao = new GroupChatMessageDao(getDatabase(), getNamespace());

    private GroupChatDb() {
    }

    public static GroupChatDb getInstance() {
        return InstanceHolder.instance;
    }

    public MapTable getSharedFileDao() {
        return sharedFileDao;
    }

    public LinkDao getLinkDao() {
        return linkDao;
    }

    public MapTable getSharedMediaDao() {
        return sharedMediaDao;
    }

    public GroupChatMessageDao getMessageDao() {
        return messageDao;
    }

    public SelfDestructCursorStore getSelfDestructCursorDao() {
        return selfDestructCursorDao;
    }

    public KeyStore getClearMessagesDao() {
        return clearMessagesDao;
    }

    public AlphaStore getIgnoreUnreadDao() {
        return ignoreUnreadDao;
    }

    public DeltaStore getRemoveMessageDao() {
        return removeMessageDao;
    }

    public EventStore getConvoReadDao() {
        return convoReadDao;
    }

    public NameStore getMessageReadDao() {
        return messageReadDao;
    }

    public IndexPendingQueue getTextIndexQueue() {
        return textIndexQueue;
    }

    @Override
    public void clearAll() {
        // Base tables go first, then the eleven stores in field order. MapTable instances are
        // emptied with deleteAll and the others with clear, so match the method to the type when
        // adding a store.
        super.clearAll();
        convoReadDao.clear();
        messageReadDao.clear();
        textIndexQueue.clear();
        sharedMediaDao.deleteAll();
        sharedFileDao.deleteAll();
        linkDao.clear();
        removeMessageDao.clear();
        ignoreUnreadDao.clear();
        clearMessagesDao.clear();
        selfDestructCursorDao.clear();
        messageDao.clear();
    }

    @Override
    protected String getNamespace() {
        return "metoo";
  }

    private static class InstanceHolder {
        private static final GroupChatDb instance = new GroupChatDb();
    }
}
