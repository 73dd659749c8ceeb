package yx.parrot.im.chat.groupchat;

import java.util.HashMap;
import java.util.Map;

import yx.parrot.im.chat2.TaskExecutor;

/**
 * How far the members of each group have read: the latest read time per group and member. A newer
 * read moves the group's read cursor, which the open chat listens for.
 */
public class GroupChatManager {

    private static final GroupChatManager INSTANCE = new GroupChatManager();

    private final Map<Long, Map<Long, Long>> readTimes = new HashMap<>();

    public static GroupChatManager getInstance() {
        return INSTANCE;
    }

    public void markRead(long groupId, long readerId, long readTime) {
        synchronized (readTimes) {
            Map<Long, Long> members = readTimes.get(groupId);
            if (members == null) {
                members = new HashMap<>();
                readTimes.put(groupId, members);
            }
            Long last = members.get(readerId);
            if (last != null && last >= readTime) {
                return;
            }
            members.put(readerId, readTime);
        }
        TaskExecutor.getInstance().reportReadTime(groupId, readTime);
    }
}
