package com.lanvevo.presenter.securedchat;

import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.chat.manager.SecuredChatStore;
import com.lanvevo.presenter.privatechat.PrivateFilePresenter;
import com.lanvevo.view.chatfile.FileListView;

/**
 * The files tab of a secured chat, over the secured chat store.
 */
public class SecuredFilePresenter extends PrivateFilePresenter {

    public SecuredFilePresenter(FileListView view, long userId) {
        super(view, userId);
    }

    @Override
    protected ChatStore store() {
        return SecuredChatStore.getInstance();
    }
}
