/*
 * Shows an outgoing text message in a group chat, with a reply quote, forward source, optional
 * launch-app strip and link handling. getView creates or recycles a ChatItemViewHolder, saves it
 * in the viewHolder field and calls bindView. bindView sets the text, alignment, padding and
 * extras, then starts ChatMessageLoader with this cell as the listener. The loader's onDataLoaded
 * callback swaps in link-annotated text on the holder in that field, and getViewHolder hands the
 * same holder to callers.
 */
package yx.parrot.im.chat.cells.groupsend;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.app.chat.message.model.content.GameInfo;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import parrot.im.chat.cells.LinkView;
import yx.parrot.im.chat.cells.location.BaseChatCell;
import yx.parrot.im.chat.reply.ReplyView;
import yx.parrot.im.http.ChatMessageLoader;
import yx.parrot.im.skin.SkinManager;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.AutoLinkTextView;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * 向群聊发送文字消息
 */
public final class GroupSendTextCell extends BaseChatCell implements LinkView.LinkDataListener {
	/**
	 * Holder from the latest getView call, shared by onDataLoaded and getViewHolder.
	 */
	private ChatItemViewHolder viewHolder;

	@Override
	public View getView(View convertView, ViewGroup parent) {

		if (convertView == null) {
			viewHolder = new ChatItemViewHolder();
			// Inflated with a null parent, so the inflater does not apply the layout params of the
			// layout's root.
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_group_send_text, null);
			viewHolder.autoLinkTextView = (AutoLinkTextView) convertView.findViewById(R.id.tvPersonalChatContent);
			View llContentFrame = convertView.findViewById(R.id.llContentFrame);
			// The content frame is optional; contentFrame stays unset when the layout has no
			// llContentFrame.
			if (llContentFrame != null) {
				viewHolder.contentFrame = (LinearLayout) llContentFrame;
			}
			ChatActivity chatActivity = null;
			// ReplyView gets the hosting ChatActivity when the context is one, and null otherwise.
			if (context instanceof ChatActivity) {
				chatActivity = (ChatActivity) context;
			}
			viewHolder.messageType = new ReplyView(convertView.findViewById(R.id.rlReplyRoot), chatActivity);
			viewHolder.avatarImage = (CustomRoundImage) convertView.findViewById(R.id.ivPersonalChatImage);
			viewHolder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
			viewHolder.statusLayout = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
			viewHolder.bodyText = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
			viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.chatRowReadNumberLabel);
			viewHolder.forwardFromText = (TextView) convertView.findViewById(R.id.tvForwardFrom);
			viewHolder.senderText = (TextView) convertView.findViewById(R.id.tvComeForm);
			viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.ivSendStatusFailed);
			viewHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectorCheckbox);
			viewHolder.launchAppLayout = (LinearLayout) convertView.findViewById(R.id.launch_app_layout);
			viewHolder.launchAppIcon = (ImageView) convertView.findViewById(R.id.launch_app_icon);
			viewHolder.launchAppName = (TextView) convertView.findViewById(R.id.launch_app_name);
			// The failed-send icon starts hidden when the row is inflated.
			viewHolder.stateIcon.setVisibility(View.GONE);
			// Link text setup runs only here, once per inflated view.
			setupLinkTextView(viewHolder.autoLinkTextView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChatItemViewHolder) convertView.getTag();
		}
		// Bind, selection and long-click setup run on every call, so a recycled row is fully
		// refreshed for the current message.
		bindView(viewHolder);
		bindSelection(viewHolder);
		bindLongClick(viewHolder.getContentRootView());

		return convertView;
	}

	@Override
	public MessageType getMessageType() {
		return MessageType.TO_TEXT;
	}

	/**
	 * Loader callback: replaces the plain text set in bindView with link-annotated content, but
	 * only when the message has non-empty link text.
	 */
	@Override
	public void onDataLoaded() {
		if(!StringUtils.isEmpty(message.getLinkText())){
			if(viewHolder.autoLinkTextView != null){
				viewHolder.autoLinkTextView.setMessageText(message.getLinkContent(false).getEditableText(),message);
			}
		}
	}

	@Override
	public void onDataEmpty() {

	}

	private void bindView(ChatItemViewHolder holder) {
		// Status icon, text and bubble are forced visible on each bind, in case a recycled row had
		// them hidden.
		MediaViewUtils.showViews(holder.bodyText, holder.autoLinkTextView, holder.getContentRootView());

		// The text is set before the gravity is chosen, because that choice reads the text length
		// back from the view.
		holder.autoLinkTextView.setMessageText(message.createTextView(false).getEditableText(),message);
		if(holder.autoLinkTextView != null){
			holder.autoLinkTextView.setLinkTextColor(SkinManager.getInstance().getBubbleTextColor());
		}
		// Texts longer than four characters align to the start and shorter ones are centred; for
		// example "ok" (2) is centred and "hello" (5) starts at the leading edge.
		if(holder.autoLinkTextView.getText() != null && holder.autoLinkTextView.getText().length()>4){
			holder.autoLinkTextView.setGravity(Gravity.START);
		}else{
			holder.autoLinkTextView.setGravity(Gravity.CENTER);
		}

		bindForwardSource(holder.forwardFromText,holder.senderText);
		// The reply quote is bound before the padding check below, which depends on whether a
		// reply message is present.
		bindReplyView(holder.messageType, false);
		// When a reply quote is shown above the text, the text has no top padding; otherwise it
		// gets 7dp, converted to pixels, at the top.
		if(message.getReplyMessage().isPresent()){
			holder.autoLinkTextView.setPadding(0,0,0,0);
		}else {
			holder.autoLinkTextView.setPadding(0,MediaViewUtils.dpToPx(7.0f),0,0);
		}
		// The launch-app strip is optional in the layout; when it exists it is shown with the game
		// icon and name if the message has GameInfo, and hidden otherwise.
		if(holder.launchAppLayout!=null){
			GameInfo gameInfo = message.getGameInfo();
			if(gameInfo!=null){
				holder.launchAppLayout.setVisibility(View.VISIBLE);
				GlideImageLoader.with(context).load(gameInfo.getIconUrl(), holder.launchAppIcon, MediaViewUtils.loadDrawable(R.drawable.launch_default_user_icon));
				holder.launchAppName.setText(gameInfo.getName());
			}else{
				holder.launchAppLayout.setVisibility(View.GONE);
			}
		}
		// Link data is requested after the plain text is set, so onDataLoaded can overwrite that
		// text with link-annotated content.
		ChatMessageLoader.getInstance().load(context, message, holder, (ViewGroup) holder.getContentRootView(), this);
		// The text view gets its own long-click binding, in addition to the binding on the bubble
		// root in getView.
		bindLongClick(holder.autoLinkTextView);
		bindSendStatus(holder);
	}
	
	/**
	 * Returns the holder from the latest getView call, or null before the first one.
	 */
	@Override
	public ChatItemViewHolder getViewHolder() {
		return viewHolder;
	}
}
