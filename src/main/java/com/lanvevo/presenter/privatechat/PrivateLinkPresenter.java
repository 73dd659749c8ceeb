package com.lanvevo.presenter.privatechat;

import com.app.chat.message.model.content.types.MessageContent;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.facade.api.local.media.ChatMediaHistory;
import com.lanvevo.presenter.LinkPresenter;
import com.lanvevo.view.chatfile.LinkListView;

import java.util.List;

/**
 * The links tab of a one-to-one chat, over the private message store.
 */
public class PrivateLinkPresenter extends LinkPresenter {

    public PrivateLinkPresenter(LinkListView view, long userId) {
        super(view, userId);
    }

    /** Where the chat's messages are stored. */
    protected ChatStore store() {
        return ChatStore.getInstance();
    }

    @Override
    protected List<MessageInfo> loadLinks() {
        return ChatMediaHistory.chatMessages(store(), chatId, MessageContent.ContentType.LINK, MessageContent.ContentType.TEXT);
    }

    @Override
    protected void deleteMessage(String uuid) {
        store().deleteMessage(ChatMediaHistory.currentUserId(), uuid);
    }
}
