package com.core.app.model.data.entity.contact.user;

import com.core.data.chat.type.ChatType;
import java.util.List;
import java.util.Map;

/**
 * One page of the user's chats from the sync reply: the cursor to continue from and the chats
 * (null when the reply lists none).
 */
public class GroupList {

    private final long cursor;
    private final List<Item> items;

    public GroupList(long cursor, List<Item> items) {
        this.cursor = cursor;
        this.items = items;
    }

    /** One chat: its type, the id it refers to and the count per member. */
    public static final class Item {

        private final ChatType type;
        private final long referId;
        private final Map<Long, Integer> members;

        public Item(ChatType type, long referId, Map<Long, Integer> members) {
            this.type = type;
            this.referId = referId;
            this.members = members;
        }
    }
}
