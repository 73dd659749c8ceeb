package com.lanvevo.client.network.api.response.result.model.sync.group.content;

import com.app.chat.message.model.content.types.MessageContent;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.GroupChatMessage;
import java.util.List;

/**
 * One message entry of a group's content in the sync reply: its id, the sender, the original and
 * replied-to message ids (null when none), the version, whether it mentions this user, whether it
 * is this user's own, its content type and the messages it carries.
 */
public class GroupContent {

    private final long messageId;
    private final long senderId;
    private final Long originalId;
    private final Long replyId;
    private final Integer version;
    private final boolean mention;
    private final boolean mine;
    private final MessageContent.ContentType type;
    private final List<GroupChatMessage> messages;

    public GroupContent(long messageId, long senderId, Long originalId, Long replyId, Integer version, boolean mention, boolean mine, MessageContent.ContentType type, List<GroupChatMessage> messages) {
        this.messageId = messageId;
        this.senderId = senderId;
        this.originalId = originalId;
        this.replyId = replyId;
        this.version = version;
        this.mention = mention;
        this.mine = mine;
        this.type = type;
        this.messages = messages;
    }
}
