package com.lanvevo.presenter.privatechat;

import com.app.chat.message.model.content.types.MessageContent;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.facade.api.local.media.ChatMediaHistory;
import com.lanvevo.presenter.chat.ChatFilePresenter;
import com.lanvevo.view.chatfile.FileListView;

import java.util.List;

/**
 * The files tab of a one-to-one chat, over the private message store.
 */
public class PrivateFilePresenter extends ChatFilePresenter {

    public PrivateFilePresenter(FileListView view, long userId) {
        super(view, userId);
    }

    /** Where the chat's messages are stored. */
    protected ChatStore store() {
        return ChatStore.getInstance();
    }

    @Override
    protected List<MessageInfo> loadFiles() {
        return ChatMediaHistory.chatMessages(store(), chatId, MessageContent.ContentType.FILE);
    }
}
