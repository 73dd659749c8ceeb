package com.lanvevo.presenter.chat;

import com.app.chat.message.model.content.types.MessageContent;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.facade.api.local.media.ChatMediaHistory;
import com.lanvevo.presenter.Presenter;
import com.lanvevo.view.chatfile.FileListView;

import java.util.List;

/**
 * Feeds a group chat's files tab: the group's stored file messages, all in one page, grouped by
 * day. The one-to-one and secured versions read another store.
 */
public class ChatFilePresenter implements Presenter {

    protected final FileListView view;
    protected final long chatId;

    public ChatFilePresenter(FileListView view, long chatId) {
        this.view = view;
        this.chatId = chatId;
    }

    /** The chat's stored file messages, oldest first. */
    protected List<MessageInfo> loadFiles() {
        return ChatMediaHistory.groupMessages(chatId, MessageContent.ContentType.FILE);
    }

    @Override
    public void create() {
        view.onFilesLoaded(ChatMediaHistory.files(loadFiles()), true, false);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }
}
