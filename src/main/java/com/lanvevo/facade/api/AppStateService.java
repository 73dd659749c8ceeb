package com.lanvevo.facade.api;

import com.lanvevo.facade.conversation.ConversationData;
import com.lanvevo.facade.data.ChatState;
import com.lanvevo.facade.model.ChatSnapshot;
import com.core.app.model.chat.section.ChatSummary;
import com.im.client.model.chat.record.ChatRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide state the screens read: whether the app is in the foreground and the current
 * conversation list. The lifecycle calls come from AppLifecycleManager; refresh() drops the
 * cached list so the next read loads it again (e.g. after a privacy change hides chats, or when a
 * message arrives).
 */
public class AppStateService {

    private static final AppStateService INSTANCE = new AppStateService();

    private volatile boolean foreground;
    private volatile boolean paused;
    private volatile ConversationData conversationData;

    private AppStateService() {
    }

    public static AppStateService getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return foreground && !paused;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onForeground() {
        foreground = true;
        refresh();
    }

    public void onBackground() {
        foreground = false;
    }

    /** Forgets all state, as after logout or an account switch. */
    public void reset() {
        foreground = false;
        paused = false;
        conversationData = null;
    }

    public void refresh() {
        conversationData = null;
    }

    public ConversationData getConversationData() {
        ConversationData data = conversationData;
        if (data == null) {
            data = new ConversationData(ConversationListFacade.getInstance().getBodies());
            conversationData = data;
        }
        return data;
    }

    /** The current conversation list as records, one per conversation (e.g. for search). */
    public ChatSnapshot getSnapshot() {
        List<ChatRecord> records = new ArrayList<>();
        for (ChatSummary summary : getConversationData().getSummaries()) {
            records.add(new ChatRecord(summary));
        }
        return new ChatSnapshot(records);
    }

    /** The chats as the conversation list holds them now, read afresh. */
    public ChatState getState() {
        return new ChatState(new ConversationData(ConversationListFacade.getInstance().getBodies()));
    }
}
