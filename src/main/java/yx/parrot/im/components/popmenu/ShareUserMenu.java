/*
 * A contact-search popup for sharing, which sends the picked group member or contact to the
 * hosting BaseShareMessageToOther activity together with its blacklist state. Contacts first pass
 * an access check; members do not.
 */
package yx.parrot.im.components.popmenu;

import android.app.Activity;

import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;

import yx.parrot.im.contact.search.ContactSearchManager;
import yx.parrot.im.group.BaseShareMessageToOther;
import yx.parrot.im.group.model.GroupMember;
import parrot.im.utils.ToastUtils;

public class ShareUserMenu extends ContactSearchPopup {
    public ShareUserMenu(Activity context) {
        super(context);
    }

    @Override
    protected void onGroupMemberSelected(GroupMember member) {
        // The blacklist state is looked up at pick time and passed as the first argument.
        boolean blocked = BlacklistManager.getInstance().isBlocked(member.getChatInfo().getUserId());
        ((BaseShareMessageToOther) activity).onSelectedUser(blocked, member.getChatInfo().getUserId(), member.getChatInfo().getProfile().getName(), member.getChatInfo().getDisplayName());
        dismissPopup(false);
    }

    @Override
    protected void onContactSelected(SearchResultData.ContactItem item) {
        // The access check reports back through a callback. On success the contact is passed on
        // and the popup closes without animation; on failure only a toast with the error message
        // is shown, and the popup stays open.
        ContactSearchManager.getInstance().checkContactAccess(activity, item, (result, errormsg) -> {
            if (result) {
                boolean blocked = BlacklistManager.getInstance().isBlocked(item.getUserId());
                ((BaseShareMessageToOther) activity).onSelectedUser(blocked, item.getUserId(), item.getProfile().getName(), item.getAvatar());
                dismissPopup(false);
            } else {
                ToastUtils.show(activity, errormsg);
            }
        });
    }

}
