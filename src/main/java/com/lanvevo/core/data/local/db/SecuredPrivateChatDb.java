/*
 * Single shared database for secured private chats that holds twenty stores, reaching BaseDb
 * through SecuredChatBaseDb. All stores use one database handle and namespace and are separated by
 * table name. Besides the message DAO and the index DAO, it keeps sending_ packet tables, cursor
 * tables, text tables, shared media and file maps, and a link table. Each getter returns its field
 * as is, and clearAll resets exactly the stores it lists, which is currently all twenty.
 */
package com.lanvevo.core.data.local.db;

import com.lanvevo.f.d.b.dao.LinkDao;
import com.lanvevo.core.data.local.dao.SecuredChatDao;
import com.lanvevo.f.d.b.dao.SecuredPrivateChatMessageDao;
import com.app.client.data.db.dao.AlphaStore;
import com.app.client.data.db.dao.DeltaStore;
import com.platform.app.client.storage.store.IndexPendingQueue;
import com.app.client.data.db.dao.KeyStore;
import com.app.client.data.db.dao.NameStore;
import com.platform.app.client.storage.store.SelfDestructCursorStore;
import com.platform.lib.core.common.db.sqlite.table.kv.CursorTable;
import com.platform.lib.core.common.db.sqlite.table.kv.IntValueTable;
import com.platform.lib.core.common.db.sqlite.table.kv.MapTable;
import com.platform.lib.core.common.db.sqlite.table.kv.TextTable;

public final class SecuredPrivateChatDb extends SecuredChatBaseDb {

    /**
     * SecuredChatDao, like SecuredPrivateChatMessageDao (indexDao below), takes no table name from
     * here, unlike every other store in this class.
     */
    private final SecuredChatDao messageDao = new SecuredChatDao(getDatabase(), getNamespace());

    /**
     * These four sending_ tables reuse the KeyStore, AlphaStore, NameStore and DeltaStore types
     * that GroupChatDb uses, and differ from those only by their secured-chat table names.
     */
    private final KeyStore clearMessagesDao = new KeyStore(
            getDatabase(),
            getNamespace(),
            "sending_clear_secured_private_chat_messages_packet"
    );

    private final AlphaStore ignoreUnreadDao = new AlphaStore(
            getDatabase(),
            getNamespace(),
            "sending_ignore_unread_secured_private_chat_messages_packet"
    );

    private final NameStore messageReadDao = new NameStore(
            getDatabase(),
            getNamespace(),
            "sending_set_secured_private_chat_message_read_packet"
    );

    private final DeltaStore removeMessageDao = new DeltaStore(
            getDatabase(),
            getNamespace(),
            "sending_remove_secured_private_chat_message_packet"
    );

    /**
     * This is the same IndexPendingQueue type as the private and group chat queues, under its own
     * table name.
     */
    private final IndexPendingQueue textIndexQueue = new IndexPendingQueue(
            getDatabase(),
            getNamespace(),
            "secured_private_chat_text_message_index_pending_queue"
    );

    private final SecuredPrivateChatMessageDao indexDao = new SecuredPrivateChatMessageDao(getDatabase(), getNamespace());

    /**
     * UserStatusDb uses the same IntValueTable type for group audio mute settings; here it holds
     * the unreceived unread message count table.
     */
    private final IntValueTable unreceivedUnreadCountDao = new IntValueTable(getDatabase(), getNamespace(), "secured_private_chat_unreceived_unread_message_count");

    /**
     * This table holds the first received message cursor, and getFirstReceivedCursorDao()
     * returns it.
     */
    private final CursorTable firstReceivedCursorDao = new CursorTable(getDatabase(), getNamespace(), "secured_private_chat_first_received_message_cursor");

    /**
     * The last-received, read, clear and opposite-read cursors, like the first-received one above,
     * are all CursorTable instances, and only the table name tells them apart.
     */
    private final CursorTable lastReceivedCursorDao = new CursorTable(getDatabase(), getNamespace(), "secured_private_chat_last_received_message_cursor");

    private final CursorTable readCursorDao = new CursorTable(getDatabase(), getNamespace(), "secured_private_chat_read_cursor");

    /**
     * Room background, convo and draft are three TextTable instances that differ only by table
     * name.
     */
    private final TextTable roomBackgroundDao = new TextTable(getDatabase(), getNamespace(), "secured_private_chat_room_background");

    private final TextTable convoDao = new TextTable(getDatabase(), getNamespace(), "secured_private_chat_convo");

    private final TextTable draftDao = new TextTable(getDatabase(), getNamespace(), "secured_private_chat_draft");

    private final CursorTable clearCursorDao = new CursorTable(getDatabase(), getNamespace(), "secured_private_chat_clear_cursor");

    private final CursorTable oppositeReadCursorDao = new CursorTable(getDatabase(), getNamespace(), "secured_private_chat_opposite_read_cursor");

    /**
     * This is the same SelfDestructCursorStore type as in GroupChatDb, here on a secured private
     * chat table.
     */
    private final SelfDestructCursorStore selfDestructCursorDao = new SelfDestructCursorStore(getDatabase(), getNamespace(), "secured_private_chat_message_self_destruct_system_message_cursor");
    /**
     * These two MapTables are the only stores here that clearAll empties with deleteAll; every
     * other store uses clear.
     */
    private final MapTable sharedMediaDao = new MapTable(getDatabase(), getNamespace(), "secured_private_chat_shared_media");
    private final MapTable sharedFileDao = new MapTable(getDatabase(), getNamespace(), "secured_private_chat_shared_file");
    private final LinkDao linkDao = new LinkDao(getDatabase(), getNamespace(), "secured_chat_link");

    private SecuredPrivateChatDb() {
    }

    public static SecuredPrivateChatDb getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the text table for room backgrounds.
     */
    public TextTable getRoomBackgroundDao() {
        return roomBackgroundDao;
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

    public CursorTable getClearCursorDao() {
        return clearCursorDao;
    }

    public TextTable getConvoDao() {
        return convoDao;
    }

    public TextTable getDraftDao() {
        return draftDao;
    }

    /**
     * Declared final, unlike the other getters, although the class itself is final, so no getter
     * can be overridden anyway.
     */
    public final CursorTable getFirstReceivedCursorDao() {
        return firstReceivedCursorDao;
    }

    public CursorTable getLastReceivedCursorDao() {
        return lastReceivedCursorDao;
    }

    public SelfDestructCursorStore getSelfDestructCursorDao() {
        return selfDestructCursorDao;
    }

    public CursorTable getOppositeReadCursorDao() {
        return oppositeReadCursorDao;
    }

    public CursorTable getReadCursorDao() {
        return readCursorDao;
    }

    public SecuredPrivateChatMessageDao getIndexDao() {
        return indexDao;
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

    public SecuredChatDao getMessageDao() {
        return messageDao;
    }

    public NameStore getMessageReadDao() {
        return messageReadDao;
    }

    public IndexPendingQueue getTextIndexQueue() {
        return textIndexQueue;
    }

    public IntValueTable getUnreceivedUnreadCountDao() {
        return unreceivedUnreadCountDao;
    }

    /**
     * Empties all twenty stores in field declaration order, using deleteAll for the two MapTables
     * and clear for the rest; any store added later must be appended here to be reset.
     */
    public void clearAll() {
        messageDao.clear();
        clearMessagesDao.clear();
        ignoreUnreadDao.clear();
        messageReadDao.clear();
        removeMessageDao.clear();
        textIndexQueue.clear();
        indexDao.clear();
        unreceivedUnreadCountDao.clear();
        firstReceivedCursorDao.clear();
        lastReceivedCursorDao.clear();
        readCursorDao.clear();
        roomBackgroundDao.clear();
        convoDao.clear();
        draftDao.clear();
        clearCursorDao.clear();
        oppositeReadCursorDao.clear();
        selfDestructCursorDao.clear();
        sharedMediaDao.deleteAll();
        sharedFileDao.deleteAll();
        linkDao.clear();
    }

    private static class InstanceHolder {
        private static final SecuredPrivateChatDb instance = new SecuredPrivateChatDb();
    }
}
