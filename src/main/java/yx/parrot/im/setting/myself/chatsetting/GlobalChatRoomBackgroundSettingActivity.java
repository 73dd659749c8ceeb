package yx.parrot.im.setting.myself.chatsetting;

import com.yunzhanghu.redpacketui.utils.annotations.EventUtilInvok;

/**
 * Chooses the background of all chats: the same screen as one room's, started without a room, so
 * the choice is kept under no room (room 0).
 */
@EventUtilInvok
public class GlobalChatRoomBackgroundSettingActivity extends IndividualChatRoomBackgroundSettingActivity {
}
