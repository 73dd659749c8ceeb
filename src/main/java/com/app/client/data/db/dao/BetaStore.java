package com.app.client.data.db.dao;

import com.app.chat.data.db.mapper.DialogistMapper;
import com.app.client.data.model.record.Conversation;
import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;

import java.util.List;

/**
 * The conversation packets waiting to be sent (the SecondaryStore keeps its conversations here), one per
 * user and target: the message's uuid and cursor and how often the packet was sent.
 */
public class BetaStore extends PacketDao {

    public BetaStore(SqlQueue queue, String namespace, String tableName) {
        super(queue, namespace, tableName);
    }

    @Override
    protected String getColumns() {
        return "`dialogist_uid` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `cursor` INTEGER NOT NULL, `send_times` INTEGER NOT NULL, PRIMARY KEY (`uid`, `dialogist_uid`)";
    }

    /** The cursor of the target's packet, 0 when there is none. */
    public long get(long uid, long targetId) {
        return queryLong("SELECT `cursor` FROM " + table() + " WHERE `uid`=? AND `dialogist_uid`=?",
                String.valueOf(uid), String.valueOf(targetId));
    }

    public List<Conversation> getAll(long uid) {
        return DialogistMapper.toDialogists(query("SELECT `dialogist_uid`, `uuid`, `cursor`, `send_times` FROM " + table() + " WHERE `uid`=?", String.valueOf(uid)));
    }

    public void remove(long uid, long targetId) {
        execute("DELETE FROM " + table() + " WHERE `uid`=? AND `dialogist_uid`=?", uid, targetId);
    }

    /** A packet replaces the one of the same target. */
    public void save(long uid, Conversation conversation) {
        execute("INSERT OR REPLACE INTO " + table() + " (`uid`, `dialogist_uid`, `uuid`, `cursor`, `send_times`) VALUES (?, ?, ?, ?, ?)",
                uid, conversation.getTargetId(), conversation.getUuid(), conversation.getCursor(), conversation.getSendTimes());
    }

    /** Counts one more sending of the target's packet, if it is still the one up to that cursor. */
    public void update(long uid, long targetId, long cursor) {
        execute("UPDATE " + table() + " SET `send_times`=`send_times`+1 WHERE `uid`=? AND `dialogist_uid`=? AND `cursor`=?",
                uid, targetId, cursor);
    }
}
