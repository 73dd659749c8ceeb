package com.lanvevo.facade.listener.callback.base;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.brinoro.command.LogCommand;
import com.brinoro.model.ResultCode;
import com.foundation.app.event.status.StatusEvent;
import com.lanvevo.facade.protocol.packet.http.api.response.history.ResponseEvent;
import com.lanvevo.facade.protocol.packet.http.api.response.push.GroupResponse;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.message.ReadMessageEvent;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.message.ReadPacket;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.message.SendFailedEvent;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.result.SyncResult;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.sync.MemberListEvent;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.sync.SyncResponse;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.version.UpdateVersion;
import com.sdk.api.message.model.info.MessageConstants;
import com.sdk.base.core.client.logging.event.StartLoggingEvent;
import com.sdk.base.core.client.logging.event.UploadLogEvent;
import com.sdk.base.core.client.rpc.session.response.auth.TokenRefreshResponse;
import com.sdk.base.core.client.rpc.socket.close.event.ServerCloseEvent;

/**
 * What the message client tells the app about the connection and the data arriving on it. Every
 * callback does nothing here; the app overrides those it acts on.
 */
public abstract class MessageReceiveListener {

    public void onStatusEvent(StatusEvent statusEvent) {
    }

    public void onMessageReceived(BaseMessage message) {
    }

    public void onReadMessage(ReadMessageEvent message) {
    }

    public void onSocketInboundSetMessageReadPacketReceived(ReadPacket readPacket) {
    }

    public void onServerSocketClosed(ServerCloseEvent serverCloseEvent) {
    }

    public void onRefreshTokenFail(TokenRefreshResponse message) {
    }

    public void onSocketAuthError(ResultCode resultCode) {
    }

    public void onSocketAuthSuccess(long userId) {
    }

    public void onServerSocketSuccess() {
    }

    public void onSocketInboundUpdateVersionDataReceived(UpdateVersion updateVersion) {
    }

    public void onGroupRemoved(long userId) {
    }

    public void onTalkMessage(MessageConstants message) {
    }

    public void onSocketInboundMemberListDataReceived(MemberListEvent memberListHolder) {
    }

    public void onSyncDataReceived(SyncResponse response) {
    }

    public void onSocketConnected() {
    }

    public void onSocketDisconnected() {
    }

    public void onUploadLogConfigReceived(UploadLogEvent event) {
    }

    public void onStartLoggingReceived(StartLoggingEvent event) {
    }

    public void onStopLoggingReceived() {
    }

    public void onLogCommandReceived(LogCommand command) {
    }

    public void onSyncResultReceived(SyncResult result) {
    }

    public void onPrivateHistoryResponseArrived(ResponseEvent event) {
    }

    public void onRefreshPushTokenResponseArrived(GroupResponse event) {
    }

    public void onMessageSendFailed(SendFailedEvent request) {
    }

    public void onAttachmentSendCheck(String msgId, int messageType) {
    }

    public void onRefreshAppState() {
    }
}
