package com.app.client.data.db.dao;

import com.app.chat.data.db.mapper.RemoveMapper;
import com.app.client.data.model.record.DeltaRecord;
import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;
import com.selvevik.client.domain.chat.Payload;

import java.util.List;

/**
 * The message removal packets waiting to be sent, one per user and message: the chat, the
 * message's cursor, the kind of removal and how often the packet was sent.
 */
public class DeltaStore extends PacketDao {

    public DeltaStore(SqlQueue queue, String namespace, String tableName) {
        super(queue, namespace, tableName);
    }

    @Override
    protected String getColumns() {
        return "`uuid` TEXT NOT NULL, `room_id` INTEGER NOT NULL, `cursor` INTEGER NOT NULL, `remove_type` INTEGER NOT NULL, `send_times` INTEGER NOT NULL, PRIMARY KEY (`uid`, `uuid`)";
    }

    public List<DeltaRecord> getAll(long uid) {
        return RemoveMapper.toRemovals(query("SELECT `uuid`, `room_id`, `cursor`, `remove_type`, `send_times` FROM " + table() + " WHERE `uid`=?", String.valueOf(uid)));
    }

    public void remove(long uid, String uuid, Payload removeType) {
        execute("DELETE FROM " + table() + " WHERE `uid`=? AND `uuid`=? AND `remove_type`=?", uid, uuid, removeType.getValue());
    }

    /** A packet replaces the one of the same message. */
    public void save(long uid, DeltaRecord record) {
        execute("INSERT OR REPLACE INTO " + table() + " (`uid`, `uuid`, `room_id`, `cursor`, `remove_type`, `send_times`) VALUES (?, ?, ?, ?, ?, ?)",
                uid, record.getUuid(), record.getRoomId(), record.getCursor(), record.getRemoveType().getValue(), record.getSendTimes());
    }

    /** Counts one more sending of the message's removal packet. */
    public void update(long uid, String uuid, Payload removeType) {
        execute("UPDATE " + table() + " SET `send_times`=`send_times`+1 WHERE `uid`=? AND `uuid`=? AND `remove_type`=?", uid, uuid, removeType.getValue());
    }
}
