/*
 * Shows an outgoing link-preview message in a group chat. getView inflates a row or recycles one
 * through the ChatItemViewHolder stored as the view tag. bindView then fills in the title,
 * description, preview image, send status and forward source, and asks ChatMessageLoader to load
 * link data with this cell as the listener. When the loader answers through onDataLoaded, the link
 * text goes into the AutoLinkTextView of the holder kept in the viewHolder field, so getView must
 * have run before that callback.
 */
package yx.parrot.im.chat.cells.groupsend;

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
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import parrot.im.chat.cells.LinkView;
import yx.parrot.im.chat.cells.location.BaseChatCell;
import yx.parrot.im.http.ChatMessageLoader;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.AutoLinkTextView;

/**
 * 向群聊发送链接
 */

public final class GroupSendLinkCell extends BaseChatCell implements LinkView.LinkDataListener {
	/**
	 * Holder from the latest getView call, kept so that the onDataLoaded callback can reach the
	 * text view.
	 */
	private ChatItemViewHolder viewHolder;

	@Override
	public MessageType getMessageType() {
		return MessageType.GROUP_SEND_LINK_MESSAGE;
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row: the layout is inflated, each child is
		// looked up once, and all of them are cached in a new holder.
		if (convertView == null) {
			viewHolder = new ChatItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_send_link_msg, parent, false);
			viewHolder.autoLinkTextView = (AutoLinkTextView) convertView.findViewById(R.id.tvPersonalChatContent);
			viewHolder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
			viewHolder.statusLayout = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
			viewHolder.bodyText = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
			viewHolder.forwardFromText = (TextView)convertView.findViewById(R.id.tvForwardFrom);
			viewHolder.senderText = (TextView)convertView.findViewById(R.id.tvComeForm);
			viewHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectorCheckbox);
			viewHolder.launchAppLayout = (LinearLayout) convertView.findViewById(R.id.launch_app_layout);
			viewHolder.launchAppIcon = (ImageView) convertView.findViewById(R.id.launch_app_icon);
			viewHolder.launchAppName = (TextView) convertView.findViewById(R.id.launch_app_name);
			viewHolder.titleText = (TextView)convertView.findViewById(R.id.title);
			viewHolder.descText = (TextView)convertView.findViewById(R.id.desc);
			viewHolder.imageIcon = (ImageView) convertView.findViewById(R.id.imageIcon);
			// Link setup runs only when the view is inflated, so it happens once per view and not
			// on each bind.
			setupLinkTextView(viewHolder.autoLinkTextView);
			// Storing the holder as the tag lets the else branch reuse these lookups when the list
			// recycles this view.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChatItemViewHolder) convertView.getTag();
		}
		// Binding and long-click setup run on both paths, because a recycled view still shows the
		// previous message's content until it is rebound.
		bindView(viewHolder);
		bindLongClick(viewHolder.getContentRootView());
		return convertView;
	}

	/**
	 * Loader callback: replaces the bubble text with the link-annotated content, but only when the
	 * message has non-empty link text and the holder has a text view.
	 */
	@Override
	public void onDataLoaded() {
		if(!StringUtils.isEmpty(message.getLinkText())){
			if(viewHolder.autoLinkTextView != null){
				viewHolder.autoLinkTextView.setMessageText(message.getLinkContent(false).getEditableText(),message);
			}
		}
	}

	/**
	 * Nothing changes when the loader reports no data, so the row keeps what bindView set.
	 */
	@Override
	public void onDataEmpty() {

	}

	private void bindView(ChatItemViewHolder holder){

		// Starts loading link data for this message into the bubble's root view, with this cell as
		// the LinkDataListener that receives onDataLoaded or onDataEmpty.
		ChatMessageLoader.getInstance().load(context,message,holder,(ViewGroup) holder.getContentRootView(),this);

		bindSendStatus(holder);
		bindForwardSource(holder.forwardFromText, holder.senderText);

		holder.titleText.setText(message.getLinkTitle());
		holder.descText.setText(message.getLinkDescription());
		// The preview image uses the default app icon drawable as its fallback image.
		GlideImageLoader.with(context).load(message.getLinkImageUrl(), holder.imageIcon,MediaViewUtils.loadDrawable(R.drawable.ml_launch_default_app_icon));

		// The launch-app strip is optional in the layout. When it is present, it is shown with the
		// game's icon and name only if the message carries GameInfo, and hidden otherwise so a
		// recycled row does not keep an old game.
		if(holder.launchAppLayout!=null){
			GameInfo gameInfo = message.getGameInfo();
			if(gameInfo!=null){
				holder.launchAppLayout.setVisibility(View.VISIBLE);
				GlideImageLoader.with(context).load(gameInfo.getIconUrl(),holder.launchAppIcon, MediaViewUtils.loadDrawable(R.drawable.launch_default_user_icon));
				holder.launchAppName.setText(gameInfo.getName());
			}else{
				holder.launchAppLayout.setVisibility(View.GONE);
			}
		}
	}
}
