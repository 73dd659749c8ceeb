/*
 * Settings screen for one group chat: pin the conversation, open the chat background setting,
 * clear the group's messages, or leave the group. Every action is keyed on the group id read from
 * the launching intent. Clearing messages and leaving the group each go through a ConfirmDialog
 * and then show a progress dialog until they finish. Leaving is a server request, and its result
 * code chooses the toast. Clearing runs on the TaskExecutor and then returns to the UI thread. On
 * success each one sets a result code for the caller: 262 after leaving and 265 after clearing.
 */
package yx.parrot.im.chat.groupchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.core.data.chat.type.ChatType;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.base.common.lib.util.Task;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.ConversationListFacade;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.app.net.api.request.model.params.resource.ExitGroupRequest;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatManager;
import yx.parrot.im.chat.audio.AudioPlayerManager;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.chatsetting.IndividualChatRoomBackgroundSettingActivity;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.ConfirmDialog;

public class GroupChatInfoSetting extends ShanLiaoActivityWithBack implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * -1 when the intent has no group id extra; nothing in this class checks for that value.
     */
    private long groupId;

    private Switch topmostSwitch;
    private RelativeLayout clearInfoLayout;
    private RelativeLayout quitGroupLayout;
    private RelativeLayout backgroundSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info_setting);
        readGroupId();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Mirrors the stored pinned state into the switch. It runs before bindListeners, so setChecked
     * here does not fire onCheckedChanged and write the same state back.
     */
    private void refreshTopmostState() {
        if (topmostSwitch != null) {
            if (GroupChatService.getInstance().isTopmost(groupId)) {
                topmostSwitch.setChecked(true);
            } else {
                topmostSwitch.setChecked(false);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.info_setting);
    }

    private void readGroupId() {
        groupId = getIntent().getLongExtra("INTENT_KEY_GROUPID", -1L);
    }

    private void initViews() {

        topmostSwitch = (Switch) findViewById(R.id.sbTopmost);

        backgroundSetting = (RelativeLayout) findViewById(R.id.background_setting);

        clearInfoLayout = (RelativeLayout) findViewById(R.id.rlClearInfo);
        quitGroupLayout = (RelativeLayout) findViewById(R.id.rlDeletGroupInfo);

        // Must stay ahead of bindListeners; otherwise opening the screen would send a sticky or
        // cancelSticky call.
        refreshTopmostState();

        bindListeners();
    }

    private void bindListeners() {
        clearInfoLayout.setOnClickListener(this);
        quitGroupLayout.setOnClickListener(this);
        backgroundSetting.setOnClickListener(this);
        topmostSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.background_setting:
                openBackgroundSetting();
                break;
            case R.id.rlClearInfo:
                showClearDialog();
                break;
            case R.id.rlDeletGroupInfo:
                showQuitDialog();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sbTopmost:
                setTopmost(isChecked);
                break;
        }
    }

    /**
     * Each switch change is sent straight to the conversation list, with no confirmation and no
     * progress dialog.
     */
    private void setTopmost(boolean topmost) {
        if (topmost) {
            ConversationListFacade.getInstance().setSticky(ChatType.GROUP_CHAT, groupId);
        } else {
            ConversationListFacade.getInstance().cancelSticky(ChatType.GROUP_CHAT, groupId);
        }
    }

    private void openBackgroundSetting() {
        final Intent intent = new Intent(this, IndividualChatRoomBackgroundSettingActivity.class);
        intent.putExtra("INTENT_KEY_ROOM_ID", groupId);
        // The background screen receives the room id and the numeric value of the group chat type.
        intent.putExtra("ROOM_TYPE", ChatType.GROUP_CHAT.getValue());
        gotoActivity(intent);
    }

    private void showQuitDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setDialogContent(getString(R.string.quit_group_confirm));
        dialog.setDialogTitle(getString(R.string.dialog_title_groupinfo_setting_quit_group));
        dialog.getDialogContent().setGravity(Gravity.LEFT);
        dialog.getOptionTextView().setText(R.string.quit);
        dialog.setOnSecondButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitGroup();
            }
        });
        dialog.showDialog();
    }

    /**
     * quit group
     */
    private void quitGroup() {
        // The progress dialog is dismissed on every response before the result code is checked.
        final ExitGroupRequest exitGroupRequest = new ExitGroupRequest(groupId);

        ProgressDialogUtils.showProgress(getContext());

        GroupManager.getInstance().sendRequest(new MessageListener() {
            @Override
            public void onMessage(BaseMessage response) {
                //stop progress
                ProgressDialogUtils.dismissProgress();
                // Code 0 means the group was left; 5, 1002, 1005 and 1007 each have their own
                // message, and any other code falls through to the generic error toast.
                switch (response.getResultCode()) {
                    case 0:
                        ToastUtils.showToast(GroupChatInfoSetting.this, R.string.exit_group_success);
                        // The local group is deleted only after the server confirms the exit, and
                        // then the conversation list is refreshed and the screen closes.
                        GroupChatService.getInstance().deleteGroup(groupId);
                        setResult(262);
                        ChatManager.getInstance().refreshConversations();
                        finish();
                        break;
                    case 5:
                        ToastUtils.showToast(GroupChatInfoSetting.this, R.string.response_parameter_error);
                        break;
                    case 1002:
                        ToastUtils.showToast(GroupChatInfoSetting.this, R.string.group_not_exist);
                        break;
                    case 1005:
                        ToastUtils.showToast(GroupChatInfoSetting.this, R.string.not_group_member);
                        break;
                    case 1007:
                        ToastUtils.showToast(GroupChatInfoSetting.this, R.string.member_not_exist);
                        break;
                    default:
                        ResponseToasts.showErrorToast(GroupChatInfoSetting.this, response);
                }
            }
        }, exitGroupRequest);
    }

    private void showClearDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setDialogTitle(getString(R.string.dialog_title_groupinfo_setting_clear_message));
        dialog.setDialogContent(R.string.confirm_clear_group_chat_messages);
        dialog.getOptionTextView().setText(R.string.message_empty);
        dialog.setOnSecondButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearMessages();
            }
        });
        dialog.showDialog();
    }

    private void clearMessages() {
        ProgressDialogUtils.showProgress(getContext(), false);

        // Playback is stopped before the messages are deleted, so no voice message keeps playing
        // while it is being cleared.
        AudioPlayerManager.getInstance().stopPlaying();

        TaskExecutor.getInstance().execute(new Task() {
            public void execute() {
                // The deletion and setResult run on the executor's thread; refreshing the
                // messages, dismissing the progress dialog and the toast are posted back to the UI
                // thread.
                GroupChatService.getInstance().clearMessages(groupId);
                setResult(265);

                ThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        ChatManager.getInstance().refreshMessages();
                        ProgressDialogUtils.dismissProgress();
                        ToastUtils.showToast(GroupChatInfoSetting.this, R.string.chat_message_cleared);
                    }
                });
            }
        });
    }
}
