package app.parrot.im.chat.bottombar;

import com.chat.client.model.user.Contact;

/**
 * One row of the "@" member list: either "everyone" or a member (or a bot seen in the chat) with
 * the time it was last mentioned, which orders the list.
 */
public class AtMemberItem {

    public enum AtType {
        AtAll,
        AtSomeOne
    }

    private final AtType type;
    private long userId;
    private String name;
    private String avatar;
    private String userName;
    private Contact.ContactType contactType;
    private long sortTime;

    public AtMemberItem() {
        this(AtType.AtSomeOne);
    }

    public AtMemberItem(AtType type) {
        this.type = type;
    }

    public AtType getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Contact.ContactType getContactType() {
        return contactType;
    }

    public void setContactType(Contact.ContactType contactType) {
        this.contactType = contactType;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    /** The name that follows "@" in the input: the member's name. */
    public String getAtName() {
        return name;
    }
}
