package com.app.client.data.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.client.data.model.record.AlphaRecord;
import com.app.client.data.model.record.DeltaRecord;
import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;
import com.lanvevo.android.cache.ContextUtils;
import com.selvevik.client.domain.chat.Payload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Packets waiting to be sent are kept per user until they are removed, and count their sendings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class PacketStoresTest {

    @Test
    public void aClearPacketReplacesTheChatsLastOneAndCountsItsSendings() {
        KeyStore store = new KeyStore(new SqlQueue("test"), "metoo", "sending_clear_messages_packet");
        store.save(1L, new AlphaRecord(0, 42L, 5L));
        store.save(1L, new AlphaRecord(0, 42L, 9L));
        store.save(2L, new AlphaRecord(0, 42L, 3L));

        store.update(1L, 42L, 9L);
        store.update(1L, 42L, 5L);

        List<AlphaRecord> records = store.getAll(1L);
        assertEquals(1, records.size());
        assertEquals(9L, records.get(0).getCursor());
        assertEquals(1, records.get(0).getSendTimes());
        assertEquals(9L, store.get(1L, 42L));
        store.remove(1L, 42L);
        assertTrue(store.getAll(1L).isEmpty());
        assertEquals(3L, store.get(2L, 42L));
    }

    @Test
    public void aRemovalPacketIsTakenOutOnlyForItsOwnKindOfRemoval() {
        DeltaStore store = new DeltaStore(new SqlQueue("test"), "metoo", "sending_remove_message_packet");
        store.save(1L, new DeltaRecord(0, 42L, "u-1", 7L, Payload.REVOKE));

        store.remove(1L, "u-1", Payload.REMOVE_BY_MYSELF);
        store.update(1L, "u-1", Payload.REVOKE);

        DeltaRecord record = store.getAll(1L).get(0);
        assertEquals("u-1", record.getUuid());
        assertEquals(42L, record.getRoomId());
        assertEquals(Payload.REVOKE, record.getRemoveType());
        assertEquals(1, record.getSendTimes());
        store.remove(1L, "u-1", Payload.REVOKE);
        assertTrue(store.getAll(1L).isEmpty());
    }
}
