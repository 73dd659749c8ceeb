/*
 * Broadcast receiver that, unless the intent sets IS_REFRESH_NOTIFICATION to false, subscribes
 * itself to TaskExecutor and asks it to reload and sync unread counts. The unread callback
 * unsubscribes first. It then either posts a notification for the chat that GroupChatService
 * reports as current, shaped by its kind (group, private, secured or other), or clears all
 * notifications and resets PushManager when nothing is unread. The other listener callbacks are
 * ignored.
 */
package yx.parrot.im.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sdk.api.message.model.info.MessageConstants;
import com.kit.core.model.message.info.MessageInfo;
import com.google.common.base.Optional;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.GroupManager;

import java.util.List;

import app.parrot.im.message.Conversation;
import yx.parrot.im.R;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.messagepush.PushManager;
import yx.parrot.im.notification.NotificationGate;
import yx.parrot.im.notification.NotificationHelper;
import yx.parrot.im.notification.model.NotificationMessage;
import parrot.im.utils.AppLifecycleManager;

/**
 * 接收广播后刷新未读数并更新通知栏
 */
public class ReadMessageReceiver extends BroadcastReceiver implements EventDispatcher.EventListener {
    /**
     * The context given at construction, used for string resources; onReceive's own context
     * parameter is not stored.
     */
    private Context context;

    public ReadMessageReceiver(Context context) {
        this.context = context;
    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A missing extra defaults to true, so a plain broadcast triggers a refresh.
        boolean isRefreshNotification = intent.getBooleanExtra("IS_REFRESH_NOTIFICATION", true);
        if (isRefreshNotification) {
            // Removing before adding keeps a single registration even when broadcasts arrive in
            // quick succession.
            TaskExecutor.getInstance().removeListener(this);
            TaskExecutor.getInstance().addListener(this);
            TaskExecutor.getInstance().reload();
            TaskExecutor.getInstance().syncUnread();
        }
    }

    @Override
    public void onUpdateUnreadCount(int unreadCount, int unreadPendingCount, int mentionedCount) {
        // One-shot: the listener unsubscribes on the first update, so each broadcast yields at
        // most one notification pass.
        TaskExecutor.getInstance().removeListener(this);

        // With push disabled and the app in the background, nothing is shown and nothing is
        // cleared.
        if (!PushManager.getInstance().isPushEnabled() && AppLifecycleManager.getInstance().isBackground()) {
            return;
        }
        // The count used is TaskExecutor's total, not the unreadCount argument.
        long unreadTotal = TaskExecutor.getInstance().getUnreadTotal();
        // A negative total matches neither branch and does nothing.
        if (unreadTotal > 0) {
            NotificationMessage message = null;
            Optional<? extends MessageConstants> chatObject = GroupChatService.getInstance().getCurrentChat();
            if (chatObject.isPresent()) {
                MessageConstants object = chatObject.get();
                if (object != null) {
                    long chatId;
                    if (object instanceof GroupChat) {
                        GroupChat groupChat = (GroupChat) object;
                        // The member count falls back to 1 when the sort key is not positive.
                        int memeberCount = groupChat.getSortKey() > 0 ?
                                GroupChatService.getInstance().getMemberCount(groupChat.getSortKey()) : 1;
                        ChatState chatState = GroupManager.getInstance().getChatState(groupChat.getCreateTime());

                        if (NotificationGate.isChatNotifyAllowed(groupChat.getCreateTime(), groupChat.isJoined())) {
                            message = new NotificationMessage.GroupNotification(unreadTotal, memeberCount, groupChat.getCreateTime(), groupChat.getName()).build();
                        }

                        // Group notifications are keyed by the group's create time.
                        chatId = groupChat.getCreateTime();
                    } else if (object instanceof MessageInfo) {
                        MessageInfo messageInfo = (MessageInfo) object;
                        chatId = messageInfo.getChatId();
                        int count = 1;
                        // A non-positive chat id keeps a count of 1 instead of querying
                        // BlacklistManager.
                        if (chatId > 0) {
                            count = BlacklistManager.getInstance().getUnreadCount(chatId);
                        }
                        if (NotificationGate.isPrivateChatAllowed(chatId)) {
                            message = new NotificationMessage.PrivateNotification(unreadTotal, count, messageInfo.getDisplayName(), messageInfo.getAvatar(), chatId).build();
                        }
                    } else if (object instanceof SecuredPrivateChat) {
                        SecuredPrivateChat securedPrivateChat = (SecuredPrivateChat) object;
                        // The secured chat's getChatId value becomes lastActive, while sessionId
                        // serves as both the unread key and the notification id.
                        long lastActive = securedPrivateChat.getChatId();
                        long sessionId = securedPrivateChat.getSessionId();

                        int count = DestructModeManager.getInstance().getUnreadCount(sessionId);
                        if (NotificationGate.isSecuredChatAllowed(sessionId)) {
                            message = new NotificationMessage.SecuredNotification(unreadTotal, count,
                                    sessionId, securedPrivateChat.getName(), lastActive).build();
                        }

                        chatId = sessionId;
                    } else {
                        // Any other chat kind gets a generic hidden-content notification with a
                        // count of 1 and text from notification_hide_news_private_tips.
                        if (NotificationGate.isNotifyAllowed()) {
                            message = new NotificationMessage.HiddenNewsNotification(unreadTotal, 1, context.getString(R.string.notification_hide_news_private_tips)).build();
                        }
                        chatId = object.getChatId();
                    }

                    // Posts only when chatId is not -1 and MainTabActivity.isNotification is
                    // already true. The long id is cast to int for the notification id, keeping
                    // its low 32 bits, so 4294967297 becomes 1.
                    if (chatId != -1 && MainTabActivity.isNotification) {
                        Notification notification = NotificationHelper.getInstance().buildNotification(message);
                        NotificationHelper.getInstance().notify(notification, unreadTotal, (int) chatId);
                        MainTabActivity.isNotification = true;
                    }
                }
            }

        } else if (unreadTotal == 0) {
            // cancelAll runs only when a notification manager is available, but PushManager is
            // reset either way.
            if (NotificationHelper.getInstance().getNotificationManager() != null) {
                NotificationHelper.getInstance().cancelAll();
            }
            PushManager.getInstance().reset();
        }
    }

    @Override
    public void onUpdateUnreadGroupData(List<Conversation> groupItems) {
        // do nothing
    }

    @Override
    public void onUpdateStrangerListData(List<Conversation> strangerItems) {
        // do nothing
    }
}
