/*
 * Base screen for one-to-one chats. initChatPresenter reads the peer's id, name, avatar and launch
 * flags from the intent, and onCreate fills the title bar, builds the list and the voice-talk
 * float view, registers the mention receiver and starts the first page load through the subclass's
 * loadMessages. Each page comes back to onMessagesLoaded, which records the paging cursors, puts
 * the page into the adapter according to the list's load mode (top, bottom or two directions) and
 * restores the scroll position. Mentions, refers and the reply target collect in atMessageList,
 * referMessageList and replyUuid from drafts and a broadcast until sendWithReply attaches them to
 * an outgoing text and clears them. Subclasses supply sending, user info, presence, read reports
 * and receiver cleanup.
 */
package yx.parrot.im.chat;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.core.api.protocol.packet.bot.inline.response.result.BotReplaceResult;
import com.core.api.protocol.packet.bot.inline.response.result.BotResultList;
import com.google.common.collect.Lists;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.network.ActivityNavigator;
import com.lanvevo.android.info.VibrationInfo;
import com.lanvevo.android.media.MediaItem;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.account.NotificationState;
import com.lanvevo.facade.account.model.NotificationSettings;
import com.lanvevo.facade.account.model.entity.BotEntry;
import com.lanvevo.app.model.contact.impl.OrderDetail;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.ConversationFacade;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.core.manager.notify.NotifyManager;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.lanvevo.facade.protocol.message.body.location.model.entity.AccountInfo;
import com.shared.api.model.bot.BotConfig;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.sdk.api.model.message.content.body.file.FileMessageType;
import com.app.chat.message.model.content.GameInfo;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageContent;
import com.d.a.l.g.RedPacketType;
import com.core.data.chat.type.ChatType;
import com.core.im.model.user.UserInfo;
import com.chat.client.model.user.Contact.ContactType;
import com.chat.client.model.action.ActionItem;
import com.shared.api.protocol.remote.chat.command.keyboard.item.text.TextItem;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.shared.base.core.common.rpc.client.response.data.BlackSecureMessage;
import com.shared.base.core.common.task.BackgroundTasks;
import parrot.im.utils.TextHelper;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.bridge.api.util.ResultCallback;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import yx.parrot.im.R;
import yx.parrot.im.api.ApiManager;
import yx.parrot.im.bot.BotManager;
import yx.parrot.im.chat.audio.AudioPlayerManager;
import app.parrot.im.chat.bottombar.PersonalInputBar;
import yx.parrot.im.chat.chatfile.PrivateTabFileActivity;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget;
import yx.parrot.im.chat.globalaudio.widget.AudioFloatView;
import yx.parrot.im.chat.groupchat.GroupChatMessageType;
import com.core.sdk.model.contact.MentionInfo;
import yx.parrot.im.dialog.LoadingDialog;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.http.ChatMessageLoader;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.mainview.ShanLiaoActivity;
import yx.parrot.im.mainview.ShanliaoApplication;
import app.parrot.im.message.Conversation;
import yx.parrot.im.service.FileCacheManager;
import yx.parrot.im.share.ShareType;
import yx.parrot.im.skin.SkinManager;
import parrot.im.utils.AudioController;
import parrot.im.utils.AudioMetadataReader;
import parrot.im.utils.FileUtils;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.MediaUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.StatusTextUtils;
import yx.parrot.im.widget.ChatListView;

public abstract class AbstractPersonalChatActivity extends ChatActivity
                                     implements ListenerRunnable.RunningListener, EventDispatcher.EventListener, ChatListView.XListViewListener {
    /**
     * Delayed list refresh posted after each page load; only the latest one is kept here, which is
     * the one onDestroy removes.
     */
    private Runnable scrollCheckTask;
    protected long userId;
    protected String headUrl;
    /**
     * Source channel from the APPLY_CONTACT_CHANNEL extra; null when the launching intent did not
     * carry it.
     */
    protected ContactSource.SourceType applyContactChannel;
    /**
     * Plugin setup posted 200 ms after each resume; onPause removes it so it cannot run while the
     * screen is in the background.
     */
    protected Runnable pendingInputTask;
    protected UserInfo user;
    protected boolean pendingFlag;
    /**
     * Row offset restoreScrollPosition adds when the adapter already held rows before the new
     * page; 0 skips that branch, as dealLoadSearchMessage sets it.
     */
    protected int pendingSelectionOffset;
    protected RelativeLayout chatListLayout;
    protected Context activityContext;
    FrameLayout chatBackgroundLayout;
    /**
     * Uuid of the add-stranger row now in the adapter; empty or null means no such row, which
     * appendAddStrangerItem checks before adding one.
     */
    protected String strangeMessageUuid;
    protected PersonalInputBar bottomBar;
    /**
     * Cursor of the last message in the first page, set once by onMessagesLoaded.
     */
    protected long lastMessageTime;
    protected boolean initialized = false;
    protected volatile boolean resumedFlag = false;
    /**
     * Guards registerMessageReceivers so the input receiver is registered once even though
     * onCreate and setNormalMode both call it.
     */
    protected boolean receiverRegistered = false;
    protected boolean updateReceiverRegistered;
    protected boolean isFromLaunchApp;
    /**
     * True between onResume and onPause; while false onUpdateUnreadCount drops incoming counts.
     */
    protected boolean inForeground = true;
    protected boolean unreadSuppressed = false;
    protected Optional<String> botKey = Optional.absent();

    /**
     * checkSendTyping sends typing notices only in CHATTING or NORMAL mode.
     */
    protected GroupChatMessageType chatMode = GroupChatMessageType.NORMAL;
    public String userName;
    /**
     * Time of the last typing notice, in ms, used to send at most one per 5 seconds.
     */
    protected long lastTypingTime;

    /**
     * First visible row captured before a page is inserted, so restoreScrollPosition can shift the
     * view by the inserted rows.
     */
    private int savedFirstVisiblePosition;
    /**
     * Last day seen on the send side (and, below, the receive side) by markDateSeparator; each
     * side is tracked apart.
     */
    private Date lastSendDate = null;
    private Date lastReceiveDate = null;
    /**
     * True from onCreate until the first non-empty page has been placed.
     */
    private boolean initialLoad;
    /**
     * True means a blacklist removal may start; removeFromBlackList flips it to false and a timer
     * sets it back after 1 second, so taps within that second do nothing.
     */
    private AtomicBoolean blackListRequesting = new AtomicBoolean(true);
    /**
     * Set from the PENDING_INTENT_ENTER_ROOM extra; in onCreate it defers the first load, and in
     * onNewIntent it relaunches the intent and finishes this screen.
     */
    private boolean enterRoomPending = false;
    /**
     * Set from INTENT_KEY_IS_SEARCH; consumed once by onWindowFocusChanged to open message search.
     */
    protected boolean shouldFocusSearch=false;
    /**
     * Mentions to attach to the next text sent; filled from drafts and inputAddReceiver, emptied
     * by cleanAtRecord and sendWithReply.
     */
    protected final List<MentionInfo> atMessageList = new ArrayList<>();
    protected final List<MentionInfo> referMessageList = new ArrayList<>();
    /**
     * Receives the reply uuid and mention lists in sendWithReply and writes them into the outgoing
     * message.
     */
    protected final BotMessageHandler botMessageHandler = new BotMessageHandler();
    /** The mentions' names and ids for a draft; unset, the draft keeps those of atMessageList. */
    protected List<String> draftAtNames;
    protected List<Long> draftAtIds;
    /** The float view of an open voice talk, when the chat shows one. */
    protected AudioFloatView globalAudioHelper;
    /**
     * Uuid of the message being replied to; the empty string means none, and inputAddReceiver may
     * leave it null when its extra is missing.
     */
    protected String replyUuid = "";

    /**
     * True until the first page arrives; that first page sets lastMessageTime and triggers
     * reportReadState.
     */
    protected boolean firstLoad = true;
    /** The newest loaded message, for loading downward. */
    protected String bottomMessageUuid;
    /** Whether the chat was opened from a screen that asks for the gesture lock. */
    protected boolean needCheckGesture;
    /**
     * inflate with a root view attaches the layout to contentFrame and returns contentFrame
     * itself, so this holds the frame, not the layout's top view.
     */
    protected View headerView;
    /**
     * When set, the list's own scroll listener forwards both scroll callbacks to it after its own
     * handling.
     */
    protected AbsListView.OnScrollListener externalScrollListener;
    /** The popup shown over a portrait; closed when another portrait is tapped. */
    protected android.widget.PopupWindow portraitPopup;
    /** Set to keep the add-stranger item out of this chat. */
    protected boolean hideStranger;

    @Override
    public void clickHeaderPortrait(ChatMessage msg, View v) {
        if (portraitPopup != null) {
            portraitPopup.dismiss();
            portraitPopup = null;
        }
    }

    @Override
    public void finish() {
        if (!isFinishing()) {
            super.finish();
        }
        hideEditKeyboard();
        executeDestruct();
        if (messageAdapter != null) {
            final List<ChatMessage> messages = messageAdapter.getMessages();
            // Lists.transform returns a lazy view, so getMediaUrl is called on each message as the
            // cache reads the list rather than up front.
            FileCacheManager.getInstance().cacheUrls(Lists.transform(messages,
                    new Function<ChatMessage, String>() {
                        @Override
                        public String apply(ChatMessage chatMessage) {
                            return chatMessage.getMediaUrl();
                        }
                    }));
        }
        DownloadManager.getInstance().cancelAllNetworkTasks();
    }

    @Override
    public long getChatUserId() {
        return userId;
    }

    protected abstract void reportReadState();

    public abstract MessageConstants createSendPrivateChatMessage(ChatMessage msg);

    /**
     * Empty by default; screens that support red packets override it.
     */
    public void sendCollectRedPacket(String sendNick, RedPacketType money, long amount, String session, String packetId) {
    }

    /** Sends the waiting bot reply that answers the current command. */
    public abstract void sendBotMessage();

    public abstract void requestUserInfo();

    /** The bottom bar is made by initEditCheck once the input widget exists. */
    @Override
    protected void initInputBar() {
        // Delegates to initEditCheck, which builds the bottom bar.
        initEditCheck();
    }

    /** The user this chat is with; null until requestUserInfo has loaded it. */
    public UserInfo getChatUser() {
        return user;
    }

    protected abstract void unregisterMessageReceivers();

    protected abstract void unregisterUpdateReceiver();

    protected abstract void appendMessage(ChatMessage message);

    /** Loads the next page; the chats load local and network pages alike. */
    protected abstract void loadMessages();

    @Override
    protected void loadNetworkMessages() {
        // Network and local pages go through the same subclass loader.
        loadMessages();
    }

    /** Runs work off the main thread. */
    protected void runInBackground(Runnable task) {
        TaskExecutor.getInstance().runInBackground(task);
    }

    /** Runs work in order on the chat's loading queue. */
    protected void runInQueue(Runnable task) {
        TaskExecutor.getInstance().enqueue(task);
    }

    /** Stops the list's loading indicators once a page arrived. */
    protected void hideLoading() {
        // Posted to the UI thread so it can be called from a background load; a null list means
        // the views are gone and nothing is stopped.
        runOnUiThread(() -> {
            if (chatListView != null) {
                chatListView.stopRefresh();
                chatListView.stopLoadMore();
            }
        });
    }
    
    protected abstract void refreshPresence();

    protected abstract void handleShareIntent(Intent intent, VibrationInfo vibrationInfo);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the title bar and list are set up before the float view is overlaid, and
        // the receiver is registered before the first load so mention broadcasts arriving during
        // loading are not lost.
        super.onCreate(savedInstanceState);

        SkinManager.getInstance().resetSkin();
        finishCurrentChatWindow();
        initChatList();
        // the indicator of an open voice talk, over the chat while one runs
        globalAudioHelper = new AudioFloatView(this);
        // Added over the content at the top end corner, sized to its own content.
        addContentView(globalAudioHelper, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        updateGlobalAudioRoom();
        initialLoad = true;
        inForeground = true;

        registerMessageReceivers();
        markInitialized();

        // With a pending room entry the first load is posted to run after onCreate returns instead
        // of inside it.
        if (enterRoomPending) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    loadMessages();
                }
            });
        } else {
            loadMessages();
        }

    }

    @Override
    public void onLoadMoreFormBottom() {
        // Both pull directions call the same loader; which end it loads from is decided by the
        // list's current load position.
        loadMessages();
    }

    @Override
    public void onLoadMoreFormTop() {
        loadMessages();
    }

    @Override
    public void onUpdateUnreadCount(int unreadCount, int remindPCount,
                                    int unreadADCount) {
        // Shown only while in the foreground, not suppressed and not muted; for example 3 unread,
        // 1 reminder and 2 ad counts show as 6.
        if (inForeground && !unreadSuppressed
                && !isNotifiable(getRoomId(), getChatType())) {
            setUnreadCount(unreadCount + remindPCount + unreadADCount);
        }
    }

    @Override
    public void onUpdateUnreadGroupData(List<Conversation> recentList) {
    }

    @Override
    public void onUpdateStrangerListData(List<Conversation> recentList) {

    }

    /**
     * Returns true only when the global notification state is not ENABLE and the room is muted;
     * with ENABLE the count is shown even for a muted room.
     */
    private boolean isNotifiable(long roomId, ChatType chatType) {
        NotificationState state = ((NotificationSettings) AccountManager2.getInstance()
                .getSettings()).getState();
        return state != NotificationState.ENABLE
               && NotifyManager.getInstance().isRoomMuted(roomId, chatType);
    }

    @Override
    public void setNormalMode() {
        setSearchMode(false);
        searchHelper.getSearchBar().setVisibility(View.GONE);
        MediaViewUtils.showViews(getFlNavigationBar(),
                getChatWidget());
        searchHelper.getResultBar().setVisibility(View.GONE);
        if (inputWidget != null && inputWidget.isPluginReady()) {
            if (StringUtils.isEmpty(inputWidget.getEdtMessageContent().
                    getText().toString())) {
                getSearchDraftText();
            }
        }
        if (inputWidget != null) {
            inputWidget.hidePanelKeyboard();
        }
        refreshMessageList();
        registerMessageReceivers();
    }

    @Override
    protected void restoreAtState() {
        super.restoreAtState();
        if (null != draftMessage) {
            if (null != draftMessage.getAtMessages()) {
                atMessageList.addAll(draftMessage.getAtMessages());
            }
            if (null != draftMessage.getReferMessages()) {
                referMessageList.addAll(draftMessage.getReferMessages());
            }
            // replyUuid takes whatever draftMessage holds, null included.
            replyUuid = draftMessage.getReplyUuid();
        }
    }

    @Override
    public void cleanAtRecord() {
        if (atMessageList.size() > 0) {
            atMessageList.clear();
        }
        if (referMessageList.size() > 0) {
            referMessageList.clear();
        }
        if (!StringUtils.isEmpty(replyUuid)) {
            replyUuid = "";
        }
    }

    @Override
    protected void dismissInputPanels() {
        if (globalAudioHelper != null) {
            globalAudioHelper.hide();
        }
    }

    @Override
    protected void onMessagesLoaded(final List<ChatMessage> messages) {
        super.onMessagesLoaded(messages);

        // A null page or a finishing screen stops here before any view is touched.
        if (messages == null || isFinishing()) {
            return;
        }

        // The first page sets lastMessageTime only when it has messages, but reports the read
        // state either way.
        if (firstLoad) {
            if (!messages.isEmpty()) {
                lastMessageTime = messages.get(messages.size() - 1).getCursor();
            }
            reportReadState();
            firstLoad = false;
        }

        // Refreshes the list, closes panels and resets the list scroll state 1 second after the
        // page, unless the screen is finishing by then.
        scrollCheckTask = new Runnable() {
            @Override
            public void run() {
                if (chatListView == null || isFinishing()) {
                    return;
                }
                refreshMessageList();
                dismissInputPanels();
                chatListView.resetScrollState();
            }
        };
        ThreadUtils.postDelayed(scrollCheckTask, 1000L);

        // Read before the adapter changes so restoreScrollPosition can keep the user's place.
        savedFirstVisiblePosition = chatListView.getFirstVisiblePosition();

        // An empty page still notifies listeners and sends shared content, and returns before the
        // code below reads the first and last elements.
        if (messages.isEmpty()) {
            onMessagesAppended(messages, false);
            sendSharedContent();
            return;
        }

        // When loading upward with fewer than 5 rows, or while a load is running, the list jumps
        // to the bottom and pull-to-load is off for 1.5 seconds; for example with 3 rows pulling
        // is re-enabled 1500 ms later.
        if (chatListView.getCurrentMessageLoadPosition() == ChatListView.LoadMoreMode.TOP
                && chatListView.getMessageLoadMoreMode()
                == ChatListView.LoadMoreMode.TOP) {
            if (messageAdapter.getCount() >= 5
                    && !chatListView.isLoadingMore()) {
                chatListView.enablePullLoad();
            } else {
                scrollToBottom();
                chatListView.disablePullLoad();
                ThreadUtils
                        .postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (chatListView == null) {
                                            return;
                                        }
                                        chatListView.enablePullLoad();
                                    }
                                }, 1500);
            }
        }

        // Sorted before the first and last elements are read as the page's bounds.
        sortMessages(messages);

        if (initialLoad) {
            initialLoad = false;
        }
        // Defaults to the newest message's cursor; the branches below may overwrite it.
        lastMessageCursor = messages.get(messages.size() - 1).getCursor();
        // Paging bookkeeping. lastMessageUuid and lastMessageCursor track the oldest loaded
        // message (index 0), used for loading upward. bottomMessageUuid and lastMessageCursor track
        // the newest, used for loading downward.
        if (chatListView.getMessageLoadMoreMode() == ChatListView.LoadMoreMode.TWO_DIRECTIONS) {
            // During search the page replaces the whole adapter content and both ends are
            // recorded; lastMessageCursor ends at the newest message because the later assignment
            // wins.
            if (searchHelper != null &&
                    searchHelper.isSearchActive()) {
                lastMessageUuid = messages.get(0)
                        .getMessageUuid();
                lastMessageCursor = messages.get(0).getCursor();
                bottomMessageUuid = messages.get(messages.size() - 1)
                        .getMessageUuid();
                lastMessageCursor = messages.get(messages.size() - 1).getCursor();
                messageAdapter.setMessages(messages);
            } else if (chatListView.getCurrentMessageLoadPosition() == ChatListView.LoadMoreMode.TOP) {
                lastMessageUuid = messages.get(0)
                        .getMessageUuid();
                lastMessageCursor = messages.get(0).getCursor();
                ((ChatMessageAdapter) messageAdapter).loadMessages(messages);
            } else {
                bottomMessageUuid = messages.get(messages.size() - 1)
                        .getMessageUuid();
                lastMessageCursor = messages.get(messages.size() - 1).getCursor();
                messageAdapter.addMessages(messages);
            }
        } else {
            // In single-direction mode only the oldest end is tracked; leaving two-direction mode
            // replaces the adapter content once, and later pages are inserted on top.
            lastMessageUuid = messages.get(0).getMessageUuid();
            lastMessageCursor = messages.get(0).getCursor();
            if (chatListView.getLastMessageLoadMoreMode() == ChatListView.LoadMoreMode.TWO_DIRECTIONS) {
                chatListView.setLastMessageLoadMoreMode(ChatListView.LoadMoreMode.TOP);
                messageAdapter.setMessages(messages);
            } else {
                ((ChatMessageAdapter) messageAdapter).loadMessages(messages);
            }
        }
        // Text messages get their display text copied from the raw text before being announced.
        markTextRead(messages);
        onMessagesAppended(messages, false);

        // During search the selection is set to the hit by dealLoadSearchMessage, so the saved
        // position is not restored.
        if (searchHelper == null || !searchHelper.isSearchActive()) {
            restoreScrollPosition(messages);
        }
        // Old destruct callbacks are removed before the timer is re-armed, so only one refresh is
        // pending; DESTRUCT_TIME is multiplied by 1000 to give the delay in ms.
        removeDestructCallback();
        //重置定时删除器
        addDestructMessage();
        ThreadUtils.postDelayed(destructRefreshRunnable, DESTRUCT_TIME * 1000);
        // Runs after the page is placed so shared content lands below the loaded history.
        sendSharedContent();
    }

    @Override
    protected void initChatList() {
        super.initChatList();
        chatListView.setXListViewListener(this);
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (externalScrollListener != null) {
                    externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        && inputWidget != null
                        && inputWidget.isInputPanelShown()) {
                    inputWidget.hidePanelKeyboard();
                }
                if (externalScrollListener != null) {
                    externalScrollListener.onScrollStateChanged(view, scrollState);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThreadUtils.removeCallbacks(scrollCheckTask);
        loadDestructSettings();
        unregisterMessageReceivers();
        BroadcastHelper.getInstance().unregister(inputAddReceiver);
        AudioPlayerManager.getInstance().stop();
        removeDestructCallback();
        if (chatInputController != null) {
            chatInputController.release();
        }

        ChatMessageLoader.getInstance().cancelAll();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        enterRoomPending = getIntent().getBooleanExtra("PENDING_INTENT_ENTER_ROOM", false);
        if (enterRoomPending) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    ShanliaoApplication.getSharedContext().startActivity(intent);
                }
            });

            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        updateGlobalAudioRoom();
        cancelPendingInputTask();
        inForeground = false;
        AudioController.getInstance().pausePlayback();
        if (null != inputWidget.getChatBottomBarGifSubView()) {
            inputWidget.getChatBottomBarGifSubView().pause();
        }
    }

    abstract protected void hideEditKeyboard();

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prepareInputWidget();
        inForeground = true;

        TaskExecutor.getInstance().register(this);

        reportReadState();
        refreshPresence();
        if (null != inputWidget.getChatBottomBarGifSubView()) {
            inputWidget.getChatBottomBarGifSubView().refresh();
        }
        executeDestruct();
    }

    protected abstract void loadDestructSettings();

    protected void prepareChatExtras() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (shouldFocusSearch) {
            shouldFocusSearch = false;
            searchMessage();
            ThreadUtils.postDelayed(() -> {
                searchHelper.getSearchBar().getEditTextView().setFocusable(true);
                searchHelper.getSearchBar().getEditTextView().setFocusableInTouchMode(true);
                searchHelper.getSearchBar().getEditTextView().requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }, 300);

        } else {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onMessagesAppended(List<ChatMessage> newMessages, boolean allowMultipleDateMarks) {
        super.onMessagesAppended(newMessages, allowMultipleDateMarks);
        if ((newMessages.isEmpty() || newMessages.size() < 60)
                && chatListView.getMessageLoadMoreMode() == ChatListView.LoadMoreMode.TWO_DIRECTIONS
                && chatListView.getCurrentMessageLoadPosition() == ChatListView.LoadMoreMode.BOTTOM) {
            chatListView.setMessageLoadMoreMode(ChatListView.LoadMoreMode.TOP);
        }
        // Pages over 60 messages refresh the list and footer; exactly 60 triggers neither branch.
        if (newMessages.size() > 60
                && chatListView != null) {
            refreshMessageList();
            chatListView.updateFooter();
        }
    }

    @Override
    protected void initViews() {
        headerView = getLayoutInflater().inflate(R.layout.activity_personal_chat,
                contentFrame);
    }

    /**
     * Set once an add-stranger row was added, so later calls skip the whole check.
     */
    private boolean strangerAdded;

    /**
     * Offers an add-stranger row for a general contact who is not a friend; chats with oneself,
     * ids below 100 and chats that already got a row are skipped.
     */
    public void appendAddStrangerItem() {
        if (userId != AccountManager2.getInstance()
                .getUserId() && userId >= 100 && !strangerAdded) {
            // The friend check runs as a background task; its result is applied 500 ms later,
            // after checking the screen is not finishing.
            TaskExecutor.getInstance().execute(new Task() {
                @Override
                public void execute() {
                    if (ContactType.GENERAL == user
                            .getContactType()) {
                        final OrderDetail detail = (OrderDetail) user;
                        // A missing showMap entry counts as true; only an entry of false blocks
                        // the row.
                        Boolean isNotGift = (ShanLiaoActivity.showMap.get(userId) == null) || ShanLiaoActivity.showMap.get(userId);
                        // only a non-friend with a nick name and no stranger item yet gets one
                        final boolean add = !MessageQueryFacade.getInstance()
                                .isFriend(userId) && !hideStranger && isNotGift && StringUtils.isEmpty(strangeMessageUuid) && !StringUtils.isEmpty(user.getNickName());

                        ThreadUtils.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                // A false decision removes any existing row, so a contact who
                                // became a friend loses it.
                                if (add) {
                                    LogUtil.debug("addStrangeMessageUuid: " + strangeMessageUuid);
                                    if (StringUtils.isEmpty(strangeMessageUuid)) {
                                        // The cached uuid makes a re-added row reuse the same id.
                                        strangeMessageUuid = getStrangeMessageUuid();
                                        ChatMessage message = new ChatMessage(strangeMessageUuid)
                                                .setMessageType(MessageType.ADD_STRANGER)
                                                .setUserId(getChatUserId())
                                                .setSendTime(AvatarUrlHelper.currentTime())
                                                .setAvatarUrl(user.getAvatarUrl())
                                                .setApplySource(detail.getApplySource())
                                                .setNickName(user.getNickName());
                                        messageAdapter.addMessages(ImmutableList.of(message));
                                        strangerAdded = true;
                                        scrollToBottom();
                                    }
                                } else {
                                    removeStrangeMessage();
                                }
                            }
                        }, 500);
                    }
                }
            });
        }
    }

    private String cachedStrangeUuid;

    /**
     * Generated once per screen and then reused, so removal and re-adding refer to one id.
     */
    private String getStrangeMessageUuid() {
        if (cachedStrangeUuid == null) {
            cachedStrangeUuid = generateUuid();
        }
        return cachedStrangeUuid;
    }

    /**
     * Resets paging to the newest end: upward mode, cursor -1, no oldest uuid and local loading,
     * then reloads.
     */
    public void backToBottom() {
        chatListView.setMessageLoadMoreMode(ChatListView.LoadMoreMode.TOP);
        lastMessageCursor = -1;
        loadState = MessageLoadMode.LOAD_LOCAL_MESSAGE;
        lastMessageUuid = null;
        loadMessages();
    }

    /**
     * Clears the adapter and sets two-direction mode at once; the page itself is placed on the
     * next loop pass, so onMessagesLoaded sees that mode and takes its search branch, then the hit
     * is selected.
     */
    public void dealLoadSearchMessage(final List<ChatMessage> messages) {
        messageAdapter.clearMessages();
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                pendingSelectionOffset = 0;
                onMessagesLoaded(messages);
                setSearchSelect(searchHelper.getSelectedIndex());
                searchHelper.setSearchLoaded(true);
            }
        });
        chatListView
                .setMessageLoadMoreMode(ChatListView.LoadMoreMode.TWO_DIRECTIONS);
    }

    public ChatMessageAdapter2 getChattingAdapter() {
        return messageAdapter;
    }

    /**
     * The uuid is cleared only when the row was found; cachedStrangeUuid is kept, so a later row
     * reuses it.
     */
    public void removeStrangeMessage() {
        if (!StringUtils.isEmpty(strangeMessageUuid)) {
            int pos = messageAdapter.findPosition(strangeMessageUuid);
            if (pos >= 0) {
                messageAdapter.removeAt(pos);
                strangeMessageUuid = null;
            }
        }
    }

    /**
     * Returns early for a missing, deactivated or blocked user or no input widget. A bot with
     * keyboard rows gets KEY mode with its buttons, resize flag and reply uuid; a bot without rows
     * gets ORDER mode; other contacts only have their input type reapplied.
     */
    public void initBotKeyType() {
        if (user == null || user.isDeactivated() || user.isBlocked() || inputWidget == null)
            return;
        if (user.getContactType() == ContactType.BOT) {
            Optional<BotConfig> configList = ConversationFacade
                    .getInstance().getBotConfig(userId);
            if (configList.isPresent()
                    && !configList.get().getKeyboard().getRows().isEmpty()) {
                inputWidget.setBotFunctionButtons(configList.get().getKeyboard().getRows());
                inputWidget.setIsKeyResize(configList.get().getKeyboard().isResize());
                inputWidget.setBotType(ChatInputBottomWidget.BotType.KEY);
                inputWidget.setReplyMessageUUid(configList.get().getReplyUuid());
            } else {
                inputWidget.setBotType(ChatInputBottomWidget.BotType.ORDER);
            }
        }
        inputWidget.applyChatInputType(inputWidget.getChatInputType());
        inputWidget.setKeyBoardBotId(userId);
    }

    public UserInfo getUser_2() {
        return user;
    }

    public abstract void hideBotView();

    /**
     * direction 1 is the send side and any other value is the receive side. Each side keeps its
     * own last date. The first message on a side shows a date unless the other side's first date
     * is the same day. After that, a date shows only when the day changes. On a day change each
     * side stores the message time.
     */
    protected void markDateSeparator(ChatMessage msg, int direction) {
        msg.setShowDate(false);
        if (direction == 1) {
            if (lastSendDate == null) {
                lastSendDate = new Date(msg.getTtl());
                if (lastReceiveDate == null
                        || !StatusTextUtils.isSameDay(lastSendDate.getTime(),
                        lastReceiveDate.getTime())) {
                    msg.setShowDate(true);
                }
            } else if (!StatusTextUtils.isSameDay(lastSendDate.getTime(),
                    msg.getTtl())) {
                // force mark send date
                msg.setShowDate(true);
                lastSendDate = new Date(msg.getTtl());
            }
        } else {
            if (lastReceiveDate == null) {
                lastReceiveDate = new Date(msg.getTtl());
                if (lastSendDate == null
                        || !StatusTextUtils.isSameDay(lastSendDate.getTime(),
                        lastReceiveDate.getTime())) {
                    msg.setShowDate(true);
                }
            } else if (!StatusTextUtils.isSameDay(lastReceiveDate.getTime(),
                    msg.getTtl())) {
                msg.setShowDate(true);
                lastReceiveDate = new Date(msg.getTtl());
            }
        }
    }

    public ContactManager getUserFacade() {
        return ContactManager.getInstance();
    }

    /**
     * Sets the input targets now and posts plugin setup 200 ms later; the runnable inits the
     * plugin and restores mentions only if it was not inited yet.
     */
    protected void prepareInputWidget() {
        registerRealtimeReceivers();
        pendingInputTask = new Runnable() {

            @Override
            public void run() {
                if (inputWidget != null && !inputWidget.isPluginInited()) {
                    inputWidget.initPlugin();
                    restoreAtState();
                }
            }
        };
        ThreadUtils.postDelayed(pendingInputTask, 200);
    }

    /**
     * A chat with oneself sets only the group target, a friend sets both targets, and anyone else
     * sets neither.
     */
    private void registerRealtimeReceivers() {
        if (AccountManager2.getInstance().getUserId() == userId) {
            inputWidget.setGroupTarget(-1L, userId, userName);
        } else if (MessageQueryFacade.getInstance()
                .isFriend(userId)) {

            inputWidget.setTarget(userId, userName);
            inputWidget.setGroupTarget(-1L, userId, userName);
        }
    }

    @Override
    protected void initChatPresenter() {
        userId = getIntent().getLongExtra("INTENT_KEY_USERID", -1);
        userName = getIntent().getStringExtra("INTENT_KEY_USER_NAME");
        applyContactChannel = (ContactSource.SourceType) getIntent().getSerializableExtra("APPLY_CONTACT_CHANNEL");
        headUrl = getIntent().getStringExtra("INTENT_KEY_USER_HEAD_URL");

        shareHelper = (ShareType) getIntent().getSerializableExtra(
                "INTENT_OUT_INTENT_TYPE");
        needCheckGesture = getIntent().getBooleanExtra("IS_NEED_CHECK_GESTURE", false);
        enterRoomPending = getIntent().getBooleanExtra("PENDING_INTENT_ENTER_ROOM", false);

        shouldFocusSearch =getIntent().getBooleanExtra("INTENT_KEY_IS_SEARCH",false);
    }

    @TargetApi(21)
    private void restoreScrollPosition(List<ChatMessage> msgs) {
        try {
            int top = 0;
            View v = chatListView.getChildAt(0);
            if (v != null && messageAdapter.getCount() != msgs.size()) {
                top = v.getTop();
            }

            int pos = msgs.size() + 2;
            top = top + chatListView.getHeaderViewHeight();
            if (messageAdapter.getCount() == msgs.size()) {
                setMessageListSelectionFromTop(pos, top);
            } else if (pendingSelectionOffset > 0) {
                if (savedFirstVisiblePosition != 0) {
                    chatListView.setSelectionFromTop(pendingSelectionOffset + savedFirstVisiblePosition,
                            chatListView.getHeaderViewHeight());
                } else {
                    chatListView.setSelectionFromTop(pendingSelectionOffset
                            + 2, top);
                }
            }
        } catch (Exception e) {
            LogUtil.debug("chat message list setSelectionFromTop error");
        }
    }

    @Override
    public void setCancelCheckMode() {
        super.setCancelCheckMode();
        if (inputWidget != null) {
            MediaViewUtils.showViews(inputWidget);
        }
        getSearchDraftText();
    }

    @Override
    protected void initTopBarsLayout() {
        activityContext = this;
        chatListLayout = (RelativeLayout) findViewById(R.id.rl_chat_list);
        chatBackgroundLayout = (FrameLayout) findViewById(R.id.chatBackgroundLayout);
        super.initTopBarsLayout();
    }

    @Override
    protected void initInputWidgetView() {
        if (inputWidget != null) {
            inputWidget.setContentView(chatListLayout);
        }
    }

    /**
     * Fills the title bar: a chat with oneself shows the cloud-disk icon, a head URL loads the
     * built avatar URL, otherwise only the name is drawn; the title comes from the intent's name
     * extra.
     */
    protected void finishCurrentChatWindow() {
        if (userId == AccountManager2.getInstance().getUserId()) {
            portraitView.setBitmapResource(R.drawable.ml_setting_cloud_disk);
        } else if (headUrl != null) {
            portraitView.loadUrlWithName(
                    AvatarUtils.buildAvatarUrl(headUrl),
                    userName
            );
        } else {
            portraitView.loadUrlWithName("", userName);
        }
        titleView.setText(getIntent().getStringExtra(
                "INTENT_KEY_USER_NAME"));
    }

    public void checkSendTyping() {
        // At most one notice per 5 seconds; for example a last notice at 0 s blocks a call at 3 s
        // and allows one at 6 s. The timestamp moves even when the mode blocks sending.
        if (System.currentTimeMillis() - lastTypingTime > 5 * 1000) {
            lastTypingTime = System.currentTimeMillis();
            if (chatMode == GroupChatMessageType.CHATTING
                    || chatMode == GroupChatMessageType.NORMAL) {
                sendTyping();
            }
        }

    }

    private void markTextRead(List<ChatMessage> messages) {
        // Only text content gets its display text set from the raw text.
        for (ChatMessage item : messages) {
            if (item.getContentType() == MessageContent.ContentType.TEXT) {
                item.setDisplayText(item.getText());
            }
        }
    }

    /**
     * Listens for ACTION_GROUP_CHAT_INPUT_ADD_TEXT broadcasts with the default category.
     */
    protected void registerMessageReceivers() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter("ACTION_GROUP_CHAT_INPUT_ADD_TEXT");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            BroadcastHelper.getInstance().register(inputAddReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * Turns a broadcast of comma-separated nicks and ids, paired by index, into mentions. With the
     * refer flag the first entry is a mention and the rest are refers; for example text A,B with
     * ids 5,7 gives a mention of 5 and a refer of 7.
     */
    protected final BroadcastReceiver inputAddReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()) {
                return;
            }
            try {
                String text = intent
                        .getStringExtra("GROUP_CHAT_INPUT_ADD_TEXT_KEY");
                String userIds = intent
                        .getStringExtra("GROUP_CHAT_INPUT_ADD_USERIDS_KEY");
                // Replaces the reply target with the extra, which is null when the broadcast has
                // none.
                replyUuid = intent
                        .getStringExtra("GROUP_CHAT_REPLY_UUID");
                boolean isAtOrRefer = intent
                        .getBooleanExtra("GROUP_CHAT_MSG_REFER_OTHER_USERS",
                                false);
                String[] split = text.split(",");
                String[] userIdSplit = userIds.split(",");

                for (int i = 0; i < split.length; i++) {
                    String nick = split[i];
                    nick = TextHelper.process(nick);
                    // This local userId hides the field; a missing or non-numeric id ends the loop
                    // through the catch below, dropping the remaining entries.
                    long userId = Long.parseLong(userIdSplit[i]);

                    if (nick == null) {
                        continue;
                    }
                    if (inputWidget != null) {
                        // The @ text is built from the processed nick before a remark name
                        // replaces it, so the display name and @ text can differ.
                        String atInfo = "@" + nick;

                        UserInfo userInfo = (UserInfo) ContactManager.getInstance()
                                .getUser(userId);

                        if (!StringUtils.isEmpty(userInfo.getRemarkName())) {
                            nick = userInfo.getRemarkName();
                        }

                        // Entries with id -1 are skipped.
                        if (userId != -1) {
                            if (isAtOrRefer) {
                                if (i == 0) {
                                    atMessageList.add(new MentionInfo(userId, atInfo, nick));
                                } else {
                                    referMessageList.add(new MentionInfo(userId, atInfo, nick));
                                }
                            } else {
                                atMessageList.add(new MentionInfo(userId, atInfo, nick));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.error(e);
            }

        }
    };

    @Override
    public boolean isLocalBotMessage() {
        String inputTxt = getEditText().getText().toString();
        boolean isTrue = false;
        if (!StringUtils.isEmpty(inputTxt)
                && inputTxt.startsWith(String.valueOf("@"))
                && inputTxt.indexOf(" ") > 0) {
            String subString = inputTxt.substring(1, inputTxt.indexOf(" "));
            // The bot list is fetched only while the field is null; once fetched it is reused.
            if (botList == null) {
                botList = BotManager.getInstance().getBots();
            }
            if (botList == null || botList.size() == 0) {
                return isTrue;
            }
            for (int i = 0; i < botList.size(); i++) {
                if ((subString.equals(botList.get(i).getUserName()) || subString
                        .equals(botList.get(i).getDisplayName()))) {
                    isTrue = true;
                    break;
                }
            }
        }
        return isTrue;
    }

    private List<BotEntry> botList;

    /**
     * Text messages with any mention or refer get the reply uuid and lists attached first;
     * afterwards all lists and the reply target are cleared whatever the message type, then the
     * reply uuid is fixed on both message forms.
     */
    protected <T extends MessageConstants> void sendWithReply(T message,
                                                 ChatMessage messageSend) {
        if (null != messageSend) {
            if (message.getContent().getType() == MessageContent.ContentType.TEXT
                    && (atMessageList.size() > 0 || referMessageList.size() > 0)) {
                botMessageHandler.setReplyUuid(replyUuid);
                botMessageHandler.setAtList(atMessageList);
                botMessageHandler.setReferList(referMessageList);
                botMessageHandler.attachMentions(message, messageSend);
            }
        }
        atMessageList.clear();
        referMessageList.clear();
        botMessageHandler.getAtList().clear();
        botMessageHandler.getReferList().clear();
        botMessageHandler.setReplyUuid("");
        replyUuid = "";
        fixSendMessageReplyUuid(messageSend);
        fixSendMessageReplyUuid(message);
    }

    protected abstract void sendTyping();

    @Override
    protected String getBotPrompt() {
        String inputTxt = getEditText().getText().toString();
        if (!StringUtils.isEmpty(inputTxt)
                && inputTxt.startsWith(String.valueOf("@"))
                && inputTxt.indexOf(" ") > 0) {
            return inputTxt.substring(inputTxt.indexOf(" "), inputTxt.length()).trim();
        }
        return null;
    }
    
    /**
     * Reads the adapter's last row; a null message, a cursor of Long.MAX_VALUE or a cursor of 0 or
     * less gives null.
     */
    public ChatMessage getChatWindowLastMessage(){
        ChatMessage message = messageAdapter.getViewItem(messageAdapter.getCount() - 1).getMessage();
       
        if (message == null || message.getCursor() == Long.MAX_VALUE || message.getCursor() <= 0) {
            return null;
        } else
            return message;
    }

    @Override
    protected void showBotItems(ImmutableList<BotResultList.Item> items, int position) {
        bottomBar.showPhotoDrawer(items, getRoomId(), position);
    }

    @Override
    protected void showReplaceBotItems(ImmutableList<BotReplaceResult.Item> items, int position) {
        bottomBar.showPhotoList(items, position);
    }

    @Override
    protected void showBotTexts(ImmutableList<BotResultList.Item> items, int position) {
        bottomBar.showChatList(items, position);
    }

    /**
     * One-way switch; later calls leave it true.
     */
    protected void markInitialized() {
        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * Opens the chat's file tab with the room id and the private link type.
     */
    public void gotoChatFileActivity() {
        Intent intent = new Intent(AbstractPersonalChatActivity.this, PrivateTabFileActivity.class);
        intent.putExtra("INTENT_KEY_ROOM_ID", getRoomId());
        intent.putExtra("CHAT_LINK_TYPE", "PRIVATE_LINK");
        gotoActivity(intent);
    }

    protected void removeFromBlackList() {
        // The compareAndSet lets only one request start per second; the flag is reset by the timer
        // below whatever the result.
        if (blackListRequesting.compareAndSet(true, false)) {
            LoadingDialog.show(this);
            getUserFacade().removeFromBlackList(userId,
                    new MessageListener() {

                        @Override
                        public void onMessage(BaseMessage result) {
                            LoadingDialog.dismiss();
                            // Success stays silent; a failure shows the network error toast when
                            // offline and the removal failure toast otherwise.
                            if (result.isSuccess()) {
                                return;
                            }
                            if (!ScreenUtils.isNetworkConnected()) {
                                showToast(R.string.response_error_network);
                            } else {
                                showToast(R.string.remove_from_black_list_failer);
                            }
                        }
                    });

            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (blackListRequesting != null) {
                        blackListRequesting.set(true);
                    }
                }
            }, 1000);
        }
    }

    protected void sendSingleMessage(ChatMessage msg) {
        // In self-destruct mode every message except a vibration gets DESTRUCT_TIME; then it is
        // queued, the list scrolls down, the keyboard hides unless a load is running, and
        // onMessageSent is told.
        if (isMessageSelfDestructModeEnabled() && isNotVibration(msg)) {
            msg.setDestructTime(DESTRUCT_TIME);
        }
        addToSendQueue(msg);
        scrollToBottom();
        if (!chatListView.isLoadingMore()) {
            ActivityNavigator.hideSoftInput(inputWidget.getEdtMessageContent());
        }
        onMessageSent(msg, true);
    }
    private boolean isNotVibration(ChatMessage msg) {
        return MessageContent.ContentType.VIBRATION != msg.getContentType();
    }

    /** Runs last in the screens' onCreate, after their own fields are set. */
    protected void initChatRoom() {
    }

    protected void refreshChatState() {
    }

    protected void clearUnreadCount() {
    }

    /** Redraws the row of a message that was replaced in the adapter. */
    protected void refreshMessageCell(ChatMessage message) {
        // Redraws the whole list, not one row.
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the posted plugin setup if one was scheduled.
     */
    private void cancelPendingInputTask() {
        if (pendingInputTask != null) {
            ThreadUtils.removeCallbacks(pendingInputTask);
        }
    }

    /**
     * Refreshes the voice-talk float view when it exists; onCreate and onPause call it.
     */
    void updateGlobalAudioRoom() {
        if (globalAudioHelper != null) {
            globalAudioHelper.update();
        }
    }
}
