package com.app.client.data.db.dao;

import com.app.chat.data.db.mapper.SenderMapper;
import com.app.client.data.model.record.FlagRecord;
import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;

import java.util.List;

/**
 * The message read packets waiting to be sent, one per user and message: the chat, the message's
 * cursor and sender, and how often the packet was sent.
 */
public class NameStore extends PacketDao {

    public NameStore(SqlQueue queue, String namespace, String tableName) {
        super(queue, namespace, tableName);
    }

    @Override
    protected String getColumns() {
        return "`uuid` TEXT NOT NULL, `room_id` INTEGER NOT NULL, `cursor` INTEGER NOT NULL, `message_sender_id` INTEGER NOT NULL, `send_times` INTEGER NOT NULL, PRIMARY KEY (`uid`, `uuid`)";
    }

    /** Counts one more sending of the message's packet. */
    public void add(long uid, String uuid) {
        execute("UPDATE " + table() + " SET `send_times`=`send_times`+1 WHERE `uid`=? AND `uuid`=?", uid, uuid);
    }

    public List<FlagRecord> getAll(long uid) {
        return SenderMapper.toSenders(query("SELECT `uuid`, `room_id`, `cursor`, `message_sender_id`, `send_times` FROM " + table() + " WHERE `uid`=?", String.valueOf(uid)));
    }

    public void remove(long uid, String uuid) {
        execute("DELETE FROM " + table() + " WHERE `uid`=? AND `uuid`=?", uid, uuid);
    }

    /** A packet replaces the one of the same message. */
    public void save(long uid, FlagRecord record) {
        execute("INSERT OR REPLACE INTO " + table() + " (`uid`, `uuid`, `room_id`, `cursor`, `message_sender_id`, `send_times`) VALUES (?, ?, ?, ?, ?, ?)",
                uid, record.getUuid(), record.getRoomId(), record.getCursor(), record.getMessageSenderId(), record.getSendTimes());
    }
}
