package yx.parrot.im.chat;

import com.core.api.model.user.MentionUser;
import com.core.sdk.model.contact.MentionInfo;
import com.sdk.api.message.model.info.MessageConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the mentions (@ and refer entries) and the reply of a text that a personal chat sends:
 * attachMentions puts them on the outgoing message and on its row in the chat.
 */
public class BotMessageHandler {

    private final List<MentionInfo> atList = new ArrayList<>();
    private final List<MentionInfo> referList = new ArrayList<>();
    private String replyUuid = "";

    public void setReplyUuid(String replyUuid) {
        this.replyUuid = replyUuid;
    }

    public void setAtList(List<MentionInfo> list) {
        atList.clear();
        atList.addAll(list);
    }

    public void setReferList(List<MentionInfo> list) {
        referList.clear();
        referList.addAll(list);
    }

    public List<MentionInfo> getAtList() {
        return atList;
    }

    public List<MentionInfo> getReferList() {
        return referList;
    }

    /** The @ entries come first, then the refer entries; the reply goes on both messages. */
    public void attachMentions(MessageConstants message, ChatMessage messageSend) {
        List<MentionUser> participants = new ArrayList<>(atList);
        participants.addAll(referList);
        messageSend.setParticipants(participants);
        if (replyUuid != null && !replyUuid.isEmpty()) {
            message.setReplyUuid(replyUuid);
            messageSend.setReplyUuid(replyUuid);
        }
    }
}
