package yx.parrot.im.message.system;

import com.kit.core.model.message.info.MessageInfo;
import com.d.a.l.b.c.a.d.ContactRegisteredEvent;
import com.lanvevo.chat.room.TypedChat;

import android.text.TextUtils;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * 通讯录好友注册系统消息
 * <p/>
 */
public class ContactRegisteredMessages {
    public static String getAddToContactsFriendText() {
        return ShanliaoApplication.getSharedContext().getString(R.string.add_to_contacts_friend);
    }
	/**
	 * Requires the chat content to be present and to hold a ContactRegisteredEvent; otherwise
	 * get() or the cast fails.
	 */
	public static String getContactRegisteredText(TypedChat typedChat) {
		String text = ShanliaoApplication.getSharedContext().getString(R.string.contact_registered_system_message);
        ContactRegisteredEvent event = (ContactRegisteredEvent) typedChat.getContent().get().getEvent();
        // "#1" gets the source name, "#2" the phone number's country code and "#3" the
        // number itself, both as decimals. The name, HTML-escaped for the markup the notice is
        // rendered as, goes in last, so an apostrophe's "&#39;" is not taken for "#3".
        return text.replace("#2", Integer.toString(event.getContact().getCount()))
                .replace("#3", Long.toString(event.getContact().getDuration()))
                .replace("#1", TextUtils.htmlEncode(typedChat.getSource().getName()));
    }
    /**
     * Same placeholders, but the name comes from the message sender.
     */
    public static String getContactRegisteredText(MessageInfo info) {
        String text = ShanliaoApplication.getSharedContext().getString(R.string.contact_registered_system_message);
        ContactRegisteredEvent event = (ContactRegisteredEvent) info.getContent();
        return text.replace("#2", Integer.toString(event.getContact().getCount()))
                .replace("#3", Long.toString(event.getContact().getDuration()))
                .replace("#1", TextUtils.htmlEncode(info.getSenderName()));
    }
}
