/*
 * Handles a server report that an outgoing message failed. It reads a FailedMessage, removes the
 * stored copy for the current user, marks its send status as failed in the status store for its
 * chat type, and then posts the failure to EventBus2. Private, group and secured chats each use
 * their own DAO and status singleton. Other chat types skip storage and only get the event.
 * Everything runs synchronously inside handle.
 */
package com.lanvevo.core.net.api.im.handler.server.chat;

import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.core.data.message.dao.GroupMessageDao;
import com.lanvevo.core.data.message.dao.PrivateMessageDao;
import com.lanvevo.core.data.message.dao.SecuredMessageDao;
import com.lanvevo.core.data.message.status.GroupMessageStatus;
import com.lanvevo.core.data.message.status.PrivateMessageStatus;
import com.lanvevo.core.data.message.status.SecuredMessageStatus;
import yx.parrot.im.event.EventBus2;
import com.lanvevo.core.net.api.codec.reader.message.FailureReader;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.api.im.model.chat.payload.FailedMessage;
import com.client.sdk.core.impl.annotation.Marker;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;
import com.sdk.model.chat.message.state.MessageStatus;

@Marker(name = "ERRTM")
public final class ErrorTextMessageHandler extends BaseMessageHandler {

  @Override
  protected void handle(JsonPacket jsonObject) {
    FailedMessage message = FailureReader.read(jsonObject);
    new ErrorTextMessageTask(message).run();
  }

  private class ErrorTextMessageTask implements Runnable {

    private final FailedMessage message;

    private ErrorTextMessageTask(FailedMessage message) {
      super();
      this.message = message;
    }

    @Override
    public void run() {
      // The per-type cleanup runs before the event is posted, so the message is already removed
      // and marked failed when EventBus2 receives it.
      dispatchByType(message);
      EventBus2.getInstance().postFailedMessage(message);
    }

  }

  /**
   * The current user is read on each call, so every removal uses whichever account is current at
   * that moment.
   */
  private long currentUserId() {
    return AccountManager2.getInstance().getCurrentUserId();
  }

  private GroupMessageDao getMessageDao() {
    return GroupMessageDao.getInstance();
  }

  private PrivateMessageDao getMessageStore() {
    return PrivateMessageDao.getInstance();
  }


  private void dispatchByType(FailedMessage message) {
    switch (message.getChatType()) {
      case PRIVATE_CHAT:
        handlePrivateChat(message);
        break;
      case GROUP_CHAT:
        handleGroupChat(message);
        break;
      case SECURED_PRIVATE_CHAT:
        handleSecuredChat(message);
        break;
      default:
        break;
    }
  }

  /**
   * Group removal is keyed by current user, group id and uuid, while the group status is keyed by
   * group id and uuid only.
   */
  private void handleGroupChat(FailedMessage message) {
    long targetId = message.getTargetId();
    String uuid = message.getUuid();
    getMessageDao().removeMessage(currentUserId(), targetId, uuid);
    GroupMessageStatus.getInstance()
        .markFailed(targetId, uuid);
  }

  /**
   * Private removal uses only the current user and the uuid. The target id is used only in the
   * status update.
   */
  private void handlePrivateChat(FailedMessage message) {
    removePrivateMessage(message);
    markPrivateFailed(message);
  }

  private void markPrivateFailed(FailedMessage message) {
    PrivateMessageStatus.getInstance().setStatus(message.getTargetId(), message.getUuid(),
        MessageStatus.SendStatus.FAILED);
  }

  private void removePrivateMessage(FailedMessage message) {
    getMessageStore().removeMessage(currentUserId(), message.getUuid());
  }

  /**
   * Follows the same remove-then-mark order as private chats, but uses the secured DAO and status
   * store.
   */
  private void handleSecuredChat(FailedMessage message) {
    removeSecuredMessage(message);
    markSecuredFailed(message);
  }

  private void markSecuredFailed(FailedMessage message) {
    SecuredMessageStatus.getInstance()
        .setStatus(message.getTargetId(), message.getUuid(), MessageStatus.SendStatus.FAILED);
  }

  private void removeSecuredMessage(FailedMessage message) {
    SecuredMessageDao.getInstance()
        .removeMessage(currentUserId(), message.getUuid());
  }

}
