/*
 * Participant model for group screens, built from a MemberInfo, an AccountCore or a RosterEntry,
 * with each constructor filling its own subset of fields. Equality and hashing use only userId.
 * getUser, getActiveTime and getOnlineStatus look the contact up through ContactManager on every
 * call instead of storing it.
 */
package yx.parrot.im.group.model;

import com.domain.app.model.data.user.MemberInfo;
import com.chat.client.model.user.Contact;
import com.common.domain.entity.contact.PointDrawer;
import com.im.client.model.user.AccountStatus;
import com.core.im.model.user.OnlineStatus;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.lanvevo.chat.roster.RosterEntry;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.chat.account.GeneralAccount;
import com.lanvevo.facade.api.ContactManager;

import java.io.Serializable;

import yx.parrot.im.contact.search.ContactSearchManager;

public class GroupMember implements Serializable {

	// Group participant basic info
	private long userId;
	private String nickname;
	private Contact.ContactType type = Contact.ContactType.UNKNOWN;
	private AccountStatus status = AccountStatus.UNKNOWN;
	private AccountCore chatInfo;
	/**
	 * Stays absent unless the AccountCore constructor sets it.
	 */
	private Optional<String> alias = Optional.absent();
	private boolean verified = false;
	private ContactSearchManager.MatchType contact;
	private RosterEntry contactInfo;
	/**
	 * Holds the account creation time for general accounts and 0 otherwise, unless setScore
	 * changes it.
	 */
	private long score;
	// Account selection
	private boolean selected;
	// Account state
	private boolean flagged;

	public GroupMember(MemberInfo info) {
		userId = info.getId();
		nickname = info.getName();
		PointDrawer avatar = new PointDrawer(info.getName(), info.getAvatarId(), info.getAvatarUrl());
		// A null or empty name becomes "" in the built GeneralAccount, while nickname keeps the
		// raw value.
		if (!Strings.isNullOrEmpty(info.getName())) {
			chatInfo = new GeneralAccount(info.getId(), info.getName(), avatar, info.getDescription(), 0L,
					null, null, false, true);
		} else {
			chatInfo = new GeneralAccount(info.getId(), "", avatar, info.getDescription(), 0L, null, null,
					false, true);
		}
		// The avatar URL is also set directly on the account after it is built.
		chatInfo.setAvatar(info.getAvatarUrl());
		selected = false;
	}

	public GroupMember(AccountCore source) {
		chatInfo = source;
		// General accounts are cast to GeneralAccount: hidden becomes flagged, created time
		// becomes score, an empty key becomes an absent alias, and any status other than UNKNOWN
		// counts as verified.
		if (Contact.ContactType.GENERAL == source.getAccountType()) {
			flagged = ((GeneralAccount) source).isHidden();
			score = ((GeneralAccount) source).getCreatedAt();
			alias = Optional.fromNullable(Strings
					.emptyToNull(source.getKey()));
			verified = ((GeneralAccount) source).getStatus() != AccountStatus.UNKNOWN;
			status = ((GeneralAccount) source).getStatus();
		} else if (Contact.ContactType.BOT == source.getAccountType()) {
			// Optional.of rejects null, so a bot's key must be non-null here.
			alias = Optional.of(source.getKey());
			verified = false;
		}
		type = source.getAccountType();
		nickname = source.getIdentity().getName();
		userId = source.getId();
		selected = false;
	}

	/** 通讯录联系人转换 */
	public GroupMember(RosterEntry contactSource) {
		// chatInfo stays null in this case, so getChatInfo returns null, isInactive is false, and
		// type stays UNKNOWN.
		userId = contactSource.getPosition();
		contactInfo = contactSource;
		nickname = contactSource.getOwner().getName();
		selected = false;
	}

	public Optional<String> getAlias() {
		return alias;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public RosterEntry getContactInfo() {
		return contactInfo;
	}

	public AccountCore getChatInfo() {
		return chatInfo;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		// Bots can never be verified. setVerified(true) on a bot stores false, and on any other
		// member, or one without chatInfo, it stores true.
		this.verified = (chatInfo == null
				|| chatInfo.getAccountType() != Contact.ContactType.BOT)
				&& verified;
	}

	public AccountStatus getStatus() {
		return status;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public Contact.ContactType getType() {
		return type;
	}

	/**
	 * Returns the same userId as getUserId.
	 */
	public long getUid() {
		return userId;
	}

	/** The cached contact of this member, or a placeholder holding only the id. */
	public Contact getUser() {
		return ContactManager.getInstance().getUser(userId);
	}

	public Contact getUserInfo() {
		return getUser();
	}

	public Contact.ContactType getUserType() {
		return type;
	}

	/** When the member's contact was last active; 0 when unknown. */
	public long getActiveTime() {
		return getUser().getLastActiveTime();
	}

	/** A member whose account is switched off. */
	public boolean isInactive() {
		return chatInfo != null && !chatInfo.isEnabled();
	}

	/** Nothing on this client pins a contact, so no member is pinned. */
	public boolean isPinned() {
		return false;
	}

	public OnlineStatus getOnlineStatus() {
		Contact contact = getUser();
		// A placeholder contact gives UNKNOWN rather than OFFLINE, so a missing contact is not
		// shown as offline.
		if (contact.isPlaceholder()) {
			return OnlineStatus.UNKNOWN;
		}
		return contact.isOnline() ? OnlineStatus.ONLINE : OnlineStatus.OFFLINE;
	}

	public long getUserId() {
		return userId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		GroupMember rhs = (GroupMember) o;
		return this.userId == rhs.userId ? true : false;
	}

	@Override
	public int hashCode() {
		return (int) (userId ^ (userId >>> 32));
	}

	public ContactSearchManager.MatchType getContact() {
		return contact;
	}

	public void setContact(ContactSearchManager.MatchType contact) {
		this.contact = contact;
	}
}
