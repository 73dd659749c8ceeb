/*
 * Adapter for the strip of chips chosen while creating a group chat. convert binds the avatar and
 * name by the chip's wrapped type and sets a click that reports the chip to
 * OnUnSelectUserListener. removeItem takes a chip out either by equality or by matching id, and
 * the insert methods put new chips at the front.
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

public class CreateGroupChatSelectedUserAdapter extends BaseQuickAdapter<ChipItem, BaseViewHolder> {

	private OnUnSelectUserListener listener;

	public CreateGroupChatSelectedUserAdapter(int layoutResId, List<ChipItem> data) {
		super(layoutResId, data);
	}

	public void setListener(OnUnSelectUserListener listener) {
		this.listener = listener;
	}

	@Override
	protected void convert(BaseViewHolder helper, ChipItem item) {
		// GroupMember chips take the avatar URL from the account's display name and show the
		// nickname. Search contacts use their avatar field and identity name.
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
		// The listener is read when the click happens, so one set after binding still receives it.
		helper.itemView.setOnClickListener(v -> {
			if (listener != null) {
				listener.onUnSelectUser(item);
			}
		});

	}

	public void removeItem(ChipItem item) {
		// This branch runs when the same chip object or an equal one is in the list.
		if (data.contains(item)) {
			data.remove(item);
			notifyDataSetChanged();
		} else {
			// Otherwise entries are matched on wrapped class plus id: userId for members and getId
			// for search contacts.
			for (int i = 0; i < data.size(); i++) {
				Object itemClass = item.getItem();
				Object itemAdapterClass = data.get(i).getItem();
				if (itemClass.getClass() == itemAdapterClass.getClass()) {
					if (itemClass instanceof GroupMember) {
						if (((GroupMember) itemClass).getUserId() == ((GroupMember) itemAdapterClass).getUserId()) {
							data.remove(i);
						}
					} else if (itemClass instanceof SearchResultData.ContactItem) {
						if (((SearchResultData.ContactItem) itemClass).getId() == ((SearchResultData.ContactItem) itemAdapterClass).getId()) {
							data.remove(i);
						}
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Wraps the member in a new ChipItem and passes it to removeItem, which drops the matching
	 * chip from the list.
	 */
	public void addMember(GroupMember member) {
		if (member != null) {
			removeItem(new ChipItem(member));
		}
	}

	/** The same removal under the name the group creation screen calls. */
	public void removeMember(GroupMember member) {
		addMember(member);
	}

	public void clear() {
		data.clear();
	}

	public void insertMember(GroupMember member) {
		if (member != null) {
			ChipItem item = new ChipItem(member);
			// Index 0 puts the newest selection first in the strip.
			data.add(0, item);
			notifyDataSetChanged();
		}
	}

	public void insertItem(ChipItem item) {
		if (item != null) {
			data.add(0, item);
			notifyDataSetChanged();
		}
	}

	public interface OnUnSelectUserListener {
		void onUnSelectUser(ChipItem item);
	}

}
