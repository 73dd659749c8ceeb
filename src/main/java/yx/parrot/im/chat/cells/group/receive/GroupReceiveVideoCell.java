package yx.parrot.im.chat.cells.group.receive;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory;
import yx.parrot.im.chat.cells.receive.VideoCell;

/**
 * 群聊收到的视频
 */
public final class GroupReceiveVideoCell extends VideoCell {
    @Override
    public ChatCellFactory.MessageType getType() {
        return ChatCellFactory.MessageType.GROUP_RECEIVE_VIDEO;
    }

    @Override
    protected int onDataEmpty() {
        return R.layout.chat_row_personal_receive_video;
    }
}
