package yx.parrot.im.setting.myself.chatsetting;

/**
 * Chooses the background of all chats: the same screen as one room's, started without a room, so
 * the choice is kept under no room (room 0).
 */
public class GlobalChatRoomBackgroundSettingActivity extends IndividualChatRoomBackgroundSettingActivity {
}
