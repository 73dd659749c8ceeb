/*
 * Produces the notice that a message was withdrawn, from four message carriers. Each public
 * overload casts its content to a RevokeMessageEvent and hands two of its fields to the private
 * getRevokeText, which alone decides the wording.
 */
package yx.parrot.im.message.system;

import com.sdk.api.message.model.info.MessageConstants;
import com.d.a.l.b.c.a.d.RevokeMessageEvent;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.room.SecuredPrivateChat;
import com.lanvevo.chat.room.TypedChat;
import com.lanvevo.core.chat.AccountManager;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * 撤销消息系统
 * <p/>
 */
public final class RevokeMessages {
    /**
     * An id equal to the current account's user id gives the fixed "myself" text with no name. Any
     * other id gives the other-user template, with the escaped, blue-wrapped name in "#1".
     */
    private static String getRevokeText(long senderId, String senderName) {
        return senderId == AccountManager.getInstance().getUserId() ?
                ShanliaoApplication.getSharedContext().getString(
                        R.string.myself_revoke_system_message):

                ShanliaoApplication.getSharedContext().getString(
                        R.string.other_user_revoke_system_message)
                        .replace("#1",
                                AppUtils.wrapBlueFont(TextUtils.htmlEncode(senderName)));
    }

	public static String getRevokeText(TypedChat typedChat) {
        // TypedChat content is wrapped: getContent().get() unwraps it and getEvent() yields the
        // event. The cast throws ClassCastException for any other event type.
        RevokeMessageEvent event = (RevokeMessageEvent) typedChat.getContent().get().getEvent();
        String senderName = event.getMessage();
        return getRevokeText(event.getMessageId(), senderName);
    }

    public static String getRevokeText(ConfigurableChat configurableChat) {
        // ConfigurableChat holds the event directly as its content, so no unwrapping is needed.
        RevokeMessageEvent event = (RevokeMessageEvent) configurableChat.getContent();
        final String senderName = event.getMessage();
        return getRevokeText(event.getMessageId(), senderName);
    }

    public static String getRevokeText(SecuredPrivateChat securedPrivateChat) {
        RevokeMessageEvent event = (RevokeMessageEvent) securedPrivateChat.getContent().get().getEvent();
        String senderName = event.getMessage();
        return getRevokeText(event.getMessageId(), senderName);
    }
    public static String getRevokeText(MessageConstants messageConstants) {
        RevokeMessageEvent event = (RevokeMessageEvent) messageConstants.getContent();
        final String senderName = event.getMessage();
        return getRevokeText(event.getMessageId(), senderName);
    }
}
