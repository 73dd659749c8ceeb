/*
 * Shows an invite row whose icon, when tapped, builds an SMS invitation from the user's nickname
 * and the server host. The invitation goes to a recipient derived from the message's group id.
 * After a successful send, the hosting activity's showInviteUnregisterRow flag is cleared.
 */
package yx.parrot.im.chat.cells.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.f.config.ServerEnvironment;
import parrot.im.utils.StringUtils;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.BaseChatRow;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import parrot.im.utils.ScreenUtils;

public final class InviteUnregisterCell extends BaseChatRow {
	@Override
	public View createView(View row, ViewGroup parent) {
		ChatItemViewHolder holder;
		if (row != null && row.getTag() != null) {
			holder = (ChatItemViewHolder) row.getTag();
		} else {
			holder = new ChatItemViewHolder();
			row = LayoutInflater.from(context).inflate(R.layout.chat_row_invite_unregister_user, null);
			holder.iconField6 = (ImageView) row.findViewById(R.id.ivInviteUnregisterUser);
			row.setTag(holder);
		}

		// The listener is attached on every bind, reused rows included.
		holder.iconField6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onDataEmpty();
			}
		});
		return row;
	}

	@Override
	public void onBindExtras(ChatItemViewHolder holder) {

	}

	@Override
	public MessageType getType() {
		return MessageType.INVITE_UNREGISTER_USER;
	}

	private void onDataEmpty() {
		if (!StringUtils.isEmpty(message.getGroupId())) {

			// Drops the last character of the group id, so "a1b2X" becomes "a1b2" and a
			// one-character id becomes empty.
			String groupId = message.getGroupId().substring(
					0, message.getGroupId().length() - 1);
			String inviteMessage = context.getString(
					R.string.sms_send_invite, AccountManager2.getInstance().getNickname(),
					ServerEnvironment.getHost());
			// The context must be a GroupChatActivity here, since it is cast to that type once the
			// send succeeds.
			if(ScreenUtils.sendInviteSms(context, groupId, inviteMessage)){
				((GroupChatActivity) context).showInviteUnregisterRow = false;
			}


		}
	}
}
