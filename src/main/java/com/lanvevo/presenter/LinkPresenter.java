package com.lanvevo.presenter;

import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.facade.api.local.media.ChatMediaHistory;
import com.lanvevo.view.chatfile.LinkListView;

import java.util.List;
import java.util.Map;

/**
 * Feeds a chat's links tab: the chat's stored messages with links, all in one page, grouped by day.
 * The subclass says where the chat's messages are stored and how one is deleted.
 */
public abstract class LinkPresenter implements Presenter {

    protected final LinkListView view;
    protected final long chatId;

    protected LinkPresenter(LinkListView view, long chatId) {
        this.view = view;
        this.chatId = chatId;
    }

    /** The chat's stored link and text messages, oldest first; links() keeps those with links. */
    protected abstract List<MessageInfo> loadLinks();

    /** Deletes the stored message of that uuid. */
    protected abstract void deleteMessage(String uuid);

    @Override
    public void create() {
        loadMore();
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

    /** Lists the links again; everything stored is one page, so the list is at its end. */
    public void loadMore() {
        view.onLinksLoaded(ChatMediaHistory.links(loadLinks()), true);
    }

    /** Deletes the chosen link messages, keyed by their uuid (AttachmentMessage.getExtra). */
    public void deleteLinks(Map<String, Long> links) {
        for (String uuid : links.keySet()) {
            deleteMessage(uuid);
        }
    }
}
