/*
 * Shows the two confirmation dialogs used when a running global audio session conflicts with
 * entering a group or starting group audio. Both build a ConfirmDialog on the current activity. On
 * confirm, both first close the running audio through GlobalAudioController before doing anything
 * else, so the old session ends even if the follow-up step is refused. The close-other dialog also
 * records whether it is visible in AudioRoomState's connected flag.
 */
package yx.parrot.im.chat.globalaudio.util;

import android.content.Intent;

import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.core.chat.AccountManager;
import com.lanvevo.facade.api.GroupManager;

import yx.parrot.im.R;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat.globalaudio.action.AudioController;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.group.GroupPermissions;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.ShanliaoApplication;
import app.parrot.im.message.ChatConversationListActivity;
import app.parrot.im.message.Conversation;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.ConfirmDialog;

public class AudioDialogs {

    /**
     * Asks before opening the conversation's group chat; on confirm the audio is closed and
     * GroupChatActivity is started with extras copied from the conversation.
     */
    public static void showEnterGroupDialog(Conversation user) {
        String content = ShanliaoApplication.getSharedContext().getString(R.string.enter_group_with_audio_status_dialog_content, user.getRoomName());
        ConfirmDialog confirmDialog = new ConfirmDialog(MediaViewUtils.getCurrentActivity());
        confirmDialog.setTitle(R.string.enter_group_with_audio_status_dialog_title);
        confirmDialog.setMessage(content);
        confirmDialog.getConfirmButton().setText(R.string.enter_group_with_audio_status_dialog_ok);
        confirmDialog.setOnConfirmClickListener(v -> {
            GlobalAudioController.getInstance().closeCurrentAudio();
            Intent intent = new Intent(MediaViewUtils.getCurrentActivity(), GroupChatActivity.class);
            intent.putExtra("INTENT_KEY_GROUPID", user.getRoomId());
            intent.putExtra("INTENT_KEY_GROUPNAME", user.getRoomName());
            intent.putExtra("INTENT_KEY_GROUPOWNER", user.getRoomOwnerId());
            intent.putExtra("INTENT_KEY_GROUP_NOTIFICATION_ON", user.enableNotification);
            intent.putExtra("INTENT_KEY_GROUP_CHAT_GIVE_MESSAGE_MODE", user.getPushMode().getValue());
            intent.putExtra("INTENT_KEY_GROUP_NUMBER", user.getJoinMemberCount());
            intent.putExtra("INTENT_KEY_FROM_GROUPMESSAGELIST", true);
            intent.putExtra("ENTER_CHAT_ROOM_FROM_MAIN_TAB", true);
            intent.putExtra("IS_HAS_FOLLOW_MESSAGE", user.isFollowedMessageReceived());
            // The conversation list runs inside the tab activity, so the launch goes through its
            // MainTabActivity parent with request code 0 rather than through the list itself.
            if (MediaViewUtils.getCurrentActivity() instanceof ChatConversationListActivity) {
                ((MainTabActivity) MediaViewUtils.getCurrentActivity().getParent()).gotoActivityForResult(intent, 0);
            } else {
                MediaViewUtils.getCurrentActivity().startActivity(intent);
            }
        });
        confirmDialog.show();
    }

    /**
     * Asks whether to close the current audio and start group talk in groupId.
     */
    public static void showCloseOtherAudioDialog(long groupId, String groupName) {
        String content = ShanliaoApplication.getSharedContext().getString(R.string.close_other_audio_dialog_content, groupName);
        ConfirmDialog confirmDialog = new ConfirmDialog(MediaViewUtils.getCurrentActivity());
        confirmDialog.setTitle(R.string.close_other_audio_dialog_title);
        confirmDialog.setMessage(content);
        confirmDialog.getConfirmButton().setText(R.string.close_other_audio_dialog_ok);
        confirmDialog.setOnConfirmClickListener(v -> {
            GlobalAudioController.getInstance().closeCurrentAudio();
            // Checks run in order: a muted user is refused even if they can manage members, then
            // only member managers may start, and they also need a network connection first.
            if (GroupManager.getInstance().isUserMuted(groupId, AccountManager.getInstance().getUserId())) {
                ToastUtils.show(ShanliaoApplication.getSharedContext(), R.string.you_are_muted_have_no_permission);
            } else if (GroupPermissions.canManageMembers(groupId)) {
                if (!CacheUtils.ActivityNavigator.isNetworkAvailable(ShanliaoApplication.getSharedContext())) {
                    ToastUtils.show(ShanliaoApplication.getSharedContext(), R.string.check_network);
                } else {
                    AudioController.GroupTalk.startTalk(groupId);
                }
            } else {
                ToastUtils.show(ShanliaoApplication.getSharedContext(), R.string.admin_only_audio_chat);
            }
        });
        // Cancelling finishes the whole current activity, not just the dialog.
        confirmDialog.setOnCancelClickListener(v -> MediaViewUtils.getCurrentActivity().finish());
        // Show and dismiss toggle the connected flag, so AudioRoomState.isConnected turns true
        // when this dialog appears and false once it is dismissed; setConnected is
        // package-private, so only this package can change it.
        confirmDialog.setOnDismissListener(dialog -> AudioRoomState.getInstance().setConnected(false));
        confirmDialog.setOnShowListener(dialog -> AudioRoomState.getInstance().setConnected(true));
        confirmDialog.show();
    }

}
