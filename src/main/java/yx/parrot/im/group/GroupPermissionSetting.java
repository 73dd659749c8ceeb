/*
 * Shows and edits a group's permission settings. On creation it reads the group id from the intent
 * and inflates the layout. It then loads owner status and a ChatState snapshot on TaskExecutor and
 * applies them on the UI thread. Each switch toggle becomes a PermissionChangeTask that calls the
 * matching GroupManager method off the UI thread, and handleUpdateResult posts the outcome back to
 * the UI thread. The upgrade row opens an ActionSheet of larger Level choices, then a confirm
 * dialog, then PermissionUpdater, which upgrades the group and reloads the displayed level. The
 * updatingPermission flag is shared between result handling and onCheckedChanged so that switch
 * changes made by the code do not send new requests.
 */
package yx.parrot.im.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.core.model.group.level.GroupLevel.Level;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.state.ChatState;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;

/** 群管理 界面
 *
 */
public class GroupPermissionSetting extends ShanLiaoActivityWithBack implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		 PopListItemClickListener {
	
	private Switch microphoneSwitch;
	private Switch prohibitTalkSwitch;
	private Switch modifyInfoSwitch;
	private Switch openDestroySwitch;
	private Switch messageTopSwitch;
	private Switch inviteSwitch;
	private RelativeLayout updateGroupLayout;
	private RelativeLayout managerLayout;
	private LinearLayout ownerLayout;

	private long groupId;
	private ActionSheet upgradeDialog;
	private TextView memberNumText;
	private PermissionUpdater permissionUpdater;

	/**
	 * Tags given to ActionSheet items and matched against the position passed to
	 * onPopListItemClick; LOW maps to Level.TWO_THOUSAND and MID to Level.TEN_THOUSAND.
	 */
	private final int TYPE_MEMBER_LIMIT_LOW = 1;
	private final int TYPE_MEMBER_LIMIT_MID = 2;
	private final int TYPE_MEMBER_LIMIT_HIGH = 3;
	/**
	 * Holds the group's Level value as returned by getMemberCount, not a count of members; it is
	 * replaced on every updateMemberCount call and becomes 0 when no ChatState is available.
	 */
	private int memberCount = 500;
	/**
	 * True only while handleUpdateResult changes the three member switches itself, so the
	 * onCheckedChanged calls those setChecked calls trigger do not start new permission requests.
	 */
	private boolean updatingPermission = false;

	/*--------------- lifecycle ----------------*/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The group id must be set before loadGroupState, whose background task reads groupId.
		readExtras();
		setContentView(R.layout.group_permisson);
		findViews();
		// Listeners are attached only at the end of this load, so the switches cannot send changes
		// before they show the loaded state.
		loadGroupState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dismissing the sheet here keeps its window from outliving the activity.
		if (upgradeDialog != null) {
			upgradeDialog.dismiss();
			upgradeDialog = null;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	/*--------------- init ----------------*/
	private void readExtras() {
		// A missing extra yields group id 0.
		groupId = this.getIntent().getLongExtra("INTENT_KEY_GROUPID", 0l);
	}

	private void findViews() {
		openDestroySwitch = (Switch) findViewById(R.id.tgAllowOpenDestroyModel);
		prohibitTalkSwitch = (Switch) findViewById(R.id.tgProhibialltalk);
		modifyInfoSwitch = (Switch) findViewById(R.id.tgAllowMidfyGroupInfo);
		microphoneSwitch = (Switch) findViewById(R.id.tgAllowMemberMicrophone);
		messageTopSwitch = (Switch) findViewById(R.id.tgGroupMessageTop);
		inviteSwitch = (Switch) findViewById(R.id.tgAllowInviteUserJoinGroup);
		ownerLayout = (LinearLayout) findViewById(R.id.groupOwnerLayout);
		managerLayout = (RelativeLayout) findViewById(R.id.rlSettingManager);
		updateGroupLayout = (RelativeLayout) findViewById(R.id.rlUpdateGroupLayout);
		memberNumText = (TextView) findViewById(R.id.tvCurrentGroupMemberNum);
	}

	/* this is a async task */
	private void loadGroupState() {
		// The owner check and group lookup run on TaskExecutor; the view updates are posted to the
		// UI thread because views may only be touched there.
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				final boolean allowed = GroupManager.getInstance().isGroupOwner(groupId, AccountManager2.getInstance().getCurrentUserId());
				final ChatState state = GroupManager.getInstance().getGroupInfo(groupId);
				ThreadUtils.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						refreshPermissionViews(allowed, state);
					}
				});
			}
		});
	}

	/**
	 * Only the group owner sees ownerLayout. Each switch is set from one ChatState flag. When
	 * isMentioned, the flag shown on the prohibit-talk switch, is true, the microphone,
	 * modify-info and open-destroy switches are forced off and disabled. Listeners are bound after
	 * these setChecked calls so the initial values do not start a PermissionChangeTask.
	 */
	private void refreshPermissionViews(boolean allow, ChatState state) {
		if (allow) {
			ownerLayout.setVisibility(View.VISIBLE);
		} else {
			ownerLayout.setVisibility(View.GONE);
		}
		if (state != null) {
			setSwitchChecked(state.isPinned(), microphoneSwitch);
			setSwitchChecked(state.isMentioned(), prohibitTalkSwitch);
			setSwitchChecked(state.isMuted(), modifyInfoSwitch);
			setSwitchChecked(state.isHidden(), openDestroySwitch);
			setSwitchChecked(state.isArchived(), inviteSwitch);
			setSwitchChecked(state.isDraft(), messageTopSwitch);
			if (state.isMentioned()) {
				disableMemberSwitches();
			}
		}
		// Runs even when state is null, in which case the text shows 0.
		updateMemberCount(state);
		bindListeners();
	}

	/**
	 * Used when all-member talk is banned: it unchecks and locks the three member-level switches.
	 * During result handling updatingPermission is set, so the unchecking sends no requests; from
	 * refreshPermissionViews it runs before any listener is attached.
	 */
	private void disableMemberSwitches() {
		microphoneSwitch.setChecked(false);
		microphoneSwitch.setEnabled(false);
		modifyInfoSwitch.setChecked(false);
		modifyInfoSwitch.setEnabled(false);
		openDestroySwitch.setChecked(false);
		openDestroySwitch.setEnabled(false);
	}

	/**
	 * Reverses disableMemberSwitches after the talk ban is lifted, re-enabling the three switches
	 * and restoring their checked state from the given snapshot; a null state leaves them disabled
	 * and unchecked.
	 */
	private void refreshSwitches(ChatState state){
		if (state != null) {
			microphoneSwitch.setEnabled(true);
			modifyInfoSwitch.setEnabled(true);
			openDestroySwitch.setEnabled(true);
			setSwitchChecked(state.isPinned(), microphoneSwitch);
			setSwitchChecked(state.isMuted(), modifyInfoSwitch);
			setSwitchChecked(state.isHidden(), openDestroySwitch);
		}
	}

	private void updateMemberCount(ChatState state){
		memberCount = getMemberCount(state);
		String count = "" + memberCount;
		memberNumText.setText(count);
	}
	
	/**
	 * Reads the Level from the ChatState, so the text shows the group's Level value rather than
	 * the size of its member list.
	 */
	private int getMemberCount(ChatState state) {
		if (state == null) {
			return 0;
		}
		return state.getLevel().getValue();
	}

	@Override
	protected String getTitleText() {
		return getResources().getString(R.string.group_permission_manager);
	}
	
	private void bindListeners() {
		managerLayout.setOnClickListener(this);
		updateGroupLayout.setOnClickListener(this);
		modifyInfoSwitch.setOnCheckedChangeListener(this);
		openDestroySwitch.setOnCheckedChangeListener(this);
		microphoneSwitch.setOnCheckedChangeListener(this);
		messageTopSwitch.setOnCheckedChangeListener(this);
		prohibitTalkSwitch.setOnCheckedChangeListener(this);
		inviteSwitch.setOnCheckedChangeListener(this);
	}

	/*--------------- listeners ----------------*/
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlSettingManager:
			openManager();
			break;
		case R.id.rlUpdateGroupLayout:
			showUpgradeDialog();
			break;
		default:
			;
			break;
		}
	}
	

	/**
	 * Each toggle starts one PermissionChangeTask carrying the new checked value. Only the
	 * microphone, modify-info and open-destroy switches check updatingPermission, because those
	 * are the ones handleUpdateResult changes itself.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.tgProhibialltalk:
			TaskExecutor.getInstance().execute(new PermissionChangeTask(isChecked, PermissionItem.PROHIBIT_ALLOW_TALK));
			break;
		case R.id.tgAllowMidfyGroupInfo:
			if (!updatingPermission) {
				TaskExecutor.getInstance().execute(new PermissionChangeTask(isChecked, PermissionItem.ALLOW_MODIFY_GROUP_INFO));
			}
			break;
		case R.id.tgAllowOpenDestroyModel:
			if (!updatingPermission) {
				TaskExecutor.getInstance().execute(new PermissionChangeTask(isChecked, PermissionItem.ALLOW_OPEN_DESTROY_MODEL));
			}
			break;
		case R.id.tgAllowMemberMicrophone:
			if (!updatingPermission) {
				TaskExecutor.getInstance().execute(new PermissionChangeTask(isChecked, PermissionItem.ALLOW_MEMBER_MICROPHONE));
			}
			break;
		case R.id.tgAllowInviteUserJoinGroup:
			TaskExecutor.getInstance().execute(new PermissionChangeTask(isChecked, PermissionItem.ALLOW_MEMBER_INVITE_MEMBER));
			break;
		case R.id.tgGroupMessageTop:
			TaskExecutor.getInstance().execute(new PermissionChangeTask(isChecked, PermissionItem.GROUP_MESSAGE_TOP));
		default:
			break;
		}
	}

	/*--------------- private methods ----------------*/

	private void showUpgradeDialog() {
		// The group info is fetched again before the sheet is built, so the offered upgrades
		// follow the current Level and not the value loaded at start.
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				final ChatState state = GroupManager.getInstance().getGroupInfo(groupId);
				ThreadUtils.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						updateMemberCount(state);
						// At or above the TEN_THOUSAND value there is no larger level to offer, so
						// only a toast is shown.
						if (memberCount >= Level.TEN_THOUSAND.getValue()) {
							ToastUtils.show(GroupPermissionSetting.this, getResources().getString(R.string.update_max, Level.TEN_THOUSAND.getValue()));
						} else {
							if (upgradeDialog == null) {
								upgradeDialog = new ActionSheet(GroupPermissionSetting.this);
								upgradeDialog.setOnPopListItemClickListener(GroupPermissionSetting.this);
							}
							// The sheet is reused across opens, so old items are cleared before
							// the current choices are added.
							upgradeDialog.clearItems();
							// Below the TWO_THOUSAND value both larger levels are offered; from
							// the TWO_THOUSAND value up to just under TEN_THOUSAND only
							// TEN_THOUSAND is offered. For example, a memberCount equal to the
							// TWO_THOUSAND value skips this branch and lists one item.
							if (memberCount < Level.TWO_THOUSAND.getValue()) {
								upgradeDialog
										.addItem(ActionSheetItemType.NORMAL,
												getString(R.string.update_group_to, Level.TWO_THOUSAND.getValue()),
												TYPE_MEMBER_LIMIT_LOW);
								upgradeDialog
										.addItem(ActionSheetItemType.NORMAL,
												getString(R.string.update_group_to, Level.TEN_THOUSAND.getValue()),
												TYPE_MEMBER_LIMIT_MID);
							} else if (memberCount < Level.TEN_THOUSAND.getValue()) {
								upgradeDialog
										.addItem(ActionSheetItemType.NORMAL,
												getString(R.string.update_group_to, Level.TEN_THOUSAND.getValue()),
												TYPE_MEMBER_LIMIT_MID);
							}
							upgradeDialog.show();
						}
					}
				});
			}
		});
	}

	/**
	 * Maps the picked position to a Level, with FIVE_HUNDRED for any other position. If
	 * memberCount already equals the chosen level's value, no dialog appears. Otherwise,
	 * confirming hands the level to the single shared PermissionUpdater and runs it on
	 * TaskExecutor, while cancelling only dismisses the dialog.
	 */
	@Override
	public void onPopListItemClick(int position, PopListItem item,
			int id) {
		Level level = Level.FIVE_HUNDRED;
		switch (position) {
		case TYPE_MEMBER_LIMIT_LOW:
			level = Level.TWO_THOUSAND;
			break;
		case TYPE_MEMBER_LIMIT_MID:
			level = Level.TEN_THOUSAND;
			break;
		default:
			;
		}
		if (memberCount != level.getValue()) {
			 // A final copy is needed for the lambda below, since level is reassigned in the
			 // switch.
			 final Level selectedLevel = level;
			AppUtils.showConfirmDialog(this,
					String.format(getResources().getString(R.string.groups_upgrade_tips), level.getValue()),
					getString(R.string.connot_be_downgraded_after_group_upgrade),
					getString(R.string.cancel),
					getString(R.string.ok),
					dialog -> dialog.dismiss(),
					dialog -> {
						if (permissionUpdater == null) {
							permissionUpdater = new PermissionUpdater();
						}
						permissionUpdater.setLevel(selectedLevel);
						TaskExecutor.getInstance().execute(permissionUpdater);
					}, null);
		}
	} 
	
	/**
	 * A Runnable reused for every upgrade; setLevel must be called before each execute because run
	 * reads the field when it starts. Results are handled on the UI thread, and only when
	 * isLoginValid returns false. Code 0 reports success and reloads the displayed level, 8 and
	 * 1018 show their own messages, and 1 or any other code shows the failure text.
	 */
	private class PermissionUpdater implements Runnable {
		private Level level = Level.FIVE_HUNDRED;
		
		public void setLevel(Level level) {
			this.level = level;
		}
		
		@Override
		public void run() {
			GroupManager.getInstance().upgradeGroup(new MessageListener() {

				@Override
				public void onMessage(final BaseMessage result) {
					ThreadUtils.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (!isLoginValid()) {
								switch (result.getResultCode()) {
								case 0:
									ToastUtils.show(GroupPermissionSetting.this, getResources().getString(R.string.update_suc));
									refreshMemberCount();
									break;
								case 1:
									ToastUtils.show(GroupPermissionSetting.this, getResources().getString(R.string.update_fail));
									break;
								case 8:
									ToastUtils.show(GroupPermissionSetting.this, getResources().getString(R.string.have_no_permission));
									break;
								case 1018:
									ToastUtils.show(GroupPermissionSetting.this, getResources().getString(R.string.add_black_list_illegal_argument));
									break;
								default:
									ToastUtils.show(GroupPermissionSetting.this, getResources().getString(R.string.update_fail));
									break;
								}
							}
						}
					});
				}
			}, groupId, level);
		}

		/**
		 * Fetches the group info again off the UI thread after a successful upgrade, then updates
		 * memberCount and its text on the UI thread.
		 */
		private void refreshMemberCount() {
			TaskExecutor.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					final ChatState state = GroupManager.getInstance().getGroupInfo(groupId);
					ThreadUtils.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (!isLoginValid()) {
								updateMemberCount(state);
							}
						}
					});
				}
			});
		}
	}
	
	private enum PermissionItem {
		PROHIBIT_ALLOW_TALK,
		ALLOW_OPEN_DESTROY_MODEL,
		ALLOW_MODIFY_GROUP_INFO,
		ALLOW_MEMBER_MICROPHONE,
		ALLOW_MEMBER_INVITE_MEMBER,
		GROUP_MESSAGE_TOP
	}
	
	/**
	 * Captures the checked value and the item at construction, so a later toggle queues a separate
	 * task and does not alter this one.
	 */
	private class PermissionChangeTask implements Runnable {
		private boolean enabled;
		private PermissionItem item;
		
		PermissionChangeTask(boolean isChecked, PermissionItem item) {
			enabled = isChecked;
			this.item = item;
		}
		
		@Override
		public void run() {
			// This snapshot is read before the request and passed to handleUpdateResult, where
			// refreshSwitches uses it to restore the member switches after a talk ban is lifted.
			final ChatState state = GroupManager.getInstance().getGroupInfo(groupId);

			// Open-destroy, talk, modify-info and microphone use separate enable and disable calls
			// chosen by the flag; invite and message-top pass the flag to a single setter. Every
			// branch sends its reply to handleUpdateResult.
			switch (item) {

				case ALLOW_OPEN_DESTROY_MODEL:
					if (enabled) {
						GroupManager.getInstance().enableOpenDestroyModel(new MessageListener() {

							@Override
							public void onMessage(BaseMessage result) {
								handleUpdateResult(result.getResultCode(), result, item, enabled, state);
							}
						}, groupId);
					} else {
						GroupManager.getInstance().disableOpenDestroyModel(new MessageListener() {

							@Override
							public void onMessage(BaseMessage result) {
								handleUpdateResult(result.getResultCode(), result, item, enabled, state);
							}
						}, groupId);
					}
					break;
				case PROHIBIT_ALLOW_TALK:
					if (enabled) {
						GroupManager.getInstance().prohibitAllTalk(new MessageListener() {

							@Override
							public void onMessage(BaseMessage result) {
								handleUpdateResult(result.getResultCode(), result, item, enabled, state);
							}
						}, groupId);
					} else {
						GroupManager.getInstance().allowAllTalk(new MessageListener() {

							@Override
							public void onMessage(BaseMessage result) {
								handleUpdateResult(result.getResultCode(), result, item, enabled, state);
							}
						}, groupId);
					}
					break;
				case ALLOW_MODIFY_GROUP_INFO:
					if (enabled) {
						GroupManager.getInstance().enableModifyGroupInfo(new MessageListener() {

							@Override
							public void onMessage(BaseMessage result) {
								handleUpdateResult(result.getResultCode(), result, item, enabled, state);
							}
						}, groupId);
					} else {
						GroupManager.getInstance().disableModifyGroupInfo(new MessageListener() {

							@Override
							public void onMessage(BaseMessage result) {
								handleUpdateResult(result.getResultCode(), result, item, enabled, state);
							}
						}, groupId);
					}
					break;
				case ALLOW_MEMBER_MICROPHONE:
					if (enabled) {
						GroupManager.getInstance().enableMemberMicrophone(new MessageListener() {

							@Override
							public void onMessage(BaseMessage result) {
								handleUpdateResult(result.getResultCode(), result, item, enabled, state);
							}
						}, groupId);
					} else {
						GroupManager.getInstance().disableMemberMicrophone(new MessageListener() {

							@Override
							public void onMessage(BaseMessage result) {
								handleUpdateResult(result.getResultCode(), result, item, enabled, state);
							}
						}, groupId);
					}
					break;
				case ALLOW_MEMBER_INVITE_MEMBER:{
					GroupManager.getInstance().setMemberInviteAllowed(groupId, enabled, new MessageListener() {

						@Override
						public void onMessage(BaseMessage result) {
							handleUpdateResult(result.getResultCode(), result, item, enabled, state);
						}
					});
				}
					break;
				case GROUP_MESSAGE_TOP:{
					GroupManager.getInstance().setGroupMessageTop(groupId, enabled, new MessageListener() {

						@Override
						public void onMessage(final BaseMessage result) {
							handleUpdateResult(result.getResultCode(), result, item, enabled, state);
						}
					});

				}
					break;
				default:
					;
			}
		}
	}
	
	/**
	 * Posts to the UI thread and acts only when isLoginValid returns false. On code 0, a talk-ban
	 * change locks or restores the member switches, with updatingPermission held true around those
	 * changes. A message-top change shows an open or close toast, and success for the other items
	 * shows nothing. Any non-zero code shows the group error message from ResponseToasts.
	 */
	private void handleUpdateResult(final int resultCode,final BaseMessage message,final PermissionItem item, final boolean enabled,final ChatState state) {
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isLoginValid()) {
					switch (resultCode) {
					case 0:
						if (item == PermissionItem.PROHIBIT_ALLOW_TALK) {
							updatingPermission = true;
							if (enabled) {
								ToastUtils.show(GroupPermissionSetting.this, getString(R.string.prohibit_setting_open));
								disableMemberSwitches();
							} else {
								ToastUtils.show(GroupPermissionSetting.this, getString(R.string.prohibit_setting_close));
								refreshSwitches(state);
							}
							updatingPermission = false;
						}else
						if (item == PermissionItem.GROUP_MESSAGE_TOP) {
							if (enabled) {
								ToastUtils.show(GroupPermissionSetting.this, getString(R.string.group_owner_message_top_open));
							} else {
								ToastUtils.show(GroupPermissionSetting.this, getString(R.string.group_owner_message_top_close));
							}
						}

						break;
					default:
						ResponseToasts.showGroupErrorToast(GroupPermissionSetting.this, message);
						break;
					}
				}
			}
		});
	
	}

	/**
	 * Opens SetGroupManagerActivity with the same intent key this activity reads, carrying the
	 * current group id.
	 */
	private void openManager() {
		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_GROUPID", groupId);
		intent.setClass(GroupPermissionSetting.this, SetGroupManagerActivity.class);
		startActivity(intent);
	}

	private void setSwitchChecked(boolean isChecked, Switch button) {
		button.setChecked(isChecked);
	}


}
