package com.lanvevo.db.migration;

import static org.junit.Assert.assertEquals;

import com.app.client.core.api.access.ComponentAccessor;
import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;
import com.lanvevo.android.cache.ContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The upgrade steps from versions 9 and 10: each chat's message table gets its pending queue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class PendingQueueMigrationTest {

    @Test
    public void chatsWithAndWithoutMessagesGetTheirPendingQueues() {
        SqlQueue queue = ComponentAccessor.getQueue();
        queue.execute("CREATE TABLE `metoo_private_chat_message_7` (`user_id` INTEGER, `cursor` INTEGER)");
        queue.execute("CREATE TABLE `metoo_group_chat_message_8` (`user_id` INTEGER, `cursor` INTEGER)");
        queue.execute("CREATE TABLE `metoo_group_chat_message_6` (`user_id` INTEGER, `cursor` INTEGER)");
        queue.execute("INSERT INTO `metoo_group_chat_message_6` VALUES (3, 5), (3, 9)");

        MigrationRegistry.createMigrations(9).get(0).migrate();
        MigrationRegistry.createMigrations(10).get(0).migrate();

        assertEquals(11, queue.getVersion());
        assertEquals(0, queue.query("SELECT * FROM `metoo_private_chat_text_message_index_pending_queue_7`").size());
        assertEquals(0, queue.query("SELECT * FROM `metoo_group_chat_text_message_index_pending_queue_8`").size());
        assertEquals("9", queue.query("SELECT `end_cursor` FROM `metoo_group_chat_text_message_index_pending_queue_6`"
                + " WHERE `room_id`=3 AND `start_cursor`=5").get(0).get("end_cursor"));
    }
}
