package yx.parrot.im.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kit.core.model.message.info.MessageInfo;
import parrot.im.utils.StringUtils;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.chat.state.NullChatState;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.GroupManager;

import java.util.List;

import app.parrot.im.message.Conversation;
import yx.parrot.im.R;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.init.Initializer;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.notification.NotificationGate;
import yx.parrot.im.notification.NotificationHelper;
import yx.parrot.im.notification.item.NotificationItem;
import parrot.im.utils.ScreenUtils;

public class ChaoXinBroadcastReceiver extends BroadcastReceiver implements EventDispatcher.EventListener {
    private Context context;
    private String sendContent;
    private long roomId;
    private String message;
    private int messageType;

    public ChaoXinBroadcastReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent receiveIntent) {

        messageType = receiveIntent.getIntExtra("INTENT_KEY_INT", 0);
        roomId = receiveIntent.getLongExtra("CHAT_PREFERENCE_MESSAGE_ROOM_ID_KEY", -1L);
        message = receiveIntent.getStringExtra("CHAT_PREFERENCE_MESSAGE_KEY");
        sendContent = receiveIntent.getStringExtra("INTENT_KEY_SENDCONTENT");
        String payloadJson = receiveIntent.getStringExtra("CHAT_PREFERENCE_VIBRATION_KEY");
        if (messageType != 15) {
            TaskExecutor.getInstance().removeListener(this);
            TaskExecutor.getInstance().addListener(this);
            TaskExecutor.getInstance().requestUnreadCount();
            switch (messageType) {
                case 2:
                case 59392:
                    showVibrationActivity(context, payloadJson);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onUpdateUnreadCount(int countA, int countB, int accept123) {
        TaskExecutor.getInstance().removeListener(this);
        long uid = TaskExecutor.getInstance().getCurrentUid();
        NotificationItem clData = null;
        long nid = -1L;
        GroupChat group;
        SecuredPrivateChat securedChat;
        MessageInfo MessageInfo;
        ChatState chatState;
        long wh = -1L;
        switch (messageType) {
            case 3:
                // 密聊未读消息
                securedChat = ChatApi.getInstance().getSecuredChat(message);
                if (securedChat == null) {
                    return;
                }
                wh = securedChat.getPeerId();
                nid = securedChat.getRoomId();
                if (NotificationGate.isSecuredChatAllowed(nid)) {
                    int roomUnreadCount = DestructModeManager.getInstance().getUnreadCount(nid);
                    clData = new NotificationItem.GroupNotification(uid, roomUnreadCount, nid, message, wh).build();
                }
                break;
            case 2:
                // 群消息的未读消息
                group = ChatApi.getInstance().getGroupChat(roomId, message);
                if (group == null) {
                    return;
                }
                long groupId = group.getGroupId();
                chatState = GroupManager.getInstance().getChatState(groupId);
                if (chatState instanceof NullChatState) {
                    return;
                }
                if (NotificationGate.shouldNotifyGroup(chatState.isNickShown(), group.getNotifyFlag())) {
                    int count = GroupChatService.getInstance().getUnreadCount(group.getGroupId());
                    clData = new NotificationItem.ChatNotification(uid, count, chatState.isNickShown(), group.getContent()).build();
                }
                nid = group.getGroupId();
                break;
            case 10:
            case 14:
                // 消息的接收
                if (!StringUtils.isEmpty(message)) {
                    if (roomId > 0) {
                        group = ChatApi.getInstance().getGroupChat(roomId, message);
                        if (group == null) {
                            return;
                        }
                        groupId = group.getGroupId();
                        chatState = GroupManager.getInstance().getChatState(groupId);
                        if (chatState instanceof NullChatState) {
                            return;
                        }
                        int count = GroupChatService.getInstance().getUnreadCount(group
                                .getGroupId());
                        boolean nickStatus = chatState.isNickShown();
                        if (NotificationGate.shouldNotifyGroup(nickStatus, group.getNotifyFlag())) {
                            clData = new NotificationItem.ChatNotification(uid, count, nickStatus, group.getContent()).build();
                        }
                        nid = group.getGroupId();
                        break;
                    } else {
                        MessageInfo = ChatApi.getInstance().getMessageInfo(message);
                        if (MessageInfo == null) {
                            return;
                        }
                        wh = MessageInfo.getUserId();
                        nid = wh;
                        if (NotificationGate.isPrivateChatAllowed(wh)) {
                            int count = BlacklistManager.getInstance().getUnreadCount(MessageInfo.getUserId());
                            clData = new NotificationItem.StrangerNotification(uid, count,
                                    roomId, message, wh).build();
                        }
                        break;
                    }
                } else if (NotificationGate.isNotifyAllowed()) {
                    clData = new NotificationItem.TipNotification(context.getString(R.string.notification_hide_news_private_tips)).build();
                }
                break;
            case 16: // 密聊未读消息
                securedChat = ChatApi.getInstance().getSecuredChat(message);
                if (securedChat == null) {
                    return;
                }
                nid = securedChat.getRoomId();
                if (NotificationGate.isSecuredChatAllowed(roomId)) {
                    long roomUnreadCount = DestructModeManager.getInstance().getUnreadCount(roomId);
                    clData = new NotificationItem.TipNotification(uid, roomUnreadCount, StringUtils
                            .isEmpty(sendContent) ?
                            context.getString(R.string.notification_hide_news_private_tips) : sendContent)
                            .build();
                }
                break;
            case 59392:
                MessageInfo = ChatApi.getInstance().getMessageInfo(message);
                if (MessageInfo == null) {
                    return;
                }
                wh = MessageInfo.getUserId();
                if (NotificationGate.isPrivateChatAllowed(wh)) {
                    int count = BlacklistManager.getInstance().getUnreadCount(MessageInfo.getUserId());
                    clData = new NotificationItem.StrangerNotification(uid, count,
                            roomId, message,
                            wh).build();
                }
                nid = MessageInfo.getUserId();
                break;
            default:
                break;
        }
        if (nid != -1) {
            if (uid > 0) {
                ScreenUtils.wakeUpScreen(context, uid, true);
            }
            Notification notification = NotificationHelper.getInstance().buildNotification(clData);
            NotificationHelper.getInstance().notify(notification, uid, (int) nid);
        }
    }

    @Override
    public void onUpdateUnreadGroupData(List<Conversation> unreadList) {
    }

    @Override
    public void onUpdateStrangerListData(List<Conversation> unreadList) {
    }

    protected void showVibrationActivity(Context context, String payloadJson) {
        if (payloadJson != null) {

            ScreenUtils.unlockScreen(context);
            Intent intent = new Intent(context, MainTabActivity.class);
            intent.putExtra("INTENT_INTERRUPTED_WHEN_GAMING", Initializer.getInstance().isGaming());
            intent.putExtra("INTENT_KEY_VIBRATE", true);
            intent.putExtra("INTENT_KEY_STRING", payloadJson);
            intent.putExtra("IS_START_BY_VIBRATION", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }
}
