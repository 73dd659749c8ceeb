/*
 * Shows a received voice message row and ties its SoundDisplayView to the message. createView
 * inflates the layout, or reuses the holder stored in the row's tag, and then calls bindData.
 * bindData loads the audio and fills the header, unread dot, sender name, time, avatar and
 * certification icon. onBindExtras picks the bubble background from the recalled flag and the
 * bubble tail. The touch helpers map a raw screen x onto the sound view's width for seeking. They,
 * onDataLoaded and onDataEmpty read the holder field, so createView must run before any of them.
 */
package yx.parrot.im.chat.cells.receive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatMessageAdapter2;
import parrot.im.chat.cells.ChatRowAttachable;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import yx.parrot.im.skin.SkinManager;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.SoundDisplayView;
import yx.parrot.im.widget.image.CustomRoundImage;

public abstract class ReceiveAudioCell extends BaseGroupReceiveCell implements ChatRowAttachable {

	/**
	 * Adapter saved by attachTo.
	 */
	private ChatMessageAdapter2 listener;
	/**
	 * Replaced on every createView call with either a new holder or the recycled one. Before the
	 * first createView call it is null, and the touch methods would throw a NullPointerException.
	 */
	public ChatItemViewHolder holder;

	@Override
	public void onBindExtras(ChatItemViewHolder holder) {

		// Recalled messages get dark drawables set directly. Other messages go through
		// applyBackground with false. In both cases the tail flag chooses between the tail
		// drawable and the rule drawable.
		if (holder.soundDisplayView != null) {
			if (message.isRecalled()) {
				if (!message.hasBubbleTail()) {
					holder.soundDisplayView.setBackgroundDrawable(SkinManager.getInstance().getReceiveDarkRule());
				} else {
					holder.soundDisplayView.setBackgroundDrawable(SkinManager.getInstance().getReceiveDarkTail());
				}
			} else {
				if (!message.hasBubbleTail()) {
					holder.soundDisplayView.applyBackground(SkinManager.getInstance().getReceiveLightRule(), false);
				} else {
					holder.soundDisplayView.applyBackground(SkinManager.getInstance().getReceiveLightTail(), false);
				}
			}
		}
	}

	/**
	 * Returns where rawX falls across the sound view, as a fraction clamped to 0 through 1. For a
	 * view at screen x 100 with width 200, rawX 150 gives 0.25, rawX 50 gives 0 and rawX 400 gives
	 * 1. It returns 0 when the view or its layout params are missing.
	 */
	public float getTouchRatio(float rawX) {
		float res = 0;
		if (holder.soundDisplayView != null && holder.soundDisplayView.getLayoutParams() != null) {
			int[] loc = new int[2];
			holder.soundDisplayView.getLocationOnScreen(loc);
			int minX = loc[0];
			int maxX = holder.soundDisplayView.getMeasuredWidth() + minX;
			if (rawX < minX) {
				res = 0f;
			} else if (rawX > maxX) {
				res = 1.0f;
			} else {
				res = (rawX - minX) / holder.soundDisplayView.getMeasuredWidth();
			}
		}
		return res;
	}

	/**
	 * Does no null check of its own, so the sound view must exist.
	 */
	public void setTouchProgress(float rawX) {
		holder.soundDisplayView.seekTo(getTouchRatio(rawX));
	}

	/**
	 * Reports whether the sound view is currently playing, and false when the row has no sound
	 * view.
	 */
	public boolean onDataLoaded() {
		if (holder.soundDisplayView == null) {
			return false;
		}
		return holder.soundDisplayView.isPlayingState();
	}

	public void onDataEmpty() {
		if (holder.soundDisplayView != null) {
			holder.soundDisplayView.tryPlay();
		}
	}

	protected int getLayoutId() {
		return R.layout.chat_row_receive_audio;
	}

	/**
	 * Uses the same horizontal bounds as getTouchRatio, inclusive at both edges. It ignores the y
	 * coordinate.
	 */
	public boolean isTouchInside(float rawX) {
		if (holder.soundDisplayView == null || holder.soundDisplayView.getLayoutParams() == null) {
			return false;
		}
		int[] loc = new int[2];
		holder.soundDisplayView.getLocationOnScreen(loc);
		int minX = loc[0];
		int maxX = holder.soundDisplayView.getMeasuredWidth() + minX;
		if (rawX >= minX && rawX <= maxX) {
			return true;
		}
		return false;
	}

	@Override
	public View createView(View cv, ViewGroup parent) {

		// A new row inflates its views and caches the holder in the view tag. A recycled row takes
		// the holder back from the tag and skips every lookup.
		if (cv == null) {

			holder = new ChatItemViewHolder();

			cv = LayoutInflater.from(context).inflate(getLayoutId(), null);

			View v1 = cv.findViewById(R.id.llContentFrame);

			// The content frame is optional in the layout, so it is stored only when found.
			if (v1 != null) {
				holder.linearLayout2 = (LinearLayout) v1;
			}

			holder.linearLayout5 = (LinearLayout) cv.findViewById(R.id.messageStatusLayout);

			holder.roundImage2 = (CustomRoundImage) cv.findViewById(R.id.ivPersonalChatImage);

			holder.soundDisplayView = (SoundDisplayView) cv.findViewById(R.id.advAudioView);

			holder.viewField5 = cv.findViewById(R.id.ivAudioReader);

			holder.textField12 = (TextView) cv.findViewById(R.id.senderName);

			holder.soundDisplayView.setInFromChatRow(true);

			// Outgoing messages use the target user id and all others use the chat id. This runs
			// only when the row is first inflated, so a recycled row keeps the room id from its
			// first message.
			long strSenderId = message.isOutgoing() ? message.getTargetUserId() : message.getChatId();

			holder.soundDisplayView.setRoomId(strSenderId);

			holder.viewField6 = cv.findViewById(R.id.flHeaderLayout);

			holder.viewField7 = cv.findViewById(R.id.llAudioLayout);// 声音控件的容器

			holder.bodyText = (ImageView) cv.findViewById(R.id.chatRowStatusIcon);

			holder.timeText = (TextView) cv.findViewById(R.id.chatRowTimeLabel);

			holder.subtitleText = (TextView) cv.findViewById(R.id.chatRowReadNumberLabel);

			holder.selectCheckBox = (CheckBox) cv.findViewById(R.id.selectorCheckbox);

			holder.iconField4 = (ImageView) cv.findViewById(R.id.ivCertification);

			cv.setTag(holder);
		} else {

			holder = (ChatItemViewHolder) cv.getTag();
		}

		// Runs for both new and recycled rows, so every bound value is refreshed on each call.
		bindData(holder);

		// Both the sound view and its inner audioContent child are passed to tagView.
		tagView(holder.soundDisplayView);

		View contentView = holder.soundDisplayView.findViewById(R.id.audioContent);

		tagView(contentView);

		return cv;
	}

	@Override
	public void attachTo(ChatMessageAdapter2 listener) {
		this.listener = listener;
	}

	// 绑定数据
	protected void bindData(ChatItemViewHolder holder) {

		// The unread marker is hidden first, and updateAudioReader then shows it again for unread
		// messages.
		holder.viewField5.setVisibility(View.GONE);

		// A voice length of zero or less is replaced with 1, so loadAudio always gets a positive
		// length. For example, 0 becomes 1 and 7 stays 7.
		holder.soundDisplayView.loadAudio(message.getConversationId(), message.getVoiceLength() <= 0 ? 1 : message.getVoiceLength(), message.getMessageId());

		holder.soundDisplayView.setTargetMessage(message);

		holder.soundDisplayView.setTimeView(holder.linearLayout5);

		holder.soundDisplayView.setMarkBackgroundDrawable(
				message.hasBubbleTail() ? SkinManager.getInstance().getReceiveDarkTailAlt() : SkinManager.getInstance().getReceiveDarkRuleAlt());

		// header
		this.bindHeaderViews(holder.soundDisplayView.getTvForwardFrom(), holder.senderText);

		// 气泡边上语音未读点
		updateAudioReader(holder);

		// 设置发送者名称
		setSenderName(holder);

		bindTime(holder);

		setAvatar(holder);

		this.bindCommon(holder);

		// The certification icon is hidden before bindCertification runs, so it stays hidden
		// unless that call changes it.
		if (holder.iconField4 != null) {
			holder.iconField4.setVisibility(View.GONE);
			this.bindCertification(holder);
		}
	}

	private void updateAudioReader(ChatItemViewHolder holder) {
		if (holder.viewField5 != null) {
			// The dot is visible exactly when the message is unread.
			MediaViewUtils.setViewsVisible(!message.isRead(), new View[] { holder.viewField5 });
		}
	}

	@Override
	public ChatItemViewHolder getViewHolder() {
		return holder;
	}

}
