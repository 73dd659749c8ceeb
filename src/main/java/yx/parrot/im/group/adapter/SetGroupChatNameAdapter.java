/*
 * Shows the chosen members while a group chat is being named, binding the avatar and name from
 * each chip's wrapped GroupMember or search contact. Rows have no click handling.
 */
package yx.parrot.im.group.adapter;

import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;

import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.group.chipsedit.ChipItem;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.widget.basequickadapter.BaseQuickAdapter;
import yx.parrot.im.widget.basequickadapter.BaseViewHolder;
import yx.parrot.im.widget.image.CustomRoundImage;

public class SetGroupChatNameAdapter extends BaseQuickAdapter<ChipItem, BaseViewHolder> {

	public SetGroupChatNameAdapter(int layoutResId, List<ChipItem> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ChipItem item) {
		// Chips wrapping any other type leave the avatar and name views as they are.
		Object o = item.getItem();
		if (o instanceof GroupMember) {
			GroupMember member = (GroupMember) o;
			CustomRoundImage imageAvatar = (CustomRoundImage) helper.getView(R.id.iv_avatar_create_group_chat);
			imageAvatar.loadUrlWithName(
					AvatarUtils.getAvatarUrl(member.getChatInfo().getDisplayName()),
					member.getChatInfo().getIdentity().getName());
			helper.setText(R.id.tv_user_name_create_group_chat, member.getNickname());
		} else if (o instanceof SearchResultData.ContactItem) {
			SearchResultData.ContactItem contact = (SearchResultData.ContactItem) o;
			CustomRoundImage imageAvatar = (CustomRoundImage) helper.getView(R.id.iv_avatar_create_group_chat);
			imageAvatar.loadUrlWithName(AvatarUtils.getAvatarUrl(contact.getAvatar()),
					contact.getIdentity().getName());
			helper.setText(R.id.tv_user_name_create_group_chat, contact.getIdentity().getName());
		}
	}
}
