/*
 * Shows an outgoing voice message in a private chat on top of SendSoundChatRow. This class decides
 * when the audio reader shows, what is stored when sending starts, and how a retry is sent.
 */
package yx.parrot.im.chat.cells.personal;

import com.core.base.common.lib.util.Task;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.BlacklistManager;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.SendSoundChatRow;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.MessageConverter;

public class SendSoundCell extends SendSoundChatRow {

    @Override
    public MessageType getCellType() {
        return MessageType.TO_SOUND;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_personal_send_sound;
    }

    @Override
    protected boolean shouldShowAudioReader() {
        // The reader shows only when the send state is zero or below and the message's user id
        // differs from the current user's.
        return message.getSendState() <= 0 && message.getUserId() != AccountManager2.getInstance().getCurrentUserId();
    }

    @Override
    protected void onSendStarted() {
        // The work runs as a Task on TaskExecutor. If the message cannot be converted to a
        // MessageInfo, nothing is saved.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                MessageInfo messageInfo = MessageConverter.toMessageInfo(SendSoundCell.this.message);
                if (messageInfo != null) {
                    // Self-destructing messages get status 10 before the save.
                    if (SendSoundCell.this.message.isSelfDestruct()) {
                        messageInfo.setStatus(10);
                    }
                    BlacklistManager.getInstance().saveMessage(messageInfo);
                    // After the save, status and flags are copied back so the cell's message
                    // matches what was stored. The field is read again here, and the copy is
                    // skipped if it is null.
                    if (SendSoundCell.this.message != null) {
                        SendSoundCell.this.message.setStatus(messageInfo.getStatus());
                        SendSoundCell.this.message.setFlags(messageInfo.getFlags());
                    }
                }
            }
        });
    }

    @Override
    protected void resetSendState() {
        BlacklistManager.getInstance().resendMessage(message.getUserId(), message.getMessageId());
    }

}
