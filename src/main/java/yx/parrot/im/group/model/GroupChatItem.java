/*
 * Member entry for ordering and selection, built from a MemberInfo whose id, name and contact type
 * it copies. Sort time, checked state, title and remark start unset and are filled in by setters.
 * Equality and hashing use only the member id, so list lookups such as contains match entries for
 * the same member.
 */
package yx.parrot.im.group.model;

import com.domain.app.model.data.user.MemberInfo;
import com.chat.client.model.user.Contact;

/** Group member entry used for ordering and selection */
public class GroupChatItem {

	private long messageId;
	private String content;
	private long sortTime;
	private Contact.ContactType chatType = Contact.ContactType.UNKNOWN;
	private boolean checked;
	private String title;
	private String remark;
	private MemberInfo source;

	public GroupChatItem(MemberInfo source) {
		this.source = source;
		this.content = source.getName();
		this.chatType = source.getContactType();
		this.messageId = source.getId();
	}

	public long getMessageId() {
		return messageId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public MemberInfo getSource() {
		return source;
	}

	public long getSortTime() {
		return sortTime;
	}

	public void setSortTime(long sortTime) {
		this.sortTime = sortTime;
	}

	public String getContent() {
		return content;
	}

	public Contact.ContactType getChatType() {
		return chatType;
	}

	public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
		// A null remark is returned as an empty string, so callers never receive null.
		if (this.remark == null) {
			return "";
		}
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		GroupChatItem rhs = (GroupChatItem) o;
		return this.messageId == rhs.messageId ? true : false;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int by XOR of its high and low halves, keeping equal ids on
		// equal hashes.
		return (int) (this.messageId ^ (this.messageId >>> 32));
	}

}
