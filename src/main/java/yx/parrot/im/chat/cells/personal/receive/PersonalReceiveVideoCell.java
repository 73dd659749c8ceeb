/*
 * Received video message cell for one-to-one chats: all rendering comes from VideoCell, and this
 * class only supplies the message type and the layout returned by onDataEmpty.
 */
package yx.parrot.im.chat.cells.personal.receive;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory;
import yx.parrot.im.chat.cells.receive.VideoCell;

public final class PersonalReceiveVideoCell extends VideoCell {
    @Override
    public ChatCellFactory.MessageType getType() {
        return ChatCellFactory.MessageType.PERSONAL_RECEIVE_VIDEO;
    }

    @Override
    protected int onDataEmpty() {
        return R.layout.chat_row_personal_receive_video;
    }
}
