/*
 * Group settings screen driven by a group id from the intent. It reads the top-most state and
 * whether the user is admin or owner once, and hides permission management from other members. Row
 * taps go through onClick and the switch through onCheckedChanged. Top-most changes go to
 * TopMostManager, clearing messages and leaving the group each require a ConfirmDialog3, and
 * leaving is refused while GlobalAudioController reports talking under this group's id. A
 * successful exit sets result 262, leaves the group, finishes this screen and opens
 * MainTabActivity.
 */
package yx.parrot.im.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.core.data.chat.type.ChatType;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.base.common.lib.util.Task;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.app.net.api.request.model.params.resource.ExitGroupRequest;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.TopMostManager;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatManager;
import yx.parrot.im.chat.audio.AudioPlayerManager;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat.globalaudio.util.AudioRoomState;
import yx.parrot.im.chat.globalaudio.action.AudioController;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.chatsetting.IndividualChatRoomBackgroundSettingActivity;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

public class GroupDetailsMoreActivity extends ShanLiaoActivityWithBack implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

	//置顶rl、设置聊天rl、权限管理rl、删除消息rl、退出
	private RelativeLayout topMostLayout;

	private RelativeLayout chatBackgroundLayout;

	private RelativeLayout competenceLayout;

	private RelativeLayout deleteMessageLayout;

	private TextView dropOutButton;

	private Switch topMostSwitch;

	/**
	 * True when the current user is an admin or the owner of the group.
	 */
	boolean isManager;

	boolean topMost;

	long groupId;

	long roomId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_group_details_more);

		this.setShanliaoTitle(this.getString(R.string.info_setting));

		// Extras are read first because bindViews queries top-most and role state by groupId.
		this.readIntentExtras();

		this.bindViews();

		// Listeners are attached after bindViews sets the switch, so the initial setChecked does
		// not trigger setTopMost or cancelTopMost.
		this.bindListeners();
	}


	private void readIntentExtras() {
		// Both ids fall back to -1 when the intent lacks them.
		this.groupId = this.getIntent().getLongExtra("INTENT_KEY_GROUPID", -1);
		this.roomId = this.getIntent().getLongExtra("INTENT_KEY_ROOM_ID",-1);
	}

	private void bindViews() {
		this.topMostLayout = (RelativeLayout) this.findViewById(R.id.rl_group_detail_top_most);
		this.chatBackgroundLayout = (RelativeLayout) this.findViewById(R.id.rl_group_detail_chat_background);
		this.competenceLayout = (RelativeLayout) this.findViewById(R.id.rl_group_detail_competence_mangaement);
		this.deleteMessageLayout = (RelativeLayout) this.findViewById(R.id.rl_group_detail_delete_message);
		this.dropOutButton = (TextView) this.findViewById(R.id.btn_group_detail_drop_out);
		this.topMostSwitch = (Switch) this.findViewById(R.id.sb_group_detail_top_most);

		//查询是否置顶
		this.topMost = GroupChatService.getInstance().isTopMost(this.groupId);
		if (this.topMost) {
			topMostSwitch.setChecked(true);
		}else{
			topMostSwitch.setChecked(false);
		}
		this.isManager = GroupManager.getInstance().isAdmin(this.groupId, AccountManager2.getInstance().getUserId()) || GroupManager.getInstance().isOwner(this.groupId, AccountManager2.getInstance().getUserId());
		// Plain members never see the permission row, so its click case is reached only by admins
		// and owners.
		if (!this.isManager) {
			this.competenceLayout.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		this.topMostLayout.setOnClickListener(this);
		this.chatBackgroundLayout.setOnClickListener(this);
		this.competenceLayout.setOnClickListener(this);
		this.deleteMessageLayout.setOnClickListener(this);
		this.dropOutButton.setOnClickListener(this);

		this.topMostSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_group_detail_top_most:
				//群组、置顶
				this.topMostSwitch.toggle();
				break;
			case R.id.rl_group_detail_chat_background:
				//群组、聊天背景
				Intent intent = new Intent(this, IndividualChatRoomBackgroundSettingActivity.class);
				// The background screen receives groupId under the room id key, together with the
				// group chat type.
				intent.putExtra("INTENT_KEY_ROOM_ID",this.groupId);
				intent.putExtra("ROOM_TYPE", ChatType.GROUP_CHAT.getValue());
				this.gotoActivity(intent);
				break;
			case R.id.rl_group_detail_competence_mangaement:
				//群组、权限管理
				this.openPermissionSetting();
				break;
			case R.id.rl_group_detail_delete_message:
				//群组、删除消息
				this.onClickClearMessagesButton();
				break;
			case R.id.btn_group_detail_drop_out:
				//群组、退出
				this.onClickDropoutButton();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		switch (compoundButton.getId()) {
			case R.id.sb_group_detail_top_most:
				if (isChecked) {
					TopMostManager.getInstance().setTopMost(ChatType.GROUP_CHAT, groupId);
				} else {
					TopMostManager.getInstance().cancelTopMost(ChatType.GROUP_CHAT, groupId);
				}
				break;
			default:
				break;
		}
	}


	public void onClickClearMessagesButton() {
		ConfirmDialog3 confirmDialog = new ConfirmDialog3(this.getContext());
		// ColorDrawable(0) is fully transparent, which leaves only the dialog's own layout
		// visible.
		confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		confirmDialog.setTitle(this.getString(R.string.delete_message));
		confirmDialog.setMessage(this.getString(R.string.confirm_clear_group_chat_messages));
		confirmDialog.setPositiveButton(this.getString(R.string.dialog_title_right_clear_msg), new ConfirmDialog3.OnPositiveListener() {
			@Override
			public void onPositiveClick(ConfirmDialog3 dialog) {
				GroupDetailsMoreActivity.this.onClickConfirmClearMessagesDialogPositiveButton();
			}
		});
		confirmDialog.setNegativeButton(this.getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener() {
			@Override
			public void onNegativeClick(ConfirmDialog3 dialog) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	public void onClickConfirmClearMessagesDialogPositiveButton() {
		// Shows a non-cancelable progress dialog and stops audio playback first. The background
		// task only sets RESULT_OK; the toast, history clearing and message deletion then run on
		// the UI thread, in that order.
		ProgressDialogUtils.showProgress(this.getContext(), false);
		AudioPlayerManager.getInstance().stop();
		TaskExecutor.getInstance().execute(new Task() {
			@Override
			public void execute() {
				((Activity) GroupDetailsMoreActivity.this.getContext()).setResult(Activity.RESULT_OK);
				ThreadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ProgressDialogUtils.dismissProgress();
						ToastUtils.showToast(GroupDetailsMoreActivity.this.getContext(), R.string.chat_message_cleared);
						ChatManager.getInstance().clearHistory();
						GroupChatService.getInstance().clearGroupMessages(GroupDetailsMoreActivity.this.groupId);
					}
				});
			}
		});
	}

	public void onClickDropoutButton() {
		// When the user is talking in this group, isTalkingInThisGroup has already shown its own
		// mute dialog, so the exit confirmation is skipped.
		if (!this.isTalkingInThisGroup()) {
			ConfirmDialog3 confirmDialog = new ConfirmDialog3(this.getContext());
			confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			confirmDialog.setTitle(this.getString(R.string.exit_group_dialog_title));
			confirmDialog.setMessage(this.getString(R.string.quit_group_confirm));
			confirmDialog.setPositiveButton(this.getString(R.string.ok), new ConfirmDialog3.OnPositiveListener() {
				@Override
				public void onPositiveClick(ConfirmDialog3 dialog) {
					GroupDetailsMoreActivity.this.exitGroup();
				}
			});
			confirmDialog.setNegativeButton(this.getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener() {
				@Override
				public void onNegativeClick(ConfirmDialog3 dialog) {
					confirmDialog.dismiss();
				}
			});
			confirmDialog.show();
		}
	}

	private boolean isTalkingInThisGroup() {
		//mute
		if (GlobalAudioController.getInstance().isTalking()) {
			long talkingId = AudioRoomState.getInstance().getTalkingUserId();
			// The positive check skips the case where no talking id is set, and equality with
			// groupId limits the block to this group.
			if (talkingId > 0 && talkingId == this.groupId) {
				AppUtils.showConfirmDialog(activityContext,getString(R.string.hint),getString(R.string.you_are_talking_new),
						getString(R.string.cancel),getString(R.string.mute),null,
						dialog->AudioController.INSTANCE.muteUser(AudioRoomState.getInstance().getTalkingUserId()),null);
				return true;
			}

		}
		return false;
	}

	private void exitGroup() {
		ExitGroupRequest requestData = new ExitGroupRequest(this.groupId);
		// Progress stays up until the listener replies, and every result code dismisses it.
		ProgressDialogUtils.showProgress(this.getContext());

		GroupManager.getInstance().exitGroup(new MessageListener() {

			@Override
			public void onMessage(BaseMessage msg) {
				ProgressDialogUtils.dismissProgress();
				// Code 0 is success. Codes 5, 1002, 1005 and 1007 map to their own toasts, and any
				// other code falls back to ResponseToasts.
				switch (msg.getResultCode()) {
					case 0:
						ToastUtils.showToast(GroupDetailsMoreActivity.this.getContext(), R.string.exit_group_success);
						// On success the group is left locally, result 262 is set for the caller
						// and the group conversation is removed. After that this screen finishes
						// and MainTabActivity opens with IS_FROM_CHAT set.
						GroupChatService.getInstance().leaveGroup(groupId);
						// 结束群聊天界面，返回聊天界面
						((Activity) GroupDetailsMoreActivity.this.getContext()).setResult(262);
						ChatManager.getInstance().removeGroupConversation();
						finish();
						Intent intent = new Intent(GroupDetailsMoreActivity.this, MainTabActivity.class);
						intent.putExtra("IS_FROM_CHAT", true);
						gotoActivity(intent);

						break;
					case 5:
						ToastUtils.showToast(GroupDetailsMoreActivity.this.getContext(), R.string.response_parameter_error);
						break;
					case 1002:
						ToastUtils.showToast(GroupDetailsMoreActivity.this.getContext(), R.string.group_not_exist);

						break;
					case 1005:
						ToastUtils.showToast(GroupDetailsMoreActivity.this.getContext(), R.string.not_group_member);

						break;
					case 1007:
						ToastUtils.showToast(GroupDetailsMoreActivity.this.getContext(), R.string.member_not_exist);

						break;
					default:
						ResponseToasts.showResponseMessage(GroupDetailsMoreActivity.this.getContext(), msg);
						break;
				}
			}
		}, requestData);
	}

	private void openPermissionSetting() {
		// Starts the permission screen without a result and passes only groupId.
		Intent intent = new Intent();
		intent.setClass(this.getContext(), GroupPermissionSetting.class);
		intent.putExtra("INTENT_KEY_GROUPID", this.groupId);
		this.getContext().startActivity(intent);
	}
}
