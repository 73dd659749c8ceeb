/*
 * Runs a secured one-to-one chat whose room id comes from the launching intent and whose partner
 * is userId. Outgoing content becomes a ChatMessage that appendMessage shows;
 * createSendPrivateChatMessage converts it to a SecuredPrivateChat, which DestructModeManager
 * sends and, for text-like sends, ChatApi also caches. Incoming data arrives by several routes:
 * broadcast receivers carry live messages, status updates and red packets; MessageSyncListener
 * delivers history pages, sync flows and room settings; EventListener delivers revoke and delete
 * events. The presence presenter reports the partner's state to PresenceListener, which switches
 * the input bar and reloads user info. Shared fields such as roomId, lastMessageUuid,
 * lastMessageTime and botKey tie these routes together, so roomId must be set before any of them
 * runs.
 */
package yx.parrot.im.chat.securedchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.zenlavio.CertificationInfo;
import com.zenlavio.LegacyUserCertificationInfo;
import com.core.base.network.ResponseCallback;
import com.client.sdk.core.api.remote.packet.outbound.ProcessInfo;
import com.client.sdk.core.api.remote.packet.inbound.model.IndexedEntry;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.base.thread.ThreadPoster;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.core.base.util.TimeUtils;
import com.core.im.bot.command.BotReply;
import com.core.im.event.revoke.RevokeResultEvent;
import com.core.im.model.bot.BotCommandInfo;
import com.app.chat.message.model.content.GameInfo;
import com.kit.core.model.message.info.MessageInfo;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.PredefinedContent;
import com.app.chat.message.model.content.types.SoundContent;
import com.app.chat.message.model.content.types.TextContent;
import com.app.chat.message.model.content.types.LinkContent;
import com.core.api.protocol.packet.bot.inline.response.result.BotResultList;
import com.app.chat.message.model.content.types.VideoContent;
import com.d.a.l.g.RedPacketType;
import com.core.data.chat.type.ChatType;
import com.core.api.model.type.MediaType;
import com.core.model.im.contact.ContactInfo;
import com.core.im.model.user.OnlineStatus;
import com.core.im.model.user.UserInfo;
import com.google.common.base.Optional;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.util.ActivityUtils;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.android.info.VibrationInfo;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.FeatureFlagFacade;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.certification.CertificationManager;
import com.lanvevo.facade.event.base.BaseEventListener;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.core.bus.listen.api.ChatEventListener;
import com.lanvevo.facade.event.dispatch.ChatEventDispatcher;
import com.shared.domain.event.push.message.revoke.MessageDeletedEvent;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.session.MessageSyncResult;
import com.lanvevo.facade.session.UserManager;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.chat.room.SecuredPrivateChat.Role;
import com.lanvevo.facade.proto.user.query.info.certification.response.CertificationResponse;
import com.lanvevo.facade.sync.contact.ContactEntry;
import com.lanvevo.facade.sync.event.DestructModeEvent;
import com.lanvevo.facade.protocol.im.response.server.push.room.RoomStateEvent;
import com.lanvevo.facade.sync.event.RoomUpdateEvent;
import com.lanvevo.facade.sync.result.ContactSyncData;
import com.lanvevo.facade.sync.result.RoomSettings;
import com.lanvevo.facade.sync.result.RoomSyncData;
import com.lanvevo.facade.sync.result.SecuredRoomSettings;
import com.lanvevo.facade.sync.result.SyncResult;
import com.lanvevo.facade.sync.result.unread.SecuredRoomUnread;
import com.lanvevo.facade.sync.result.unread.SecuredUnreadData;
import com.lanvevo.presenter.chat.ChatPresenter;
import com.lanvevo.presenter.chat.PresenceContract;
import com.lanvevo.view.chat.TypingCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.UUID;

import yx.parrot.im.R;
import yx.parrot.im.bot.BotMessageChecker;
import yx.parrot.im.chat.AbstractPersonalChatActivity;
import yx.parrot.im.chat.AudioInfo;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.ChatManager;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ChatMessageBroadcaster;
import yx.parrot.im.chat.ChatTimestampCache;
import yx.parrot.im.chat.ChatMessageAdapter2;
import yx.parrot.im.chat.MessageLoadMode;
import yx.parrot.im.chat.MessageType;
import yx.parrot.im.chat.audio.AudioPlayerManager;
import app.parrot.im.chat.bottombar.SecuredBottomBar;
import yx.parrot.im.chat.chatfile.SecuredTabFileActivity;
import yx.parrot.im.chat.draft.ChatInputMessage;
import yx.parrot.im.chat.effect.PrivateChatManager;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget.ChatInputType;
import yx.parrot.im.chat.file.FileUploadManager;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.groupchat.GroupChatMessageType;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.chat.sendqueue.MessageSendQueue;
import yx.parrot.im.chat.search.SearchHelper;
import yx.parrot.im.chat.talkmodule.ChatMediaCache;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.factory.MessageFactory;
import yx.parrot.im.http.ChatApi;
import app.parrot.im.message.MessageQueryCache;
import yx.parrot.im.notification.NotificationHelper;
import yx.parrot.im.personal.NewSecuredDetailActivity;
import yx.parrot.im.service.FileCacheManager;
import yx.parrot.im.threading.ThreadScheduler;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.BotCommandCache;
import parrot.im.utils.FileUtils;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MessageConverter;
import parrot.im.utils.MessageForwarder;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.StatusTextUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.init.Initializer;
import yx.parrot.im.vibration.message.VibrationMessage;
import yx.parrot.im.widget.ChatListView;
import yx.parrot.im.widget.dialog.ConfirmDialog;

/**
 * Overrides the personal-chat hooks so that loading, drafts, read reports and sending all go
 * through DestructModeManager keyed by roomId, and adds self-destruct handling on top of the base
 * chat screen.
 */
public final class SecuredChatActivity extends AbstractPersonalChatActivity {
    /**
     * Read from INTENT_KEY_ROOM_ID in initChatPresenter, defaulting to 0. It keys every
     * DestructModeManager call, filters incoming broadcasts and events, and onResume only cancels
     * a notification when it is positive.
     */
    private long roomId;
    /**
     * Registered with ChatEventDispatcher in onCreate and unregistered in onDestroy, so revoke and
     * delete events only reach this screen while it exists.
     */
    private ChatEventListener eventListener;
    /**
     * Built in onCreate with userId and roomId; PresenceListener reads its user info for the input
     * widget's display name.
     */
    private ChatPresenter presencePresenter;
    /**
     * Inflated in initViews and centered over the chat list; it is shown while the list has no
     * messages and hidden once rows appear.
     */
    private View tipView;
    private TextView tipTitleView;
    /**
     * True while the empty-chat tip is visible; onDataChange uses it so that the hide animation
     * plays only on the change from empty to non-empty.
     */
    private boolean tipShown;
    /** Whether the secured chat is with the signed-in user. */
    private boolean isSelfUser;
    /**
     * Loaded in onCreate; onDataChange cancels and restarts it on the tip, so it must be loaded
     * before any data change reaches the adapter.
     */
    private Animation blinkAnimation;
    /**
     * Guards the stranger sync in requestUserInfo so that it is requested once per activity
     * instance, even though a successful sync calls requestUserInfo again.
     */
    private boolean userSyncRequested;

    /**
     * Registered at priority -50 for read broadcasts. When the broadcast's room is the room
     * UserManager reports as current, it writes two flags onto the delivered intent: no
     * notification refresh, and abort. A missing room id extra reads as -1.
     */
    private final BroadcastReceiver readReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shadows the roomId field; the comparison uses UserManager's current room, not this
            // activity's roomId.
            long roomId = intent.getLongExtra("INTENT_KEY_ROOM_ID", -1);
            if (UserManager.getCurrentRoomId() == roomId) {
                intent.putExtra("IS_REFRESH_NOTIFICATION", false);
                intent.putExtra("liaoAbortBroadcast", true);
            }
        }
    };

    /**
     * Handles message status updates: the message is looked up in ChatApi by key, and a missing
     * status extra reads as code 1.
     */
    private final BroadcastReceiver messageUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String chatMessageKey = intent.getStringExtra("CHAT_PREFERENCE_MESSAGE_KEY");
            MessageStatus chatMessageStatus = MessageStatus.from(intent.getIntExtra("message_status", 1));
            SecuredPrivateChat value = ChatApi.getInstance().getMessageById(chatMessageKey);
            if (value != null) {
                // Only messages between this chat's partner and the signed-in user, or any
                // outgoing one, update the list; updateMessageStatus repeats the same guard before
                // it scans the adapter.
                if ((value.getSenderId() == userId) || (value.getReceiverId() == userId) || (value.getDirection() == MessageInfo.Direction.OUT)) {
                    updateMessageStatus(value, chatMessageStatus);
                    // Runs after the status is applied to the adapter rows, so the send-state
                    // binding sees the new status.
                    bindSendState(value, chatMessageStatus, messageAdapter);
                }
            }
        }
    };

    /**
     * Carries two payloads on one broadcast: an optional vibration (played only while in the
     * foreground) and, when INTENT_KEY_INT is 3, a new incoming message for this room. Any other
     * INTENT_KEY_INT value returns after the vibration step.
     */
    private final BroadcastReceiver vibrationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String chatMessageKey;
            String vibrationFrom = intent.getStringExtra("CHAT_PREFERENCE_VIBRATION_KEY");
            VibrationInfo vibrationData = VibrationInfo.parse(vibrationFrom);
            if (null != vibrationData) {
                if (inForeground) {
                    handleShareIntent(intent, vibrationData);
                }
            }

            chatMessageKey = intent
                    .getStringExtra("CHAT_PREFERENCE_MESSAGE_KEY");
            int messageIndexKey = intent.getIntExtra("INTENT_KEY_INT", -1);

            // Reset on every broadcast and set again only when a matching message arrives in the
            // foreground, so a stale true value from an earlier message cannot survive.
            unreadSuppressed = false;

            switch (messageIndexKey) {
                case 3:
                    SecuredPrivateChat chatMessage = null;
                    chatMessage = ChatApi
                            .getInstance().getMessageById(chatMessageKey);
                    // A null lookup or a message from another session is ignored, and the
                    // broadcast then passes on to lower-priority receivers.
                    if (chatMessage != null
                            && chatMessage.getSessionId() == SecuredChatActivity.this.roomId) {
                        if (inForeground) {
                            unreadSuppressed = true;
                            // Only a message from someone other than the signed-in user becomes
                            // the botKey, so the user's own echoed sends do not replace it.
                            if (chatMessage.getSenderId() != AccountManager2
                                    .getInstance().getUserId()) {
                                botKey = Optional.of(chatMessage.getMessageId());
                            }
                            // Marks the ordered broadcast for abort while visible, so
                            // lower-priority receivers do not handle a message already shown here.
                            intent.putExtra("liaoAbortBroadcast", true);
                        }
                        // Outside the NORMAL and CHATTING modes, the typing timestamp is zeroed
                        // when a message arrives.
                        if (chatMode != GroupChatMessageType.NORMAL && chatMode != GroupChatMessageType.CHATTING) {
                            lastTypingTime = 0;
                        }
                        // Conversion is done relative to userId so that the direction matches this
                        // chat's partner; isNotVibration then fixes the giver nickname on
                        // collect-red-packet messages before the row is added.
                        ChatMessage msg = MessageConverter.toChatMessage(chatMessage, userId);

                        isNotVibration(msg);
                        appendMessage(msg);
                        bindMessageState(chatMessage, messageAdapter);
                        // a notice that the self-destruct mode was switched: the chat reads its mode again
                        if (isDestructModeNotice(msg)) {
                            loadDestructSettings();
                        }
                        // lastMessageTime must be set before reportReadState, because reportReadState
                        // reports it as the read time.
                        lastMessageTime = msg.getTime();
                        if (inForeground) {
                            reportReadState();
                        } else {
                            saveDestructTask(msg);
                            return;
                        }
                        putRemoveDestructTaskIntoQueue(msg);
                    }
                    break;
                default:
                    return;
            }
        }
    };

    /**
     * Turns a red-packet broadcast into a collect-red-packet message when the broadcast's user id
     * equals getUserId(). Missing extras read as -1 for ids and for the type code. Nothing happens
     * while the activity is finishing.
     */
    private final BroadcastReceiver redPacketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                String redPacketId;
                long receiver = intent.getLongExtra("INTENT_KEY_USERID", -1);
                if (receiver == getUserId()) {
                    redPacketId = intent.getStringExtra("INTENT_KEY_RED_PACKET_ID");
                    RedPacketType redPacketType = RedPacketType.from(intent.getIntExtra("INTENT_KEY_RED_PACKET_TYPE", -1));
                    String groupRemark = intent.getStringExtra("INTENT_KEY_RED_PACKET_GIVER_GROUP_REMARK_NICKNAME");
                    String nickname = intent.getStringExtra("INTENT_KEY_RED_PACKET_GIVER_NICKNAME");
                    long giverId = intent.getLongExtra("INTENT_KEY_RED_PACKET_GIVER_ID", -1);
                    // The broadcast's giver id is passed as the receiverId parameter, which
                    // sendCollectRedPacket stores as the giver id.
                    sendCollectRedPacket(redPacketId, redPacketType, giverId, nickname, groupRemark);
                }
            }
        }
    };


    /**
     * Converts server messages into list rows in order. A null list yields an empty list; an item
     * that converts to null is skipped; an item whose conversion throws is logged and skipped, and
     * the rest still convert. Callers use the raw input size, not this list's size, as the
     * selection offset.
     */
    public List<ChatMessage> convertSecuredListFromMobile(List<SecuredPrivateChat> serverList) {
        List<ChatMessage> messageList = new ArrayList();
        if (serverList != null) {
            for (SecuredPrivateChat item : serverList) {
                try {
                    ChatMessage message = MessageConverter.toChatMessage(item, userId);
                    if (message != null) {
                        isNotVibration(message);
                        // Date separators here use mode 2, while appendMessage uses mode 1 for
                        // single live rows.
                        markDateSeparator(message, 2);
                        messageList.add(message);
                    }
                } catch (Exception e) {
                    LogUtil.error(e);
                }
            }
        }

        return messageList;
    }

    /**
     * Asks for confirmation before clearing the room. The message text formats the partner's
     * display name, so user must already be loaded by requestUserInfo.
     */
    public void onClickClearMessagesButton() {
        final ConfirmDialog dialog = new ConfirmDialog(activityContext);

        dialog.setMessageText(String.format(getString(R.string.confirm_delete_private_message), user.getDisplayName()));
        dialog.setTitleText(getString(R.string.dialog_title_setting_clear_msg));

        dialog.getPositiveButton().setText(R.string.dialog_title_right_clear_msg);

        dialog.setOnPositiveClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickConfirmClearMessagesDialogPositiveButton();
            }
        });

        dialog.showDialog();
    }

    /**
     * Stops any playing audio at once, then posts a task to TaskExecutor that only switches back
     * to the main thread. There the dialog is dismissed, ChatManager is reset, the room's secured
     * messages are cleared and check mode is left, all in that order.
     */
    public void onClickConfirmClearMessagesDialogPositiveButton() {
        ProgressDialogUtils.show(activityContext, false);
        AudioPlayerManager.getInstance().stop();
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtils.dismiss();
                        ChatManager.getInstance().reset();
                        DestructModeManager.getInstance().clearMessages(roomId);
                        ToastUtils.show(activityContext, R.string.chat_message_cleared);
                        setCancelCheckMode();
                    }
                });
            }
        });
    }

    /**
     * Returns a new MessageSyncListener on each call. loadMessages uses it to replay a cached
     * query result, so that replay runs through a fresh listener instance, not through the one the
     * base class registered.
     */
    @Override
    protected BaseStatusListener createPresenterFactory() {
        return new MessageSyncListener();
    }

    @Override
    protected ChatType getChatType() {
        return ChatType.SECURED_PRIVATE_CHAT;
    }

    /**
     * All result handling goes to ActivityResultHandler; super is not called.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        new ActivityResultHandler(SecuredChatActivity.this, reqCode, resultCode, data).handleResult();
    }

    @Override
    protected void initInputBar() {
        super.initInputBar();
        // The bottom bar is refreshed after the base input bar is built, so it reflects the
        // current input widget.
        bottomBar.refresh();
    }

    /**
     * A double tap sends a poke only when not searching, the list is ready and the input widget
     * allows sending; sendWithThrottle limits repeated taps.
     */
    @Override
    public void onDoubleTapChatList() {
        if (!isSearchMode && isListReady() && inputWidget != null && inputWidget.canSend()) {
            ChatMessage message = new ChatMessage().setMessageType(MessageType.MESSAGE_SECURED_TO);
            message.setMessageCategory(PredefinedContent.PredefinedType.POKE);
            message.setSenderAvatar(AccountManager2.getInstance().getAvatar());
            message.setStatus(MessageStatus.SENDING);
            inputWidget.sendWithThrottle(message);
            scrollToBottom();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data source copies userId and roomId when it is built here, so both must already
        // hold their intent values once super.onCreate returns.
        presencePresenter = new ChatPresenter(new PresenceListener(), new PresenceContract.DataSource(userId, roomId, new ThreadScheduler()));
        registerPresenters(Collections.singletonList(presencePresenter));


        // Registered before initChatRoom, so revoke and delete events raised while the room loads
        // are not missed.
        eventListener = new EventListener();
        ChatEventDispatcher.getInstance().register(eventListener);

        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.my_alpha_action);
        // Runs last, after the presenter, event listener and blink animation exist, because
        // loading messages can reach onDataChange, which uses the animation.
        super.initChatRoom();
    }

    /**
     * No static title; requestUserInfo writes the partner's display name into titleView once the
     * user is found.
     */
    @Override
    protected String getTitleText() {
        return null;
    }

    // 已读且自毁的文件消息从列表和本地删除
    private void restoreScrollPosition(List<ChatMessage> hitMessages) {

        // A message qualifies only if its content is FILE or AUDIO_FILE, its status is READ, it is
        // self-destructing with a positive destruct time, and it is still in the adapter. Each hit
        // is removed from the list and deleted one by one, and all hit ids are then deleted again
        // in one batch call.
        List<String> hitMessageIdList = new ArrayList<String>();

        for (int i = 0, hitSize = hitMessages.size(); i < hitSize; ++i) {
            ChatMessage destructMsg = hitMessages.get(i);

            if ((MessageContent.ContentType.FILE == destructMsg.getContentType() || MessageContent.ContentType.AUDIO_FILE == destructMsg
                    .getContentType()) && MessageStatus.READ == destructMsg.getSendResult()
                    && destructMsg.isSelfDestruct() && destructMsg.getDestructTime() > 0 && messageAdapter.getMessages().contains(destructMsg)) {
                messageAdapter.removeMessage(destructMsg);
                DestructModeManager.getInstance().deleteMessage(
                        destructMsg.getUuid(),
                        destructMsg.getTime(),
                        destructMsg.getRoomId());

                hitMessageIdList.add(destructMsg.getUuid());
            }
        }

        if (hitMessageIdList.size() > 0) {
            this.getDestructModeManager().deleteMessages(getRoomId(), hitMessageIdList);
        }
    }


    @Override
    protected void onMessagesLoaded(List<ChatMessage> list) {
        // The tip appears only when this batch is empty and the adapter holds no rows, and it is
        // shown before super adds the batch; onDataChange hides it again if rows arrive.
        if (list.isEmpty() && getChattingAdapter().getCount() <= 0) {
            MediaViewUtils.showViews(tipView);
            tipShown = true;
        }
        super.onMessagesLoaded(list);
    }

    /**
     * For a collect-red-packet message collected by someone other than the signed-in user, the
     * giver nickname is replaced with userName. An empty userName leaves the message unchanged.
     */
    private void isNotVibration(ChatMessage message) {
        if (message.getContentType() == MessageContent.ContentType.COLLECT_RED_PACKET && !StringUtils.isEmpty(userName)) {
            if (message.getCollectorId() != AccountManager2.getInstance().getUserId()) {
                message.setGiverNickname(userName);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no dispatcher event reaches a destroyed screen;
        // the bottom bar may be null if requestUserInfo never created it.
        ChatEventDispatcher.getInstance().unregister(eventListener);
        if (bottomBar != null)
            bottomBar.release();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the adapter after super.onResume, so playback or timers it holds restart with
        // the screen.
        if (null != getChattingAdapter()) {
            getChattingAdapter().resume();
        }
        if (roomId > 0) {
            // The notification id is roomId cast to int, so ids above the int range wrap:
            // 4294967297L becomes 1.
            NotificationHelper.getInstance().cancelNotification((int) roomId);
        }

    }

    @Override
    public void initEditCheck() {
        // Creates the bottom bar once; later calls from requestUserInfo keep the existing bar and
        // its observer.
        if (bottomBar == null) {
            bottomBar = new SecuredBottomBar(this, inputWidget);
            bottomBar.setInputObserver(this);
        }
    }

    @Override
    public void hideBotView() {
        // Needs bottomBar, which only initEditCheck creates.
        bottomBar.hidePopups();
    }


    @Override
    public void gotoChatFileActivity() {
        Intent intent = new Intent(this, SecuredTabFileActivity.class);
        // The file tab is scoped to this room and opened in private-link mode.
        intent.putExtra("INTENT_KEY_ROOM_ID", roomId);
        intent.putExtra("CHAT_LINK_TYPE", "PRIVATE_LINK");
        gotoActivity(intent);
    }

    @Override
    public SecuredPrivateChat createSendPrivateChatMessage(ChatMessage message) {
        // Sets roomId and the partner as receiver on the passed ChatMessage itself before
        // converting it, so the caller's row also carries these values afterwards.
        message.setRoomId(roomId).setReceiverId(userId);
        return MessageConverter.toSecuredPrivateChat(message);
    }

    /**
     * Looks up the partner on a TaskExecutor thread and applies the result on the main thread. If
     * isLoginValid() returns true the result is dropped; if no user is found a toast is shown and
     * the screen finishes. Otherwise the header, destruct settings, bottom bar, bot key type,
     * input target and tip title are set from the user. Certification is requested at the end of
     * this method, on the calling thread, before the lookup finishes.
     */
    @Override
    public void requestUserInfo() {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                final Optional<UserInfo> userOptional = Optional.<UserInfo>fromNullable(getUserFacade().findUser(userId).orNull());

                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoginValid()) {
                            return;
                        }

                        if (!userOptional.isPresent()) {
                            ToastUtils.show(SecuredChatActivity.this, R.string.user_not_found);
                            finish();
                        } else {

                            user = userOptional.get();
                            if (user != null) {
                                isSelfUser = user.isSelf();
                                pendingFlag = user.getPendingFlag();
                                portraitView.loadUrlWithName(AvatarUtils.toAvatarUrl(user.getAvatar()), user.getDisplayName());
                                NameFormatter.format(user.getDisplayName(), titleView);
                                appendAddStrangerItem();
                                loadDestructSettings();
                                initEditCheck();
                                initBotKeyType();
                                inputWidget.setTarget(userId, user.getDisplayName());
                                // The room's secured role picks the tip title: ME uses the "to"
                                // string and DIALOGIST the "from" string, both formatted with the
                                // display name. An absent role leaves the title unchanged.
                                Optional<Role> secured = getDestructModeManager().getSecuredRole(roomId);
                                if (secured.isPresent()) {
                                    switch (secured.get()) {
                                        case ME:
                                            tipTitleView.setText(String.format(getString(R.string.secured_view_tips_title_to), user.getDisplayName()));
                                            break;
                                        case DIALOGIST:
                                            tipTitleView.setText(String.format(getString(R.string.secured_view_tips_title_from), user.getDisplayName()));
                                            break;
                                    }

                                }
                                // A non-contact is synced once per screen; a successful sync
                                // calls requestUserInfo again, which repeats the lookup and the
                                // certification request.
                                if (!userSyncRequested && !MessageQueryFacade.getInstance().isFriend(userId)) {
                                    userSyncRequested = true;
                                    ContactManager.getInstance().syncUser(new ResponseCallback() {
                                        @Override
                                        public void onMessage(BaseMessage response) {
                                            if (response.isSuccess()) {
                                                requestUserInfo();
                                            }
                                        }
                                    }, userId);
                                }
                            }
                        }
                    }
                });
            }
        });

        // Runs each time requestUserInfo runs, including the repeat after a stranger sync and each
        // presence state change.
        setUserCertifitionInfo();
    }


    @Override
    protected void prepareInputWidget() {
        // Sets the input target at once; initializing the plugin waits 200 ms and is skipped if
        // the plugin was already initialized by then.
        setInputTarget();
        // Kept in pendingInputTask, the field that holds this deferred step.
        pendingInputTask = new Runnable() {
            public void run() {
                if (inputWidget != null && !inputWidget.isPluginInited()) {
                    inputWidget.initPlugin();
                    restoreAtState();
                }
            }
        };
        ThreadUtils.postDelayed(pendingInputTask, 200);
    }

    private void setInputTarget() {
        if (inputWidget != null) {
            // The group target is set with -1 for the group id; the direct target is set only when
            // the partner is a friend. The current input type is then applied again.
            inputWidget.setGroupTarget(-1, userId, userName);
            if (MessageQueryFacade.getInstance().isFriend(userId)) {
                inputWidget.setTarget(userId, userName);
            }
            inputWidget.applyChatInputType(inputWidget.getChatInputType());
        }
    }

    @Override
    protected void initChatPresenter() {
        super.initChatPresenter();
        // A missing room id extra gives 0, which onResume treats as no notification to cancel.
        roomId = getIntent().getLongExtra("INTENT_KEY_ROOM_ID", 0);
        isFromLaunchApp = getIntent().getBooleanExtra("IS_FROM_LAUNAPP", false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Inflated without a parent so that it can be added to rl_chat_list with centered,
        // wrap-content params, then hidden until onMessagesLoaded or onDataChange shows it.
        tipView = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.secured_tip_view, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) findViewById(R.id.rl_chat_list)).addView(tipView, params);
        tipTitleView = tipView.findViewById(R.id.tvTipsTitle);
        MediaViewUtils.hideViews(tipView);
    }


    @Override
    protected void initInputWidget() {
        super.initInputWidget();

        // Marks the widget as a secured private chat for this room, after the base widget is
        // built.
        if (inputWidget != null) {
            inputWidget.setRoomType(ChatType.SECURED_PRIVATE_CHAT);
            inputWidget.setRoomId(roomId);
        }
    }

    @Override
    protected ChatMessage buildMessage(String content, int messageType) {
        // Text messages are addressed to the partner through a new MessageFactory.
        return createMessageFactory().createTextMessage(content, messageType, userId);
    }

    /**
     * Reports on a background thread that the user started sending media of this type; sendTyping
     * reuses it with TEXT.
     */
    @Override
    protected void handleChatType(final MediaType type) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                getDestructModeManager().notifySending(roomId, type, userId);
            }
        });
    }

    /**
     * The matching background report that sending of this media type was cancelled.
     */
    @Override
    protected void handleChatTypeUpdate(final MediaType type) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                getDestructModeManager().notifySendingCancelled(roomId, type, userId);
            }
        });
    }

    @Override
    protected void registerMessageReceivers() {
        // Live messages and vibrations arrive on this action at priority 0, ahead of the read
        // receiver registered at -50, so a message is shown before the read broadcast is handled.
        IntentFilter privateVibrationIntentFilter = new IntentFilter("com.metoo.shanliao.activity.LOCATION_RECEIVE_MESSAGE");
        privateVibrationIntentFilter.setPriority(0);
        privateVibrationIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().register(vibrationReceiver, privateVibrationIntentFilter);

        IntentFilter intent = new IntentFilter("yx.parrot.im.activity.readmsg");
        intent.setPriority(-50);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().register(readReceiver, intent);


        // Red-packet broadcasts are registered with the default priority.
        IntentFilter redPacketIntentFilter = new IntentFilter("RED_PACKET_RECEIVED_ACTION");
        redPacketIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().register(redPacketReceiver, redPacketIntentFilter);
    }

    @Override
    protected void registerDownloadReceiver() {
        // Status updates for sent messages go to messageUpdateReceiver, registered separately from
        // the other three receivers.
        IntentFilter updateMessageIntentFilter = new IntentFilter("com.metoo.shanliao.activity.ACTION_MESSAGE_UPDATE_BROADCAST");
        updateMessageIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().register(messageUpdateReceiver, updateMessageIntentFilter);
    }

    @Override
    protected void loadDestructSettings() {
        // Destruct mode is only offered when chatting with someone other than the signed-in user
        // and when userId is at least 100; otherwise the fire icon is hidden. The settings are
        // read 400 ms later on the main thread.
        if (this.userId != AccountManager2.getInstance().getUserId() && this.userId >= 100) {
            ThreadUtils.postDelayed(new Runnable() {
                public void run() {
                    setMessageSelfDestructModeEnabled(getDestructModeManager().isSelfDestructEnabled(roomId));
                    // ChatActivity.DESTRUCT_TIME is static, so the value read here applies to
                    // every chat screen until another room reloads it.
                    ChatActivity.DESTRUCT_TIME = getDestructModeManager().getDestructTime(roomId);
                    // A system destruct time of zero or less leaves the previous static value in
                    // place.
                    if (getDestructModeManager().getSystemDestructTime(userId) > 0) {
                        ChatActivity.DESTRUCT_SYSTEM_MESSAGE_TIME = getDestructModeManager().getSystemDestructTime(userId);
                    }

                    // The input hint and fire icon follow the enabled flag just stored, so the
                    // icon and hint match the manager's state for this room.
                    if (isMessageSelfDestructModeEnabled()) {
                        if (inputWidget != null) {
                            inputWidget.setDestructHint();
                        }
                        destructIcon.setImageResource(R.drawable.ml_chat_fire_selete);
                    } else {
                        if (inputWidget != null) {
                            inputWidget.setNormalHint();
                        }
                        destructIcon.setImageResource(R.drawable.ml_chat_fire_normal);
                    }
                }
            }, 400);
            return;
        }
        destructIcon.setVisibility(View.GONE);
    }

    @Override
    public void sendAudioFile(File audioFile, AudioInfo audioInfo) {
        // The audio row is shown, queued and uploaded before the manager is told a file is being
        // sent. appendMessage also records lastMessageUuid when it is null.
        ChatMessage message = createMessageFactory().createAudioMessage(audioFile, userId, audioInfo);
        if (null == lastMessageUuid) {
            lastMessageUuid = message.getUuid();
        }
        appendMessage(message);
        MessageSendQueue.getInstance().addMessage(message);
        FileUploadManager.getInstance().upload(message);
        handleChatType(MediaType.FILE);
    }

    @Override
    public void sendFile(File file) {
        // Same order as sendAudioFile: show, queue, upload, then report FILE sending.
        ChatMessage message = createMessageFactory().createFileMessage(file, userId);
        if (null == lastMessageUuid) {
            lastMessageUuid = message.getUuid();
        }
        appendMessage(message);
        MessageSendQueue.getInstance().addMessage(message);
        FileUploadManager.getInstance().upload(message);
        handleChatType(MediaType.FILE);
    }

    @Override
    public void sendVideo(String localPath, String path, final int duration, final int unReadCount) {
        // Unlike file and audio, the video row is queued without a FileUploadManager call here.
        ChatMessage message = createMessageFactory().createVideoMessage(localPath, path, duration, unReadCount, userId);
        if (null == lastMessageUuid) {
            lastMessageUuid = message.getUuid();
        }
        appendMessage(message);
        MessageSendQueue.getInstance().addMessage(message);
        handleChatType(MediaType.VIDEO);
    }

    /**
     * A new factory on each call; no factory state is kept between messages.
     */
    private MessageFactory createMessageFactory() {
        return new MessageFactory();
    }

    /**
     * Marks the room read and flushes the cached timestamps, both in runInQueue, each time the
     * keyboard is hidden.
     */
    @Override
    protected void hideEditKeyboard() {
        runInQueue(new Runnable() {
            @Override
            public void run() {
                getDestructModeManager().markRoomRead(roomId);
                clearTimestampCache();

            }
        });
    }

    private void clearTimestampCache() {
        // The keys are copied first because the shared static map is cleared right after; every
        // cached message id is deleted from this room's secured store.
        List<String> messageIds = new ArrayList<>(ChatTimestampCache.timestamps.keySet());
        getDestructModeManager().deleteMessages(getRoomId(), messageIds);
        ChatTimestampCache.timestamps.clear();
    }

    @Override
    protected void refreshRoomState() {
        runInQueue(new Runnable() {
            @Override
            public void run() {
                // The foreground check is made when the queued task runs, not when it is posted.
                if (inForeground) {
                    getDestructModeManager().syncRoomInfo(roomId);
                }
            }
        });
    }

    @Override
    protected void reportReadState() {
        if (inForeground) {
            // Sends lastMessageTime as the read time, which is why the live-message path sets that
            // field first.
            TaskExecutor.getInstance().reportReadTime(roomId, lastMessageTime);
        }
    }

    @Override
    protected void sendTyping() {
        handleChatType(MediaType.TEXT);
    }

    @Override
    protected void refreshPresence() {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                // The presence report carries the seconds since the last read time; for example a
                // read time of 940 and a current time of 1000 send 60. A negative difference is
                // clamped to 0, and no report is sent without a positive read time or when the
                // manager says none is needed.
                int timestamp = getDestructModeManager().getLastReadTime(roomId);
                if (timestamp > 0 && getDestructModeManager().needsPresenceReport(roomId)) {
                    long now = TaskExecutor.getInstance().currentTime();
                    int sec = (int) (now - timestamp);
                    if (sec < 0) {
                        sec = 0;
                    }
                    IndexedEntry indexedEntry = new IndexedEntry(sec, ProcessInfo.ProcessPriority.FOREGROUND);
                    MessageSender.getInstance().send(indexedEntry);
                }
            }
        });
    }

    @Override
    protected void unregisterMessageReceivers() {
        // Guarded by receiverRegistered so that a second call does not unregister the three
        // receivers again.
        if (receiverRegistered) {
            BroadcastHelper.getInstance().unregister(vibrationReceiver);
            BroadcastHelper.getInstance().unregister(readReceiver);
            BroadcastHelper.getInstance().unregister(redPacketReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected void unregisterUpdateReceiver() {
        // Same guard for the update receiver, with its own flag.
        if (updateReceiverRegistered) {
            BroadcastHelper.getInstance().unregister(messageUpdateReceiver);
            updateReceiverRegistered = false;
        }
    }


    @Override
    protected void handleShareIntent(Intent intent, VibrationInfo vibrationData) {
        VibrationMessage vibrationMessage = new VibrationMessage(vibrationData);
        // The vibration plays only if Initializer allows this message.
        if (Initializer.getInstance().shouldPlay(vibrationMessage)) {
            PrivateChatManager.getInstance().vibrate(this, vibrationData);
        }
    }


    @Override
    protected void appendMessage(ChatMessage message) {

        // When isLoginValid() returns true, nothing is added.
        if (isLoginValid()) {
            return;
        }

        // While destruct mode is on, every appended message except a system message is flagged
        // self-destruct.
        if (isMessageSelfDestructModeEnabled() && message.getContentType() != MessageContent.ContentType.SYSTEM) {
            message.setSelfDestruct(true);

        }

        if (lastMessageUuid == null) {
            lastMessageUuid = message.getUuid();
        }

        // Mode 1 separators apply to single appended rows; bulk conversion uses mode 2.
        markDateSeparator(message, 1);

        // 未送达的附件消息重新发送
        if (message.getMessageType() == MessageType.MESSAGE_SECURED_TO && message.getContentType() != null) {
            // Any outgoing row not yet SERVER_RECEIVED or READ, and not already in the send queue,
            // is sent again here. Media types go through sendAttachment. A location without
            // coordinates first requests a location; one with coordinates is added and passed to
            // onMessageSent.
            if (message.getSendResult() != MessageStatus.SERVER_RECEIVED
                    && message.getSendResult() != MessageStatus.READ) {
                if (!MessageConverter.isQueued(message)) {
                    switch (message.getContentType()) {
                        case VIDEO:
                        case IMAGE:
                        case SOUND:
                        case FILE:
                        case GIF:
                        case AUDIO_FILE:
                            message.setBotKey(botKey);
                            getDestructModeManager().sendAttachment(createSendPrivateChatMessage(message));
                            break;
                        case LOCATION:
                            if (message.getLocation() == null) {
                                message.setBotKey(botKey);
                                requestLocationAndSend(message);
                                getDestructModeManager().sendAttachment(createSendPrivateChatMessage(message));
                            } else {
                                message.setBotKey(botKey);
                                addLocationMessage(message, message.getLocation().latitude, message.getLocation().longitude);
                                onMessageSent(message, true);
                            }
                            break;
                        default:
                    }
                }
            }
        }

        // Set after any resend above, so this row keeps the room id even if it arrived without
        // one.
        message.setRoomId(roomId);

        if (message.isRecalled()) {
            showRecalledMessage(message);
        }


        // The list view and adapter are created lazily on the first appended message if they are
        // not ready yet.
        if (null == chatListView) {
            initChatList();
        }


        if (null == messageAdapter) {
            initAdapter();
        }

        // Scrolls to the bottom after every append while the input widget exists.
        messageAdapter.addMessage(message);
        if (inputWidget != null) {
            inputWidget.scrollChatToBottom(true);
        }
    }

    @Override
    protected void onPortraitClick() {
        if (inputWidget.getChatInputType() == ChatInputType.SECURED_DELETE) {
        }

        // The detail screen opens only for a partner other than the signed-in user. A
        // SECURED_DELETE chat also passes this class's name as an extra, and the result returns
        // under request code 2.
        if (user != null) {
            if (!user.isSelf()) {
                Intent intent = new Intent(this, NewSecuredDetailActivity.class);
                if (getChatType() == ChatType.SECURED_PRIVATE_CHAT
                        && inputWidget.getChatInputType() == ChatInputType.SECURED_DELETE) {
                    intent.putExtra(SecuredChatActivity.class.getName(),
                            SecuredChatActivity.class.getName());
                }
                intent.putExtra("INTENT_KEY_ROOM_ID", roomId);
                intent.putExtra("INTENT_KEY_USERID", userId);
                intent.putExtra("INTENT_KEY_USER_NAME", userName);
                intent.putExtra("INTENT_KEY_USER_HEAD_URL", headUrl);
                intent.putExtra("SHOW_SEARCHE_AND_CLEAN_HISTORY_ITEM", true);
                intent.putExtra("APPLY_CONTACT_CHANNEL", applyContactChannel);
                gotoActivityForResult(intent, 2);
            }
        }
    }

    @Override
    public void removeMessage(final ChatMessage message) {
        // For file and audio-file messages, the file path is handed to FileCacheManager before the
        // database delete.
        if (message.getContentType() == MessageContent.ContentType.FILE
                || message.getContentType() == MessageContent.ContentType.AUDIO_FILE) {
            FileCacheManager.getInstance().cacheUrl(message.getFilePath());
        }

        // The delete runs on the database thread; this method does not remove the row from the
        // adapter.
        TaskExecutor.getInstance().runOnDbThread(new Runnable() {
            @Override
            public void run() {
                getDestructModeManager()
                        .deleteMessage(message.getUuid(), message.getTime(), roomId);
            }
        });
    }

    @Override
    public void onDataChange() {
        super.onDataChange();
        // With rows present, the tip is hidden once, playing the blink animation; with none, the
        // animation is cancelled and the tip is shown again.
        if (messageAdapter != null && messageAdapter.getCount() > 0) {
            if (tipShown) {
                blinkAnimation.cancel();
                tipView.setAnimation(blinkAnimation);
                blinkAnimation.start();
                tipShown = false;

                MediaViewUtils.hideViews(tipView);
            }
        } else {
            blinkAnimation.cancel();
            MediaViewUtils.showViews(tipView);
            tipShown = true;
        }
    }

    @Override
    protected void loadMessages() {
        runInQueue(new Runnable() {
            @Override
            public void run() {
                // Pages are 60 messages. Loads from lastMessageCursor unless the list is loading at the
                // top; at the top, loads from lastMessageUuid or uses the cached query result.
                if (loadState == MessageLoadMode.LOAD_LOCAL_MESSAGE) {
                    // With a null chatListView this takes the top branch, since the non-top check
                    // needs a view.
                    if (chatListView != null
                            && chatListView.getMessageLoadMoreMode() != ChatListView.LoadPosition.TOP
                            && chatListView.getCurrentMessageLoadPosition() != ChatListView.LoadPosition.TOP) {
                        getDestructModeManager().loadMessages(roomId, lastMessageCursor, 60);
                    } else {
                        // The cached query result is replayed only if no message has set
                        // lastMessageUuid, a cache exists for this room, and the screen was opened
                        // from the group message list.
                        if (StringUtils.isEmpty(lastMessageUuid)
                                && MessageQueryCache.getInstance()
                                .hasCache(roomId) && fromGroupMessageList) {
                            createPresenterFactory()
                                    .onMessagesSynced(MessageQueryCache.getInstance().getCache(roomId));
                        } else {
                            getDestructModeManager().loadMessages(roomId, lastMessageUuid, 60);
                        }
                    }
                } else {
                    // In network mode, a positive cursor loads the next page unless the list is
                    // loading at the top, which stops load-more. A cursor of zero or less ends
                    // paging and hides the loading view; with no list view it returns first.
                    if (lastMessageCursor > 0) {
                        if (chatListView.getCurrentMessageLoadPosition() == ChatListView.LoadPosition.TOP) {
                            chatListView.setIsLoadMore(false);
                        } else {
                            getDestructModeManager().loadMessages(roomId, lastMessageCursor, 60);
                        }
                    } else {
                        if (chatListView != null) {
                            chatListView.setIsLoadMore(false);
                        } else {
                            return;
                        }
                        ThreadUtils.runOnMain(new Runnable() {
                            public void run() {
                                hideLoading();
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    protected ChatInputMessage getDraftMessage() {
        // A missing draft reads as "", which returns null, as does a draft whose JSON does not
        // parse. A parsed draft is also kept in draftMessage.
        String draft = getDestructModeManager().getDraft(roomId).or("");
        if (!StringUtils.isEmpty(draft)) {
            draftMessage = ChatInputMessage.fromJson(draft);
            if (draftMessage != null) {
                return draftMessage;
            }
        }
        return null;
    }


    @Override
    protected String getChatBackgroundSource() {
        return getDestructModeManager().getChatBackground(roomId);
    }


    @Override
    protected void onLocationFailed() {
        // Each pending location message loses its location, is marked FAILED, is flagged
        // self-destruct if the mode is on, and is still passed to sendAttachment so the stored
        // copy records the failure. The list is cleared afterwards.
        if (!pendingLocationMessages.isEmpty()) {
            for (ChatMessage message : pendingLocationMessages) {
                message.setLocation((LatLng) null);
                message.setStatus(MessageStatus.FAILED);

                if (isMessageSelfDestructModeEnabled()){
                    message.setSelfDestruct(true);
                }
                getDestructModeManager().sendAttachment(createSendPrivateChatMessage(message));
            }

            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }
            pendingLocationMessages.clear();
        }
    }

    /**
     * Handles a message produced by the input widget. An image or GIF waiting for its attachment
     * is sent again through sendImage as a new message. Text-like content is converted and sent at
     * once. Sound and location are marked SENDING_ATTACHMENT, so that appendMessage's resend
     * branch passes them to sendAttachment. Every path except the image case ends in
     * appendMessage.
     */
    @Override
    public void onChatWidgetUpdate(Observable widget, Object data) {
        if (data instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) data;
            // The static DESTRUCT_TIME from the last loadDestructSettings becomes this message's
            // destruct time.
            if (isMessageSelfDestructModeEnabled()) {
                message.setSelfDestruct(true);
                message.setDestructTime(DESTRUCT_TIME);
            }
            if (message.getSendResult() == MessageStatus.SENDING_ATTACHMENT
                    && (message.getContentType() == MessageContent.ContentType.IMAGE || message.getContentType() == MessageContent.ContentType.GIF)) {
                sendImage(message.getImagePath(), message.isOriginalImage(), null);
            } else {
                message.setMessageType(MessageType.MESSAGE_SECURED_TO);
                message.setUserId(userId);

                // Every content type not listed here, text included, is converted and sent through
                // the queue at once; the listed types only get a timestamp and wait for their own
                // send path.
                if (message.getContentType() != MessageContent.ContentType.IMAGE && message.getContentType() != MessageContent.ContentType.SOUND && message.getContentType() != MessageContent.ContentType.LOCATION && message.getContentType() != MessageContent.ContentType.SYSTEM && message.getContentType() != MessageContent.ContentType.VIBRATION && message.getContentType() != MessageContent.ContentType.GIF && message.getContentType() != MessageContent.ContentType.VIDEO) {
                    final SecuredPrivateChat privateChat = this.createSendPrivateChatMessage(message);
                    // the row takes the secured copy's uuid and time at once, so that the server's copy, however soon it
                    // comes, finds it, and its menu offers Recall for its first two minutes
                    message.setClientId(privateChat.getMessageId()).setTimestamp(privateChat.getTimestamp());
                    // The time is set to now for display; the queued task later replaces it with
                    // the secured copy's time.
                    message.setTime(TimeUtils.now());
                    runInQueue(new Runnable() {
                        public void run() {
                            if (privateChat != null) {
                                // The bot key is attached, sent, cached in ChatApi and handed to
                                // the manager in this order inside runInQueue.
                                privateChat.setBotKey(botKey.orNull());
                                sendWithReply(privateChat, message);
                                ChatApi.getInstance().saveMessage(
                                        privateChat.getMessageId(), privateChat);
                                getDestructModeManager().sendMessage(privateChat);
                                message.setUuid(privateChat.getMessageId());
                                message.setTime(privateChat.getTime());
                            }
                        }
                    });

                    // Broadcast right away, possibly before the queued send has run.
                    ChatMessageBroadcaster.broadcast(message);
                } else {
                    if (message.getContentType() == MessageContent.ContentType.SYSTEM) {
                        message.setTime(TimeUtils.now());
                    } else {
                        message.setTime(TimeUtils.now());
                        message.setBotKey(this.botKey);
                    }
                }

                if (message.getContentType() == MessageContent.ContentType.SOUND || message.getContentType() == MessageContent.ContentType.LOCATION) {
                    // SENDING_ATTACHMENT keeps sound and location rows out of the SERVER_RECEIVED
                    // and READ states, so appendMessage's resend branch sends them.
                    message.setStatus(MessageStatus.SENDING_ATTACHMENT);
                }

                if (message.getContentType() == MessageContent.ContentType.IMAGE || message.getContentType() == MessageContent.ContentType.GIF) {
                    handleChatType(MediaType.IMAGE);
                }

                // Types without a uuid from the conversion above get a generated one before the
                // row is shown.
                if (null == message.getUuid()) {
                    message.setUuid(generateUuid());
                }

                if (null == lastMessageUuid) {
                    lastMessageUuid = message.getUuid();
                }

                // The sender avatar and nickname come from the signed-in account, since every
                // message built here is outgoing.
                message.setSenderAvatar(AccountManager2.getInstance().getAvatar());
                message.setSenderName(AccountManager2.getInstance().getNickname());
                message.setUserId(userId);
                appendMessage(message);
            }
        }

    }

    @Override
    protected void forwardMessage(ChatMessage message) {
        // ForwardActivity gets the message uuid, partner id, this room id, and whether the message
        // is a voice message.
        Intent intent = new Intent(this, ForwardActivity.class);
        intent.putExtra("INTENT_KEY_FORWARD_MESSAGE_UUID", message.getUuid());
        intent.putExtra("INTENT_KEY_USERID", getUserId());
        intent.putExtra("INTENT_KEY_GROUPID", roomId);
        intent.putExtra("INTENT_KEY_FORWARD_CONTAINS_SOUND_MESSAGE", message.getContentType() == MessageContent.ContentType.SOUND);
        startActivity(intent);
    }

    @Override
    protected void revokeMessage(ChatMessage message) {
        // The row is removed at once; the server's answer arrives as a RevokeResultEvent, which
        // handleRevokeResult turns into a replaced row or a toast.
        getDestructModeManager().revokeMessage(roomId, message.getUuid(), message.getTime());
        messageAdapter.removeMessage(message);
    }

    @Override
    protected void clearUnreadCount() {
        // Only this room's unread count is cleared.
        getDestructModeManager().clearUnread(roomId);
    }

    @Override
    protected void sendVibration(ChatMessage msg) {

    }

    /**
     * A null message is ignored. Otherwise the secured copy is marked SENDING, given the current
     * bot key, sent with any reply, cached in ChatApi by id and then handed to
     * DestructModeManager.
     */
    @Override
    protected void addToSendQueue(ChatMessage msg) {
        if (msg != null) {
            final SecuredPrivateChat item = createSendPrivateChatMessage(msg);
            item.setStatus(MessageStatus.SENDING);
            item.setBotKey(botKey.orNull());
            sendWithReply(item, msg);
            ChatApi.getInstance().saveMessage(item.getMessageId(), item);
            getDestructModeManager().sendMessage(item);
        }
    }

    @Override
    protected void updateDraft(String content, TextContent.QuotedMessage quote) {
        // The draft keeps mentions, referred messages, text, reply uuid and quote;
        // fixDraftReplyUuid adjusts it before it is stored as JSON for this room.
        ChatInputMessage model = new ChatInputMessage();
        model.setAtMessages(atMessageList);
        model.setReferMessages(referMessageList);
        model.setText(content);
        model.setReplyUuid(replyUuid);
        model.setQuote(quote);
        fixDraftReplyUuid(model, quote);
        getDestructModeManager().saveDraft(roomId, model.toJson());
    }

    @Override
    protected void deleteDraft() {
        // Saving "" makes getDraftMessage return null for this room.
        getDestructModeManager().saveDraft(roomId, "");
    }

    @Override
    protected void onMessageSent(ChatMessage msg, boolean isPicture) {
        if (msg != null) {
            // Called once an attachment is ready; the row is converted again with this room and
            // partner and sent as an attachment.
            SecuredPrivateChat privateMessage = createSendPrivateChatMessage(msg);
            getDestructModeManager().sendAttachment(privateMessage);
        }
    }

    @Override
    protected void onMessageStateChanged(ChatMessage msg, boolean isPicture) {
        if (msg != null) {
            // Same conversion, but the stored attachment is only updated, not sent.
            SecuredPrivateChat privateMessage = createSendPrivateChatMessage(msg);
            getDestructModeManager().updateAttachment(privateMessage);
        }
    }


    @Override
    public void searchMessage() {
        // The helper is created once and reset on every entry, then scoped to this room.
        if (searchHelper == null) {
            searchHelper = new SearchHelper();
            searchHelper.attach(this);
        }

        searchHelper.reset();
        searchHelper.setRoomId(roomId);
        if (inputWidget != null) {
            inputWidget.setVisibility(View.GONE);
        }

        if (inputWidget != null) {
            inputWidget.hidePanelKeyboard();
        }

        setSearchMode(true);
        needRefreshInput = true;

        // The search field gets focus after 1000 ms, after the input panel and keyboard are
        // hidden.
        ThreadUtils.postDelayed(new Runnable() {
            public void run() {
                searchHelper.getSearchBar().getEditTextView().setFocusable(true);
                searchHelper.getSearchBar().getEditTextView().setFocusableInTouchMode(true);
                searchHelper.getSearchBar().getEditTextView().requestFocus();
            }
        }, 1000);
    }


    @Override
    public void sendImage(String filePath, boolean isOriginalImage,
                          GameInfo metaData) {

        ChatMessage message = new ChatMessage(generateUuid()).setMessageType(MessageType.MESSAGE_SECURED_TO);
        message.setImagePath(filePath);
        message.setImageUploadConfig(FeatureFlagFacade.getInstance().getImageUploadConfig());

        if (null == lastMessageUuid) {
            lastMessageUuid = message.getUuid();
        }

        // A .gif extension, in any case, makes a GIF message and skips resolveOriginal; other
        // files become IMAGE, and resolveOriginal may change the original-image choice.
        if (FileUtils.getFileExtension(filePath).equalsIgnoreCase("gif")) {
            message.setContentType(MessageContent.ContentType.GIF);
        } else {
            isOriginalImage = ImageSizeUtils.resolveOriginal(isOriginalImage, filePath);
            message.setContentType(MessageContent.ContentType.IMAGE);
        }

        message.setAttachmentState(3);

        // Timestamps are filled before the size is applied and the row appended; the row then goes
        // to the send queue and upload, and the manager is told an image is being sent.
        fillMissingTimestamps(message);
        message.setSenderAvatar(AccountManager2.getInstance().getAvatar());

        message.setUserId(userId);
        message.setStatus(MessageStatus.SENDING_ATTACHMENT);
        message.setOriginalImage(isOriginalImage);
        message.setImageMetadata(metaData);
        ImageSizeUtils.applyImageSize(filePath, message);
        appendMessage(message);
        MessageSendQueue.getInstance().addMessage(message);
        FileUploadManager.getInstance().upload(message);
        handleChatType(MediaType.IMAGE);
    }

    public void sendRedPacket(String redPacketId, String redPacketTitle, String subRedPacketId, RedPacketType redpacketType) {
        // The giver is the signed-in user. The row is shown first, then addToSendQueue sends its
        // secured copy.
        ChatMessage message = createMessageFactory().createRedPacketMessage(redPacketId, redPacketTitle, subRedPacketId, redpacketType, getUserId());
        message.setGiverId(AccountManager2.getInstance().getUserId());
        message.setGiverNickname(AccountManager2.getInstance().getNickname());
        appendMessage(message);
        addToSendQueue(message);
    }

    @Override
    public void sendCollectRedPacket(String redPacketId, RedPacketType redPacketType, long receiverId, String giverNickname, String giverGroupRemarkNickname) {
        ChatMessage message = createMessageFactory().createCollectRedPacketMessage(redPacketId, redPacketType, getUserId());
        message.setRedPacketType(redPacketType);
        message.setRedPacketId(redPacketId);
        message.setCollectorNickname(AccountManager2.getInstance().getNickname());
        message.setCollectorId(AccountManager2.getInstance().getUserId());

        message.setGiverId(receiverId);
        message.setGiverNickname(giverNickname);
        message.setGiverGroupRemark(giverGroupRemarkNickname);
        appendMessage(message);
        addToSendQueue(message);
    }

    @Override
    public void sendScreenshotTakenMessage() {
        // A screenshot notice is sent unless the chat is in SECURED_DELETE state; a null input
        // widget still sends. The row is shown at once and the secured copy is cached and sent in
        // the background.
        if (null == inputWidget || inputWidget.getChatInputType() != ChatInputType.SECURED_DELETE) {
            final ChatMessage message = createMessageFactory().createScreenshotMessage(roomId, userId, botKey);
            appendMessage(message);
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    SecuredPrivateChat privateMessage = createSendPrivateChatMessage(message);
                    ChatApi.getInstance().saveMessage(privateMessage.getMessageId(), privateMessage);
                    getDestructModeManager().sendMessage(privateMessage);
                }
            });
        }
    }

    @Override
    public long getRoomId() {
        return roomId;
    }

    @Override
    protected void toggleSelfDestructMode() {
        // The loading dialog is shown only on a live activity, and the callback again checks that
        // the activity is not destroyed before dismissing it.
        if (!ActivityUtils.isDestroyed(this)) {
            LoadingDialog.show(this);
        }
        // Requests the opposite of the current mode. On success loadDestructSettings reloads the
        // mode and icon from the manager.
        getDestructModeManager().setSelfDestructMode(roomId, !isMessageSelfDestructModeEnabled(), new ResponseCallback() {
            @Override
            public void onMessage(BaseMessage response) {
                if (!ActivityUtils.isDestroyed(SecuredChatActivity.this)) {
                    LoadingDialog.dismiss();
                    if (response.isSuccess()) {
                        if (inputWidget != null) {
                            inputWidget.scrollChatToBottom(false);
                        }
                        loadDestructSettings();
                    } else {
                        // Result codes 1002, 1007 and 1015 show the room-not-exist toast, and 2019
                        // the blacklist toast; any other code goes to ResponseToasts.
                        switch (response.getResultCode()) {
                            case 1002:
                            case 1007:
                            case 1015:
                                ToastUtils.show(SecuredChatActivity.this, R.string.secured_request_error_chat_room_not_exist);
                                break;
                            case 2019:
                                ToastUtils.show(SecuredChatActivity.this, R.string.in_your_blacklist);
                                break;
                            default:
                                ResponseToasts.showError(SecuredChatActivity.this, response);
                        }
                    }
                }
            }
        });
    }

    private DestructModeManager getDestructModeManager() {
        return DestructModeManager.getInstance();
    }

    /** A recalled message arrives: a menu open on it closes; its row shows it recalled. */
    private void showRecalledMessage(ChatMessage message) {
        // Called on getPopupMenuMessageUuid(), so that method must return a non-null value here.
        if (getPopupMenuMessageUuid().equals(message.getUuid())) {
            dismissChoiceMenu();
        }
    }

    /**
     * Works off the main thread and ignores events for other rooms or when no adapter exists. On
     * code 0 the revoked message is reloaded from the manager and converted. Its position is found
     * on the background thread, and on the main thread the row there is replaced if the position
     * is still non-negative. A missing uuid or stored message returns with no toast; codes 2 and 4
     * have their own toasts, and all others show a generic failure.
     */
    private void handleRevokeResult(final RevokeResultEvent event) {
        ThreadPoster.runInBackground(new Runnable() {
            public void run() {
                if (event.getRoomId() == roomId && messageAdapter != null) {
                    int statusCode = event.getResultCode();
                    switch (statusCode) {
                        case 0:
                            final String uuid = event.getMessageUuid();
                            if (!StringUtils.isEmpty(uuid)) {
                                Optional<SecuredPrivateChat> privateChatOptional = getDestructModeManager().findMessage(uuid);
                                if (privateChatOptional.isPresent()) {
                                    final ChatMessage message = MessageConverter.toChatMessage(privateChatOptional.get(), userId);
                                    if (messageAdapter != null) {
                                        // The position is read before the hop to the main thread,
                                        // so the replacement uses the index found here.
                                        final int position = messageAdapter.indexOf(uuid);
                                        ThreadUtils.runOnMain(new Runnable() {
                                            public void run() {
                                                if (position >= 0 && messageAdapter != null) {
                                                    messageAdapter.removeAt(position);
                                                    messageAdapter.insert(message, position);
                                                    refreshMessageCell(message);
                                                }
                                            }
                                        });
                                    }
                                    break;
                                }
                            }
                            return;
                        case 2:
                            ToastUtils.show(SecuredChatActivity.this, R.string.message_not_exist);
                            break;
                        case 4:
                            ToastUtils.show(SecuredChatActivity.this, R.string.revoke_expired);
                            break;
                        default:
                            ToastUtils.show(SecuredChatActivity.this, R.string.failed);
                            break;
                    }
                }
            }
        });
    }

    private void deleteRoomAndLeave() {
        // The room is deleted from the secured store before the screen closes.
        DestructModeManager.getInstance().deleteRoom(roomId);
        onBackPressed();
    }


    private class EventListener extends BaseEventListener {

        @Override
        public void onEvent(RevokeResultEvent event) {
            // Revoke results for any room reach handleRevokeResult, which filters by roomId.
            handleRevokeResult(event);
        }

        /** A message the other user recalled leaves the open chat, as the user's own recall does. */
        @Override
        public void onEvent(MessageDeletedEvent event) {
            // The row is found by uuid and deleted by its index.
            if (messageAdapter != null) {
                messageAdapter.deleteAt(messageAdapter.indexOf(event.getUuid()));
            }
        }
    }

    /**
     * With a READ status, every row not FAILED, SENDING or SENDING_ATTACHMENT becomes READ and its
     * destruct removal is queued. Only the row whose uuid matches also gets its sound or video
     * played flags. With any other status, the loop stops at the first matching row, updates its
     * sequence and sets the status. For example, a READ for B with rows A (SERVER_RECEIVED), B
     * (SERVER_RECEIVED) and C (SENDING) marks A and B READ and leaves C.
     */
    private void updateMessageStatus(
            SecuredPrivateChat privateChat,
            MessageStatus status) {
        if (messageAdapter != null) {
            if (privateChat == null) {
                return;
            }
            if ((privateChat.getSenderId() != userId)
                    && (privateChat.getReceiverId() != userId)
                    && (privateChat.getDirection() != MessageInfo.Direction.OUT)) {
                return;
            }
            int index = 0;
            while (index < messageAdapter.getCount()) {
                ChatMessage msg = messageAdapter.getEntry(index).message;
                // For READ this test is true on every row, so the loop never breaks and visits the
                // whole list.
                if (msg.getUuid() == null || !msg.getUuid().equals(privateChat.getMessageId())
                        || status == MessageStatus.READ) {
                    // 已读回执：所有已发出的消息都标记为已读
                    if (status == MessageStatus.READ
                            && (msg.getSendResult() != MessageStatus.FAILED)
                            && (msg.getSendResult() != MessageStatus.SENDING)
                            && (msg.getSendResult() != MessageStatus.SENDING_ATTACHMENT)) {
                        if (msg.getContentType() == MessageContent.ContentType.SOUND) {
                            // A sound row is marked played only when its uuid matches and the
                            // receipt's sound has a positive duration, which is stored as the
                            // played duration.
                            if (StringUtils.isEqual(msg.getUuid(),
                                    privateChat.getMessageId())
                                    && ((SoundContent) privateChat
                                    .getContent()).getDuration() > 0) {
                                msg.setSoundPlayed(
                                        true);
                                msg.setPlayedDuration(
                                        ((SoundContent) privateChat
                                                .getContent()).getDuration());
                            }
                        } else if (msg.getContentType() == MessageContent.ContentType.VIDEO
                                && StringUtils.isEqual(msg.getUuid(), privateChat.getMessageId())
                                && ((VideoContent) privateChat
                                .getContent()).isPlayed()) {
                            msg.setVideoPlayed(true);
                        }
                        msg.setStatus(MessageStatus.READ);
                        putRemoveDestructTaskIntoQueue(msg);
                    }
                    index++;
                    continue;
                }
                msg.updateSequence(privateChat.getSequence());
                // FAILED only replaces SENDING or SENDING_ATTACHMENT; any other status leaves READ
                // and FAILED rows unchanged.
                if (status == MessageStatus.FAILED) {
                    if (msg.getSendResult() == MessageStatus.SENDING
                            || msg.getSendResult() == MessageStatus.SENDING_ATTACHMENT) {
                        msg.setStatus(status);
                    }
                } else if (msg.getSendResult() != MessageStatus.READ && msg.getSendResult() != MessageStatus.FAILED) {
                    msg.setStatus(status);
                }
                break;
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives sync callbacks for this screen and applies them to the adapter, the destruct
     * settings and the pending flag, skipping work while the activity is finishing.
     */
    private class MessageSyncListener extends BaseStatusListener {
        @Override
        public void onContactChanged(ContactSyncData event) {
            // Once the partner becomes a friend, the stranger prompt row is removed if one was
            // added.
            if (MessageQueryFacade.getInstance().isFriend(
                    SecuredChatActivity.this.userId)) {
                if (!StringUtils.isEmpty(SecuredChatActivity.this.strangeMessageUuid)) {
                    removeStrangeMessage();
                }
            }
        }

        /**
         * Each row whose uuid matches the event has self-destruct switched on with the static
         * DESTRUCT_TIME and its removal queued when the event's destruct time is positive, or
         * switched off with time 0. The stored copy is then updated and the room's settings
         * reloaded.
         */
        @Override
        public void onMessageDeleted(DestructModeEvent event) {
            if (!isFinishing()) {
                for (int i = 0; i < messageAdapter.getCount(); i++) {
                    ChatMessage msg = messageAdapter.getEntry(i).getMessage();
                    if (msg.getUuid().equals(event.getMessageUuid())) {
                        if (event.getDestructTime() > 0) {
                            msg.setSelfDestruct(true);
                            msg.setDestructTime(ChatActivity.DESTRUCT_TIME);
                            putRemoveDestructTaskIntoQueue(msg);

                        } else {
                            msg.setSelfDestruct(false);
                            msg.setDestructTime(0);
                        }
                        getDestructModeManager().updateMessage(
                                createSendPrivateChatMessage(msg));
                    }
                }
                loadDestructSettings();
            }
        }

        @Override
        public void onChatRoomChanged(RoomStateEvent event) {
            if (!isFinishing() && event != null) {
                if (event.getRoomType() == ChatType.SECURED_PRIVATE_CHAT) {
                    if (event.getRoomId() == roomId) {
                        // Any room-state event for this secured room puts the chat in CHATTING
                        // mode.
                        chatMode = GroupChatMessageType.CHATTING;
                    }
                }
            }
        }

        /**
         * True for all three outgoing message types, private, group and secured.
         */
        public boolean isSecuredMessage(ChatMessage message) {
            return message.getMessageType() == MessageType.MESSAGE_TO
                    || message.getMessageType() == MessageType.MESSAGE_GROUP_TO
                    || message.getMessageType() == MessageType.MESSAGE_SECURED_TO;
        }

        // 把转发的消息转成本会话中的新消息，并记录原消息 uuid
        private ChatMessage prepareMessage(boolean isMessageSelfDestructModeEnabled,
                                           final long userId, ChatMessage msg) {

            // Sender info is filled only when it is missing and the message is not anonymous:
            // outgoing types take the signed-in user's id, others their from-user id, and both
            // keep the stored sender name.
            if (!msg.getSenderInfo().isPresent() && !msg.isAnonymous()) {
                String senderName;
                long senderId = 0L;
                if (isSecuredMessage(msg)) {
                    senderId = AccountManager2.getInstance().getUserId();
                    senderName = msg.getSenderName();
                } else {
                    long fromUserId = msg.getFromUserId();
                    senderName = msg.getSenderName();
                    senderId = fromUserId;
                }
                msg.setSenderInfo(Optional.of(new MessageInfo.SenderInfo(senderId, senderName, senderName, msg.getSenderAvatar(), msg.getSenderRemark())));
            }
            final String forwardMessageId = msg.getUuid();
            msg.setRoomId(roomId);
            msg.setSelfDestruct(isMessageSelfDestructModeEnabled);
            // The sort time combines local and server time before conversion, so the forwarded row
            // orders with the rest of this room.
            msg.setSortTime(TimeUtils.combine(msg.getLocalTime(), msg.getServerTime()));
            msg.setUserId(userId);

            SecuredChatActivity.this.fillMissingTimestamps(msg);
            final SecuredPrivateChat chat = MessageConverter.toSecuredPrivateChat(msg);

            // Each forwarded copy gets a new random id, and the source uuid is kept as
            // forwardFromId.
            chat.setMessageId(UUID.randomUUID().toString());
            chat.setForwardFromId(forwardMessageId);
            chat.setStatus(MessageStatus.SENDING);
            chat.setTargetUserId(userId);

            ChatMessage chatMessage = null;
            // A message that fails the forward check returns null, so onMessagesSynced skips it;
            // otherwise it is sent on the database thread and its converted row returned.
            if (MessageForwarder.checkForwardable(chat)) {
                TaskExecutor.getInstance().runOnDbThread(new Runnable() {
                    @Override
                    public void run() {
                        DestructModeManager.getInstance().sendMessage(chat);
                    }
                });
                chatMessage = MessageConverter.toChatMessage(chat, userId);
            }

            return chatMessage;
        }

        @Override
        public void onMessagesFetched(MessageSyncResult event) {
            // Conversion runs on the callback's thread; only the list update moves to the main
            // thread. The selection offset is the raw server count, including items conversion
            // dropped.
            if (!isFinishing() && event != null) {
                hideLoading();
                final List<SecuredPrivateChat> serverList = event.getMessages();

                final List messageList = convertSecuredListFromMobile(serverList);
                pendingSelectionOffset = serverList.size();

                ThreadUtils.runOnMain(new Runnable() {
                    public void run() {
                        if (searchHelper != null) {
                            searchHelper.setSearching(false);
                        }
                        onMessagesLoaded(messageList);
                        // Set after the first fetched page, so a later onMessagesSynced does not
                        // append the pending forwarded messages.
                        resumedFlag = true;

                    }
                });
            }
        }

        @Override
        public void onMessagesSynced(MessageSyncResult event) {
            if (!isFinishing() && event != null) {
                hideLoading();
                final List<SecuredPrivateChat> serverList = event.getMessages();

                final List messageList = convertSecuredListFromMobile(serverList);
                pendingSelectionOffset = serverList.size();

                ThreadUtils.runOnMain(new Runnable() {
                    public void run() {
                        if (searchHelper != null) {
                            searchHelper.setSearching(false);
                        }
                        onMessagesLoaded(messageList);

                        // After each synced page, read self-destructing file rows are purged from
                        // the whole adapter.
                        restoreScrollPosition(messageAdapter.getMessages());

                        // Only the first sync on this screen appends the messages waiting under
                        // FORWARD_MESSAGES, then refreshes the list adapter.
                        if (!resumedFlag) {
                            ArrayList<ChatMessage> messages = (ArrayList<ChatMessage>) AppDataCache.getInstance().get(
                                    "FORWARD_MESSAGES");
                            if (messages != null && !messages.isEmpty()) {
                                for (ChatMessage item : messages) {
                                    ChatMessage chatMessage = prepareMessage(isMessageSelfDestructModeEnabled(), userId, item);
                                    if (chatMessage != null)
                                        appendMessage(chatMessage);
                                }
                            }
                            ChatMessageAdapter2 messageListAdapter = getMessageListAdapter();
                            if (messageListAdapter != null) {
                                messageListAdapter.refresh();
                            }
                        }
                        resumedFlag = true;
                    }
                });
            }
        }

        @Override
        public void onSyncFlow(SyncResult result) {
            if (!isFinishing()) {

                // Finds this room among the secured unread rooms; an absent unread section gives
                // an empty list. The first entry for roomId supplies the messages and whether the
                // sync is complete.
                List itemList = result.getMessageData().getSecuredUnread()
                        .isPresent() ? ((SecuredUnreadData) result.getMessageData()
                        .getSecuredUnread().get()).getRooms() : Collections.emptyList();
                List<SecuredPrivateChat> unreadPrivateMessages = null;
                boolean syncDone = false;

                for (Object entry : itemList) {
                    SecuredRoomUnread item = (SecuredRoomUnread) entry;
                    if (item != null) {
                        if (item.getRoomId() == roomId) {
                            unreadPrivateMessages = item.getMessages();
                            syncDone = item.isComplete();
                            break;
                        }
                    }
                }
                if (unreadPrivateMessages != null) {
                    // The adapter is reset before the unread messages are converted and filtered
                    // for self-destruct, so the list shows only this sync.
                    messageAdapter.reset();

                    List<ChatMessage> incomeMessages = convertSecuredListFromMobile(unreadPrivateMessages);
                    List<ChatMessage> messages = filterSelfDestructMessages(incomeMessages);
                    // A non-empty batch is shown and lastMessageTime taken from the last row
                    // before the state refresh, read report and presence report, since
                    // reportReadState sends that time.
                    if (messages != null && messages.size() > 0) {
                        onMessagesLoaded(messages);

                        ChatMessage lastMessage = getChatWindowLastMessage();
                        if (lastMessage != null) {
                            lastMessageTime = lastMessage.getTime();
                        }
                        refreshRoomState();
                        reportReadState();
                        refreshPresence();
                    } else {
                        // An empty or null batch is passed to onMessagesAppended with the
                        // completion flag only in network load mode.
                        if (loadState == MessageLoadMode.LOAD_NETWORK_MESSAGE) {
                            onMessagesAppended(messages, syncDone);
                        }
                    }
                }
                hideLoading();

                if (result.getRoomData().isPresent() && ((RoomSyncData) result.getRoomData().get()).getRooms().isPresent()) {
                    for (Object entry : (List) ((RoomSyncData) result.getRoomData().get()).getRooms()
                            .get()) {
                        RoomSettings item = (RoomSettings) entry;
                        if (item.getRoomId() != roomId) {
                            continue;
                        } else {
                            // As in loadDestructSettings, only a positive system destruct time
                            // replaces the static value.
                            if (item instanceof SecuredRoomSettings
                                    && ((SecuredRoomSettings) item).getSystemDestructTime() > 0) {
                                ChatActivity.DESTRUCT_SYSTEM_MESSAGE_TIME = ((SecuredRoomSettings) item).getSystemDestructTime();
                            }

                            loadDestructSettings();
                            break;

                        }
                    }
                }

                if (result.getContactData().isPresent() && ((ContactSyncData) result.getContactData().get()).getContacts()
                        .isPresent()) {
                    for (Object entry : (List) ((ContactSyncData) result.getContactData()
                            .get()).getContacts().get()) {
                        ContactEntry item = (ContactEntry) entry;
                        if (item.getUserId() != userId) {
                            continue;
                        }
                        // The partner's pending flag comes from the first contact entry with
                        // userId; an absent value reads as false.
                        pendingFlag = item.getPendingFlag().or(false);
                        break;

                    }
                }
            }
        }

        /**
         * Runs the base timeout handling, then syncs this room's info if the screen is still in
         * the foreground.
         */
        @Override
        public void onSomeTimeout(long roomId) {
            if (!isFinishing()) {
                super.onSomeTimeout(roomId);
                refreshRoomState();
            }
        }

        @Override
        public void onSomeEvent(RoomUpdateEvent event) {
            if (!isFinishing()) {
                super.onSomeEvent(event);
                // Room updates go to the chatting adapter after the base handling.
                getChattingAdapter().applyUpdate(event);
            }
        }
    }

    /**
     * Sends the first cached bot command whose text equals the input exactly. With no match the
     * bot input is reset and cleared; with no cached command list it returns and leaves the input
     * as it is.
     */
    public void sendBotMessage() {
        final String text = ChatMediaCache.getInstance().getInputText();
        // 按输入内容查找对应的命令
        if (null == BotCommandCache.commands) {
            return;
        } else
            for (int i = 0; i < BotCommandCache.commands.size(); i++)
                if (text.equals(BotCommandCache.commands.get(i).getCommand())) {
                    sendBotCommand(BotCommandCache.commands.get(i));
                    return;
                }
        resetBotInput();
        clearInput();
    }


    /** A tapped inline result is sent as a bot command's reply: a link card when it has a picture, else its text. */
    @Override
    protected void sendInlineBotItem(BotResultList.Item item) {
        MessageContent content = android.text.TextUtils.isEmpty(item.getImageUrl())
                ? new TextContent(item.getText(), null)
                : new LinkContent(item.getImageUrl(), item.getTitle(), item.getDescription(), item.getThumbnailUrl());
        sendBotCommand(new BotReply(item.getId(), content));
    }

    /**
     * Builds an outgoing bot-command row with a new random id, marked SENDING with upload state
     * SUCCESS. botOptionalId must be present, since get is called on it.
     */
    protected void sendBotCommand(BotReply commandEntity) {
        ChatMessage message = new ChatMessage(UUID.randomUUID().toString());
        message.setContentType(commandEntity.getContent().getType());
        message.setContent(commandEntity.getContent());
        message.setStatus(MessageStatus.SENDING);
        message.setTime(TimeUtils.now());
        message.setUserId(getUserId());
        message.setRoomId(roomId);
        message.setUploadState(ChatMessage.UploadState.SUCCESS);
        message.setCommandText(commandEntity.getCommand());
        message.setBotCommandInfo(new BotCommandInfo(botRequestUuid, botOptionalId.get(), botInputText, commandEntity.getCommand(), false));
        message.setContactType(ContactInfo.ContactType.BOT);
        // 转换成服务器类
        SecuredPrivateChat chatMessage = MessageConverter.toSecuredPrivateChat(
                message, commandEntity.getContent());
        // The row shown is converted back from the secured copy, so it carries the same fields the
        // server copy has.
        ChatMessage botMessage = MessageConverter.toChatMessage(chatMessage, userId);
        appendMessage(botMessage);

        // Only a command that BotMessageChecker allows is cached and sent; the row is still shown
        // and the input is still reset either way.
        if (BotMessageChecker.shouldPersist(chatMessage)) {

            ChatApi.getInstance().saveMessage(
                    chatMessage.getMessageId(), chatMessage);
            getDestructModeManager().sendMessage(chatMessage);
        }
        resetBotInput();
        clearInput();
    }

    /**
     * The cached certification is used when present; otherwise it is requested by the partner's id
     * as a string, and only the first certification in a non-empty response is applied.
     */
    public void setUserCertifitionInfo() {
        LegacyUserCertificationInfo certificationInfoByHttp = CertificationManager.getInstance().getCachedCertification(userId);
        if (certificationInfoByHttp != null) {
            setCertifitionInfo(certificationInfoByHttp);
        } else {
            // 本地没有认证资料时向服务端请求
            CertificationManager.getInstance().requestCertifications(new ResponseCallback() {
                @Override
                public void onMessage(BaseMessage response) {
                    CertificationResponse res = (CertificationResponse) response;
                    if (res.getCertifications() != null
                            && res.getCertifications().size() > 0) {
                        setCertifitionInfo((CertificationInfo) res.getCertifications().get(0));
                    }
                }
            }, String.valueOf(userId));
        }
    }

    @Override
    public void clearAllMessage() {
        // After the base handling, the confirm dialog is shown; the actual clearing happens when
        // it is confirmed.
        super.clearAllMessage();
        onClickClearMessagesButton();
    }

    /**
     * Drives the header status line and the input bar from the presence presenter: typing text
     * replaces the status, the online, offline and last-seen states show status text, and a state
     * change switches the input type.
     */
    private class PresenceListener implements TypingCallback {
        @Override
        public void onTyping(String formattedText) {
            typingText.setVisibility(View.VISIBLE);
            typingText.setTypingText(formattedText);
            statusView.setVisibility(View.GONE);
        }

        @Override
        public void onOnline() {
            typingText.stopTyping();

            typingText.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(R.string.chat_state_online);
            statusView.setTextColor(getResources().getColor(R.color.white));
        }

        @Override
        public void onOffline(OnlineStatus status) {
            typingText.stopTyping();

            typingText.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setTextColor(getResources().getColor(R.color.white70));
            // Offline statuses other than these two keep the text the status view already had.
            switch (status) {
                case NOT_ONLINE_FOR_A_LONG_TIME:
                    statusView.setText(R.string.not_online_for_a_long_time);
                    break;
                case BEEN_ONLINE_RECENTLY:
                    statusView.setText(R.string.been_online_recently);

                    break;
            }
        }

        @Override
        public void onLastSeen(long lastSeen) {
            typingText.stopTyping();

            typingText.setVisibility(View.GONE);
            // The last-seen value is formatted into text, with white color as for online.
            String status = StatusTextUtils.formatLastSeen(getResources(), lastSeen);

            statusView.setVisibility(View.VISIBLE);
            statusView.setTextColor(getResources().getColor(R.color.white));
            statusView.setText(status);
        }

        @Override
        public void onStateChanged(PresenceContract.PresenceState state) {
            // Nothing changes until the input widget exists, including the requestUserInfo call at
            // the end.
            if (inputWidget != null) {
                inputWidget.setUserName(presencePresenter.getUserInfo().getDisplayName());

                // States are checked in order: normal, logged off, blacklisted, then link state.
                // Only normal can show the fire icon, using the same partner and id test as
                // loadDestructSettings.
                if (state.isNormal()) {
                    inputWidget.setChatInputType(ChatInputBottomWidget.ChatInputType.NORMAL);
                    if (userId != AccountManager2.getInstance().getUserId() && userId >= 100) {
                        destructIcon.setVisibility(View.VISIBLE);
                    } else {
                        destructIcon.setVisibility(View.GONE);
                    }

                    getNavigationBar().getRightMenuBar().setVisibility(View.VISIBLE);
                    inputWidget.getTvNoSpeak().setOnClickListener(null);
                } else if (state.isLoggedOff()) {
                    inputWidget.setChatInputType(ChatInputBottomWidget.ChatInputType.LOG_OFF);
                    destructIcon.setVisibility(View.GONE);
                    getNavigationBar().getRightMenuBar().setVisibility(View.GONE);
                    inputWidget.getTvNoSpeak().setOnClickListener(null);
                } else if (state.isBlacklisted()) {
                    inputWidget.setChatInputType(ChatInputBottomWidget.ChatInputType.IN_BLACKLIST);
                    destructIcon.setVisibility(View.GONE);
                    getNavigationBar().getRightMenuBar().setVisibility(View.VISIBLE);
                    // In a blacklisted chat, tapping the no-speak bar removes the partner from the
                    // blacklist.
                    inputWidget.getTvNoSpeak().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeFromBlackList();
                        }
                    });
                } else {
                    inputWidget.getTvNoSpeak().setOnClickListener(null);
                    destructIcon.setVisibility(View.GONE);
                    // A preparing or started-but-not-chatted link shows the waiting input; a
                    // removed link shows SECURED_DELETE, where tapping deletes the room and
                    // leaves. Other link states only clear the tap action and hide the icon.
                    switch (state.getLinkState()) {
                        case PREPARING:
                        case STARTED_BUT_NOT_CHATTED:
                            inputWidget.setChatInputType(ChatInputBottomWidget.ChatInputType.WAITING_FOR_LINK);
                            break;
                        case REMOVED: // 私聊已被撕毁
                            inputWidget.setChatInputType(ChatInputBottomWidget.ChatInputType.SECURED_DELETE);
                            getNavigationBar().getRightMenuBar().setVisibility(View.VISIBLE);
                            destructIcon.setVisibility(View.GONE);
                            inputWidget.getTvNoSpeak().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteRoomAndLeave();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }

                // Every state change reloads the user, so the header, destruct settings and
                // certification follow the new state.
                requestUserInfo();
            }
        }
    }

}
