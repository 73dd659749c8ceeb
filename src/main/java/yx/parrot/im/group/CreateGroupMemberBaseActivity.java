/*
 * Empty default selection callbacks for member-picking screens; CreateGroupChatActivity overrides
 * all eight. getCheckedContact and getSearchText return null here.
 */
package yx.parrot.im.group;

import java.util.List;

import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData.ContactItem;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;

/**
 * 创建群组时候选成员和点击建组按钮后的基类
 */
public class CreateGroupMemberBaseActivity extends ShanLiaoActivityWithCreate {

	@Override
	protected void onRightButtonClick () {
	}

	public void addMembers (GroupMember member) {
	}

	public void removeMembers (GroupMember member) {
	}

	public void refreshSendUI () {
	}

	public List<ContactItem> getCheckedContact () {
		return null;
	}

	public void addContact (ContactItem contact) {
	}

	public void removeContact (ContactItem contact) {
	}

	public String getSearchText () {
		return null;
	}

}
