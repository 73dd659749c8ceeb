package yx.parrot.im.chat.groupchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.chat.message.model.content.GameInfo;
import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.chat.message.model.content.types.TextContent;
import com.chat.app.event.message.GroupMessageNotifier;
import com.core.api.model.type.MediaType;
import com.core.api.model.user.MentionUser;
import com.core.api.protocol.packet.bot.inline.response.result.BotReplaceResult;
import com.core.api.protocol.packet.bot.inline.response.result.BotResultList;
import com.core.data.chat.type.ChatType;
import com.foundation.app.event.status.StatusEvent;
import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.Subscribe;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.chat.model.message.GroupMessage;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.GroupDestructModeManager;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Set;
import java.util.UUID;

import app.parrot.im.chat.bottombar.MentionBottomBar;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.MessageConverter;
import parrot.im.utils.ToastUtils;
import parrot.im.utils.ResponseToasts;
import yx.parrot.im.share.ShareType;
import yx.parrot.im.R;
import yx.parrot.im.chat.AudioInfo;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ChatMessageAdapter;
import yx.parrot.im.chat.GroupChatInputReceiver;
import yx.parrot.im.chat.MessageType;
import yx.parrot.im.chat.draft.ChatInputMessage;
import yx.parrot.im.chat.file.FileUploadManager;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.groupchat.layout.ChatLayoutHelper;
import yx.parrot.im.chat.securedchat.ActivityResultHandler;
import yx.parrot.im.chat.sendqueue.MessageSendQueue;
import yx.parrot.im.factory.MessageFactory;
import yx.parrot.im.group.NewGroupDetailActivity;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.widget.ChatListView;

/**
 * The group chat screen. Besides the shared chat list and input it has the @-mention bar, the
 * panel with the messages of followed members above the list, the group owner's delete options
 * and the group's mute state (a muted member cannot type).
 *
 * Intent extras: INTENT_KEY_GROUPID (long, required), INTENT_KEY_GROUPNAME,
 * INTENT_KEY_GROUPOWNER (long), INTENT_KEY_GROUP_NOTIFICATION_ON, INTENT_KEY_IS_SEARCH,
 * INTENT_KEY_USERID (a member to mention), SHOW_INVITE_BAR, IS_FROM_LAUNAPP, and what a share
 * hands on (INTENT_OUT_INTENT_TYPE with its pictures, files or videos), sent once as it opens.
 */
public class GroupChatActivity extends ChatActivity implements ChatListView.XListViewListener {

    public static final String INTENT_KEY_GROUPID = "INTENT_KEY_GROUPID";
    public static final String INTENT_KEY_GROUPNAME = "INTENT_KEY_GROUPNAME";
    public static final String INTENT_KEY_GROUPOWNER = "INTENT_KEY_GROUPOWNER";
    public static final String INTENT_KEY_GROUP_NOTIFICATION_ON = "INTENT_KEY_GROUP_NOTIFICATION_ON";
    public static final String INTENT_KEY_IS_SEARCH = "INTENT_KEY_IS_SEARCH";
    public static final String INTENT_KEY_USERID = "INTENT_KEY_USERID";
    public static final String SHOW_INVITE_BAR = "SHOW_INVITE_BAR";
    public static final String IS_FROM_LAUNAPP = "IS_FROM_LAUNAPP";

    /** The followed-members panel shows only its newest line. */
    public static final int FOLLOW_FOLDED = 0;
    /** The followed-members panel shows its list. */
    public static final int FOLLOW_EXPANDED = 1;

    private static final long TYPING_INTERVAL_MS = SEND_TYPING_PERIOD;

    /** The owner's messages are kept in the followed-members panel. */
    public boolean ownerMessagesOnTop;
    public int chatFollowFoldState = FOLLOW_FOLDED;
    /** The row inviting unregistered members is shown until an invite succeeds. */
    public boolean showInviteUnregisterRow;

    private long groupId;
    private String groupName;
    private long groupOwnerId;
    private boolean notificationOn = true;
    private boolean openedFromSearch;
    private boolean fromLaunchApp;
    private long mentionUserId;

    private FollowUserController followController;
    private MentionBottomBar mentionBar;
    private TextView followFoldText;
    private View followPanel;
    private ChatMessage lastMessage;
    private long lastFollowMessageCursor;
    private boolean hasUnreadFollowMessage;
    private final Set<Long> followedUserIds = new HashSet<>();
    private long lastTypingTime;
    private boolean publishAudio = true;
    /** The cursor of the oldest stored message the list shows; older pages load before it. */
    private long oldestCursor = Long.MAX_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        readIntent(getIntent());
        super.onCreate(savedInstanceState);
        if (groupId <= 0) {
            finish();
            return;
        }
        // The name the opening screen gave, else (a push names only the room) the group's own.
        titleView.setText(groupName != null && !groupName.isEmpty() ? groupName
                : GroupManager.getInstance().getChatState(groupId).getName().or(""));
        initChatList();
        chatListView.setXListViewListener(this);
        initEditCheck();
        if (mentionUserId > 0 && mentionBar != null) {
            mentionBar.loadAtMembers();
        }
        loadMessages();
        sendForwardedMessages();
        sendSharedContent();
        IntentFilter filter = new IntentFilter("com.metoo.shanliao.activity.LOCATION_RECEIVE_MESSAGE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().register(roomMessageReceiver, filter);
    }

    /** The group's newest stored messages, oldest first, in the list and the followed-members panel. */
    private void loadMessages() {
        List<ChatMessage> messages = olderPage();
        ((ChatMessageAdapter) messageAdapter).loadMessages(messages);
        onMessagesLoaded(messages);
        if (followController != null) {
            followController.onMessagesLoaded(messages);
        }
        onMessagesAppended(messages, false);
        scrollToBottom();
    }

    /** Up to a page of the stored messages before the oldest one shown, oldest first. */
    private List<ChatMessage> olderPage() {
        List<ChatMessage> messages = new ArrayList<>();
        long before = oldestCursor;
        for (GroupMessage stored : ConversationManager.getInstance().loadMessagePage(groupId, before, 60, 0).reverse()) {
            if (stored.getSeq() < before) {
                messages.add(MessageConverter.toChatMessage((GroupChat) stored));
                oldestCursor = Math.min(oldestCursor, stored.getSeq());
            }
        }
        return messages;
    }

    /** Scrolled to the top: the next older page goes above the rows, which stay where they were. */
    @Override
    public void onLoadMoreFormTop() {
        List<ChatMessage> older = olderPage();
        for (int i = 0; i < older.size(); i++) {
            messageAdapter.insert(older.get(i), i);
        }
        chatListView.stopRefresh();
        chatListView.setSelection(older.size() + chatListView.getHeaderViewsCount());
        onMessagesAppended(older, true);
    }

    @Override
    public void onLoadMoreFormBottom() {
        chatListView.stopLoadMore();
    }

    /** A message of this group as the message service broadcasts it: code 2 and its uuid. */
    private final BroadcastReceiver roomMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("INTENT_KEY_INT", -1) != 2 || messageAdapter == null) {
                return;
            }
            GroupChat received = ChatApi.getInstance().getGroupMessage(groupId, intent.getStringExtra("CHAT_PREFERENCE_MESSAGE_KEY"));
            if (received != null) {
                ChatMessage row = MessageConverter.toChatMessage(received);
                messageAdapter.updateMessage(row);
                scrollToBottom();
                // read on screen: a timed message starts its countdown
                if (showing) {
                    markRead();
                    putRemoveDestructTaskIntoQueue(row);
                }
                // it may be the notice that the group's self-destruct mode was switched
                showDestructMode();
            }
        }
    };

    /** A member took back his message (MessageRemovalHandler's recall): its row leaves the open chat. */
    @Subscribe
    public void onEvent(GroupMessageNotifier.MessageEvent event) {
        if (event.kind == GroupMessageNotifier.Kind.REVOKED && event.groupId == groupId && messageAdapter != null) {
            messageAdapter.deleteAt(messageAdapter.indexOf(event.uuid));
        }
    }

    /** Whether the chat is on screen: it shows the group's newest messages, which count read. */
    private boolean showing;

    @Override
    protected void onResume() {
        super.onResume();
        showing = true;
        markRead();
        showDestructMode();
    }

    /** Read up to the group's last message: the chats tab drops its unread count. */
    private void markRead() {
        GroupChatService.getInstance().markAsRead(groupId, 0L, 0L);
    }

    @Override
    protected void onPause() {
        showing = false;
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        long newGroupId = intent.getLongExtra(INTENT_KEY_GROUPID, 0L);
        if (newGroupId > 0 && newGroupId != groupId) {
            // Another group: reopen so every helper binds to the new room.
            finish();
            startActivity(intent);
        }
    }

    private void readIntent(Intent intent) {
        groupId = intent.getLongExtra(INTENT_KEY_GROUPID, 0L);
        groupName = intent.getStringExtra(INTENT_KEY_GROUPNAME);
        groupOwnerId = intent.getLongExtra(INTENT_KEY_GROUPOWNER, 0L);
        if (groupOwnerId <= 0 && groupId > 0) {
            groupOwnerId = GroupManager.getInstance().getOwnerId(groupId);
        }
        notificationOn = intent.getBooleanExtra(INTENT_KEY_GROUP_NOTIFICATION_ON,
                groupId <= 0 || GroupChatService.getInstance().isNotifyEnabled(groupId));
        openedFromSearch = intent.getBooleanExtra(INTENT_KEY_IS_SEARCH, false);
        mentionUserId = intent.getLongExtra(INTENT_KEY_USERID, 0L);
        showInviteUnregisterRow = intent.getBooleanExtra(SHOW_INVITE_BAR, false);
        fromLaunchApp = intent.getBooleanExtra(IS_FROM_LAUNAPP, false);
        shareHelper = (ShareType) intent.getSerializableExtra("INTENT_OUT_INTENT_TYPE");
        ownerMessagesOnTop = groupId > 0 && GroupChatService.getInstance().isTopMost(groupId);
    }

    // ---- identity

    @Override
    public long getRoomId() {
        return groupId;
    }

    @Override
    protected ChatType getChatType() {
        return ChatType.GROUP_CHAT;
    }

    @Override
    protected String getChatBackgroundSource() {
        return GroupChatService.getInstance().getBackground(groupId);
    }

    public boolean isNotificationOn() {
        return notificationOn;
    }

    public boolean isOpenedFromSearch() {
        return openedFromSearch;
    }

    public boolean isFromLaunchApp() {
        return fromLaunchApp;
    }

    @Override
    public boolean checkGroupOwner() {
        long me = AccountManager2.getInstance().getUserId();
        return groupOwnerId == me || GroupManager.getInstance().isAdmin(groupId, me);
    }

    /** A member muted by the group, or everyone in a group muted as a whole, cannot type. */
    @Override
    public boolean isInputDisabled() {
        return inputDisabled
                || GroupManager.getInstance().isUserMuted(groupId, AccountManager2.getInstance().getUserId());
    }

    public boolean isInBotMode() {
        return isBotMode();
    }

    /** Whether the user may talk in the group's audio room. */
    public boolean isPublishAudio() {
        return publishAudio && !isInputDisabled();
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    // ---- views

    @Override
    protected void initViews() {
        getLayoutInflater().inflate(R.layout.activity_group_chat, contentFrame);
        followPanel = findViewById(R.id.flFollowPanel);
        followFoldText = (TextView) findViewById(R.id.tvFollowFold);
        if (followFoldText != null) {
            followFoldText.setOnClickListener(v -> toggleFollowFold());
        }
    }

    @Override
    protected void initInputBar() {
        inputWidget.setRoomType(ChatType.GROUP_CHAT);
        inputWidget.setRoomId(groupId);
        inputWidget.setGroupTarget(groupId, groupId, groupName);
        if (followController == null && followPanel != null) {
            followController = new FollowUserController(this, inputWidget);
            ChatLayoutHelper layoutHelper = new ChatLayoutHelper(followPanel,
                    findViewById(R.id.vFollowHandle), 0, getResources().getDisplayMetrics().heightPixels / 3);
            followController.attach((RelativeLayout) findViewById(R.id.rlFollowTopHint),
                    (ChatListView) findViewById(R.id.lvFollowList), layoutHelper,
                    (LinearLayout) findViewById(R.id.llFollowBottomHint), (FrameLayout) followPanel);
        }
        initEditCheck();
    }

    @Override
    protected void initEditCheck() {
        if (mentionBar == null && inputWidget != null) {
            mentionBar = new MentionBottomBar(this, inputWidget, groupId);
            // puts the members picked from the "@" list or an avatar into the input
            chatInputController = new GroupChatInputReceiver(this, mentionBar.getSelectedMembers());
        }
        if (mentionBar != null) {
            // the list's adapter, which the @-member search reads, exists once initChatList ran
            mentionBar.setChatHelper(getMessageListAdapter());
            mentionBar.setObserver(this);
        }
    }

    @Override
    public FollowUserController getFollowUserController() {
        return followController;
    }

    @Override
    protected void onDestroy() {
        BroadcastHelper.getInstance().unregister(roomMessageReceiver);
        if (mentionBar != null) {
            mentionBar.release();
            chatInputController.release();
        }
        super.onDestroy();
    }

    // ---- followed members

    public void follow(long userId) {
        followedUserIds.add(userId);
    }

    public void unfollow(long userId) {
        followedUserIds.remove(userId);
    }

    public Set<Long> getFollowedUserIds() {
        return Collections.unmodifiableSet(followedUserIds);
    }

    /** Messages of followed members, and the owner's when they are kept on top, go to the panel. */
    public boolean isFollowMessage(ChatMessage message) {
        if (message == null || message.getKind() != MessageType.MESSAGE_GROUP_FROM) {
            return false;
        }
        long senderId = message.getSenderId();
        return followedUserIds.contains(senderId) || (ownerMessagesOnTop && senderId == groupOwnerId);
    }

    /** System and tip rows never go to the followed-members panel. */
    public boolean isFilterType(ContentType type) {
        return type == null || type == ContentType.SYSTEM || type == ContentType.UNKNOWN;
    }

    public long getLastFollowMessageCursor() {
        return lastFollowMessageCursor;
    }

    public ChatMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ChatMessage message) {
        lastMessage = message;
    }

    public void setHasUnReadFollowMessage(boolean unread) {
        hasUnreadFollowMessage = unread;
        if (followFoldText != null) {
            followFoldText.setSelected(unread);
        }
    }

    public boolean hasUnReadFollowMessage() {
        return hasUnreadFollowMessage;
    }

    /** Folded shows only the summary line; expanded shows the panel and marks it read. */
    public void showFollowUIWithState(int state, ChatMessage message) {
        chatFollowFoldState = state;
        if (followPanel != null) {
            followPanel.setVisibility(state == FOLLOW_EXPANDED ? View.VISIBLE : View.GONE);
        }
        if (state == FOLLOW_EXPANDED && message != null) {
            lastFollowMessageCursor = Math.max(lastFollowMessageCursor, message.getEndTime());
            setHasUnReadFollowMessage(false);
        }
    }

    /** The summary line: "sender: text" of the newest followed message. */
    public void setFollowFoldText(ChatMessage message) {
        if (followFoldText == null || message == null) {
            return;
        }
        String summary = followController != null ? followController.getMessageSummary(message) : null;
        String sender = message.getSenderName();
        followFoldText.setText(TextUtils.isEmpty(sender) ? (summary == null ? "" : summary)
                : sender + ": " + (summary == null ? "" : summary));
    }

    public void setChatFollowFoldTextVisible(boolean visible) {
        if (followFoldText != null) {
            followFoldText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void toggleFollowFold() {
        showFollowUIWithState(chatFollowFoldState == FOLLOW_EXPANDED ? FOLLOW_FOLDED : FOLLOW_EXPANDED, lastMessage);
    }

    /** Leaves a search or anchor position and shows the newest messages. */
    public void backToBottom() {
        if (chatListView != null) {
            chatListView.setMessageLoadMoreMode(ChatListView.LoadMoreMode.TOP);
        }
        refreshMessageList();
        scrollToBottom();
    }

    // ---- sending

    /** The group message sent for a chat row; null when the row has nothing to send. */
    public static GroupChat createMobileMessageFromChatMessage(ChatMessage message) {
        return message == null ? null : MessageConverter.toGroupChat(message);
    }

    private ChatMessage newOutgoing(ContentType type) {
        ChatMessage message = new ChatMessage(UUID.randomUUID().toString())
                .setSendResult(MessageStatus.SENDING)
                .setAvatarUrl(AccountManager2.getInstance().getAvatarUrl())
                .setTextType(type)
                .setTimestamp(System.currentTimeMillis());
        return toGroup(message);
    }

    /** Makes the row this group's outgoing message from the signed-in user. */
    private ChatMessage toGroup(ChatMessage message) {
        message.setKind(MessageType.MESSAGE_GROUP_TO);
        message.setGroupId(String.valueOf(groupId));
        message.setChatId(groupId);
        message.setSenderName(AccountManager2.getInstance().getNickname());
        return message;
    }

    /** The messages the forward and share screens left for this group go out once, as it opens. */
    private void sendForwardedMessages() {
        Object forwarded = AppDataCache.getInstance().get("FORWARD_MESSAGES");
        if (forwarded instanceof List) {
            for (Object message : (List<?>) forwarded) {
                addToSendQueue(toGroup(((ChatMessage) message).setClientId(UUID.randomUUID().toString())
                        .setSendResult(MessageStatus.SENDING).setTimestamp(System.currentTimeMillis())));
            }
        }
    }

    @Override
    protected ChatMessage buildMessage(String soundPath, int elapsed) {
        ChatMessage message = newOutgoing(ContentType.SOUND).setChannel(soundPath);
        message.setFilePath(soundPath);
        message.setDuration(elapsed);
        return message;
    }

    @Override
    public void sendImage(String sourcePath, boolean sourceFile, GameInfo gameInfo) {
        boolean gif = sourcePath != null && sourcePath.toLowerCase().endsWith(".gif");
        ChatMessage message = newOutgoing(gif ? ContentType.GIF : ContentType.IMAGE)
                .setSendResult(MessageStatus.SENDING_ATTACHMENT)
                .setChannel(sourcePath);
        message.setFilePath(sourcePath);
        message.setOriginal(ImageSizeUtils.checkOriginal(sourceFile, sourcePath));
        ImageSizeUtils.applyImageInfo(sourcePath, message);
        sendAttachment(message);
    }

    @Override
    public void sendFile(File file) {
        sendAttachment(new MessageFactory().createFileMessage(file, groupId));
    }

    @Override
    public void sendAudioFile(File file, AudioInfo audioInfo) {
        sendAttachment(new MessageFactory().createAudioFileMessage(file, groupId, audioInfo));
    }

    @Override
    public void sendVideo(String filePath, String imgPath, int width, int height) {
        sendAttachment(new MessageFactory().createVideoMessage(filePath, imgPath, width, height, groupId));
    }

    /** Shows and queues the row, which leaves once its file is uploaded. */
    private void sendAttachment(ChatMessage message) {
        addToSendQueue(message);
        FileUploadManager.getInstance().upload(message);
    }

    /** Picks handed back from the album, camera, files, cards and map go out as in a personal chat. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        new ActivityResultHandler(this, requestCode, resultCode, data).handleResult();
    }

    @Override
    public void sendScreenshotTakenMessage() {
        // Screenshot notices exist only in secured chats.
    }

    @Override
    protected void addToSendQueue(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        if (isInputDisabled()) {
            ToastUtils.show(this, R.string.you_are_muted_have_no_permission);
            return;
        }
        // a row from the input box becomes this group's outgoing message
        if (chatMessage.getMessageType() != MessageType.MESSAGE_GROUP_TO) {
            toGroup(chatMessage);
            if (chatMessage.getClientId() == null) {
                chatMessage.setClientId(UUID.randomUUID().toString());
            }
        }
        fixSendMessageReplyUuid(chatMessage);
        // in self-destruct mode it gets the chat's DESTRUCT_TIME, which goes out with it
        if (isMessageSelfDestructModeEnabled()) {
            chatMessage.setDestructTime(DESTRUCT_TIME);
        }
        // a text mentions the members picked with "@" since the last one
        if (mentionBar != null && chatMessage.getTextType() == ContentType.TEXT && chatMessage.getParticipants().isEmpty()) {
            chatMessage.setParticipants(new ArrayList<MentionUser>(mentionBar.getSelectedMembers()));
            cleanAtRecord();
        }
        if (messageAdapter != null) {
            messageAdapter.addMessage(chatMessage);
        }
        MessageSendQueue.getInstance().addMessage(chatMessage);
        // released now unless an attachment is still uploading
        MessageSendQueue.getInstance().updateMessage(chatMessage);
        scrollToBottom();
    }

    @Override
    protected void sendVibration(ChatMessage chatMessage) {
        // Groups have no shake; a vibration row is sent like any other row.
        addToSendQueue(chatMessage);
    }

    @Override
    protected void revokeMessage(ChatMessage message) {
        GroupChatService.getInstance().deleteMessage(groupId, message.getClientId(), message.getSeq());
        removeMessage(message);
        messageAdapter.removeMessage(message);
    }

    @Override
    public void forwardMessage(ChatMessage chatMessage) {
        Intent intent = new Intent(this, ForwardActivity.class);
        intent.putExtra("INTENT_KEY_FORWARD_MESSAGE_UUID", chatMessage.getClientId());
        intent.putExtra("INTENT_KEY_GROUPID", groupId);
        intent.putExtra("INTENT_KEY_FORWARD_CONTAINS_SOUND_MESSAGE",
                chatMessage.getTextType() == ContentType.SOUND);
        startActivity(intent);
    }

    /** Sends "typing" to the group at most once per typing period. */
    public void checkSendTyping() {
        long now = System.currentTimeMillis();
        if (now - lastTypingTime >= TYPING_INTERVAL_MS) {
            lastTypingTime = now;
            handleChatType(MediaType.TEXT);
        }
    }

    @Override
    protected void handleChatType(MediaType mediaType) {
        // Group members do not see each other typing; only the local timer is kept.
        lastTypingTime = System.currentTimeMillis();
    }

    @Override
    protected void handleChatTypeUpdate(MediaType mediaType) {
        lastTypingTime = 0L;
    }

    @Override
    protected void onChatWidgetUpdate(Observable observable, Object data) {
        if (data instanceof ChatMessage) {
            addToSendQueue((ChatMessage) data);
        }
    }

    // ---- drafts (kept per group by the group chat facade, which the chats tab reads)

    @Override
    protected ChatInputMessage getDraftMessage() {
        return ChatInputMessage.fromJson(GroupChatService.getInstance().getDraft(groupId).orNull());
    }

    @Override
    protected void updateDraft(String draftText, TextContent.QuotedMessage replyInfo) {
        ChatInputMessage draft = new ChatInputMessage();
        draft.setText(draftText);
        draft.setQuotedMessage(replyInfo);
        fixDraftReplyUuid(draft, replyInfo);
        GroupChatService.getInstance().saveDraft(groupId, draft.toJson());
    }

    @Override
    protected void deleteDraft() {
        GroupChatService.getInstance().saveDraft(groupId, "");
    }

    /** Once the group's member list is loaded, the input's bots (the plus menu's bot entry) are the bots among the members. */
    @Override
    protected RxEventHandler createPresenterFactory() {
        return new BaseStatusListener() {
            @Override
            public void onEvent(StatusEvent event) {
                if (event.getType() == StatusEvent.EventType.GROUP_MEMBER_LOAD_FINISH && inputWidget != null) {
                    inputWidget.reloadBotList();
                }
            }
        };
    }

    // ---- messages

    @Override
    protected void loadNetworkMessages() {
        GroupManager.getInstance().requestMembers(groupId, false, 0);
        refreshMessageList();
    }

    @Override
    public void searchMessage() {
        setSearchMode(true);
        if (inputWidget != null) {
            inputWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNormalMode() {
        setSearchMode(false);
        if (inputWidget != null) {
            inputWidget.setVisibility(View.VISIBLE);
        }
        setCancelCheckMode();
    }

    @Override
    public void cleanAtRecord() {
        if (mentionBar != null) {
            mentionBar.getSelectedMembers().clear();
        }
    }

    /** An admin's switch of the group's self-destruct mode goes to the server, which tells the members. */
    @Override
    protected void toggleSelfDestructMode() {
        GroupDestructModeManager.getInstance().switchDestructMode(result -> {
            if (result.isSuccess()) {
                showDestructMode();
            } else {
                ResponseToasts.handleErrorResponse(this, result);
            }
        }, groupId, !isMessageSelfDestructModeEnabled());
    }

    /** The group's self-destruct mode as the chat shows it: its fire icon (lit while on) and the input's hint. */
    private void showDestructMode() {
        setMessageSelfDestructModeEnabled(GroupDestructModeManager.getInstance().isDestructModeOn(groupId));
        destructIcon.setVisibility(View.VISIBLE);
        destructIcon.setImageResource(isMessageSelfDestructModeEnabled() ? R.drawable.ml_chat_fire_selete : R.drawable.ml_chat_fire_normal);
        if (isMessageSelfDestructModeEnabled()) {
            inputWidget.setDestructHint();
        } else {
            inputWidget.setNormalHint();
        }
    }

    @Override
    protected void hideEditKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onDoubleTapChatList() {
        scrollToBottom();
    }

    @Override
    protected void onPortraitClick() {
        openGroupDetail();
    }

    @Override
    public void clickHeaderPortrait(ChatMessage message, View view) {
        if (message != null && mentionBar != null && !isInputDisabled()) {
            onClickPopupMenuItemAt(message);
        }
    }

    private void openGroupDetail() {
        Intent intent = new Intent(this, NewGroupDetailActivity.class);
        intent.putExtra(INTENT_KEY_GROUPID, groupId);
        startActivityForResult(intent, 262);
    }

    @Override
    protected void onLocationFailed() {
        ToastUtils.show(this, R.string.get_location_failed_notice);
    }

    // ---- inline bots

    @Override
    protected void initChatPresenter() {
    }

    @Override
    protected void showBotItems(ImmutableList<BotResultList.Item> items, int requestIndex) {
        if (mentionBar != null) {
            mentionBar.hideMentionPopup();
        }
    }

    @Override
    protected void showBotTexts(ImmutableList<BotResultList.Item> items, int requestIndex) {
        showBotItems(items, requestIndex);
    }

    @Override
    protected void showReplaceBotItems(ImmutableList<BotReplaceResult.Item> items, int requestIndex) {
        if (items != null && !items.isEmpty()) {
            onInlineBotItemReplaceClick(items.get(0));
        }
    }

    @Override
    protected void sendInlineBotItem(BotResultList.Item item) {
        if (item == null) {
            return;
        }
        ChatMessage message = newOutgoing(TextUtils.isEmpty(item.getImageUrl()) ? ContentType.TEXT : ContentType.IMAGE);
        message.setText(item.getText());
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            message.setChannel(item.getImageUrl());
        }
        clearInput();
        addToSendQueue(message);
    }
}
