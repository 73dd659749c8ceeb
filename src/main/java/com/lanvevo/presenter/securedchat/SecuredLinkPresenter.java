package com.lanvevo.presenter.securedchat;

import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.chat.manager.SecuredChatStore;
import com.lanvevo.presenter.privatechat.PrivateLinkPresenter;
import com.lanvevo.view.chatfile.LinkListView;

/**
 * The links tab of a secured chat, over the secured chat store.
 */
public class SecuredLinkPresenter extends PrivateLinkPresenter {

    public SecuredLinkPresenter(LinkListView view, long userId) {
        super(view, userId);
    }

    @Override
    protected ChatStore store() {
        return SecuredChatStore.getInstance();
    }
}
