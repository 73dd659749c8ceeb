/*
 * Shows an outgoing poke (window shake) in a group chat as an animated image. getView builds or
 * reuses the row holder, then bindView applies the avatar, selection, send status and bubble,
 * makes the poke image visible and starts its frame animation. Long clicks are attached to the
 * poke image rather than to a bubble.
 */
package yx.parrot.im.chat.cells.groupsend;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.BaseChatCell;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * 向群聊发送窗口抖动
 */
public final class GroupSendPokeCell extends BaseChatCell {

	@Override
	public View getView(View convertView, ViewGroup parent) {
		ChatItemViewHolder holder;
		// A new holder is filled with the inflated views and stored as the view tag, so recycled
		// views skip these findViewById lookups.
		if (convertView == null) {
			holder = new ChatItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_group_send_poke, parent, false);
			holder.avatarImage = (CustomRoundImage) convertView.findViewById(R.id.ivPersonalChatImage);
			holder.headerLayout = convertView.findViewById(R.id.flHeaderLayout);
			holder.pokeView = (ImageView) convertView.findViewById(R.id.pokeView);
			holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
			holder.bodyText = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
			holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.chatRowReadNumberLabel);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.ivSendStatusFailed);
			holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectorCheckbox);
			convertView.setTag(holder);
		} else {
			holder = (ChatItemViewHolder) convertView.getTag();
		}
		bindView(holder);
		bindSelection(holder);
		// A long press is detected on the poke image itself.
		bindLongClick(holder.pokeView);
		return convertView;
	}

	@Override
	public MessageType getMessageType() {
		return MessageType.GROUP_SEND_POKE;
	}

	/**
	 * The poke image's drawable is cast to AnimationDrawable, so the layout must give pokeView an
	 * animation-list drawable; any other drawable makes the cast throw ClassCastException.
	 */
	private void bindView(ChatItemViewHolder holder) {

		bindAvatar(holder);
		bindSelection(holder);
		bindSendStatus(holder);
		bindBubble(holder);
		// The image is made visible before its animation is started on the next line; start runs
		// on every bind, including binds of recycled rows.
		MediaViewUtils.showViews(holder.pokeView);

		( (AnimationDrawable) (holder.pokeView.getDrawable())).start();
	}
}
