package com.app.client.data.db.dao;

import com.app.chat.data.db.mapper.SendTimesMapper;
import com.app.client.data.model.record.AlphaRecord;
import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;

import java.util.List;

/**
 * The packets waiting to be sent for clearing the messages of a chat up to a cursor, one per user and chat (room): the
 * cursor and how often the packet was sent.
 */
public class KeyStore extends PacketDao {

    public KeyStore(SqlQueue queue, String namespace, String tableName) {
        super(queue, namespace, tableName);
    }

    @Override
    protected String getColumns() {
        return "`room_id` INTEGER NOT NULL, `cursor` INTEGER NOT NULL, `send_times` INTEGER NOT NULL, PRIMARY KEY (`uid`, `room_id`)";
    }

    /** The cursor of the chat's packet, 0 when there is none. */
    public long get(long uid, long roomId) {
        return queryLong("SELECT `cursor` FROM " + table() + " WHERE `uid`=? AND `room_id`=?",
                String.valueOf(uid), String.valueOf(roomId));
    }

    public List<AlphaRecord> getAll(long uid) {
        return SendTimesMapper.toSendTimesList(query("SELECT `room_id`, `cursor`, `send_times` FROM " + table() + " WHERE `uid`=?", String.valueOf(uid)));
    }

    public void remove(long uid, long roomId) {
        execute("DELETE FROM " + table() + " WHERE `uid`=? AND `room_id`=?", uid, roomId);
    }

    /** A packet replaces the one of the same chat. */
    public void save(long uid, AlphaRecord record) {
        execute("INSERT OR REPLACE INTO " + table() + " (`uid`, `room_id`, `cursor`, `send_times`) VALUES (?, ?, ?, ?)",
                uid, record.getRoomId(), record.getCursor(), record.getSendTimes());
    }

    /** Counts one more sending of the chat's packet, if it is still the one up to that cursor. */
    public void update(long uid, long roomId, long cursor) {
        execute("UPDATE " + table() + " SET `send_times`=`send_times`+1 WHERE `uid`=? AND `room_id`=? AND `cursor`=?",
                uid, roomId, cursor);
    }
}
