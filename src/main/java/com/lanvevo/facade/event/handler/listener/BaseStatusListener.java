package com.lanvevo.facade.event.handler.listener;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.brinoro.model.ResultCode;
import com.chat.app.net.protocol.message.code.result.SendResult;
import com.app.messenger.core.sdk.service.message.payload.model.ImageMessage;
import com.foundation.app.event.status.StatusEvent;
import com.lanvevo.f.o.a.b.b.a.settings.PhotoWrapper;
import com.lanvevo.facade.model.MessageListResult;
import com.lanvevo.facade.network.protocol.chat.group.event.room.RoomStatus;
import com.lanvevo.facade.proto.message.notify.room.event.info.MemberInfoEvent;
import com.lanvevo.facade.proto.message.notify.room.event.member.MemberListResult;
import com.lanvevo.facade.protocol.data.push.event.chat.message.ChatStateEvent;
import com.lanvevo.facade.protocol.data.push.event.chat.message.DestructEvent;
import com.lanvevo.facade.protocol.data.push.event.chat.message.VoiceEvent;
import com.lanvevo.facade.protocol.data.push.event.chat.send.SendFailureEvent;
import com.lanvevo.facade.protocol.data.push.event.chat.sync.ChatDataEvent;
import com.lanvevo.facade.protocol.data.push.event.chat.sync.RoomEvent;
import com.lanvevo.facade.protocol.data.request.api.response.sync.ChatSyncEvent;
import com.lanvevo.facade.protocol.group.event.notify.member.update.MemberUpdateEvent;
import com.lanvevo.facade.protocol.im.event.notify.contact.apply.ContactApplyEvent;
import com.lanvevo.facade.protocol.im.response.server.push.room.RoomStateEvent;
import com.lanvevo.facade.protocol.model.contact.notify.event.friend.FriendRequestEvent;
import com.lanvevo.facade.protocol.model.notify.chat.data.event.DataChangedEvent;
import com.lanvevo.facade.protocol.model.notify.chat.data.event.SendCompleteEvent;
import com.lanvevo.facade.protocol.model.user.profile.data.email.BindEvent;
import com.lanvevo.facade.sync.result.SyncResult;
import com.lanvevo.facade.session.MessageSyncResult;
import com.lanvevo.facade.sync.event.DestructModeEvent;
import com.lanvevo.facade.sync.event.RoomUpdateEvent;
import com.lanvevo.facade.sync.result.ContactSyncData;
import com.lanvevo.sdk.protocol.packet.server.push.event.contact.ContactListChangedEvent;
import com.lanvevo.sdk.protocol.packet.server.push.event.contact.ContactRequestEvent;
import com.lanvevo.sdk.protocol.packet.server.push.event.presence.OnlineStatusEvent;
import com.platform.common.im.core.protocol.data.event.incoming.LogoutNotice;
import com.lanvevo.core.event.bus.rx.RxEventHandler;

/**
 * Base of the screens' and services' event listeners: every event the app publishes has a
 * method here that does nothing, so a listener overrides only the events it wants.
 */
public class BaseStatusListener implements RxEventHandler {

    public void onBindEvent(BindEvent event) {
    }

    public void onChatDataLoaded(ChatDataEvent data) {
    }

    public void onChatListLoaded(MessageListResult response) {
    }

    public void onChatListRefreshed(MessageListResult response) {
    }

    public void onChatRoomChanged(RoomStateEvent event) {
    }

    public void onChatStateEvent(ChatStateEvent stateEvent) {
    }

    public void onCheck(long delay) {
    }

    public void onContactApplyChanged(ContactApplyEvent event) {
    }

    public void onContactChanged(ContactSyncData event) {
    }

    public void onContactListChanged(ContactListChangedEvent event) {
    }

    public void onContactNotify(FriendRequestEvent message) {
    }

    public void onContactRequest(ContactRequestEvent event) {
    }

    public void onDataChanged(DataChangedEvent event) {
    }

    public void onDestructUpdate(DestructEvent updated) {
    }

    public void onEvent(StatusEvent event) {
    }

    public void onGroupRefresh() {
    }

    public void onKeyExchangeResult(ImageMessage message) {
    }

    public void onLogout(LogoutNotice status) {
    }

    public void onMemberInfoEvent(MemberInfoEvent event) {
    }

    public void onMemberInfoReceived(MemberUpdateEvent groupMemberUpdateEvent) {
    }

    public void onMemberListResult(MemberListResult result) {
    }

    public void onMessageDeleted(DestructModeEvent event) {
    }

    public void onMessagesFetched(MessageSyncResult event) {
    }

    public void onMessagesSynced(MessageSyncResult event) {
    }

    public void onOnlineStatusChanged(OnlineStatusEvent status) {
    }

    public void onPhotoUpdated(PhotoWrapper photoWrapper) {
    }

    /** A settings change's reply (yxuser/eset) is the photo update the screens listen for. */
    @Override
    public void onPhoto(BaseMessage wrapper) {
        onPhotoUpdated((PhotoWrapper) wrapper);
    }

    public void onResult(ResultCode status) {
    }

    public void onRoomEvent(RoomEvent event) {
    }

    public void onRoomStateChanged(RoomStateEvent event) {
    }

    public void onRoomStatusChanged(RoomStatus roomStatus) {
    }

    public void onSendComplete(SendCompleteEvent event) {
    }

    public void onSendFailed(SendFailureEvent error) {
    }

    public void onSendResult(SendResult result) {
    }

    public void onSomeEvent(RoomUpdateEvent event) {
    }

    public void onSomeTimeout(long roomId) {
    }

    public void onStatusEvent(StatusEvent event) {
    }

    public void onSyncCompleted() {
    }

    public void onSyncFlow(SyncResult result) {
    }

    public void onSyncResult(ChatSyncEvent response) {
    }

    public void onTimeUpdated(long timeSpan) {
    }

    public void onVoiceDownloaded(VoiceEvent event) {
    }
}
