/*
 * A share menu that hands the picked group, user or secured conversation to the hosting activity,
 * which must be a BaseShareMessageToOther. Each pick passes the conversation's destruct mode, ids,
 * name and logo, then closes the popup.
 */
package yx.parrot.im.components.popmenu;

import android.app.Activity;

import yx.parrot.im.group.BaseShareMessageToOther;
import app.parrot.im.message.Conversation;

public class ShareMessageChatMenu extends ShareMessageMenu {
    public ShareMessageChatMenu(Activity context) {
        super(context);
    }

    @Override
    public void onGroupSelected(Conversation conversation) {
        ((BaseShareMessageToOther)activity).onSelectedGroup(conversation.destructMode, conversation.getRoomId(), conversation.getRoomName(), conversation.getRoomLogo());
        // Passing false hides the search bar and closes the window at once, skipping the reveal
        // animation and the keyboard check in the dismiss listener.
        dismissPopup(false);
    }

    @Override
    public void onUserSelected(Conversation conversation) {
        ((BaseShareMessageToOther)activity).onSelectedUser(conversation.destructMode, conversation.getUserId(), conversation.getRoomName(), conversation.getRoomLogo());
        dismissPopup(false);
    }

    @Override
    public void onSecuredSelected(Conversation conversation) {
        ((BaseShareMessageToOther)activity).onSelectedSecured(conversation.destructMode, conversation.getUserId(), conversation.getRoomId(), conversation.getRoomName(), conversation.getRoomLogo());
        dismissPopup(false);
    }
}
