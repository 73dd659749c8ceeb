/*
 * Builds the row for a received shared game. createView inflates or reuses the row with its holder
 * kept as the view tag, bindShareGame fills it, and the bubble goes to tagView. bindShareGame uses
 * the subclass's usePlaceholder answer to show or hide the avatar and name, and fills the game
 * name, avatar and icon from GameInfo. It puts the game id into the content text when the content
 * is ShareInnerGameContent, then runs the header, time, sender-name and common binders.
 */
package yx.parrot.im.chat.cells.receive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.chat.message.model.content.GameInfo;
import com.app.chat.message.model.content.types.ShareInnerGameContent;
import com.app.core.base.common.util.AvatarUrlHelper;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import parrot.im.utils.Glide.GlideImageLoader;

public abstract class ShareGameCell extends BaseGroupReceiveCell {

	private ChatItemViewHolder holder;

	@Override
	public ChatItemViewHolder getViewHolder() {
		return holder;
	}

	@Override
	public View createView(View view, ViewGroup parent) {
		if (view == null) {
			holder = new ChatItemViewHolder();
			view = LayoutInflater.from(context).inflate(getLayoutResId(), null);
			holder.textField12 = view.findViewById(R.id.senderName);
			holder.selectCheckBox = view.findViewById(R.id.selectorCheckbox);

			holder.viewField4 = view.findViewById(R.id.rlPersonalChatImageRoot);
			holder.roundImage2 = view.findViewById(R.id.ivPersonalChatImage);
			holder.setContentRootView(view.findViewById(R.id.chatRowBubble));

			holder.forwardFromText = view.findViewById(R.id.tvForwardFrom);
			holder.senderText = view.findViewById(R.id.tvComeForm);
			// The time label here uses the share layout's own time view id.
			holder.timeText = view.findViewById(R.id.chatRowShareTime);

			holder.extraImage2 = view.findViewById(R.id.chatRowShareGameIcon);
			holder.extraText12 = view.findViewById(R.id.chatRowShareGameName);
			holder.extraText13 = view.findViewById(R.id.chatRowShareContent);
			holder.extraIcon1= view.findViewById(R.id.chatRowShareImage);
			holder.extraText14 = view.findViewById(R.id.chatRowShareAppName);

			holder.extraIcon2 = view.findViewById(R.id.chatRowShareAppIcon);
			view.setTag(holder);
		} else {
			holder = (ChatItemViewHolder) view.getTag();
		}
		bindShareGame(holder);
		tagView(holder.getContentRootView());
		return view;
	}

	protected int getLayoutResId() {
		return R.layout.chat_row_receive_share_game;
	}

	protected void bindShareGame(ChatItemViewHolder holder) {

		// True shows the avatar container and name view and binds them; false hides both views.
		if (usePlaceholder()) {
			holder.viewField4.setVisibility(View.VISIBLE);
			setAvatar(holder);
			holder.textField12.setVisibility(View.VISIBLE);
			setSenderName(holder);
		} else {
			holder.viewField4.setVisibility(View.GONE);
			holder.textField12.setVisibility(View.GONE);
		}
		GameInfo gameInfo = message.getGameInfo();
		// Without GameInfo, the name is cleared and the images are hidden.
		if (gameInfo != null) {
			holder.extraImage2.setVisibility(View.VISIBLE);
			holder.extraIcon1.setVisibility(View.VISIBLE);
			holder.extraText12.setText(gameInfo.getName());
			// The avatar URL goes through AvatarUrlHelper.toAvatarUrl and is loaded together with
			// the game name.
			holder.extraImage2.loadUrlWithName(AvatarUrlHelper.toAvatarUrl(gameInfo.getAvatarUrl()), gameInfo.getName());
			GlideImageLoader.with(context).load(gameInfo.getIconUrl(), holder.extraIcon1);
		} else {
			holder.extraText12.setText("");
			// INVISIBLE keeps the images' space in the layout, so the row size does not change
			// when GameInfo is missing.
			holder.extraImage2.setVisibility(View.INVISIBLE);
			holder.extraIcon1.setVisibility(View.INVISIBLE);
		}
		// For other content types the content text is left as it was.
		if(message.getContent() instanceof ShareInnerGameContent){
			ShareInnerGameContent content = (ShareInnerGameContent) message.getContent();
			holder.extraText13.setText(content.getGameId());
		}
		bindHeaderViews(holder.forwardFromText, holder.senderText);
		bindTime(holder);
		// setSenderName runs here even when usePlaceholder was false; the visibility set above is
		// not changed again in this method.
		setSenderName(holder);
		bindCommon(holder);
	}
	/**
	 * Subclasses decide whether the row shows the sender's avatar and name.
	 */
	public abstract boolean usePlaceholder();
}
