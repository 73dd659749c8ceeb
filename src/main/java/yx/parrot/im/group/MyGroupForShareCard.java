/*
 * Shares a card message, taken from ForwardCache, into a group chosen on the inherited group list.
 * After the user confirms in a dialog, the message is filled with the group and account values and
 * stored through saveForwardMessage. The group chat then opens, two local broadcasts are sent and
 * this screen closes. User and secured selections do nothing here.
 */
package yx.parrot.im.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.lanvevo.facade.account.AccountManager2;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import parrot.im.utils.ForwardCache;
import yx.parrot.im.widget.dialog.ConfirmDialog;

public class MyGroupForShareCard extends MyGroupForShareActivity {

	private ChatMessage shareMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, which only starts the async group load, so shareMessage is
		// set before any selection callback can run.
		loadShareMessage();
	}

	protected void loadShareMessage() {
		shareMessage = ForwardCache.cardMessage;
	}

	@Override
	public void onSelectedUser(boolean isSecretAndValid,long userId, String userName,
			String statusMessage) {
	}

	@Override
	public void onSelectedGroup(final boolean isSecretAndValid,final long groupId, String groupName,
			String statusMessage) {
		ConfirmDialog dlg = new ConfirmDialog(this);
		dlg.setMessage(getString(R.string.share_card_to_group) + groupName);
		dlg.getConfirmButton().setText(getString(R.string.share));
		dlg.setTitle(getString(R.string.share_card));
		dlg.getCancelButton().setText(getString(R.string.cancel));
		dlg.setOnConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// These fields are set only on confirm, and on the cached message object itself,
				// since shareMessage refers to ForwardCache.cardMessage.
				shareMessage.setStartTime(groupId);
				shareMessage.setPinned(isSecretAndValid);
				shareMessage.setSubText(String.valueOf(AccountManager2.getInstance().getAccountId()));
				shareMessage.setUuid(AccountManager2.getInstance().getAccountName());
				shareMessage.setVisible(true);

				saveForwardMessage(shareMessage);

				Intent intent = new Intent(MyGroupForShareCard.this, GroupChatActivity.class);
				intent.putExtra("INTENT_KEY_GROUPID", groupId);
				gotoActivity(intent);
				
				// Both broadcasts go through the local manager by action name, so they reach only
				// receivers registered in this app's process.
				LocalBroadcastManager.getInstance(MyGroupForShareCard.this.getContext()).sendBroadcast(new Intent("FINISH_SHARE_GROUP_LINK_TO_OTHERS_ACTIVITY"));
				LocalBroadcastManager.getInstance(MyGroupForShareCard.this.getContext()).sendBroadcast(new Intent("FINISH_NEW_GROUP_DETAIL_ACTIVITY"));
				finish();
			}
		});
		dlg.show();
	}

	@Override
	public void onSelectedSecured(boolean isSecretAndValid,long contactId, long groupId,
			String userName, String statusMessage) {
	}

}
