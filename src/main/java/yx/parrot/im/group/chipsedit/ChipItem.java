/*
 * Wraps either a search-result contact or a group member as one chip entry. Search contacts are
 * tagged STRANGER and group members FRIEND. The entry also carries a selection flag that callers
 * can change.
 */
package yx.parrot.im.group.chipsedit;

import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;

import yx.parrot.im.group.model.GroupMember;

public class ChipItem {

    public enum ItemType {
        FRIEND,
        STRANGER,
    }

    /**
     * Holds either a SearchResultData.ContactItem or a GroupMember, depending on the constructor
     * used; getDisplayName tells them apart with instanceof.
     */
    private final Object item;

    private final ItemType type;

    private boolean selected;

    public ChipItem(SearchResultData.ContactItem item) {
        this.item = item;
        this.type = ItemType.STRANGER;
    }

    public ChipItem(GroupMember item) {
        this.item = item;
        this.type = ItemType.FRIEND;
    }

    public Object getItem() {
        return item;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    /**
     * Takes the member nickname or the contact user's name and appends "、", so nickname Ann gives
     * "Ann、". An item of neither type gives an empty string.
     */
    public String getDisplayName() {
        String displayName = "";
        if (item instanceof GroupMember) {
            displayName = ((GroupMember) item).getNickname() + "、";
        } else if (item instanceof SearchResultData.ContactItem) {
            displayName = ((SearchResultData.ContactItem) item).getUser().getName() + "、";
        }
        return displayName;
    }
}
