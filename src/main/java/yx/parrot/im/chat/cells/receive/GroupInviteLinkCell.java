/*
 * Builds the chat-list row for a received group invite card. createView inflates the row once and
 * caches its views in a ChatItemViewHolder stored as the view's tag, or takes that holder back
 * from a recycled view; it then runs bindData and gives the bubble to tagView. bindData sets the
 * title, the group name or member id list, and the circular portrait. It lets updateCardVisibility
 * show the join area only to non-members, and finishes with the base class's header, time, avatar,
 * sender and common binders.
 */
package yx.parrot.im.chat.cells.receive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.d.a.l.b.c.a.card.GroupCard;
import parrot.im.utils.StringUtils;
import com.lanvevo.facade.api.GroupManager;
import com.yunzhanghu.redpacketui.utils.CircleTransform;

import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import parrot.im.utils.Glide.GlideImageLoader;

public abstract class GroupInviteLinkCell extends BaseGroupReceiveCell {

	/**
	 * Reassigned on every createView call, so getViewHolder returns the holder of the row bound
	 * most recently, and null before the first call.
	 */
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

			holder.playIcon = view.findViewById(R.id.groupPortrait);
			holder.dateText = view.findViewById(R.id.tvTitle);
			holder.countText = view.findViewById(R.id.tvGroupName);
			holder.dividerView = view.findViewById(R.id.card_line);
			holder.bodyLayout = view.findViewById(R.id.llAddContact);
			View v = view.findViewById(R.id.llContentFrame);
			if (v != null)
				holder.linearLayout2 = (LinearLayout) v;
			holder.roundImage2 = view.findViewById(R.id.ivPersonalChatImage);
			holder.setContentRootView(view.findViewById(R.id.chatRowBubble));
			holder.timeText = view.findViewById(R.id.chatRowTimeLabel);
			holder.bodyText = view.findViewById(R.id.chatRowStatusIcon);
			holder.subtitleText = view.findViewById(R.id.chatRowReadNumberLabel);
			holder.forwardFromText = view.findViewById(R.id.tvForwardFrom);
			holder.selectCheckBox = view.findViewById(R.id.selectorCheckbox);
			holder.iconField4 = view.findViewById(R.id.ivCertification);
			view.setTag(holder);
		} else {
			// A recycled view must carry a holder filled from this layout; the tag is cast and its
			// fields are used without checks.
			holder = (ChatItemViewHolder) view.getTag();
		}
		bindData(holder);
		tagView(holder.getContentRootView());
		return view;
	}

	protected int getLayoutResId() {
		return R.layout.chat_row_receive_group_invite_link;
	}


	/**
	 * The group id must be empty or a decimal long; other text throws NumberFormatException here.
	 * An empty id gives 0, which skips both branches and leaves the visibility as it was. With id
	 * "12", the divider and join area are hidden if the current user is a member of group 12 and
	 * shown otherwise.
	 */
	private void updateCardVisibility(ChatItemViewHolder holder) {
		long groupId = StringUtils.isEmpty(message.getGroupId()) ? 0 : Long.parseLong(message.getGroupId());
		if(groupId > 0){
			if(GroupManager.getInstance().isMember(groupId)){
				holder.dividerView.setVisibility(View.GONE);
				holder.bodyLayout.setVisibility(View.GONE);
			} else {
				holder.dividerView.setVisibility(View.VISIBLE);
				holder.bodyLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	private void bindData(ChatItemViewHolder holder) {

		holder.dateText.setText(R.string.invite_add_to_group);
		// With no group name, the title is built from member user ids joined by "、", e.g. ids 7,
		// 8, 9 give "7、8、9". A null member list leaves it empty.
		if(StringUtils.isEmpty(message.getGroupName())){
			if(message.getGroupMembers() != null){
				StringBuilder nameText = new StringBuilder();
				for (int i =0; i<message.getGroupMembers().size(); i++){
					GroupCard.GroupMember groupMember = message.getGroupMembers().get(i);
					nameText.append(groupMember.getUserId());
					if(i != message.getGroupMembers().size()-1){
						nameText.append("、");
					}
				}
				NameFormatter.formatName(nameText,holder.countText);
			}else {
				holder.countText.setText("");
			}
		}else {
			NameFormatter.formatName(message.getGroupName(),holder.countText);
		}
		// An empty portrait URL loads the default portrait resource directly; otherwise the URL is
		// loaded with that same resource also passed to the loader. Both cases crop the image with
		// CircleTransform.
		if(StringUtils.isEmpty(message.getGroupPortraitUrl())){
			GlideImageLoader.with(context).load(R.drawable.ml_group_card_default_portrait, holder.playIcon,R.drawable.ml_group_card_default_portrait
					,new CircleTransform(context));
		} else {
			GlideImageLoader.with(context).load(message.getGroupPortraitUrl(),holder.playIcon,R.drawable.ml_group_card_default_portrait
					,new CircleTransform(context));
		}
		// The badge is hidden before bindCertification runs, so it appears only if that call makes
		// it visible; layouts without the view skip both steps.
		if (holder.iconField4 != null) {
			holder.iconField4.setVisibility(View.GONE);
			bindCertification(holder);
		}
		updateCardVisibility(holder);
		bindHeaderViews(holder.forwardFromText, holder.senderText);
		bindTime(holder);
		setAvatar(holder);
		setSenderName(holder);
		bindCommon(holder);
	}
}
