/*
 * Builds the row for a received link message: a card with title, description and icon, an optional
 * launch-app strip taken from the message's GameInfo, and a tap handler that opens the link in
 * WebLoadActivity. createView inflates or reuses the row and keeps the ChatItemViewHolder as the
 * view's tag. It binds the content, hands the content root to tagView and then installs the click
 * listener. The sender name is shown only for the group link message type, which getType as
 * written here never returns, so the name stays hidden unless a subclass overrides getType.
 */
package yx.parrot.im.chat.cells.receive;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.chat.message.model.content.GameInfo;
import parrot.im.utils.StringUtils;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import yx.parrot.im.setting.myself.help.WebLoadActivity;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;

public class LinkMessageCell extends BaseGroupReceiveCell {

	/**
	 * Reassigned on each createView call; getViewHolder returns the most recently bound holder, or
	 * null before the first call.
	 */
	private ChatItemViewHolder holder;

	@Override
	public ChatItemViewHolder getViewHolder() {
		return holder;
	}

	@Override
	public ChatCellFactory.MessageType getType() {
		// Returning null makes setSenderName below take its hiding branch.
		return null;
	}

	@Override
	public View createView(View view, ViewGroup parent) {
		if (view == null) {
			holder = new ChatItemViewHolder();
			view = LayoutInflater.from(context).inflate(getLayoutResId(), null);
			holder.textField12 = view.findViewById(R.id.senderName);
			holder.textField8 = view.findViewById(R.id.title);
			holder.textField9 = view.findViewById(R.id.desc);
			holder.iconField3 = view.findViewById(R.id.imageIcon);
			holder.linearLayout1 = view.findViewById(R.id.launch_app_layout);
			holder.relativeLayout2 = view.findViewById(R.id.rlContentFrame);
			holder.iconField2 = view.findViewById(R.id.launch_app_icon);
			holder.textField7 = view.findViewById(R.id.launch_app_name);
			View v = view.findViewById(R.id.llContentFrame);
			if (v != null)
				holder.linearLayout2 = (LinearLayout) v;
			holder.timeText = view.findViewById(R.id.chatRowTimeLabel);
			holder.subtitleText = view.findViewById(R.id.chatRowReadNumberLabel);
			holder.forwardFromText = view.findViewById(R.id.tvForwardFrom);
			holder.selectCheckBox = view.findViewById(R.id.selectorCheckbox);
			holder.iconField4 = view.findViewById(R.id.ivCertification);
			view.setTag(holder);
		} else {
			holder = (ChatItemViewHolder) view.getTag();
		}
		bindLinkContent(holder);
		tagView(holder.getContentRootView());
		setLinkClickListener(holder);
		return view;
	}

	private int getLayoutResId() {
		return R.layout.chat_row_receive_link_msg;
	}


	private void bindLinkContent(ChatItemViewHolder holder) {
		// An empty title or description leaves that TextView untouched.
		if (!StringUtils.isEmpty(message.getLinkTitle())) {
			holder.textField8.setText(message.getLinkTitle());
		}

		if (!StringUtils.isEmpty(message.getLinkDescription())) {
			holder.textField9.setText(message.getLinkDescription());
		}

		// The icon URL is loaded with the default app icon drawable also handed to the loader.
		GlideImageLoader.with(context).load(message.getLinkIconUrl(), holder.iconField3,MediaViewUtils.loadDrawable(R.drawable.ml_launch_default_app_icon));
		bindHeaderViews(holder.forwardFromText, holder.senderText);
		// The launch-app strip exists only in some layouts. When it does, it is shown with the
		// game's avatar and name if the message has GameInfo, and hidden when it doesn't.
		if (holder.linearLayout1 != null) {
			GameInfo gameInfo = message.getGameInfo();
			if (gameInfo != null) {
				holder.linearLayout1.setVisibility(View.VISIBLE);
				GlideImageLoader.with(context).load(gameInfo.getAvatarUrl(), holder.iconField2,MediaViewUtils.loadDrawable(R.drawable.launch_default_user_icon));
				holder.textField7.setText(gameInfo.getName());
			} else {
				holder.linearLayout1.setVisibility(View.GONE);
			}
		}

		if (holder.iconField4 != null) {
			holder.iconField4.setVisibility(View.GONE);
			bindCertification(holder);
		}

		bindTime(holder);
		setAvatar(holder);
		setSenderName(holder);
		bindCommon(holder);
	}

	@Override
	public void setSenderName(ChatItemViewHolder holder) {
		// The name view is made visible and filled through the base class only for
		// GROUP_RECEIVE_LINK_MESSAGE; every other type, including null, hides it.
		if (holder.textField12 != null) {
			if (getType() != null && getType() == ChatCellFactory.MessageType.GROUP_RECEIVE_LINK_MESSAGE) {
				holder.textField12.setVisibility(View.VISIBLE);
				super.setSenderName(holder);
			} else {
				holder.textField12.setVisibility(View.GONE);
			}
		}
	}


	private void setLinkClickListener(ChatItemViewHolder holder) {
		// A new listener replaces the old one on each bind; the URL is read from message when the
		// tap happens, not at binding time.
		holder.relativeLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebLoadActivity.class);
				intent.putExtra("INTENT_KEY_WEBLOAD_TITLE", context.getResources().getString(R.string.loading_msg));
				intent.putExtra("INTENT_KEY_WEBLOAD_DYNAMIC_TITLE", true);
				intent.putExtra("EXTRA_LOAD_URL", message.getLinkUrl());
				intent.putExtra("IS_NEED_OUT_LOAD", false);
				context.startActivity(intent);
			}
		});
	}
}
