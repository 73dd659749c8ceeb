package com.lanvevo.core.event.bus.rx;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.foundation.app.event.status.StatusEvent;
import com.lanvevo.facade.protocol.model.contact.notify.event.friend.FriendRequestEvent;
import com.lanvevo.facade.model.MessageListResult;
import com.lanvevo.sdk.protocol.packet.server.push.event.contact.ContactRequestEvent;
import com.lanvevo.sdk.protocol.packet.server.push.event.contact.ContactListChangedEvent;

/**
 * The listener that requests and the connection publish their results to. Events travel through
 * EventBus2 as a Callback that calls one of these methods on every registered handler; each
 * registered handler is a proxy (yx.parrot.im.proxy.ProxyFactory) that runs the call on the
 * thread pool. Every method does nothing by default, so a listener overrides only the events it
 * wants. Each reply arrives as the BaseMessage it extends; the request that sends it names its class.
 */
public interface RxEventHandler {

    // Connection.

    default void onConnected() {
    }

    default void onDisconnected() {
    }

    default void onServerInfo(String wsServer, int restServerPort) {
    }

    // Account and security replies.

    default void onLoggedIn(BaseMessage detail) {
    }

    default void onLoggedOut(BaseMessage message) {
    }

    default void onRegistered(BaseMessage config) {
    }

    default void onReset(BaseMessage settings) {
    }

    default void onToken(BaseMessage holder) {
    }

    default void onAccountDeleted(BaseMessage message) {
    }

    default void onActivationMailSent(BaseMessage message) {
    }

    default void onSendRcMail(BaseMessage message) {
    }

    default void onChangeMail(BaseMessage message) {
    }

    default void onCelBindPassword(BaseMessage message) {
    }

    default void onUnbindPassword(BaseMessage message) {
    }

    default void onVerifyCodeNoLog(BaseMessage message) {
    }

    default void onVerifyMail(BaseMessage message) {
    }

    default void onVerifyPassword(BaseMessage message) {
    }

    default void onDeviceLoggedOut(BaseMessage message) {
    }

    default void onDeviceKeyLoggedOut(BaseMessage response) {
    }

    default void onQrCodeReceived(BaseMessage response) {
    }

    /** A status event posted on the app's event bus. */
    default void onStatusEvent(StatusEvent event) {
    }

    /** The friend requests to this user changed (their count is read again). */
    default void onContactRequest(ContactRequestEvent event) {
    }

    /** As onContactRequest, for the main tabs' badge. */
    default void onContactNotify(FriendRequestEvent message) {
    }

    default void onRoomInfo(BaseMessage wrapper) {
    }

    default void onMember(BaseMessage wrapper) {
    }

    default void onDetail(BaseMessage wrapper) {
    }

    default void onVideo(BaseMessage wrapper) {
    }

    default void onAudio(BaseMessage wrapper) {
    }

    default void onPhoto(BaseMessage wrapper) {
    }

    default void onPresence(BaseMessage holder) {
    }

    default void onRoom(BaseMessage wrapper) {
    }

    // Chat settings replies.

    default void onChatSetCancel(BaseMessage message) {
    }

    default void onChatSetPlayer(BaseMessage message) {
    }

    default void onPrivacyInfoEdited(BaseMessage response) {
    }

    default void onRoomInfoEdited(BaseMessage response) {
    }

    default void onRoomEdited(BaseMessage wrapper) {
    }

    default void onPrivateRoomChanged(BaseMessage response) {
    }

    default void onRoomInfoSet(BaseMessage wrapper) {
    }

    default void onChatHistory(BaseMessage response) {
    }

    // A chat screen's page of stored messages: the newer ones, or the older ones it scrolled to.

    default void onChatListLoaded(MessageListResult response) {
    }

    default void onChatListRefreshed(MessageListResult response) {
    }

    // A secured chat screen's page: the newer messages, or the older ones it scrolled to.

    default void onMessagesFetched(com.lanvevo.facade.session.MessageSyncResult event) {
    }

    default void onMessagesSynced(com.lanvevo.facade.session.MessageSyncResult event) {
    }

    default void onArticleReport(BaseMessage response) {
    }

    default void onArticleReportAlt(BaseMessage response) {
    }

    default void onRedPackets(BaseMessage response) {
    }

    default void onRedPacketSubjectsUpdated() {
    }

    // User information replies.

    default void publishInhaInfo(BaseMessage response) {
    }

    default void publishOtherInfo(BaseMessage response) {
    }

    default void publishPrivateInfo(BaseMessage response) {
    }

    default void publishStatus(BaseMessage response) {
    }

    default void publishUserSearch(BaseMessage response) {
    }

    /** The contacts changed; the contact screens show them anew. */
    default void onContactListChanged(ContactListChangedEvent event) {
    }

    // Other replies, handed on as they came.

    default void postConfigList(BaseMessage message) {
    }

    default void post(BaseMessage response) {
    }

    default void dispatch(BaseMessage response) {
    }
}
