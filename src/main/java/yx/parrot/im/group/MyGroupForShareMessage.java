/*
 * Forwards one existing message to a group the user picks. onCreate looks the source message up by
 * UUID, as a private message when a user id was passed or as a group message otherwise. Confirming
 * a group copies it into a ChatMessage addressed from the current account to that group, saves it
 * with saveForwardMessage and opens that group's chat. Choosing a user or a secured chat does
 * nothing.
 */
package yx.parrot.im.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sdk.api.message.model.info.MessageConstants.RemoteInfo;
import com.kit.core.model.message.info.MessageInfo;
import com.google.common.base.Optional;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.GroupChatService;

import java.util.List;
import java.util.UUID;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import parrot.im.utils.MessageConverter;
import yx.parrot.im.widget.dialog.ConfirmDialog;

public class MyGroupForShareMessage extends MyGroupForShareActivity {

	private MessageInfo privateMessage;
	private GroupChat groupMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setForwardMessage();
	}

	/**
	 * The -1 defaults mark a missing id. Without a user id, the group lookup runs even if the
	 * group id is also -1. A lookup that finds nothing leaves both fields null.
	 */
	public void setForwardMessage() {
		String uuid = getIntent().getStringExtra("INTENT_KEY_FORWARD_MESSAGE_UUID");
		long userId = getIntent().getLongExtra("INTENT_KEY_USERID", -1);
		long groupid = getIntent().getLongExtra("INTENT_KEY_GROUPID",-1);
		if(userId!=-1){
			privateMessage = BlacklistManager.getInstance().findMessageByUuid(uuid).orNull();
		}else{
			groupMessage = GroupChatService.getInstance().findGroupMessage(groupid, uuid).orNull();
		}
		
	}
	
	@Override
	public void onSelectedUser(boolean pinned, final long id, String group_name, String iconUrl) {
	}

	@Override
	public void onSelectedGroup(boolean pinned, final long id, String group_name, String iconUrl) {

		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setMessage(getString(R.string.forward_confirm_label) + group_name);
		confirmDialog.getConfirmButton().setText(getString(R.string.forward));
		confirmDialog.setTitle(getString(R.string.dialog_title_send_group));
		confirmDialog.getCancelButton().setText(getString(R.string.cancel));
		confirmDialog.setOnConfirmClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RemoteInfo mRemoteInfo = null;				
				ChatMessage mMessage = null;
				// A private source takes precedence; the group branch runs only when no private
				// message was found.
				if(privateMessage != null){
					mMessage = MessageConverter.toChatMessage(privateMessage,-1);
					// The source's own remote info is reused when present; otherwise one is built
					// from its remote fields, with the remote name passed for both name arguments.
					if(privateMessage.getRemoteInfo().isPresent()){
						mRemoteInfo = (RemoteInfo) privateMessage.getRemoteInfo().get();
					}else{
						mRemoteInfo = new RemoteInfo(privateMessage.getRemoteId(),privateMessage.getRemoteName(),privateMessage.getRemoteName(),
								privateMessage.getRemoteIcon(),privateMessage.getRemoteUrl());
					}
				}else if(groupMessage !=null){
					mMessage = MessageConverter.toChatMessage(groupMessage);
					if(groupMessage.getRemoteInfo().isPresent()){
						mRemoteInfo = (RemoteInfo) groupMessage.getRemoteInfo().get();
					}else{
						mRemoteInfo = new RemoteInfo(groupMessage.getRemoteId(),groupMessage.getRemoteName(),groupMessage.getRemoteName(),
								groupMessage.getRemoteIcon(),groupMessage.getRemoteUrl());
					}
					// Only group sources carry their member list over as participants.
					mMessage.setParticipants((List) groupMessage.getMembers());
				}
				// If neither lookup found a message, confirming saves nothing and opens no chat.
				if(mMessage != null){
					mMessage.setMessageType(MessageType.MESSAGE_GROUP_TO);
		            mMessage.setTargetId(id);
		            mMessage.setSenderId(AccountManager2.getInstance().getUserId());
		            mMessage.setSenderName(AccountManager2.getInstance().getNickname());
		            mMessage.setSenderAvatar(AccountManager2.getInstance().getAvatarUrl());
					mMessage.setRemoteInfo(Optional.of(mRemoteInfo));
					mMessage.setPinned(pinned);
					// The display time is taken from the source message's timestamp, and the new
					// UUID keeps the copy distinct from the original.
					mMessage.setDisplayTime(mMessage.getTimestamp());
					mMessage.setUuid(UUID.randomUUID().toString());
					saveForwardMessage(mMessage);
					openGroupChat(id);
				}
			}
		});

		confirmDialog.setOnCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		confirmDialog.show();
	}

	@Override
	public void onSelectedSecured(boolean pinned, long target_id, long group_id, String name, String iconUrl) {

	}
	
    /**
     * With CLEAR_TOP, an existing GroupChatActivity lower in the task is brought forward and the
     * activities above it, including this one, are cleared.
     */
    private void openGroupChat(long groupId)
    {
      Intent intent = new Intent(this, GroupChatActivity.class);
      intent.putExtra("INTENT_KEY_GROUPID", groupId);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
}
