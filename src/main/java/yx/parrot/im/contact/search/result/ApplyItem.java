/*
 * Wraps a contact-apply record as a search result of type APPLY_LIST. getData returns that record,
 * which stays null when the no-argument constructor is used.
 */
package yx.parrot.im.contact.search.result;

import com.lanvevo.core.protocol.api.model.bean.user.contact.ContactApplyData;

public class ApplyItem extends SearchItem {

    ContactApplyData.ContactApplyInfo applyInfo;

    @Override
    public Object getData() {
        return getApplyInfo();
    }

    @Override
    public ItemType getType() {
        return ItemType.APPLY_LIST;
    }

    public ApplyItem() {
    }

    public ApplyItem(ContactApplyData.ContactApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
    }

    public ContactApplyData.ContactApplyInfo getApplyInfo() {
        return applyInfo;
    }
}
