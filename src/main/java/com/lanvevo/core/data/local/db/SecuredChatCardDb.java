/*
 * Single shared secured-chat database holding three tables on one database and namespace. Two of
 * them are stores whose table names start with fts_, one for contact card messages and one for
 * text messages, and the third is an IndexTable for user card messages. Getters return these
 * tables directly, and clearAll empties all three with deleteAll.
 */
package com.lanvevo.core.data.local.db;

import com.platform.app.client.storage.store.ContactCardFtsStore;
import com.platform.app.client.storage.store.TextMessageFtsStore;
import com.platform.lib.core.common.db.sqlite.table.kv.IndexTable;

public final class SecuredChatCardDb extends SecuredChatBaseDb {

    /**
     * The namespace comes from SecuredChatBaseDb, so these tables share it with
     * SecuredPrivateChatDb.
     */
    private final ContactCardFtsStore contactCardDao = new ContactCardFtsStore(
            getDatabase(),
            getNamespace(),
            "fts_secured_private_chat_contact_card_message"
    );

    private final IndexTable userCardIndexDao = new IndexTable(
            getDatabase(),
            getNamespace(),
            "secured_private_chat_user_card_message_index"
    );

    private final TextMessageFtsStore textMessageDao = new TextMessageFtsStore(
            getDatabase(),
            getNamespace(),
            "fts_secured_private_chat_text_message"
    );

    private SecuredChatCardDb() {
    }

    public static SecuredChatCardDb getInstance() {
        return InstanceHolder.instance;
    }

    public ContactCardFtsStore getContactCardDao() {
        return contactCardDao;
    }

    public TextMessageFtsStore getTextMessageDao() {
        return textMessageDao;
    }

    public IndexTable getUserCardIndexDao() {
        return userCardIndexDao;
    }

    /**
     * Empties the three tables in field order with deleteAll and touches nothing else.
     */
    public void clearAll() {
        contactCardDao.deleteAll();
        userCardIndexDao.deleteAll();
        textMessageDao.deleteAll();
    }

    private static class InstanceHolder {
        private static final SecuredChatCardDb instance = new SecuredChatCardDb();
    }
}
