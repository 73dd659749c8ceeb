/*
 * Builds the system-message text for self-destruct mode being turned on, with one overload per
 * chat or message type, and keeps the static ChatActivity.DESTRUCT_TIME in step with the last
 * positive mode seen. Each overload casts the event to SelfDestructEnabledEvent, takes its mode
 * when it is positive and stores it in the shared static, and otherwise falls back to the value
 * the static already holds. Incoming messages then give the dialogist_... string with the other
 * party's escaped, blue-wrapped name, and other directions give the i_turn_... string with the
 * time in "#1". Because the static is written while text is built, the order in which messages are
 * rendered decides which value remains.
 */
package yx.parrot.im.message.system;

import com.sdk.api.message.model.info.MessageConstants;
import com.kit.core.model.message.info.MessageInfo;
import com.d.a.l.b.c.a.d.SelfDestructEnabledEvent;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.chat.room.TypedChat;
import com.lanvevo.chat.session.GroupChat;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.mainview.ShanliaoApplication;

public final class SelfDestructOnMessage {
    /**
     * Content is read through Optional.get, so it must be present. Example: an event with mode 30
     * sets DESTRUCT_TIME to 30, and an outgoing message reads the i_turn_... string with "#1"
     * replaced by "30"; a null event, or a mode of 0 or below, keeps whatever DESTRUCT_TIME held
     * and shows that number.
     */
    public static String describeSelfDestructOn(TypedChat chat) {
        SelfDestructEnabledEvent event = (SelfDestructEnabledEvent)chat.getMessageContent().get().getEvent();
        int destructTime = ChatActivity.DESTRUCT_TIME;
        if ((event != null) && (event.getMode() > 0))
        {
            destructTime = event.getMode();
            // The write happens before the direction check, so incoming messages update the shared
            // time too, even though their text does not include it.
            ChatActivity.DESTRUCT_TIME = destructTime;
        }
        // Incoming text carries only the other party's name; destructTime is not used in this
        // branch.
        if (MessageConstants.MessageDirection.IN == chat.getMessageContent().get().getDirection())
            return ShanliaoApplication.getSharedContext().getString(R.string.dialogist_turn_self_destruct_mode_on_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(chat.getDialogist().getDisplayName())));
        return ShanliaoApplication.getSharedContext().getString(R.string.i_turn_self_destruct_mode_on_system_message).replace("#1", Integer.toString(destructTime));
    }

    /**
     * Same steps as the TypedChat overload, including the Optional.get on the message content and
     * the write-back to the shared time.
     */
    public static String describeSelfDestructOn(SecuredPrivateChat chat) {
        SelfDestructEnabledEvent event = (SelfDestructEnabledEvent)chat.getMessageContent().get().getEvent();
        int destructTime = ChatActivity.DESTRUCT_TIME;
        if ((event != null) && (event.getMode() > 0))
        {
            destructTime = event.getMode();
            ChatActivity.DESTRUCT_TIME = destructTime;
        }
        if (MessageConstants.MessageDirection.IN == chat.getMessageContent().get().getDirection())
            return ShanliaoApplication.getSharedContext().getString(R.string.dialogist_turn_self_destruct_mode_on_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(chat.getDialogist().getDisplayName())));
        return ShanliaoApplication.getSharedContext().getString(R.string.i_turn_self_destruct_mode_on_system_message).replace("#1", Integer.toString(destructTime));
    }

    /**
     * Event, direction and sender name all come straight from the MessageInfo; the shown name is
     * the sender name.
     */
    public static String describeSelfDestructOn(MessageInfo messageInfo) {
        SelfDestructEnabledEvent event = (SelfDestructEnabledEvent)messageInfo.getEvent();
        int destructTime = ChatActivity.DESTRUCT_TIME;
        if ((event != null) && (event.getMode() > 0))
        {
            destructTime = event.getMode();
            ChatActivity.DESTRUCT_TIME = destructTime;
        }
        if (MessageConstants.MessageDirection.IN == messageInfo.getDirection())
            return ShanliaoApplication.getSharedContext().getString(R.string.dialogist_turn_self_destruct_mode_on_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(messageInfo.getSenderName())));
        return ShanliaoApplication.getSharedContext().getString(R.string.i_turn_self_destruct_mode_on_system_message).replace("#1", Integer.toString(destructTime));
    }

    /**
     * Core session variant; the event, direction and sender name are read from the message object
     * itself.
     */
    public static String describeSelfDestructOn(com.lanvevo.core.chat.session.SecuredPrivateChat message) {
        SelfDestructEnabledEvent event = (SelfDestructEnabledEvent)message.getEvent();
        int destructTime = ChatActivity.DESTRUCT_TIME;
        if ((event != null) && (event.getMode() > 0))
        {
            destructTime = event.getMode();
            ChatActivity.DESTRUCT_TIME = destructTime;
        }
        if (MessageConstants.MessageDirection.IN == message.getDirection())
            return ShanliaoApplication.getSharedContext().getString(R.string.dialogist_turn_self_destruct_mode_on_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(message.getSenderName())));
        return ShanliaoApplication.getSharedContext().getString(R.string.i_turn_self_destruct_mode_on_system_message).replace("#1", Integer.toString(destructTime));
    }

    /**
     * Group-side variant with the same fallback and write-back, using the entry's own event,
     * direction and sender name.
     */
    public static String describeSelfDestructOn(ConfigurableChat chat) {
        SelfDestructEnabledEvent event = (SelfDestructEnabledEvent)chat.getEvent();
        int destructTime = ChatActivity.DESTRUCT_TIME;
        if ((event != null) && (event.getMode() > 0))
        {
            destructTime = event.getMode();
            ChatActivity.DESTRUCT_TIME = destructTime;
        }
        if (MessageConstants.MessageDirection.IN == chat.getDirection())
            return ShanliaoApplication.getSharedContext().getString(R.string.dialogist_turn_self_destruct_mode_on_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(chat.getSenderName())));
        return ShanliaoApplication.getSharedContext().getString(R.string.i_turn_self_destruct_mode_on_system_message).replace("#1", Integer.toString(destructTime));
    }

    /**
     * Same as the ConfigurableChat overload, reading event, direction and sender name from the
     * group message.
     */
    public static String describeSelfDestructOn(GroupChat message) {
        SelfDestructEnabledEvent event = (SelfDestructEnabledEvent)message.getEvent();
        int destructTime = ChatActivity.DESTRUCT_TIME;
        if ((event != null) && (event.getMode() > 0))
        {
            destructTime = event.getMode();
            ChatActivity.DESTRUCT_TIME = destructTime;
        }
        if (MessageConstants.MessageDirection.IN == message.getDirection())
            return ShanliaoApplication.getSharedContext().getString(R.string.dialogist_turn_self_destruct_mode_on_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(message.getSenderName())));
        return ShanliaoApplication.getSharedContext().getString(R.string.i_turn_self_destruct_mode_on_system_message).replace("#1", Integer.toString(destructTime));
    }
}
