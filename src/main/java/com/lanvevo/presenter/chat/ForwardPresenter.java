package com.lanvevo.presenter.chat;

import com.app.chat.message.model.content.types.MessageContent;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.data.store.message.MessageStore;
import com.lanvevo.facade.api.local.media.ChatMediaHistory;
import com.lanvevo.presenter.LinkPresenter;
import com.lanvevo.view.chatfile.LinkListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import parrot.im.utils.ForwardCache;
import yx.parrot.im.chat.forward.ForwardTextItem;

/**
 * The links tab of a group chat, over the group message store; its links can also be forwarded.
 */
public class ForwardPresenter extends LinkPresenter {

    public ForwardPresenter(LinkListView view, long groupId) {
        super(view, groupId);
    }

    @Override
    protected List<MessageInfo> loadLinks() {
        return ChatMediaHistory.groupMessages(chatId, MessageContent.ContentType.LINK, MessageContent.ContentType.TEXT);
    }

    @Override
    protected void deleteMessage(String uuid) {
        MessageStore.getInstance().deleteByKey(ChatMediaHistory.currentUserId(), chatId, uuid);
    }

    /** Puts the chosen link messages (keyed by uuid) in ForwardCache for the forward screen. */
    public void forwardLinks(Map<String, Long> links) {
        ArrayList<ForwardTextItem> items = new ArrayList<>();
        for (MessageInfo message : loadLinks()) {
            if (links.containsKey(message.getUuid())) {
                items.add(new ForwardTextItem(message.getSenderId(), chatId, message.getChatType(),
                        ChatMediaHistory.linksOf(message).get(0).getUrl(),
                        message.getUuid()));
            }
        }
        ForwardCache.textItems = items;
    }
}
