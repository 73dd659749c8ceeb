/*
 * Runs the one-to-one chat screen, in which the room id is the peer's userId and a room whose
 * userId equals the current account is shown as a cloud disk. Broadcast receivers, the RxEventBus
 * red-packet callback and the ChatMessageCallback status listener feed incoming messages, status
 * changes, loaded pages, sync data, revokes and deletes into the shared messageAdapter. Outgoing
 * messages are built here, shown through appendMessage, and then stored, cached in ChatApi and
 * sent through BlacklistManager, mostly on TaskExecutor background tasks. onCreate registers the
 * presence presenter and the red-packet callback before initChatRoom. requestUserInfo then loads
 * the user asynchronously, and only after that are the input bar, the self-destruct settings and
 * the bot input mode set up. PresenceListener turns presence changes into status text and
 * input-widget modes, and each change loads the user again.
 */
package yx.parrot.im.chat;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.LatLng;
import com.google.common.base.Optional;
import com.shared.api.model.bot.BotConfig;
import com.lanvevo.facade.api.ConversationFacade;
import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.Subscribe;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.network.ActivityNavigator;
import com.lanvevo.android.util.ActivityUtils;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.android.info.VibrationInfo;
import com.lanvevo.facade.certification.CertificationManager;
import com.lanvevo.facade.event.bus.RxEventBus;
import com.lanvevo.facade.event.listener.api.RedPacketEventCallback;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.facade.event.listener.base.RedPacketBaseListener;
import com.lanvevo.facade.api.BlacklistManager;
import yx.parrot.im.bot.BotManager;
import com.lanvevo.facade.manager.ClientStateReporter;
import com.lanvevo.facade.api.ContactFacade;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.core.manager.SessionManager;
import com.lanvevo.facade.manager.StrangerManager;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.model.MessageListResult;
import com.lanvevo.facade.session.UserManager;
import com.lanvevo.app.model.contact.impl.BotUser;
import com.lanvevo.facade.protocol.data.entity.room.flag.RoomFlag;
import com.lanvevo.facade.protocol.data.entity.room.settings.ChatItem;
import com.lanvevo.facade.protocol.data.push.event.chat.message.ChatStateEvent;
import com.lanvevo.facade.protocol.data.push.event.chat.message.DestructEvent;
import com.lanvevo.facade.protocol.data.push.event.chat.message.VoiceEvent;
import com.lanvevo.facade.protocol.data.push.event.chat.send.SendFailureEvent;
import com.lanvevo.facade.protocol.data.push.event.chat.sync.ChatDataEvent;
import com.lanvevo.facade.protocol.data.push.event.chat.sync.ChatItemList;
import com.lanvevo.facade.protocol.data.push.event.chat.sync.RoomEvent;
import com.lanvevo.facade.protocol.data.push.event.chat.sync.payload.entry.ChatEntry;
import com.lanvevo.facade.protocol.data.request.api.request.bot.DisableBotRequest;
import com.lanvevo.facade.protocol.data.request.api.request.bot.EnableBotRequest;
import com.lanvevo.facade.model.api.bean.response.query.certification.CertificationListResponse;
import com.lanvevo.facade.protocol.data.request.api.response.sync.ChatSyncEvent;
import com.lanvevo.presence.core.Presence;
import com.lanvevo.presence.core.PresencePresenter;
import com.lanvevo.view.chat.presence.PresenceView;
import com.zenlavio.CertificationInfo;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.client.sdk.core.api.remote.packet.inbound.model.IndexedEntry;
import com.client.sdk.app.state.AppStatus;
import com.client.sdk.core.api.remote.packet.outbound.ProcessInfo;
import com.shared.core.lib.common.thread.WorkerThread;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.core.base.util.TimeUtils;
import com.shared.domain.event.push.message.revoke.MessageDeletedEvent;
import com.core.common.event.chat.group.message.revoke.MessageRevokedEvent;
import com.lanvevo.facade.account.model.entity.BotEntry;
import com.shared.chat.model.extra.EmotionExtra;
import com.app.chat.message.model.content.GameInfo;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.sdk.api.message.model.info.MessageConstants;
import com.kit.core.model.message.info.MessageInfo;
import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;
import com.app.chat.message.model.content.types.LinkContent;
import com.core.api.protocol.packet.bot.inline.response.result.BotResultList;
import com.app.chat.message.model.content.types.SoundContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.app.chat.message.model.content.types.PredefinedContent.PredefinedType;
import com.app.chat.message.model.content.types.TextContent.QuotedMessage;
import com.d.a.l.b.c.a.type.VibrateType;
import com.d.a.l.b.c.a.vibration.VibrationAction;
import com.d.a.l.b.c.a.vibration.content.TimedVibration;
import com.d.a.l.g.RedPacketType;
import com.core.api.model.type.MediaType;
import com.core.data.chat.type.ChatType;
import com.core.im.model.user.UserInfo;
import com.core.im.model.user.OnlineStatus;
import com.chat.client.model.user.Contact.ContactType;
import com.shared.domain.protocol.api.request.room.mode.RoomModeRequest;
import com.chat.app.net.protocol.message.code.result.SendResult.ResultCode;
import com.shared.domain.protocol.api.response.push.bot.inline.reply.BotReplyEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.UUID;

import yx.parrot.im.R;
import yx.parrot.im.bot.BotInputBar;
import yx.parrot.im.bot.BotMessageChecker;
import yx.parrot.im.bot.NewBotDetailActivity;
import yx.parrot.im.chat.audio.AudioManager;
import yx.parrot.im.chat.audio.AudioModeManager;
import yx.parrot.im.chat.audio.AudioPlayerManager;
import app.parrot.im.chat.bottombar.PersonalInputBar;
import parrot.im.chat.cells.ChatCellFactory;
import yx.parrot.im.chat.draft.ChatInputMessage;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget.BotType;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget.ChatInputType;
import yx.parrot.im.chat.file.FileUploadManager;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.securedchat.ActivityResultHandler;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat.groupchat.GroupChatMessageType;
import yx.parrot.im.chat.sendqueue.MessageSendQueue;
import yx.parrot.im.chat.search.ChatSearchHelper;
import yx.parrot.im.chat.talkmodule.ChatMediaCache;
import yx.parrot.im.chat.talkmodule.CircleImageView;
import yx.parrot.im.chat.talkmodule.TalkAnimator;
import yx.parrot.im.chat.talkmodule.TalkFloatViewController;
import yx.parrot.im.chat.vibration.VibrationPopup;
import yx.parrot.im.contact.verify.SendApplyAppContactActivity;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.factory.MessageFactory;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.mainview.ShanliaoApplication;
import app.parrot.im.message.UnreadMessageStore;
import yx.parrot.im.notification.NotificationHelper;
import yx.parrot.im.personal.NewPersonDetailActivity;
import yx.parrot.im.service.FileCacheManager;
import yx.parrot.im.threading.ThreadScheduler;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.BlacklistChecker;
import parrot.im.utils.FileUtils;
import parrot.im.utils.ForwardCache;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MessageConverter;
import parrot.im.utils.PlatformUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.StatusTextUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.utils.click.ClickUtils;
import yx.parrot.im.vibrate.VibrationValidator;
import yx.parrot.im.vibrate.check.VibrationCheck;
import yx.parrot.im.widget.ChatListView;
import yx.parrot.im.widget.dialog.ConfirmDialog;

/**
 *
 * 好友聊天
 *
 */
public final class PersonalChatActivity extends AbstractPersonalChatActivity {

    /**
     * Used only as the label of the activity-stack dump written in onStart when debug logging is
     * on.
     */
    private static final String TAG = PersonalChatActivity.class.getSimpleName();

    /**
     * 会话界面的意图是从哪里来的
     */
    public static String fromActivity = PersonalChatActivity.class.getSimpleName();
    /**
     * Boxed and null until onChatDataLoaded finds the payload entry for this room. It is read only
     * in that method, for the single-message remote sync and as the home-page flag passed to
     * onMessagesAppended.
     */
    Boolean hasMoreMessages;
    /**
     * The vibration waiting for a send result. sendPendingMessage and replaceVibrationMessage set
     * it, and onSendSuccess marks it SERVER_RECEIVED, redraws its cell and clears it, so at most
     * one vibration is tracked at a time.
     */
    private ChatMessage pendingVibrationMessage;
    /**
     * Set from user.isBlocked() in requestUserInfo and from the room flags in onChatDataLoaded.
     * While true, a double tap on the list sends no poke.
     */
    private boolean inBlacklist;
    /**
     * Read from the IS_NEED_SHOW_AUDIO_BALL intent extra in initChatPresenter. onResume consumes
     * it once: it resets the flag to false and stops all global audio.
     */
    private boolean showAudioBall;
    /**
     * Inflated in initViews and added centered over the chat list while hidden. onDataChange and
     * onMessagesLoaded show it only for the self room when the list is empty.
     */
    private View cloudDiskTipView;
    /**
     * Loaded in onCreate. onDataChange cancels it, attaches it and restarts it on the tip view
     * when the tip is hidden.
     */
    private Animation tipAnimation;
    /**
     * Tracks whether the cloud-disk tip is visible, so onDataChange fades it out only once when
     * messages appear.
     */
    private boolean cloudTipShowing;
    /**
     * Created once in onCreate for this chat's user and never replaced. showFloatView,
     * hideFloatView and showTalkFloatBall all dereference it, and hideFloatView in onDestroy calls
     * it without a null check.
     */
    public TalkFloatViewController talkFloatViewController;
    /** The title last shown; cleared when the chat is set up again. */
    private String lastTitle = "";
    /** When the bot keyboard was last applied; 0 while the room mode keeps it off. */
    private long botKeyboardTime;
    /** Whether the first page starts at the first unread message. */
    private boolean loadUnreadFirst;
    /** How many messages the last refreshed page held. */
    private int refreshedMessageCount;
    /**
     * Handles the read-message broadcast. When the broadcast's room equals the current user's id,
     * it marks the intent so the notification is not refreshed and puts the abort extra, which
     * other receivers can check.
     */
    private final BroadcastReceiver readMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing room extra reads as -1, which is then compared against the current user id
            // like any other value.
            long toId = intent.getLongExtra("INTENT_KEY_ROOM_ID", -1L);
            if (UserManager.getCurrentUserId() == toId) {
                intent.putExtra("IS_REFRESH_NOTIFICATION", false);
                intent.putExtra("liaoAbortBroadcast", true);
            }

        }
    };
    /**
     * Registered in registerDownloadReceiver and removed in unregisterUpdateReceiver. It applies a
     * status broadcast first to the cached cell state and then to the visible cell binding, in
     * that order.
     */
    private final BroadcastReceiver messageUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //更新消息状态
            String messageKeyUuid = intent.getStringExtra("CHAT_PREFERENCE_MESSAGE_KEY");

            // A missing status extra reads as 1. Only messages whose sender or receiver is
            // userId are applied.
            MessageStatus status = MessageStatus.from(intent.getIntExtra("message_status", 1));
            // The uuid is resolved through the ChatApi cache that addToSendQueue and
            // sendPendingMessage fill before sending. A uuid missing from that cache is ignored.
            MessageInfo messageDetail = ChatApi.getInstance().getMessageByUuid(messageKeyUuid);
            if (messageDetail != null && (messageDetail.getSenderId() == userId
                    || messageDetail.getReceiverId() == userId)) {
                //更新缓存里面的消息状态
                handleMessageStatusEvent(messageDetail, status);
                //更新界面消息状态
                bindSendState(messageDetail, status, messageAdapter);
            }
        }
    };
    /**
     * Registered on RxEventBus in onCreate and unregistered first thing in onDestroy. It only
     * forwards revoke and delete events to handleRevokeEvent and handleDeleteEvent.
     */
    private final RedPacketEventCallback redPacketEventCallback = new RedPacketEventListener();
    /**
     * Defaults to true, so chats with ordinary users never block pokes through it. For bots it
     * comes from BotManager in requestUserInfo and from the bot entries in onChatDataLoaded, and
     * applyBotInputMode reads it.
     */
    private boolean botEnabled = true;
    /**
     * True from the start to the end of the TalkAnimator run in showTalkFloatBall. hideFloatView
     * passes it to detach while the float is not yet showing.
     */
    private boolean talkAnimating = false;
    /**
     * Handles the receive broadcast. The vibration part runs first, only in the foreground, and
     * then the intent code decides whether the broadcast carries a message for this room.
     */
    private final BroadcastReceiver incomingMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null parse result, or any vibration that arrives while the screen is in the
            // background, skips the keyboard hiding, the playback enabling and the vibration
            // handling.
            VibrationInfo vibrationInfo = VibrationInfo.parse(intent.getStringExtra("CHAT_PREFERENCE_VIBRATION_KEY"));
            if (null != vibrationInfo && inForeground) {
                prepareForVibration();
                AudioManager.getInstance().setPlaybackEnabled(true);
                intent.putExtra("liaoAbortBroadcast", true);
                // handleShareIntent tells a vibration from this chat's peer from one sent by
                // anyone else.
                handleShareIntent(intent, vibrationInfo);
            }
            String messageKeyUuid = intent.getStringExtra("CHAT_PREFERENCE_MESSAGE_KEY");
            int intentCode = intent.getIntExtra("INTENT_KEY_INT", -1);

            // Reset on every broadcast and set back to true only when a matching message arrives
            // while in the foreground, so the flag always describes the latest broadcast.
            unreadSuppressed = false;
            switch (intentCode) {
                // Only this intent code carries a new message. Every other code, including the -1
                // default for a missing extra, stops after the vibration part.
                case 59392:
                    MessageInfo messageDetail = ChatApi.getInstance().getMessageByUuid(
                            messageKeyUuid);
                    // Only a message whose receiver id equals userId is appended here. An unknown
                    // uuid gives null and is ignored.
                    if (messageDetail != null && messageDetail.getReceiverId() == userId) {
                        if (inForeground) {
                            unreadSuppressed = true;
                            // Own echoes never become botKey. That value is later used
                            // as the quote on outgoing media and as the sign key on sent messages.
                            if (messageDetail.getSenderId() != AccountManager2.getInstance().getUserId())
                                botKey = Optional.of(messageDetail.getUuid());
                            intent.putExtra("liaoAbortBroadcast", true);
                        }
                        // Bot keyboards are applied only while chatMode is NORMAL or CHATTING.
                        // onChatStateEvent switches the mode to CHATTING for this room. In any
                        // other mode the keyboard time is zeroed instead.
                        if (chatMode == GroupChatMessageType.NORMAL || chatMode == GroupChatMessageType.CHATTING) {
                            applyBotKeyboard(messageDetail);
                        } else {
                            botKeyboardTime = 0L;
                        }
                        // Converted relative to userId, the same way the page loaders do in
                        // convertListFromMobile.
                        final ChatMessage message = MessageConverter.toChatMessage(
                                messageDetail, userId);
                        // Fills in the red-packet giver name on collect messages before the row is
                        // shown.
                        isNotVibration(message);
                        appendMessage(message);
                        // Binds the state of the stored detail onto the freshly added cell through
                        // the adapter.
                        bindMessageState(messageDetail, messageAdapter);
                        // a notice that the self-destruct mode was switched: the chat reads its mode again
                        if (isDestructModeNotice(message)) {
                            loadDestructSettings();
                        }
                        // The cursor must be updated before reportReadState, which syncs the read
                        // cursor with it.
                        lastMessageCursor = message.getCursor();
                        // In the foreground the read cursor is reported at once and the
                        // self-destruct removal is queued. In the background the destruct task is
                        // only saved, to run later.
                        if (inForeground) {
                            reportReadState();
                            putRemoveDestructTaskIntoQueue(message);
                        } else {
                            saveDestructTask(message);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Starts empty. initChatPresenter overwrites it with the intent extra, which can be null, and
     * onEvent replaces it. isFromContactPage compares it against class simple names.
     */
    private String fromActivityName = "";
    /**
     * Handles the automatic red-packet collection broadcast. When the packet's user equals this
     * chat's user, it posts a collect message built from the extras through sendCollectRedPacket.
     */
    private final BroadcastReceiver redPacketReceivedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                // A missing user extra reads as -1. The whole handler is skipped once the activity
                // is finishing.
                long redPacketToUserId = intent.getLongExtra("INTENT_KEY_USERID", -1L);
                if (redPacketToUserId == getChatUserId()) {
                    String redPacketId = intent.getStringExtra("INTENT_KEY_RED_PACKET_ID");
                    RedPacketType redPacketKind = RedPacketType.from(intent.getIntExtra("INTENT_KEY_RED_PACKET_TYPE", -1));
                    String groupName = intent.getStringExtra("INTENT_KEY_RED_PACKET_GIVER_GROUP_REMARK_NICKNAME");
                    String userName = intent.getStringExtra("INTENT_KEY_RED_PACKET_GIVER_NICKNAME");
                    long redPacketSenderId = intent.getLongExtra("INTENT_KEY_RED_PACKET_GIVER_ID", -1L);
                    sendCollectRedPacket(redPacketId, redPacketKind, redPacketSenderId, userName, groupName);
                }
            }
        }
    };
    /**
     * Updates the red-packet kind of a shown packet. A kind of 0, which is also the value when the
     * extra is missing, is ignored, as is a broadcast that arrives before the adapter exists.
     */
    private final BroadcastReceiver redPacketStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                String redPacketId = intent.getStringExtra("INTENT_KEY_RED_PACKET_ID");
                int redPacketKind = intent.getIntExtra("INTENT_KEY_RED_PACKET_KIND", 0);
                if (messageAdapter != null && redPacketKind != 0) {
                    messageAdapter.updateRedPacketKind(redPacketId, redPacketKind);
                    // redrawMessageList only redraws the adapter when the activity is alive.
                    redrawMessageList();
                }
            }
        }
    };
    /**
     * Makes the global-layout listener in showTalkFloatBall start the animation once only, even if
     * more layout passes arrive before the listener is removed.
     */
    private boolean talkViewLaidOut = false;

    /**
     * Builds the clear-history confirmation. The self room gets the cloud-disk texts, and any
     * other room names the peer, so user must already be loaded. The positive button runs
     * onClickConfirmClearMessagesDialogPositiveButton.
     */
    public void onClickClearMessagesButton() { // 清空聊天记录
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        if (isNoReplyRoom()) {//是云盘
            confirmDialog.setMessage(getString(R.string.cloud_disk_clear_confirm));
            confirmDialog.setTitle(getString(R.string.cloud_disk_clear_confirm_title));
        } else {
            confirmDialog.setMessage(String.format(getString(R.string.confirm_delete_private_message), user.getName()));
            confirmDialog.setTitle(getString(R.string.dialog_title_setting_clear_msg));
        }
        confirmDialog.getPositiveButton().setText(R.string.dialog_title_right_clear_msg);
        confirmDialog.setOnPositiveClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) { // 确定清空聊天记录

                onClickConfirmClearMessagesDialogPositiveButton();
            }
        });
        confirmDialog.show();
    }

    @Override
    protected boolean isNoReplyRoom() {
        // The self room is the cloud disk. The positive check keeps an unset userId of 0 from
        // matching.
        return userId > 0L && userId == AccountManager2.getInstance().getUserId();
    }

    @Override
    protected boolean isSupervisorMode() {
        // Supervisor mode requires both an official contact and userId 1.
        return user.getType() == ContactType.OFFICIAL && userId == 1L;
    }

    /**
     * Self room only. A non-empty list fades out the centered tip if it is showing, and an empty
     * list shows it. This needs tipAnimation from onCreate and cloudDiskTipView from
     * initViews to exist first.
     */
    @Override
    public void onDataChange() {
        super.onDataChange();
        if (isNoReplyRoom()) {
            //设置长云盘提示隐藏及显示
            if (null != messageAdapter && messageAdapter.getCount() > 0) {
                if (cloudTipShowing) {
                    tipAnimation.cancel();
                    cloudDiskTipView.setAnimation(tipAnimation);
                    tipAnimation.start();
                    cloudTipShowing = false;
                    MediaViewUtils.hideViews(cloudDiskTipView);
                }
            } else {
                tipAnimation.cancel();
                MediaViewUtils.showViews(cloudDiskTipView);
                cloudTipShowing = true;
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog and stops audio playback first. A background task
     * then sets the result and posts the UI work: dismissing the dialog, the toast, resetting
     * ChatManager, clearing the stored messages for userId and leaving check mode.
     */
    public void onClickConfirmClearMessagesDialogPositiveButton() { // 确定清空聊天记录
        ProgressDialogUtils.show(getContext(), false);
        AudioPlayerManager.getInstance().stop();
        TaskExecutor.getInstance().submit(new Task() {
            @Override
            public void execute() {
                ((Activity) getContext()).setResult(Activity.RESULT_OK);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtils.dismiss();
                        if (isNoReplyRoom()) {
                            ToastUtils.showToast(getContext(), R.string.cloud_disk_clear_toast);
                        } else {
                            ToastUtils.showToast(getContext(), R.string.chat_message_cleared);
                        }
                        // The chat manager is reset before the stored messages of this room are
                        // cleared, and check mode is cancelled last.
                        ChatManager.getInstance().reset();
                        BlacklistManager.getInstance().clearMessages(userId);
                        setCancelCheckMode();
                    }
                });
            }
        });
    }

    /**
     * A full adapter redraw that is skipped once the activity is destroyed or before the adapter
     * exists.
     */
    private void redrawMessageList() {
        if (null != messageAdapter && !isDestroyed()) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts stored MessageInfo rows into display messages relative to userId. A null list gives
     * an empty list. A row the converter returns as null is dropped, and a row whose conversion
     * throws is logged and skipped, so one bad row never stops the rest of the page.
     */
    public List<ChatMessage> convertListFromMobile(List<MessageInfo> list) {
        List<ChatMessage> messages = new ArrayList<ChatMessage>();
        if (list != null) {
            for (MessageInfo message : list) {
                try {
                    ChatMessage chatLogMessage = MessageConverter.toChatMessage(message, userId);
                    if (chatLogMessage != null) {
                        isNotVibration(chatLogMessage);
                        // Loaded rows pass 2 to markDateSeparator, while appendMessage passes 1
                        // for rows added one at a time.
                        markDateSeparator(chatLogMessage, 2);
                        messages.add(chatLogMessage);
                    }
                } catch (Exception e) {
                    LogUtil.error(e);
                }
            }
        }
        return messages;
    }

    /**
     * 领取红包消息显示对方的名字
     *
     * @param chatLogMessage
     */
    private void isNotVibration(ChatMessage chatLogMessage) {
        if (chatLogMessage.getTextType() == ContentType.COLLECT_RED_PACKET) {

            if (!StringUtils.isEmpty(userName)) {
                if (chatLogMessage.getCollectorId() != AccountManager2.getInstance().getUserId())
                    chatLogMessage.setRedPacketGiverName(userName);
            }
        }
    }

    @Override
    protected ChatType getChatType() {
        return ChatType.PRIVATE_CHAT;
    }

    @Override
    protected BaseStatusListener createPresenterFactory() {
        return new ChatMessageCallback();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to ActivityResultHandler. That includes request code 2 from the
        // detail screen opened in onPortraitClick. The superclass handler is not called.
        new ActivityResultHandler(this, requestCode, resultCode, data).handleResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presence presenter is built with userId after super.onCreate. The float controller
        // is created only once, and initChatRoom runs last.
        registerPresenters(Collections.singletonList(new PresencePresenter(
                new PresenceListener(), new Presence.PresenceRequest(userId, new ThreadScheduler()))));
        if (talkFloatViewController == null) {
            //语聊悬浮控制器初始化
            talkFloatViewController = new TalkFloatViewController(this.activityContext, this.getChatUserId());
        }
        // tipAnimation must exist before onDataChange first runs for the self room, because that
        // method cancels and starts it without null checks.
        tipAnimation = AnimationUtils.loadAnimation(PersonalChatActivity.this, R.anim.my_alpha_action);
        // Registered before initChatRoom, so revoke and delete events for the first loaded page
        // are already routed.
        RxEventBus.getInstance().register(redPacketEventCallback);
        super.initChatRoom();
    }

    @Override
    protected String getTitleText() {
        // No fixed title. requestUserInfo writes the title once the user is loaded: the cloud-disk
        // label for the self room, otherwise the user name.
        return null;
    }

    @Override
    public void onLoadMoreFormBottom() {
        // Both edges call loadMessages. The direction is chosen inside it from the list's load
        // mode and current load position, not from which callback fired.
        loadMessages();
    }

    @Override
    public void onLoadMoreFormTop() {
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the event callback first, then the input bar is released, the talk float
        // is hidden, the last activity is saved and the superclass runs last.
        RxEventBus.getInstance().unregister(redPacketEventCallback);
        if (bottomBar != null) {
            bottomBar.release();
        }
        // hideFloatView also exits talk audio mode. It needs talkFloatViewController, which
        // onCreate always creates.
        hideFloatView();
        // The same last-activity record is written in onResume, so the stored name stays this
        // class whether the screen is resumed or destroyed.
        ActivityNavigator.saveLastActivity(this.getApplicationContext(), PersonalChatActivity.class.getSimpleName(),
                PersonalChatActivity.class.getSimpleName(), false);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing lastTitle on pause means the next title comparison, if any, starts from
        // nothing.
        lastTitle = "";
    }

    @Override
    protected void onResume() {
        // Written before super.onResume, so the record is already in place while the superclass
        // resumes.
        ActivityNavigator.saveLastActivity(this.getApplicationContext(), PersonalChatActivity.class.getSimpleName(),
                PersonalChatActivity.class.getSimpleName(), false);
        super.onResume();
        if (getChattingAdapter() != null) {
            getChattingAdapter().onResumeRefresh();
        }
        // Notifications are keyed by the peer id cast to int, which keeps only the low 32 bits: an
        // id of 4294967297 cancels notification 1. Before the user is loaded userId is used, and a
        // non-positive userId cancels nothing.
        if (user != null) {
            NotificationHelper.getInstance().cancelNotification((int) user.getId());
        } else if (userId > 0L) {
            NotificationHelper.getInstance().cancelNotification((int) userId);
        }

        // One-shot: the flag is cleared before stopping all global audio, so later resumes do not
        // stop it again.
        if (showAudioBall) {
            showAudioBall = false;
            GlobalAudioController.getInstance().stopAll();
        }
    }

    @Override
    public void initEditCheck() {
        // The bar is built once, by the user's type: a bot gets a BotInputBar bound to the
        // BotUser, anyone else a PersonalInputBar. user must be loaded before this runs. The input
        // observer is set again on every call, even when the bar already existed.
        if (bottomBar == null) {
            if (user.getType() == ContactType.BOT) {
                bottomBar = new BotInputBar(PersonalChatActivity.this, inputWidget);
                ((BotInputBar) bottomBar).bindBotUser((BotUser) user);
            } else {
                bottomBar = new PersonalInputBar(PersonalChatActivity.this, inputWidget);
            }
        }
        bottomBar.setInputObserver(PersonalChatActivity.this);
    }

    @Override
    public void hideBotView() {
        // Needs bottomBar to exist, which means initEditCheck must have run.
        bottomBar.hidePopups();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Runs after super.initViews so that rl_chat_list exists. The tip is wrapped and centered
        // in that layout, then hidden until onDataChange or onMessagesLoaded decides to show it.
        cloudDiskTipView = ((LayoutInflater) this.getSystemService("layout_inflater"))
                .inflate(R.layout.cloud_disk_tip_view, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) findViewById(R.id.rl_chat_list)).addView(cloudDiskTipView, params);
        MediaViewUtils.hideViews(cloudDiskTipView);

    }

    @Override
    protected void onMessagesAppended(List<ChatMessage> messages, boolean isHomePage) {
        // A page shorter than 60, the page size loadMessages requests, means nothing newer is
        // left. If the list loads both ways and was loading at the bottom, it switches to top-only
        // loading. Example: 20 messages appended while loading at the bottom turns the mode to
        // TOP.
        super.onMessagesAppended(messages, isHomePage);
        if (messages.isEmpty() || messages.size() < 60) {
            if (chatListView.getMessageLoadMoreMode() == ChatListView.LoadDirection.TWO_DIRECTIONS) {
                if (chatListView.getCurrentMessageLoadPosition() == ChatListView.LoadDirection.BOTTOM) {
                    chatListView.setMessageLoadMoreMode(ChatListView.LoadDirection.TOP);
                }
            }
        }
        // Only a page of more than 60 hides the loading indicator and scrolls to the last row. A
        // page of exactly 60 does neither.
        if (messages.size() > 60 && chatListView != null) {
            hideLoading();
            chatListView.scrollToLastItem();
        }
    }

    @Override
    public MessageInfo createSendPrivateChatMessage(ChatMessage message) {
        // The single conversion used by the send, save and update paths, so every stored or sent
        // copy of a row is built the same way.
        return MessageConverter.toMessageInfo(message);
    }

    @Override
    protected void prepareInputWidget() {
        // The target is set at once, while plugin setup waits 200 ms. When the task runs, it skips
        // a missing widget or one whose plugin is already set up. restoreAtState runs only right
        // after a fresh plugin setup.
        setInputTarget();
        pendingInputTask = new Runnable() {
            @Override
            public void run() {
                if (null != inputWidget && !inputWidget.isPluginInited()) {
                    inputWidget.initPlugin();
                    restoreAtState();
                }
            }
        };
        ThreadUtils.postDelayed(pendingInputTask, 200L);
    }


    /**
     * The self room hides the widget's top features, and a stranger also gets setTarget. Any other
     * contact keeps only the target set by setGroupTarget.
     */
    private void setInputTarget() {
        if (null != inputWidget) {
            inputWidget.setGroupTarget(-1L, userId, userName);
            if (AccountManager2.getInstance().getUserId() == userId) {
                //是云盘的时候
                inputWidget.hideTopFeatures();
            } else if (StrangerManager.getInstance().isStranger(userId)) {
                inputWidget.setTarget(userId, userName);
            }
        }
    }

    @Override
    protected void initInputWidget() {
        super.initInputWidget();
        // Marks the widget as a private-chat input after the superclass has created it. A null
        // widget is left alone.
        if (inputWidget != null)
            inputWidget.setRoomType(ChatType.PRIVATE_CHAT);
    }

    @Override
    protected ChatMessage buildMessage(String content, int level) {
        // Text messages are addressed to userId by MessageFactory, with the level passed through.
        return getMessageFactory().createTextMessage(content, level, userId);
    }

    @Override
    protected void handleChatType(final MediaType chatAction) {
        // Sends the chat-action notice for userId on a background thread. sendTyping uses it with
        // TEXT and the media senders with FILE, VIDEO, IMAGE or SOUND. handleChatTypeUpdate is its
        // stopping counterpart.
        runInBackground(new Runnable() {
            @Override
            public void run() {
                getBlacklistManager().sendChatAction(
                        PersonalChatActivity.this.userId, chatAction);
            }
        });
    }

    @Override
    protected void handleChatTypeUpdate(final MediaType chatAction) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                getBlacklistManager().stopChatAction(
                        PersonalChatActivity.this.userId, chatAction);
            }
        });
    }

    @Override
    protected void registerMessageReceivers() {
        // Registers the incoming-message, read, red-packet-received and red-packet-status
        // receivers after the superclass's own. unregisterMessageReceivers removes exactly these
        // four.
        super.registerMessageReceivers();
        IntentFilter incomingMessageFilter = new IntentFilter(
                "com.metoo.shanliao.activity.LOCATION_RECEIVE_MESSAGE");
        incomingMessageFilter.setPriority(0);
        incomingMessageFilter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().registerReceiver(incomingMessageReceiver, incomingMessageFilter);
        IntentFilter readMessageFilter = new IntentFilter("yx.parrot.im.activity.readmsg");
        readMessageFilter.setPriority(-50);
        readMessageFilter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().registerReceiver(readMessageReceiver, readMessageFilter);
        //注册红包自动领取成功的广播
        IntentFilter redPacketReceivedFilter = new IntentFilter("RED_PACKET_RECEIVED_ACTION");
        redPacketReceivedFilter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().registerReceiver(redPacketReceivedReceiver, redPacketReceivedFilter);
        IntentFilter redPacketStatusFilter = new IntentFilter("PRIVATE_REDPACKET_STATUS_CHANGE_ACTION");
        redPacketStatusFilter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().registerReceiver(redPacketStatusReceiver, redPacketStatusFilter);
    }

    /**
     * 注册更新广播
     */
    @Override
    protected void registerDownloadReceiver() {
        // Adds the message-update receiver after the superclass's download receiver.
        // unregisterUpdateReceiver removes it under its own flag.
        super.registerDownloadReceiver();
        IntentFilter messageUpdateFilter = new IntentFilter("com.metoo.shanliao.activity.ACTION_MESSAGE_UPDATE_BROADCAST");
        messageUpdateFilter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().registerReceiver(messageUpdateReceiver, messageUpdateFilter);
    }

    @Override
    protected void loadDestructSettings() {
        // Special users and bots never show the destruct icon and skip the settings read. user
        // must be loaded. Otherwise the mode, the destruct time and the system destruct time are
        // read 400 ms later. This is skipped if the input widget is missing by then.
        if (ScreenUtils.isSpecialUser(userId) || user.getType() == ContactType.BOT) {
            destructIcon.setVisibility(View.GONE);
        } else {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inputWidget != null) {
                        setMessageSelfDestructModeEnabled(getBlacklistManager().isSelfDestructEnabled(userId));
                        DESTRUCT_TIME = getBlacklistManager().getDestructTime(userId);
                        // The system destruct time is overwritten only when the stored value is
                        // positive, so 0 or a negative value keeps whatever the static field
                        // already held.
                        if (getBlacklistManager().getSystemDestructTime(userId) > 0) {
                            DESTRUCT_SYSTEM_MESSAGE_TIME = getBlacklistManager().getSystemDestructTime(userId);
                        }
                        // The input hint and the fire icon both follow the mode just read, so both
                        // change together.
                        if (isMessageSelfDestructModeEnabled()) {
                            inputWidget.setDestructHint();
                            destructIcon.setImageResource(R.drawable.ml_chat_fire_selete);
                        } else {
                            inputWidget.setNormalHint();
                            destructIcon.setImageResource(R.drawable.ml_chat_fire_normal);
                        }
                    }
                }
            }, 400L);
        }
    }


    @Override
    public void sendAudioFile(File file, AudioInfo content) {
        // Shared send pattern: build the message for userId, anchor lastMessageUuid if none
        // exists, append it, queue it, start the upload, then send the chat action. appendMessage
        // already stores an unsent AUDIO_FILE row through onMessageSent.
        ChatMessage message = getMessageFactory().createAudioFileMessage(file, userId, content);
        if (lastMessageUuid == null) {
            lastMessageUuid = message.getClientId();
        }
        appendMessage(message);
        MessageSendQueue.getInstance().addMessage(message);
        FileUploadManager.getInstance().upload(message);
        handleChatType(MediaType.FILE);
    }

    @Override
    public void sendFile(File file) {
        // Same order as sendAudioFile. The FILE type makes appendMessage store the row before it
        // is queued and uploaded.
        ChatMessage message = getMessageFactory().createFileMessage(file, userId);
        if (lastMessageUuid == null) {
            lastMessageUuid = message.getClientId();
        }
        appendMessage(message);
        MessageSendQueue.getInstance().addMessage(message);
        FileUploadManager.getInstance().upload(message);
        handleChatType(MediaType.FILE);
    }

    @Override
    public void sendVideo(String videoPath, String thumbnailPath, int videoDuration, int fileSize) {
        // Appended and queued like the file senders, but no FileUploadManager call is made here.
        // The chat action sent is VIDEO.
        ChatMessage message = getMessageFactory().createVideoMessage(videoPath, thumbnailPath, videoDuration, fileSize, userId);
        if (lastMessageUuid == null) {
            lastMessageUuid = message.getClientId();
        }
        appendMessage(message);
        MessageSendQueue.getInstance().addMessage(message);
        handleChatType(MediaType.VIDEO);
    }

    @Override
    protected void hideEditKeyboard() {
        // On a background task, resets the unread count of userId and then deletes every message
        // held in SelectedMessages. prepareForVibration reaches it when a vibration arrives in the
        // foreground.
        TaskExecutor.getInstance().submit(new Task() {
            @Override
            public void execute() {
                getBlacklistManager().resetUnread(userId);
                deleteSelectedMessages();
            }

        });
    }

    /**
     * Keyed by uuid, so a row appended twice with the same uuid is held once.
     */
    private void saveMessageToCache(ChatMessage message) {
        SelectedMessages.items.put(message.getUuid(), message);
    }

    /**
     * The keys are copied before the delete, and the shared map is cleared only after the store
     * call has been made.
     */
    private void deleteSelectedMessages() {
        ArrayList usersToRemove = new ArrayList<>(SelectedMessages.items.keySet());
        getBlacklistManager().deleteMessages(getRoomId(), usersToRemove);
        SelectedMessages.items.clear();
    }

    @Override
    protected void refreshRoomState() {
        // The foreground check runs on the background thread at run time, so a screen that moved
        // to the background before the task ran marks nothing read.
        TaskExecutor.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                if (inForeground) {
                    getBlacklistManager().markMessagesRead(userId);
                }
            }
        });
    }

    @Override
    protected void reportReadState() {
        // Only in the foreground. The cursor sent is whatever lastMessageCursor holds, which
        // callers update before calling this.
        if (inForeground) {
            TaskExecutor.getInstance().syncReadCursor(userId, lastMessageCursor);
        }
    }

    @Override
    protected void sendTyping() {
        handleChatType(MediaType.TEXT);
    }

    @Override
    protected void refreshPresence() {
        // Reports how long ago the peer was last active. duration is the server time minus the
        // stored time, clamped at 0. Example: server 1000 and last active 940 give 60, while 1010
        // gives -10, which is clamped to 0. It is skipped when no time is stored or presence is
        // hidden.
        TaskExecutor.getInstance().submit(new Task() {
            @Override
            public void execute() {
                int lastTypingTime = getBlacklistManager().getLastActiveTime(userId);
                if (lastTypingTime > 0 && getBlacklistManager().isPresenceVisible(userId)) {
                    int duration = (int) (TaskExecutor.getInstance().getServerTime() - lastTypingTime);
                    IndexedEntry view = new IndexedEntry(duration < 0 ? 0 : duration
                            , ProcessInfo.ProcessPriority.FOREGROUND);
                    ClientStateReporter.getInstance().report(view);
                }
            }
        });
    }

    @Override
    protected void unregisterMessageReceivers() {
        // Unregisters the four receivers added in registerMessageReceivers. The flag keeps a second
        // call from unregistering twice.
        if (receiverRegistered) {
            BroadcastHelper.getInstance().unregisterReceiver(incomingMessageReceiver);
            BroadcastHelper.getInstance().unregisterReceiver(readMessageReceiver);
            BroadcastHelper.getInstance().unregisterReceiver(redPacketReceivedReceiver);
            BroadcastHelper.getInstance().unregisterReceiver(redPacketStatusReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected void unregisterUpdateReceiver() {
        // The flag makes a second call a no-op, so the update receiver is never unregistered
        // twice.
        if (updateReceiverRegistered) {
            BroadcastHelper.getInstance().unregisterReceiver(messageUpdateReceiver);
            updateReceiverRegistered = false;
        }
    }

    /** A vibration shakes the chat: the keyboard goes down first. */
    private void prepareForVibration() {
        hideEditKeyboard();
    }

    @Override
    protected void handleShareIntent(Intent intent, VibrationInfo vibrationInfo) {
        // A vibration from this chat's peer syncs the read cursor with lastMessageSeq, puts the
        // abort extra, closes any vibration popup and schedules the vibration until its end time.
        // Any other sender's vibration shows the popup only when VibrationValidator accepts it.
        if (vibrationInfo.getFromId() == userId) {
            TaskExecutor.getInstance().syncReadCursor(userId, lastMessageSeq);
            intent.putExtra("liaoAbortBroadcast", true);
            VibrationPopup.getInstance().dismiss(activityContext);
            TaskExecutor.getInstance().scheduleVibration(vibrationInfo.getMessageUuid(), vibrationInfo.getFromId(), vibrationInfo.getEndTime());
            return;
        }
        VibrationCheck vibrationCheck = new VibrationCheck(vibrationInfo);
        if (VibrationValidator.getInstance().validate(vibrationCheck)) {
            VibrationPopup.getInstance().show(this, vibrationInfo);
        }
    }

    @Override
    protected void appendMessage(ChatMessage message) {
        // Does nothing once the activity is destroyed or before the adapter exists. In
        // self-destruct mode every row except SYSTEM is pinned. The first row appended anchors
        // lastMessageUuid.
        if (!isDestroyed() && messageAdapter != null) {
            if (isMessageSelfDestructModeEnabled()
                    && message.getTextType() != ContentType.SYSTEM) {
                message.setPinned(true);
            }
            if (lastMessageUuid == null) {
                lastMessageUuid = message.getClientId();
            }
            markDateSeparator(message, 1);
            // Only outgoing rows not yet received or read, and with no original file, are stored
            // here. Rows loaded from the store or already acknowledged skip this step.
            if (message.getKind() == MessageType.MESSAGE_TO
                    && message.getTextType() != null
                    && message.getSendResult() != MessageStatus.SERVER_RECEIVED
                    && message.getSendResult() != MessageStatus.READ
                    && !MessageConverter.hasOriginalFile(message)) {
                // Media, wallet-notice and audio-file rows take botKey as their quote and are
                // stored through onMessageSent. Any other type, such as text, is not stored here.
                switch (message.getTextType()) {
                    case VIDEO:
                    case IMAGE:
                    case SOUND:
                    case GIF:
                    case FILE:
                    case WALLET_NOTIFY:
                    case AUDIO_FILE:
                        message.setQuotedText(botKey);
                        onMessageSent(message, true);
                        break;
                    case LOCATION:
                        // A location with no coordinates asks for a fix and is stored at 0.0, 0.0
                        // until then. onLocationFailed later marks the pending location rows as
                        // failed.
                        if (message.getLocation() == null) {
                            message.setQuotedText(botKey);
                            requestLocationAndSend(message);
                            addLocationMessage(message, 0.0, 0.0);
                            onMessageSent(message, true);
                        } else {
                            message.setQuotedText(botKey);
                            addLocationMessage(message, message.getLocation().latitude,
                                    message.getLocation().longitude);
                            onMessageSent(message, true);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Selected rows are also put in SelectedMessages, which deleteSelectedMessages
            // empties.
            if (message.isSelected()) {
                saveMessageToCache(message);
            }
            if (chatListView == null) {
                initChatList();
            }
            if (messageAdapter == null) {
                initAdapter();
            }
            // The row is added at the end, and the chat is scrolled to the bottom when the input
            // widget exists.
            messageAdapter.addMessage(message);
            if (inputWidget != null) {
                inputWidget.scrollChatToBottom(true);
            }
        }
    }

    /**
     * 聊天窗口头像点击（数据资料）
     */
    @Override
    protected void onTitleClick() {
        // The self room opens its file screen. Supervisor mode does nothing, and any other chat
        // opens the detail screen.
        if (isNoReplyRoom()) {
            gotoChatFileActivity();
        } else if (!isSupervisorMode()) {
            openDetailActivity();
        }
    }

    /**
     * 开启详细用户资料界面
     */
    @Override
    protected void onPortraitClick() {
        // Ignored until user is loaded or when the account is closed. The self room opens the
        // cloud-disk menu. Otherwise a bot or person detail screen opens with the portrait's
        // center as the start point. Example: portrait x 40 and measured width 80 give 80.
        if (null != user && !user.isAccountClosed()) {
            if (isNoReplyRoom()) {
                showCloudDiskMenu();
            } else {
                Intent intent = null;
                if (ContactType.BOT == user.getType()) {
                    intent = new Intent(this, NewBotDetailActivity.class);
                    intent.putExtra("IS_BOT", true);
                } else {
                    //展示详细用户资料界面
                    intent = new Intent(this, NewPersonDetailActivity.class);
                    intent.putExtra("APPLY_CONTACT_CHANNEL", applyContactChannel);
                    intent.putExtra("IS_BOT", false);
                }

                intent.putExtra("INTENT_KEY_USERID", userId);
                intent.putExtra("INTENT_KEY_USER_NAME", userName);
                intent.putExtra("INTENT_ICON_X",
                        portraitPos[0] + portraitView.getMeasuredWidth() * .5f);
                intent.putExtra("INTENT_ICON_Y",
                        portraitPos[1] + portraitView.getMeasuredHeight() * .5f);
                intent.putExtra("INTENT_KEY_USER_HEAD_URL", headUrl);
                intent.putExtra("SHOW_SEARCHE_AND_CLEAN_HISTORY_ITEM", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Request code 2 is what ActivityResultHandler receives for this screen.
                startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * The window is changed only after show(), because the dialog's window is used after it is
     * shown. The menu is pinned top-right with 5 dp and 35 dp offsets and 174 dp width.
     * setAttributes runs last, so the offsets and width take effect together.
     */
    protected void showCloudDiskMenu() {
        //云盘更多
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(R.layout.dialog_cloud_disk_more)
                .create();

        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setDimAmount(0f);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        //设置坐标
        lp.x = MediaViewUtils.dpToPx(5.0F);
        lp.y = MediaViewUtils.dpToPx(35.0F);
        //设置宽
        lp.width = MediaViewUtils.dpToPx(174.0F);

        window.findViewById(R.id.tv_search_cloud_disk)
                .setOnClickListener(v -> {
                    alertDialog.dismiss();
                    searchMessage();
                });
        window.findViewById(R.id.tv_clear_msg_cloud_disk)
                .setOnClickListener(v -> {
                    alertDialog.dismiss();
                    onClickClearMessagesButton();
                });

        window.setAttributes(lp);
    }

    /**
     * 删除该条信息
     *
     * @param message
     */
    @Override
    public void removeMessage(final ChatMessage message) {
        // File and audio-file rows hand their URL to FileCacheManager before the delete. The
        // stored row is deleted by client id and cursor on a background thread, and the adapter
        // row is not touched here.
        if (message.getTextType() == ContentType.FILE || message.getTextType() == ContentType.AUDIO_FILE) {
            FileCacheManager.getInstance().cacheUrl(message.getFileUrl());
        }
        TaskExecutor.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                getBlacklistManager().deleteMessage(userId, message.getClientId(), message.getCursor());
            }
        });
    }

    @Override
    protected void refreshChatState() {
        super.refreshChatState();
    }

    /**
     * Picks the next page on a background task. In local mode it reads 60 newer messages after
     * lastMessageSeq unless the list is loading toward the top. It feeds stored unread messages
     * straight in when no anchor exists yet and unread-first is set. Otherwise it reads 60 older
     * messages before lastMessageUuid.
     */
    @Override
    protected void loadMessages() {
        TaskExecutor.getInstance().submit(new Task() {
            @Override
            public void execute() {
                if (loadState == MessageLoadMode.LOAD_LOCAL_MESSAGE) {
                    // Newer local messages load only when neither the load mode nor the current
                    // load position is TOP. A missing list view falls through to the unread or
                    // older branches.
                    if (chatListView != null
                            && chatListView.getMessageLoadMoreMode() != ChatListView.LoadDirection.TOP
                            && chatListView.getCurrentMessageLoadPosition() != ChatListView.LoadDirection.TOP) {
                        getBlacklistManager().loadNewerMessages(userId, lastMessageSeq, 60);
                    } else if (StringUtils.isEmpty(lastMessageUuid)
                            && UnreadMessageStore.getInstance().hasUnread(userId) && loadUnreadFirst) {
                        // Stored unread messages go straight to onChatListRefreshed on a fresh
                        // callback, on this background thread. That method posts its own UI work.
                        createPresenterFactory().onChatListRefreshed(UnreadMessageStore.getInstance().getUnread(userId));
                    } else {
                        getBlacklistManager().loadOlderMessages(userId, lastMessageUuid, 60);
                    }
                } else {
                    // In network mode, the oldest stored sequence decides the top load. 0 means
                    // nothing older exists, so the spinner stops and a bot welcome may be added.
                    // -1 syncs from lastMessageSeq. A positive value syncs from that sequence.
                    if (chatListView.getCurrentMessageLoadPosition() == ChatListView.LoadDirection.TOP) {
                        long oldestMessageSequence = getBlacklistManager().getOldestMessageSequence(userId);
                        if (oldestMessageSequence == 0L) {
                            finishRefreshing();
                            showBotWelcomeIfNeeded();
                        } else if (oldestMessageSequence == -1L) {
                            getBlacklistManager().syncRemoteMessages(userId, Optional.of(Long.valueOf(lastMessageSeq)));
                        } else if (oldestMessageSequence > 0L) {
                            getBlacklistManager().syncRemoteMessages(userId, Optional.of(Long.valueOf(oldestMessageSequence)));
                        }
                    } else {
                        // Away from the top, network mode reads newer messages after
                        // lastMessageSeq from the store, like the local bottom case.
                        getBlacklistManager().loadNewerMessages(userId, lastMessageSeq, 60);
                    }
                }
            }
        });
    }

    /**
     * 移除已读且已到销毁时间的文件消息
     */
    private void restoreScrollPosition(List<ChatMessage> messages) {
        // Removes file and audio-file rows that are read, pinned, have a positive destruct time
        // and are still in the adapter. Each one is dropped from the adapter and deleted by seq,
        // client id and cursor, and all removed client ids are then deleted from the room in one
        // call. An empty result makes no batch call.
        List<String> removedUuids = new ArrayList<>();
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            ChatMessage message = messages.get(i);
            if ((ContentType.FILE == message.getTextType() || ContentType.AUDIO_FILE == message.getTextType())
                    && MessageStatus.READ == message.getSendResult()
                    && message.isPinned() && message.getDestructTime() > 0 && messageAdapter.getMessages().contains(message)) {
                messageAdapter.removeMessage(message);
                BlacklistManager.getInstance().deleteMessage(message.getSeq(), message.getClientId(), message.getCursor());
                removedUuids.add(message.getClientId());
            }
        }
        if (removedUuids.size() > 0) {
            getBlacklistManager().deleteMessages(getRoomId(), removedUuids);
        }
    }

    @Override
    protected void onMessagesLoaded(List<ChatMessage> messages) {
        // For the self room, an empty page on an empty adapter shows the tip and records it as
        // showing. For a bot, every BOT_WELCOME cell gets the bot's current welcome text, followed
        // by one full redraw.
        super.onMessagesLoaded(messages);
        //空列表显示提示
        if (isNoReplyRoom() && messages.isEmpty() && getChattingAdapter().getCount() <= 0) {
            MediaViewUtils.showViews(cloudDiskTipView);
            cloudTipShowing = true;
        }
        //欢迎语
        if (null != user && user.getType() == ContactType.BOT) {
            BotUser botUser = (BotUser) user;
            for (int i = 0; i < messageAdapter.getCount(); i++) {
                if (messageAdapter.getCell(i).getType() == ChatCellFactory.MessageType.BOT_WELCOME) {
                    messageAdapter.getCell(i).getMessage().setText(botUser.getWelcomeMessage());
                }
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String getChatBackgroundSource() {
        // The background is looked up by the chat user id.
        return getBlacklistManager().getChatBackground(getChatUserId());
    }

    @Override
    protected void onLocationFailed() {
        // Every pending location row loses its coordinates, becomes FAILED, is pinned in
        // self-destruct mode and is stored through onMessageSent. The list is then redrawn and
        // cleared, so a second failure finds nothing to do.
        if (!pendingLocationMessages.isEmpty()) {
            for (ChatMessage message : pendingLocationMessages) {
                message.setLocation((LatLng) null);
                message.setSendResult(MessageStatus.FAILED);
                if (isMessageSelfDestructModeEnabled()) {
                    message.setPinned(true);
                }
                onMessageSent(message, true);
            }
            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }
            pendingLocationMessages.clear();
        }
    }

    @Override
    public void onChatWidgetUpdate(Observable observable, Object data) {
        // Only ChatMessage data is routed, to sendPendingMessage. Any other observer payload is
        // ignored.
        if (data instanceof ChatMessage) {
            sendPendingMessage((ChatMessage) data);
        }
    }

    @Override
    protected void forwardMessage(ChatMessage message) {
        // The forward screen gets the row's client id, this chat's user and whether the row is a
        // sound message.
        Intent intent = new Intent(this, ForwardActivity.class);
        intent.putExtra("INTENT_KEY_FORWARD_MESSAGE_UUID", message.getClientId());
        intent.putExtra("INTENT_KEY_USERID", getChatUserId());
        intent.putExtra("INTENT_KEY_FORWARD_CONTAINS_SOUND_MESSAGE",
                message.getTextType() == ContentType.SOUND);
        startActivity(intent);
    }

    @Override
    protected void revokeMessage(final ChatMessage message) {
        // Logs the row's ids and type, then asks the store to delete the voice row by client id
        // and cursor.
        LogUtil.debug("delete audio uuid" + message.getClientId());
        LogUtil.debug("delete audio cursor" + message.getCursor());
        LogUtil.debug("delete audio message type" + (message.getTextType() == ContentType.SOUND) + message.getTextType().getValue());
        getBlacklistManager().deleteVoiceMessage(userId, message.getClientId(), message.getCursor());
    }

    @Override
    protected void clearUnreadCount() {
        // Clears the stored unread count of this room only.
        getBlacklistManager().clearUnreadCount(userId);
    }

    /**
     * 发送抖动
     *
     * @param message 抖动消息
     */
    @Override
    protected void sendVibration(ChatMessage message) {
        // Only VIBRATION content is handled. If a share is running for the row's seq, the busy
        // notice is shown. Otherwise a user-to-user vibration is replaced and sent again. Any
        // other vibrate type is left as it is.
        if (message.getContent() != null && ContentType.VIBRATION == message.getContent().getType()) {
            //判断是否在分享中
            if (getContactFacade().isSharing(message.getSeq())) {
                showVibrateBusy();
            } else {
                VibrationAction action = (VibrationAction) message.getContent();
                if (VibrateType.USER_VIBRATE_USER == action.getVibrateType()) {
                    replaceVibrationMessage(message);
                }
            }
        }
    }

    @Override
    protected void addToSendQueue(ChatMessage message) {
        if (message != null) {
            // a row read back from the store (a resend after reopening) names no receiver: it is this chat's user
            message.setReceiverId(userId);
            final MessageInfo messageDetail = createSendPrivateChatMessage(message);
            messageDetail.setStatus(MessageStatus.SENDING);
            messageDetail.setSignKey(botKey.orNull());
            sendWithReply(messageDetail, message);
            ChatApi.getInstance().putMessage(messageDetail.getUuid(), messageDetail);
            getBlacklistManager().sendMessage(messageDetail);
        }
    }

    @Override
    protected ChatInputMessage getDraftMessage() {
        // An absent draft reads as empty, and an empty or unparseable draft returns null. A parsed
        // draft is also kept in draftMessage.
        String inputText = getBlacklistManager().getDraft(userId).or("");
        if (!StringUtils.isEmpty(inputText)) {
            draftMessage = ChatInputMessage.parse(inputText);
            if (draftMessage != null) {
                return draftMessage;
            }
        }
        return null;
    }

    @Override
    protected void updateDraft(String template, QuotedMessage quotedMessage) {
        // Builds the draft from the text, the mentions with their names and ids, and the quote.
        // fixDraftReplyUuid runs after the quote is set. The JSON is stored under userId.
        ChatInputMessage inputMessage = new ChatInputMessage();
        inputMessage.setMentions(atMessageList);
        inputMessage.setMentionNames(draftAtNames);
        inputMessage.setText(template);
        inputMessage.setMentionIds(draftAtIds);
        inputMessage.setQuotedMessage(quotedMessage);
        fixDraftReplyUuid(inputMessage, quotedMessage);
        getBlacklistManager().saveDraft(userId, inputMessage.toJson());
    }

    @Override
    protected void deleteDraft() {
        // Stores an empty string, which getDraftMessage reads back as no draft.
        getBlacklistManager().saveDraft(userId, "");
    }

    @Override
    protected void onMessageSent(ChatMessage message, boolean draft) {
        if (null != message) {
            final MessageInfo messageDetail = createSendPrivateChatMessage(message);
            if (ThreadUtils.isMainThread()) {
                TaskExecutor.getInstance().runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        getBlacklistManager().saveMessage(messageDetail);
                    }
                });
            } else {
                getBlacklistManager().saveMessage(messageDetail);
            }
        }
    }

    @Override
    protected void onMessageStateChanged(ChatMessage message, boolean draft) {
        if (null != message) {
            final MessageInfo messageDetail = createSendPrivateChatMessage(message);
            if (ThreadUtils.isMainThread()) {
                TaskExecutor.getInstance().runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        getBlacklistManager().updateMessage(messageDetail);
                    }
                });
            } else {
                getBlacklistManager().updateMessage(messageDetail);
            }
        }
    }

    @Override
    public void searchMessage() {
        if (searchHelper == null) {
            searchHelper = new ChatSearchHelper();
            searchHelper.attach(this);
        }
        searchHelper.show();
        searchHelper.setRoomId(userId);
        if (inputWidget != null) {
            inputWidget.setVisibility(View.GONE);
        }
        if (inputWidget != null) {
            inputWidget.hidePanelKeyboard();
        }
        setSearchMode(true);
        isSearchMode = true;
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchHelper.getSearchBar().getEditTextView().setFocusable(true);
                searchHelper.getSearchBar().getEditTextView().setFocusableInTouchMode(true);
                searchHelper.getSearchBar().getEditTextView().requestFocus();
            }
        }, 1000L);
    }

    @Override
    public void sendImage(final String imagePath, boolean isOriginal, GameInfo gameInfo) {
        final ChatMessage message = new ChatMessage(generateUuid()).setKind(MessageType.MESSAGE_TO).setReceiverId(userId).setSendResult(MessageStatus.SENDING_ATTACHMENT);
        message.setChannel(imagePath);
        message.setDefaultText(SessionManager.getInstance().getCurrentUsername());
        if (lastMessageUuid == null) {
            lastMessageUuid = message.getClientId();
        }
        if (FileUtils.getFileExtension(imagePath).equalsIgnoreCase("gif")) {
            message.setMessageCategory(ContentType.GIF);
        } else {
            isOriginal = ImageSizeUtils.checkOriginal(isOriginal, imagePath);
            message.setMessageCategory(ContentType.IMAGE);
        }
        message.setUploadPriority(3);
        fillMissingTimestamps(message);
        message.setAvatarUrl(AccountManager2.getInstance().getAvatarUrl());
        message.setGameInfo(gameInfo);
        message.setOriginal(isOriginal);
        //缩略图
        ImageSizeUtils.applyImageInfo(imagePath, message);
        appendMessage(message);
        MessageSendQueue.getInstance().addMessage(message);
        FileUploadManager.getInstance().upload(message);
        handleChatType(MediaType.IMAGE);
    }

    public void sendRedPacket(String packetId, String message, String avatar,
                              RedPacketType redPackType) {
        ChatMessage chatMessage = getMessageFactory().createRedPacketMessage(packetId, message, avatar,
                redPackType, getChatUserId());
        chatMessage.setRedPacketGiverId(AccountManager2.getInstance().getUserId());
        chatMessage.setRedPacketGiverName(AccountManager2.getInstance().getNickname());
        appendMessage(chatMessage);
        addToSendQueue(chatMessage);
    }

    @Override
    public void sendCollectRedPacket(String packetId, RedPacketType status, long senderId,
                                     String senderNickName, String groupRemarkNickName) {
        // The collector is the current account and the giver comes from the broadcast extras. The
        // row is shown first and then sent through addToSendQueue.
        ChatMessage chatMessage = getMessageFactory().createCollectRedPacketMessage(packetId, status, getChatUserId());
        chatMessage.setRedPacketType(status);
        chatMessage.setRedPacketId(packetId);
        chatMessage.setCollectorName(AccountManager2.getInstance().getNickname());
        chatMessage.setCollectorId(AccountManager2.getInstance().getUserId());
        chatMessage.setRedPacketGiverId(senderId);
        chatMessage.setRedPacketGiverName(senderNickName);
        chatMessage.setRedPacketGiverRemark(groupRemarkNickName);
        appendMessage(chatMessage);
        addToSendQueue(chatMessage);
    }

    @Override
    public void sendScreenshotTakenMessage() {
        // botKey is passed to the factory. The row is shown at once, while conversion, caching in
        // ChatApi and sending run on a background task.
        final ChatMessage message = getMessageFactory().createScreenshotMessage(this.userId, botKey);
        appendMessage(message);
        TaskExecutor.getInstance().submit(new Task() {
            @Override
            public void execute() {
                final MessageInfo messageDetail = createSendPrivateChatMessage(message);
                ChatApi.getInstance().putMessage(messageDetail.getUuid(), messageDetail);
                getBlacklistManager().sendMessage(messageDetail);
            }
        });
    }

    @Override
    public void onDoubleTapChatList() {
        // A poke is sent only outside search mode, with the list ready, input enabled, the user
        // not blocked, not in supervisor mode and the bot, if any, enabled. It goes through the
        // input widget's sendWithThrottle, and the list is then scrolled to the bottom.
        if (!isSearchMode && isListReady() && !inputDisabled && !inBlacklist
                && !isSupervisorMode() && botEnabled) {
            ChatMessage message = new ChatMessage(generateUuid())
                    .setKind(MessageType.MESSAGE_TO)
                    .setSendResult(MessageStatus.SENDING)
                    .setTtl(TimeUtils.now())
                    .setAvatarUrl(AccountManager2.getInstance().getAvatarUrl());
            message.setMessageCategory(PredefinedType.POKE);
            inputWidget.sendWithThrottle(message);
            scrollToBottom();
        }
    }

    @Override
    public long getRoomId() {
        return userId;
    }

    /**
     * A new MessageFactory on every call.
     */
    private MessageFactory getMessageFactory() {
        return new MessageFactory();
    }


    @Override
    protected void toggleSelfDestructMode() {
        RoomModeRequest request;
        if (isMessageSelfDestructModeEnabled()) {
            if (!ActivityUtils.isDestroyed(this)) {
                LoadingDialog.show(this);
            }
            request = new RoomModeRequest(userId, false);
        } else {
            if (!ActivityUtils.isDestroyed(this)) {
                LoadingDialog.show(this);
            }
            request = new RoomModeRequest(userId, true);
        }
        getBlacklistManager().setRoomMode(new MessageListener() {
            @Override
            public void onMessage(BaseMessage result) {
                if (!ActivityUtils.isDestroyed(PersonalChatActivity.this)) {
                    LoadingDialog.dismiss();
                    if (result.isSuccess()) {
                        if (null != inputWidget) {
                            inputWidget.scrollChatToBottom(false);
                        }
                        loadDestructSettings();
                    } else {
                        switch (result.getResultCode()) {
                            case 12:
                                ToastUtils.showToast(PersonalChatActivity.this, R.string.can_not_edit_official_user_chat_room_settings);
                                break;
                            case 2019:
                                //在黑名单就提示：已经拉黑
                                ToastUtils.showToast(PersonalChatActivity.this, R.string.in_your_blacklist);
                                break;
                            case 2028:
                                ToastUtils.showToast(PersonalChatActivity.this, R.string.not_received_stranger_msg_tips);
                                break;
                            default:
                                ResponseToasts.handleErrorResponse(PersonalChatActivity.this, result);
                                break;
                        }
                    }
                }
            }
        }, request);
    }

    //处理语聊消息
    public void showFloatView(final Bitmap bitmap) {
        // Enters talk audio mode first, then attaches the controller if its float is not showing.
        // A bitmap runs the avatar fly-in animation. Without one, the float is shown directly if
        // it is not already showing.
        AudioModeManager.getInstance().enterMode(PersonalChatActivity.this, AudioModeManager.getInstance().getMode(AudioModeManager.ModeType.TALK_MODE));
        if (null != talkFloatViewController && !talkFloatViewController.isFloatShowing()) {
            talkFloatViewController.attach();
        }
        if (null != bitmap) {
            showTalkFloatBall(bitmap);
        } else {
            if (null != talkFloatViewController && !talkFloatViewController.isFloatShowing())
                talkFloatViewController.showFloat();
        }
    }

    public void hideFloatView() {
        // Exits talk audio mode. A showing float is dismissed. Otherwise the controller is
        // detached, and talkAnimating tells it whether the fly-in is still running.
        AudioModeManager.getInstance().exitMode(PersonalChatActivity.this, AudioModeManager.getInstance().getMode(AudioModeManager.ModeType.TALK_MODE));
        //隐藏浮球
        if (isTalkFloatActive()) {
            talkFloatViewController.dismiss();
        } else {
            talkFloatViewController.detach(talkAnimating);
        }
    }

    /**
     * 显示语聊头像显示
     *
     * @param bitmap 头像图片
     */
    private void showTalkFloatBall(Bitmap bitmap) {
        // Adds a full-size circular avatar view to the root and waits for its first layout with a
        // positive width. The listener then removes itself and animates the view toward the float
        // position. At the end the view is removed and the float shown, and a dismiss requested
        // during the animation is applied then.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final CircleImageView talkView = new CircleImageView(this);
        talkView.setImageBitmap(bitmap);
        talkView.setDrawableRadius(ScreenUtils.getTalkAvatarRadius());
        getRoot().addView(talkView, layoutParams);
        talkViewLaidOut = false;
        talkView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (talkView.getWidth() > 0 && talkView.getWidth() > 0 && !talkViewLaidOut) {
                            // Below API 16 only removeGlobalOnLayoutListener exists, and
                            // removeOnGlobalLayoutListener is its replacement from API 16 on.
                            if (Build.VERSION.SDK_INT < 16) {
                                talkView.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            } else {
                                talkView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }
                            talkViewLaidOut = true;
                            TalkAnimator animator = new TalkAnimator();
                            animator.setActivity(PersonalChatActivity.this).setView(talkView)
                                    .setPosition(talkFloatViewController.getFloatPosition());
                            animator.setAnimatorListener(new Animator.AnimatorListener() {

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    talkAnimating = true;
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    talkAnimating = false;
                                    // Nothing is touched once the activity is destroyed, because
                                    // the root and the controller belong to it.
                                    if (!ActivityUtils.isDestroyed(PersonalChatActivity.this)) {
                                        getRoot().removeView(talkView);
                                        talkFloatViewController.showFloat();
                                        if (talkFloatViewController.isDismissRequested()) {
                                            talkFloatViewController.detach(false);
                                            talkFloatViewController.dismiss();
                                        }
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }
                            });
                            animator.start();
                        }
                    }
                });

    }

    /**
     * 获取语音聊天状态
     *
     * @return 语音聊天状态
     */
    private boolean isTalkFloatActive() {
        // False before the controller exists as well as while its float is hidden.
        return (this.talkFloatViewController != null && this.talkFloatViewController.isFloatShowing());
    }

    @Override
    protected void initChatPresenter() {
        // The intent extras are read after the superclass has set up the presenter. A missing
        // IS_NEED_SHOW_AUDIO_BALL or IS_FROM_LAUNAPP extra reads as false, and a missing origin
        // name as null.
        super.initChatPresenter();
        showAudioBall = getIntent().getBooleanExtra(
                "IS_NEED_SHOW_AUDIO_BALL", false);
        isFromLaunchApp = getIntent().getBooleanExtra("IS_FROM_LAUNAPP", false);
        fromActivityName = getIntent().getStringExtra(fromActivity);

    }

    /**
     * Most storage, send and room-setting calls in this screen go through this singleton.
     */
    private BlacklistManager getBlacklistManager() {
        return BlacklistManager.getInstance();
    }

    private ContactFacade getContactFacade() {
        return ContactFacade.getInstance();
    }

    /**
     * Runs on a worker thread. A popup menu open on the revoked row is closed first. Result 0
     * reloads the stored row and swaps it in at the same adapter index on the UI thread. Results 2
     * and 4, and any other code, only show a toast.
     */
    private void handleRevokeEvent(final MessageRevokedEvent event) {
        WorkerThread.post(new Runnable() {
            @Override
            public void run() {
                String uuid = event.getUuid();
                if (getPopupMenuMessageUuid().equals(uuid)) {
                    dismissChoiceMenu();
                }
                switch (event.getResultCode()) {
                    case 0:
                        if (!StringUtils.isEmpty(uuid)) {
                            final ChatMessage message = MessageConverter.toChatMessage(
                                    getBlacklistManager().findMessage(uuid).orNull(), userId);
                            if (messageAdapter != null) {
                                // The index is taken on the worker thread and checked again on the
                                // UI thread. -1, a row not shown, skips the swap.
                                final int index = messageAdapter.indexOf(uuid);
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (index >= 0 && messageAdapter != null) {
                                            messageAdapter.removeAt(index);
                                            messageAdapter.insertMessage(message, index);
                                            refreshMessageCell(message);
                                        }
                                    }
                                });
                            }
                        }
                        break;
                    case 2:
                        ToastUtils.showToast(PersonalChatActivity.this, R.string.message_not_exist);
                        break;
                    case 4:
                        ToastUtils.showToast(PersonalChatActivity.this, R.string.revoke_expired);
                        break;
                    default:
                        ToastUtils.showToast(PersonalChatActivity.this, R.string.failed);
                        break;
                }
            }
        });
    }

    private void handleDeleteEvent(final MessageDeletedEvent event) {
        // Runs on the UI thread. A uuid that is empty or not shown, or an index past the end,
        // leaves the list unchanged.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String uuid = event.getUuid();
                if (!StringUtils.isEmpty(uuid) && messageAdapter != null) {
                    int index = messageAdapter.indexOf(uuid);
                    if (index >= 0 && messageAdapter.getCount() > index) {
                        messageAdapter.deleteAt(index);
                    }
                }
            }
        });
    }

    /**
     * Routes a message produced by the input widget. An image or GIF still waiting for its
     * attachment is handed to sendImage, which builds a new message from its path. Everything else
     * is addressed to userId here. In self-destruct mode it is pinned and gets the current
     * DESTRUCT_TIME, which goes out with it.
     */
    private void sendPendingMessage(final ChatMessage message) {
        if (isMessageSelfDestructModeEnabled()) {
            message.setPinned(true);
            message.setDestructTime(DESTRUCT_TIME);
        }
        if (message.getSendResult() == MessageStatus.SENDING_ATTACHMENT
                && (message.getTextType() == ContentType.IMAGE || message.getTextType() == ContentType.GIF)) {
            sendImage(message.getImagePath(), message.isOriginalImage(), null);
        } else {
            message.setKind(MessageType.MESSAGE_TO);
            message.setReceiverId(this.userId);
            // Text-like rows take this path: every type except image, sound, location, system,
            // vibration, gif and video, so TEXT and FILE both go here. They are sent on a
            // background task with the current botKey and recorded by SentMessageRecorder.
            if (message.getTextType() != ContentType.IMAGE && message.getTextType() != ContentType.SOUND
                    && message.getTextType() != ContentType.LOCATION && message.getTextType() != ContentType.SYSTEM
                    && message.getTextType() != ContentType.VIBRATION && message.getTextType() != ContentType.GIF
                    && message.getTextType() != ContentType.VIDEO) {
                final MessageInfo messageDetail = createSendPrivateChatMessage(message);
                message.setTimestamp(TimeUtils.now());
                // the row has the stored copy's uuid before the task runs: the uuid that the row
                // gets below when it has none would otherwise race the task's and miss the server's copy
                if (messageDetail != null) {
                    message.setClientId(messageDetail.getUuid());
                }
                TaskExecutor.getInstance().submit(new Task() {
                    @Override
                    public void execute() {
                        if (messageDetail != null) {
                            messageDetail.setSignKey(botKey.orNull());
                            sendWithReply(messageDetail, message);
                            ChatApi.getInstance().putMessage(messageDetail.getUuid(), messageDetail);
                            // Before sending, the shown message takes the client id, uuid and
                            // timestamp of the stored MessageInfo, so the status pushes keyed by that
                            // uuid, however soon they come, find this cell, and its self-destruct
                            // countdown is kept under it.
                            message.setClientId(messageDetail.getUuid());
                            message.setUuid(messageDetail.getUuid());
                            message.setTimestamp(messageDetail.getTimestamp());
                            getBlacklistManager().sendMessage(messageDetail);
                        }
                    }
                });
                SentMessageRecorder.record(message);
            } else if (message.getTextType() == ContentType.SYSTEM) {
                message.setTimestamp(TimeUtils.now());
            } else if (message.getTextType() == ContentType.VIBRATION) {
                if (message.getVibrateType() == VibrateType.USER_VIBRATE_USER) {
                    message.setKind(MessageType.MESSAGE_TO);
                } else {
                    message.setKind(MessageType.MESSAGE_TIPS);
                }
            } else {
                message.setTimestamp(TimeUtils.now());
                message.setQuotedText(botKey);
            }
            // Sound and location rows are marked as waiting for an attachment, and sound also
            // sends its chat action. These, like image and gif, are stored later by appendMessage.
            if (message.getTextType() == ContentType.SOUND || message.getTextType() == ContentType.LOCATION) {
                if (message.getTextType() == ContentType.SOUND) {
                    handleChatType(MediaType.SOUND);
                }
                message.setSendResult(MessageStatus.SENDING_ATTACHMENT);
            }
            if (message.getTextType() == ContentType.IMAGE || message.getTextType() == ContentType.GIF) {
                handleChatType(MediaType.IMAGE);
            }
            // A row still without a client id gets a new uuid, so the lastMessageUuid anchor and
            // the adapter always see one.
            if (message.getClientId() == null) {
                message.setClientId(generateUuid());
            }
            if (lastMessageUuid == null) {
                lastMessageUuid = message.getClientId();
            }
            message.setAvatarUrl(AccountManager2.getInstance().getAvatarUrl());
            message.setNickname(AccountManager2.getInstance().getNickname());
            message.setReceiverId(this.userId);
            // A vibration becomes pendingVibrationMessage only after it is shown, replacing any
            // earlier pending vibration.
            if (ContentType.VIBRATION == message.getTextType()) {
                appendMessage(message);
                pendingVibrationMessage = message;
            } else {
                appendMessage(message);
            }
        }
    }

    /**
     * The row is marked FAILED before any notice. Too-frequent sends show the wait-time popup, a
     * permission denial shows a toast, and any other code shows nothing more.
     */
    private void handleSendFailure(SendFailureEvent error) {
        updateSendStatus(error.getUuid(), MessageStatus.FAILED);
        switch (error.getResultCode()) {
            case TOO_FREQUENTLY:
                long waitTime = error.getWaitTime();
                VibrationPopup.getInstance().showTooFrequent(this, waitTime);
                break;
            case PERMISSION_DENIED:
                ToastUtils.showText(this, getString(R.string.have_no_permission));
                break;
            default:
                break;
        }
    }

    /**
     * Any SUCCEEDED result, whatever uuid it carries, completes the single pending vibration.
     * Without one pending, nothing happens.
     */
    private void onSendSuccess() {
        if (null != pendingVibrationMessage) {
            pendingVibrationMessage.setSendResult(MessageStatus.SERVER_RECEIVED);
            refreshMessageCell(pendingVibrationMessage);
            pendingVibrationMessage = null;
            VibrationPopup.getInstance().onSent(this);
        }
    }

    @Override
    protected void showPopMenuM() {
        if (isFromContactPage()) {
            inputWidget.hidePanelKeyboard();
        } else {
            super.showPopMenuM();
        }
    }

    /**
     * A null origin name is never a contact page. Only the person-detail and contact-request
     * screens count.
     */
    private boolean isFromContactPage() {
        return null != fromActivityName && (fromActivityName.equals(NewPersonDetailActivity.class.getSimpleName())
                || fromActivityName.equals(SendApplyAppContactActivity.class.getSimpleName()));
    }

    @Override
    protected void showPopupIfNeeded() {
        if (isFromContactPage()) {
            return;
        }
        if (this.user != null && user.getType() != ContactType.BOT) {
            super.showPopupIfNeeded();
        }
    }

    @Subscribe
    public void onEvent(SendApplyAppContactActivity event) {
        fromActivityName = event.getClass().getSimpleName();
    }

    private void replaceVibrationMessage(ChatMessage vibration) {
        // The old vibration is deleted from the store and the adapter. A new one with the same
        // duration and the current self-destruct mode takes its place as the pending vibration and
        // is sent through ContactFacade. The content must be a TimedVibration.
        getBlacklistManager().deleteVibration(userId, vibration.getClientId());
        messageAdapter.removeMessage(vibration);
        TimedVibration action = (TimedVibration) vibration.getContent();
        ChatMessage message = getMessageFactory().createVibrationMessage(userId, userName, action.getDuration(), isMessageSelfDestructModeEnabled());
        pendingVibrationMessage = message;
        messageAdapter.addMessage(message);
        getContactFacade().sendVibration(MessageConverter.toMessageInfo(message));
    }

    /**
     * 更新每一条的状态
     *
     * @param messageDetail 消息数据
     * @param status        消息状态
     */
    private void handleMessageStatusEvent(MessageInfo messageDetail, MessageStatus status) {
        // Only rows of this chat are handled. A non-READ status updates just the row with the same
        // uuid and then stops. FAILED only replaces SENDING or SENDING_ATTACHMENT, and other
        // statuses never overwrite READ or FAILED. A READ status marks every row that has not
        // failed and is not sending as READ.
        if (null != messageAdapter && null != messageDetail && (messageDetail.getSenderId() == userId
                || messageDetail.getReceiverId() == userId)) {
            for (int i = 0; i < messageAdapter.getCount(); i++) {
                ChatMessage chatLogMessage = messageAdapter.getCell(i).message;
                if (chatLogMessage.getClientId() != null
                        && chatLogMessage.getClientId()
                        .equals(messageDetail.getUuid()) && status != MessageStatus.READ) {
                    chatLogMessage.setVersion(messageDetail.getVersion());
                    if (status == MessageStatus.FAILED) {
                        if (chatLogMessage.getSendResult() == MessageStatus.SENDING
                                || chatLogMessage.getSendResult() == MessageStatus.SENDING_ATTACHMENT) {
                            chatLogMessage.setSendResult(status);
                        }
                    } else if (chatLogMessage.getSendResult() != MessageStatus.READ
                            && chatLogMessage.getSendResult() != MessageStatus.FAILED) {
                        chatLogMessage.setSendResult(status);
                    }
                    break;
                } else if (status == MessageStatus.READ && chatLogMessage.getSendResult() != MessageStatus.FAILED
                        && chatLogMessage.getSendResult() != MessageStatus.SENDING
                        && chatLogMessage.getSendResult() != MessageStatus.SENDING_ATTACHMENT) {
                    if (chatLogMessage.getTextType() == ContentType.SOUND) {
                        if (StringUtils.isEqual(chatLogMessage.getClientId(), messageDetail.getUuid())
                                && ((SoundContent) messageDetail.getContent()).getDuration() > 0) {
                            chatLogMessage.setSoundPlayed(true);
                            chatLogMessage.setPlayedDuration(((SoundContent) messageDetail.getContent()).getDuration());
                        }
                    } else if (chatLogMessage.getTextType() == ContentType.VIDEO
                            && StringUtils.isEqual(chatLogMessage.getClientId(), messageDetail.getUuid())
                            && ((VideoContent) messageDetail.getContent()).isPlayed()) {
                        chatLogMessage.setVideoPlayed(true);
                    }
                    chatLogMessage.setSendResult(MessageStatus.READ);
                    putRemoveDestructTaskIntoQueue(chatLogMessage);
                }
            }
            // One full redraw after the loop, whichever branch changed rows.
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 检查抖动
     */
    private void checkPendingVibration() {
        // Only in the foreground. On a background task, the latest stored vibration of this chat
        // is scheduled again if it is a timed vibration that is not finished and whose end time is
        // still later than now. An ended or finished one is left alone.
        if (inForeground) {
            TaskExecutor.getInstance().submit(new Task() {
                @Override
                public void execute() {
                    Optional<MessageInfo> messageOption = getBlacklistManager().getLastVibrationMessage(getChatUserId());
                    if (messageOption.isPresent()) {
                        MessageInfo messageDetail = messageOption.get();
                        if (messageDetail.getContent() instanceof TimedVibration) {
                            TimedVibration action = (TimedVibration) messageDetail.getContent();
                            if (!action.isFinished() && action.getEndTime() > TimeUtils.now()) {
                                TaskExecutor.getInstance().scheduleVibration(messageDetail.getUuid(),
                                        messageDetail.getSenderId(),
                                        action.getEndTime());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initInputBar() {
        // The bar needs the user, so it is made once requestUserInfo has loaded it.
        if (user != null) {
            super.initInputBar();
            // Runs only after the superclass has created bottomBar, which needs the user.
            bottomBar.refresh();
        }
    }

    @Override
    public void requestUserInfo() {
        TaskExecutor.getInstance().submit(new Task() {
            @Override
            public void execute() {
                final Optional<UserInfo> userOption = Optional.<UserInfo>fromNullable(getUserFacade().findUser(userId).orNull());
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            if (!userOption.isPresent()) {
                                ToastUtils.showToast(PersonalChatActivity.this, R.string.user_not_found);
                                finish();
                            } else {
                                user = userOption.get();
                                if (user != null) {
                                    if (user.getType() == ContactType.BOT) {
                                        botEnabled = BotManager.getInstance().isBotOpen(userId);
                                    }
                                    inputDisabled = user.isAccountClosed();
                                    inBlacklist = user.isBlocked();
                                    RelativeLayout.LayoutParams layoutParams =
                                            (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                                    //判断是否是自己 云盘名字就是自己
                                    if (isNoReplyRoom()) {
                                        userName = AccountManager2.getInstance().getNickname();
                                        portraitView.setVisibility(View.GONE);
                                        titleView.setText(getString(R.string.cloud_disk));
                                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                        titleView.setLayoutParams(layoutParams);
                                    } else {
                                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                        titleView.setLayoutParams(layoutParams);
                                        userName = user.getName();

                                        String buddyAvarUrl = user.getAvatarUrl();
                                        // Ids below 10 load the portrait with the extra badge URL.
                                        // All other ids load by URL and name only.
                                        if (userId < 10L) {
                                            String badgeUrl = ActivityNavigator.getBadgeUrl(PersonalChatActivity.this);
                                            portraitView.loadUrlWithNameAndExtra(
                                                    AvatarUtils.normalizeUrl(buddyAvarUrl), userName, badgeUrl);
                                        } else {
                                            portraitView.loadUrlWithName(
                                                    AvatarUtils.normalizeUrl(buddyAvarUrl),
                                                    userName);
                                        }

                                        titleView.setText(userName);

                                    }
                                    inputWidget.setTarget(userId, userName);
                                    appendAddStrangerItem();
                                    loadDestructSettings();
                                    initEditCheck();
                                    initBotKeyType();
                                    // Bots get the bot status label and input mode. The welcome
                                    // row is also checked here because the list's first load may
                                    // finish before the user is known.
                                    if (user.getType() == ContactType.BOT) {
                                        inputWidget.setIsBot(true);
                                        statusView.setVisibility(View.VISIBLE);
                                        statusView.setTextColor(getResources().getColor(R.color.white));
                                        statusView.setText(R.string.bot);
                                        applyBotInputMode();
                                        // the welcome row of a chat that holds nothing yet: the list's first
                                        // load has ended before the bot was known
                                        showBotWelcomeIfNeeded();
                                    }
                                    if (isSupervisorMode()) {
                                        inputWidget.setSurplusTime(BlacklistManager.getInstance().getSurplusTime(userId));
                                        inputWidget.setChatInputType(ChatInputType.OFFICIAL);
                                    }
                                    // Incomplete user info triggers a contact check, and a
                                    // successful check runs requestUserInfo again to apply the
                                    // refreshed data.
                                    if (!user.isInfoComplete()) {
                                        ContactManager.getInstance().checkContact(new MessageListener() {
                                            @Override
                                            public void onMessage(BaseMessage result) {
                                                if (result.isSuccess()) {
                                                    requestUserInfo();
                                                }
                                            }
                                        }, userId);
                                    }
                                    setUserCertifitionInfo();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        // Dumps the activity stack under TAG only when debug logging is enabled.
        super.onStart();
        if (LogUtil.isDebugEnabled()) {
            ((ShanliaoApplication) ShanliaoApplication.getSharedContext()).getActivityLifecycleHelper()
                    .dumpActivityStack(TAG);
        }
    }

    public void setUserCertifitionInfo() {
        //先读缓存
        CertificationInfo info = CertificationManager.getInstance().getCachedCertification(userId);
        if (info != null) {
            setCertifitionInfo(info);
        } else {
            //缓存没有则请求网络
            CertificationManager.getInstance().requestCertifications(new MessageListener() {
                @Override
                public void onMessage(BaseMessage result) {
                    final CertificationListResponse response = (CertificationListResponse) result;
                    if (response.getCertifications() != null && response.getCertifications().size() > 0) {
                        setCertifitionInfo((CertificationInfo) response.getCertifications().get(0));
                    }
                }
            }, String.valueOf(userId));
        }
    }

    private void applyBotInputMode() {
        // Casts user to BotUser, so only bot chats may call this. Blocked wins over closed, and
        // closed wins over enabled. Each mode sets the input type, the destruct icon, the right
        // menu and the no-speak tap action.
        BotUser bot = (BotUser) user;
        if (bot.isBlocked()) {
            inputWidget.setChatInputType(ChatInputType.IN_BLACKLIST);
            destructIcon.setVisibility(View.GONE);
            getNavigationBar().getRightMenuBar().setVisibility(View.VISIBLE);
            inputWidget.getTvNoSpeak().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeFromBlackList();
                }
            });
            hideBotView();
        } else if (bot.isAccountClosed()) {
            inputWidget.setChatInputType(ChatInputType.BOT_LOG_OFF);
            destructIcon.setVisibility(View.GONE);
            getNavigationBar().getRightMenuBar().setVisibility(View.GONE);
            inputWidget.getTvNoSpeak().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeBotAndExit();
                }
            });
            hideBotView();
        } else {
            // An enabled bot gets normal input. A disabled one shows the open prompt, whose tap
            // sends the open command unless taps come too fast, and closes the panels.
            if (botEnabled) {
                inputWidget.setChatInputType(ChatInputType.NORMAL);
            } else {
                inputWidget.setChatInputType(ChatInputType.OPEN_BOT);
                destructIcon.setVisibility(View.GONE);
                inputWidget.getTvNoSpeak().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtils.isFastClick(v)) {
                            inputWidget.sendOpenCommand();
                        }
                    }
                });
                inputWidget.hidePanelKeyboard();
                hideBotView();
            }
        }
    }

    private void removeBotAndExit() {
        // The bot is removed from the store before leaving through onBackPressed.
        getBlacklistManager().removeBot(userId);
        onBackPressed();
    }

    private void applyBotKeyboard(MessageInfo messageDetail) {
        // Needs both the widget and the user. A message with a keyboard stores it as this room's
        // bot config under the message uuid, sets the buttons and resize flag, switches to KEY and
        // opens the keyboard only when the input is empty. Without one, bots switch to ORDER and
        // others to NORMAL.
        if (inputWidget != null && null != user) {
            if (messageDetail.getBotKeyboard().isPresent()) {
                ConversationFacade.getInstance().putBotConfig(userId, new BotConfig(messageDetail.getBotKeyboard().get(), messageDetail.getUuid()));
                inputWidget.setBotFunctionButtons(messageDetail.getBotKeyboard().get().getRows());
                inputWidget.setIsKeyResize(messageDetail.getBotKeyboard().get().isResize());
                inputWidget.setBotType(BotType.KEY);
                // The widget's current input type is passed back to it after the bot type changes.
                inputWidget.setChatInputType(inputWidget.getChatInputType());
                if (StringUtils.isEmpty(inputWidget.getEdtMessageContent().getText())) {
                    inputWidget.showBotKeyboard();
                }
            } else {
                if (user.getType() == ContactType.BOT) {
                    inputWidget.setBotType(BotType.ORDER);
                } else {
                    inputWidget.setBotType(BotType.NORMAL);
                }
                inputWidget.setChatInputType(inputWidget.getChatInputType());
            }
        }
    }

    public void sendBotMessage() {
        // The current command is matched against ForwardCache.forwardItems by command. The first
        // match is sent as a bot reply and the method returns. No match, or no list, sends
        // nothing.
        String textType = ChatMediaCache.getInstance().getCurrentCommand();
        if (ForwardCache.forwardItems != null) {
            for (int i = 0; i < ForwardCache.forwardItems.size(); i++) {
                if (textType.equals(ForwardCache.forwardItems.get(i).getCommand())) {
                    sendBotReply(ForwardCache.forwardItems.get(i));
                    return;
                }
            }
        }
    }

    /** A tapped inline result is sent like a bot reply: a link card when it has a picture, else its text. */
    @Override
    protected void sendInlineBotItem(BotResultList.Item item) {
        MessageContent content = android.text.TextUtils.isEmpty(item.getImageUrl())
                ? new TextContent(item.getText(), null)
                : new LinkContent(item.getImageUrl(), item.getTitle(), item.getDescription(), item.getThumbnailUrl());
        sendBotReply(new BotReplyEvent(item.getId(), botInputText, content, null));
    }

    protected void sendBotReply(BotReplyEvent event) {
        // Each reply gets a random uuid and goes out as SENDING with its upload already marked
        // done. The bot extra uses botRequestUuid, botOptionalId, which must be present, the input
        // text and the query. Video replies carry their URL as the channel.
        ChatMessage chatMessage = new ChatMessage(UUID.randomUUID().toString());
        chatMessage.setMessageCategory(event.getContent().getType());
        chatMessage.setRichContent(event.getContent());
        chatMessage.setSendResult(MessageStatus.SENDING);
        chatMessage.setUploadState(ChatMessage.UploadState.SUCCESS);
        chatMessage.setInlineQuery(event.getQuery());
        chatMessage.setReceiverId(userId);
        EmotionExtra emotion = new EmotionExtra(botRequestUuid, botOptionalId.get(), botInputText,
                event.getQuery(), false);
        chatMessage.setBotExtra(emotion);
        chatMessage.setSenderType(ContactType.BOT);
        if (event.getContent().getType() == ContentType.VIDEO) {
            chatMessage.setChannel(event.getVideoUrl());
        }
        // The row is converted to MessageInfo together with its content and back before being
        // shown, so the shown row matches the sent copy. It is sent only if BotMessageChecker
        // accepts it, and the input is reset either way.
        MessageInfo messageDetail = MessageConverter.toMessageInfo(chatMessage, event.getContent());
        appendMessage(MessageConverter.toChatMessage(messageDetail, userId));
        if (BotMessageChecker.isBotMessage(messageDetail)) {
            BlacklistManager.getInstance().sendMessage(messageDetail);
        }
        resetBotInput();
        this.clearInput();
    }


    @Override
    public void clearMessage() {
        super.clearMessage();
        showBotWelcomeIfNeeded();
        initBotKeyType();
    }

    @Override
    public void clearAllMessage() {
        super.clearAllMessage();
        onClickClearMessagesButton();
    }

    private void showBotWelcomeIfNeeded() {
        // Does nothing before the adapter exists. The background task reads the oldest stored
        // sequence, and a welcome is due only when the bot has a welcome text and that sequence is
        // 0, the same nothing-stored value loadMessages uses. After 500 ms the row is added at the
        // end unless the screen is finishing or a BOT_WELCOME row is already shown.
        if (null != messageAdapter) {
            TaskExecutor.getInstance().submit(new Task() {
                @Override
                public void execute() {
                    if (ContactType.BOT == user.getType()) {
                        final BotUser bot = (BotUser) user;
                        long oldestMessageSequence = getBlacklistManager().getOldestMessageSequence(userId);
                        final boolean welcome = !StringUtils.isEmpty(bot.getWelcomeMessage())
                                && oldestMessageSequence == 0L;
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && welcome) {
                                    if (messageAdapter != null) {
                                        for (int i = 0; i < messageAdapter.getCount(); i++) {
                                            ChatMessage chatMessage = messageAdapter.getCell(i).getMessage();
                                            if (chatMessage != null && chatMessage.getKind() == MessageType.BOT_WELCOME) {
                                                return;
                                            }
                                        }
                                        ChatMessage chatMessage = new ChatMessage(generateUuid())
                                                .setKind(MessageType.BOT_WELCOME).setReceiverId(getChatUserId()).setAvatarUrl(user.getAvatarUrl())
                                                .setNickname(user.getName());
                                        chatMessage.setText(bot.getWelcomeMessage());
                                        chatMessage.setDisplayText(bot.getWelcomeMessage());
                                        chatMessage.setTimestamp(TimeUtils.now());
                                        messageAdapter.insertMessage(chatMessage, messageAdapter.getCount());
                                    }
                                }
                            }
                        }, 500L);
                    }
                }
            });
        }
    }

    protected void enableOfficialNotification() {

        // Reached from the no-speak tap of the official account when the surplus time is 1.
        // Success toasts, refreshes the surplus time and keeps the OFFICIAL input type, and
        // failure toasts the server error. Replies arriving after destroy are dropped.
        BlacklistManager.getInstance().setNotificationOn(new MessageListener() {
            @Override
            public void onMessage(BaseMessage result) {
                if (!isDestroyed()) {
                    if (result.isSuccess()) {
                        ToastUtils.showText(PersonalChatActivity.this.getContext(),
                                PersonalChatActivity.this.getString(R.string.message_notification_is_on));
                        inputWidget.setSurplusTime(BlacklistManager.getInstance().getSurplusTime(userId));
                        inputWidget.setChatInputType(ChatInputType.OFFICIAL);
                    } else {
                        ToastUtils.showText(PersonalChatActivity.this.getContext(),
                                ResponseToasts.getErrorMessage(PersonalChatActivity.this, result));
                    }
                }
            }
        }, new EnableBotRequest(userId));

    }

    protected void disableOfficialNotification() {
        // The counterpart of enableOfficialNotification, reached for any other surplus time.
        // Success and failure are handled the same way.
        BlacklistManager.getInstance().setNotificationOff(new MessageListener() {
            @Override
            public void onMessage(BaseMessage result) {
                if (!isDestroyed()) {
                    if (result.isSuccess()) {
                        ToastUtils.showText(PersonalChatActivity.this.getContext(),
                                PersonalChatActivity.this.getString(R.string.message_notification_is_off));
                        inputWidget.setSurplusTime(BlacklistManager.getInstance().getSurplusTime(userId));
                        inputWidget.setChatInputType(ChatInputType.OFFICIAL);
                    } else {
                        ToastUtils.showText(PersonalChatActivity.this.getContext(),
                                ResponseToasts.getErrorMessage(PersonalChatActivity.this, result));
                    }
                }
            }
        }, new DisableBotRequest(userId));
    }

    /**
     * Turns presence callbacks into the title status and typing text. The self room never shows
     * presence, and every state except typing stops the typing animation.
     */
    private class PresenceListener implements PresenceView {

        @Override
        public void showDefaultStatus() {
            typingText.stopTyping();
            typingText.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            if (isNoReplyRoom()) {
                statusView.setVisibility(View.GONE);
                typingText.setVisibility(View.GONE);
            }
        }

        @Override
        public void showTyping(String content) {
            if (isNoReplyRoom()) {
                statusView.setVisibility(View.GONE);
                typingText.setVisibility(View.GONE);
            } else {
                typingText.setVisibility(View.VISIBLE);
                typingText.setTypingText(content);
                statusView.setVisibility(View.GONE);
            }
        }

        @Override
        public void showOnline() {
            typingText.stopTyping();
            typingText.setVisibility(View.GONE);
            if (userId != AccountManager2.getInstance().getUserId()) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(R.string.chat_state_online);
                statusView.setTextColor(getResources().
                        getColor(R.color.white));
            }
        }

        @Override
        public void showOnlineStatus(OnlineStatus status) {
            typingText.stopTyping();
            typingText.setVisibility(View.GONE);
            if (userId != AccountManager2.getInstance().getUserId()) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(getResources().getColor(R.color.white70));
                switch (status) {
                    case NOT_ONLINE_FOR_A_LONG_TIME:
                        statusView.setText(R.string.not_online_for_a_long_time);
                        break;
                    case BEEN_ONLINE_RECENTLY:
                        statusView.setText(R.string.been_online_recently);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void showLastSeen(long timestamp) {
            typingText.stopTyping();
            typingText.setVisibility(View.GONE);
            if (userId != AccountManager2.getInstance().getUserId()) {
                String time = StatusTextUtils.formatLastSeen(getResources(), timestamp);
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(getResources().getColor(R.color.white70));
                statusView.setText(time);
            }
        }

        @Override
        public void onPresenceState(Presence.PresenceState state) {
            if (null != inputWidget) {
                if (state.isNormal()) {
                    if (PlatformUtils.isPlatformOfficial(userId)
                            && userId == 1L) {
                        inputWidget.getTvNoSpeak().setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (!ClickUtils.isFastClick(v)) {
                                    if (BlacklistManager.getInstance().getSurplusTime(userId) == 1L) {
                                        enableOfficialNotification();
                                    } else {
                                        disableOfficialNotification();
                                    }
                                }
                            }
                        });
                    } else {
                        inputWidget.setChatInputType(ChatInputType.NORMAL);
                    }
                    // Special users never show the destruct icon, even in the normal state.
                    if (ScreenUtils.isSpecialUser(userId)) {
                        destructIcon.setVisibility(View.GONE);
                    } else {
                        destructIcon.setVisibility(View.VISIBLE);
                    }
                    getNavigationBar().getRightMenuBar().setVisibility(View.VISIBLE);
                } else if (state.isBlacklisted()) {
                    inputWidget.setChatInputType(ChatInputType.IN_BLACKLIST);
                    destructIcon.setVisibility(View.GONE);
                    getNavigationBar().getRightMenuBar().setVisibility(View.VISIBLE);
                    inputWidget.getTvNoSpeak().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeFromBlackList();
                        }
                    });

                } else if (state.isLoggedOff()) {
                    inputWidget.setChatInputType(ChatInputType.LOG_OFF);
                    destructIcon.setVisibility(View.GONE);
                    getNavigationBar().getRightMenuBar().setVisibility(View.GONE);
                }
                requestUserInfo();
                redrawMessageList();
            }
        }


    }

    /**
     * The status listener of this screen. Its callbacks arrive from the chat facade, and those
     * that touch views post to the UI thread themselves.
     */
    private class ChatMessageCallback extends BaseStatusListener {

        @Override
        public void onRoomEvent(RoomEvent event) {
            if (StrangerManager.getInstance().isStranger(userId) && !StringUtils.isEmpty(strangeMessageUuid)) {
                //移除掉陌生人提醒消息
                removeStrangeMessage();
            }
        }

        @Override
        public void onDestructUpdate(DestructEvent updated) {
            for (int i = 0; i < messageAdapter.getCount(); i++) {
                ChatMessage formatted = messageAdapter.getCell(i).getMessage();
                if (formatted.getClientId().equals(updated.getUuid())) {
                    if (updated.getDestructTime() > 0) {
                        formatted.setPinned(true);
                        formatted.setDestructTime(ChatActivity.DESTRUCT_TIME);
                        putRemoveDestructTaskIntoQueue(formatted);
                    } else {
                        formatted.setPinned(false);
                        formatted.setDestructTime(0);
                    }
                    getBlacklistManager().updateDestructState(createSendPrivateChatMessage(formatted));
                }
            }
            loadDestructSettings();
        }

        @Override
        public void onChatStateEvent(ChatStateEvent stateEvent) {
            // A state event for this private room switches chatMode to CHATTING, which lets later
            // incoming messages apply bot keyboards.
            if (stateEvent != null
                    && stateEvent.getChatType() == ChatType.PRIVATE_CHAT
                    && stateEvent.getRoomId() == userId) {
                chatMode = GroupChatMessageType.CHATTING;
            }
        }

        @Override
        public void onChatListLoaded(MessageListResult response) {
            if (null != response) {
                hideLoading();
                final List<MessageInfo> rawMessageList = response.getMessages();
                final List<ChatMessage> formattedMessageList = convertListFromMobile(rawMessageList);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (searchHelper != null) {
                            searchHelper.setLoading(false);
                        }
                        onMessagesLoaded(formattedMessageList);
                        dataLoaded = true;
                    }
                });
                checkPendingVibration();
            }
        }

        public boolean isChatMessage(ChatMessage message) {
            // Outgoing kinds. prepareForwardMessage uses this to pick the reference's user id.
            return message.getKind() == MessageType.MESSAGE_TO
                    || message.getKind() == MessageType.MESSAGE_GROUP_TO
                    || message.getKind() == MessageType.MESSAGE_SECURED_TO;
        }

        /**
         * Adds a reference when the row has none and is not local: the current account for
         * outgoing kinds, else the row's seq. The row is then readdressed to roomId and pinned by
         * mode. It gets a new random uuid, keeps its old one as the original, and is sent in the
         * background if BlacklistChecker allows it. Null means not sent.
         */
        private ChatMessage prepareForwardMessage(boolean isSelfDestructEnabled, final long roomId, ChatMessage message) {
            if (!message.getReference().isPresent() && !message.isLocal()) {
                long toId = isChatMessage(message)
                        ? AccountManager2.getInstance().getUserId() : message.getSeq();
                message.setReference(Optional.of(new MessageConstants.Reference(toId, message.getUuid(), message.getUuid(), message.getExtraTag(), message.getSyncState())));
            }
            String originalClientId = message.getClientId();
            message.setPinned(isSelfDestructEnabled);
            message.setMediaKey(TimeUtils.combine(message.getMediaId(), message.getDefaultText()));
            message.setReceiverId(roomId);
            fillMissingTimestamps(message);
            final MessageInfo messageDetail = MessageConverter.toMessageInfo(message);

            messageDetail.setUuid(UUID.randomUUID().toString());
            messageDetail.setOriginalUuid(originalClientId);
            messageDetail.setStatus(MessageStatus.SENDING);
            if (BlacklistChecker.isAllowed(messageDetail)) {
                TaskExecutor.getInstance().runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        BlacklistManager.getInstance().sendMessage(messageDetail);
                    }
                });
                return MessageConverter.toChatMessage(messageDetail, roomId);
            }
            return null;
        }

        @Override
        public void onChatListRefreshed(MessageListResult response) {
            if (null != response) {
                hideLoading();
                final List<MessageInfo> rawMessageList = response.getMessages();
                final List<ChatMessage> formattedMessageList = convertListFromMobile(rawMessageList);
                refreshedMessageCount = rawMessageList.size();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            if (searchHelper != null) {
                                searchHelper.setLoading(false);
                            }
                            onMessagesLoaded(formattedMessageList);
                            restoreScrollPosition(messageAdapter.getMessages());
                            if (!dataLoaded) {
                                //转发消息显示
                                ArrayList forwardMessages =
                                        (ArrayList) AppDataCache.getInstance().get("FORWARD_MESSAGES");
                                LogUtil.debug("forwardMessages:" + forwardMessages);
                                if (forwardMessages != null && !forwardMessages.isEmpty()) {
                                    for (ChatMessage forwardMessage : (ArrayList<ChatMessage>) forwardMessages) {
                                        ChatMessage prepared = prepareForwardMessage(
                                                isMessageSelfDestructModeEnabled(), userId, forwardMessage);
                                        if (prepared != null) {
                                            appendMessage(prepared);
                                        }
                                    }
                                }
                                ChatMessageAdapter2 adapter = getMessageListAdapter();
                                if (adapter != null) {
                                    adapter.refresh();
                                }
                            }
                            dataLoaded = true;
                        }
                    }
                });
                checkPendingVibration();
            }
        }

        @Override
        public void onSyncResult(ChatSyncEvent response) {
            super.onSyncResult(response);
            if (response.isSuccess()) {
                messageAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Only the first payload entry whose room id equals userId is used. hasMoreMessages is
         * assigned only there, so it is non-null whenever messageList is non-null. This is why the
         * later unboxing at the size check and at onMessagesAppended is reached only in that case.
         */
        @Override
        public void onChatDataLoaded(ChatDataEvent data) {
            List<MessageInfo> messageList = null;

            // Missing chats give an empty list, so messageList stays null and the page part is
            // skipped.
            List<ChatEntry> dataPayload = data.getSyncData().getChats().isPresent()
                    ? data.getSyncData().getChats().get().getEntries() : Collections.<ChatEntry>emptyList();
            Iterator<ChatEntry> it = dataPayload.iterator();
            while (it.hasNext()) {
                ChatEntry entry = it.next();
                if (entry != null && entry.getRoomId() == userId) {
                    messageList = entry.getMessages();
                    hasMoreMessages = entry.hasMore();
                    break;
                }
            }

            if (messageList != null) {
                // The adapter is cleared before filtering, so a page whose rows are all filtered
                // out still leaves the list empty.
                messageAdapter.clear();
                List<ChatMessage> formattedMessageList = convertListFromMobile(messageList);
                List<ChatMessage> messageListFilter = filterSelfDestructMessages(formattedMessageList);
                if (null != messageListFilter && messageListFilter.size() > 0) {
                    onMessagesLoaded(messageListFilter);
                    // The cursor is taken from the last shown row before the read state is
                    // reported, so the report uses it.
                    ChatMessage lastMessage = getChatWindowLastMessage();
                    if (lastMessage != null) {
                        lastMessageCursor = lastMessage.getCursor();
                    }
                    reportReadState();
                    refreshPresence();
                    // A single message with no more history on the server triggers a remote sync
                    // from lastMessageSeq to fill the page.
                    if (!hasMoreMessages && messageListFilter.size() == 1) {
                        getBlacklistManager().syncRemoteMessages(userId, Optional.of(Long.valueOf(lastMessageSeq)));
                    }
                } else if (loadState == MessageLoadMode.LOAD_NETWORK_MESSAGE) {
                    onMessagesAppended(messageListFilter, hasMoreMessages.booleanValue());
                    showBotWelcomeIfNeeded();
                }
            }
            hideLoading();
            // Only the first settings item of this room is used. A missing system destruct time
            // reads as -1, and only a positive value replaces the static time before the settings
            // are read again.
            if (data.getRoomSettings().isPresent()
                    && ((ChatItemList) data.getRoomSettings().get()).getItems().isPresent()) {
                for (ChatItem item : (List<ChatItem>) ((ChatItemList) data.getRoomSettings().get()).getItems().get()) {
                    if (item.getRoomId() == userId) {
                        if (item.getSystemDestructTime().or(-1) > 0) {
                            ChatActivity.DESTRUCT_SYSTEM_MESSAGE_TIME = item.getSystemDestructTime().or(-1);
                        }
                        loadDestructSettings();
                        break;
                    }
                }
            }
            // The first flag of this room sets inBlacklist, and a missing blocked value reads as
            // false.
            if (data.getRoomEvent().isPresent()
                    && ((RoomEvent) data.getRoomEvent().get()).getRoomFlags().isPresent()) {
                for (RoomFlag flag : (List<RoomFlag>) ((RoomEvent) data.getRoomEvent().get()).getRoomFlags().get()) {
                    if (flag.getRoomId() == userId) {
                        inBlacklist = flag.isBlocked().or(false);
                        break;
                    }
                }
            }

            // The first bot entry of this room sets botEnabled and reapplies the bot input mode.
            if (data.getBotEntries().isPresent()) {
                ImmutableList<BotEntry> botInfo = (ImmutableList<BotEntry>) data.getBotEntries().get();
                for (BotEntry entry : botInfo) {
                    if (entry.getBotId() == userId) {
                        botEnabled = entry.isEnabled();
                        applyBotInputMode();
                        break;
                    }
                }
            }
            // Runs on every sync, even when no entry matched this room.
            checkPendingVibration();
        }

        @Override
        public void onTimeUpdated(long timeSpan) {
            super.onTimeUpdated(timeSpan);
            refreshRoomState();
        }

        @Override
        public void onVoiceDownloaded(VoiceEvent event) {
            super.onVoiceDownloaded(event);
            getChattingAdapter().onVoiceDownloaded(event);
        }

        @Override
        public void onSendFailed(SendFailureEvent error) {
            if (ResultCode.SUCCEEDED == error.getResultCode()) {
                onSendSuccess();
            } else {
                if (error.getResultCode() == ResultCode.DIALOGIST_DENIED_TO_TALK_WITH_STRANGERS) {
                    ToastUtils.showText(activityContext, getString(R.string.not_received_stranger_msg_tips));
                }
                handleSendFailure(error);
            }
        }

    }

    /**
     * Only message revoke and delete events are overridden, and each is passed to this activity's
     * handler.
     */
    private class RedPacketEventListener extends RedPacketBaseListener {

        @Override
        public void onMessageRevoked(MessageRevokedEvent event) {
            handleRevokeEvent(event);
        }

        @Override
        public void onMessageDeleted(MessageDeletedEvent event) {
            handleDeleteEvent(event);
        }
    }
}
