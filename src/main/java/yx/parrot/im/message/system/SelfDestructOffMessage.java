/*
 * Builds the system-message text for self-destruct mode being turned off, with one overload per
 * chat or message type. Every overload picks by message direction: an incoming message gives the
 * dialogist_... string with "#1" replaced by the other party's escaped, blue-wrapped name, and any
 * other direction gives the fixed i_turn_... string with no substitution. The overloads differ
 * only in where the direction and the name are read from.
 */
package yx.parrot.im.message.system;

import com.sdk.api.message.model.info.MessageConstants;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.chat.room.TypedChat;
import com.lanvevo.chat.session.GroupChat;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

public final class SelfDestructOffMessage {
    /**
     * Direction is read through Optional.get on the message content, so the content must be
     * present. The name shown is the dialogist's display name, not a sender name.
     */
    public static String describeSelfDestructOff(TypedChat chat) {
        return MessageConstants.MessageDirection.IN == chat.getMessageContent().get().getDirection() ? ShanliaoApplication.getSharedContext().getString(R.string.dialogist_turn_self_destruct_mode_off_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(chat.getDialogist().getDisplayName()))) : ShanliaoApplication.getSharedContext().getString(R.string.i_turn_self_destruct_mode_off_system_message);
    }

    /**
     * Same steps as the TypedChat overload: the content must be present and the dialogist's
     * display name is used.
     */
    public static String describeSelfDestructOff(SecuredPrivateChat chat) {
        return MessageConstants.MessageDirection.IN == chat.getMessageContent().get().getDirection() ? ShanliaoApplication.getSharedContext().getString(R.string.dialogist_turn_self_destruct_mode_off_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(chat.getDialogist().getDisplayName()))) : ShanliaoApplication.getSharedContext().getString(R.string.i_turn_self_destruct_mode_off_system_message);
    }

    /**
     * Direction and sender name are read straight from the MessageInfo.
     */
    public static String describeSelfDestructOff(MessageInfo messageInfo) {
        return MessageConstants.MessageDirection.IN == messageInfo.getDirection() ? ShanliaoApplication.getSharedContext().getString(R.string.dialogist_turn_self_destruct_mode_off_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(messageInfo.getSenderName()))) : ShanliaoApplication.getSharedContext().getString(R.string.i_turn_self_destruct_mode_off_system_message);
    }

    /**
     * Takes the core session type, which is distinct from the imported SecuredPrivateChat;
     * direction and sender name come from the message object itself.
     */
    public static String describeSelfDestructOff(com.lanvevo.core.chat.session.SecuredPrivateChat message) {
        return MessageConstants.MessageDirection.IN == message.getDirection() ? ShanliaoApplication.getSharedContext().getString(R.string.dialogist_turn_self_destruct_mode_off_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(message.getSenderName()))) : ShanliaoApplication.getSharedContext().getString(R.string.i_turn_self_destruct_mode_off_system_message);
    }

    /**
     * Here the name shown is the entry's sender name rather than a dialogist's display name.
     */
    public static String describeSelfDestructOff(ConfigurableChat chat) {
        return MessageConstants.MessageDirection.IN == chat.getDirection() ? ShanliaoApplication.getSharedContext().getString(R.string.dialogist_turn_self_destruct_mode_off_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(chat.getSenderName()))) : ShanliaoApplication.getSharedContext().getString(R.string.i_turn_self_destruct_mode_off_system_message);
    }

    /**
     * Same rule as the ConfigurableChat overload, reading direction and sender name from the group
     * message.
     */
    public static String describeSelfDestructOff(GroupChat message) {
        return MessageConstants.MessageDirection.IN == message.getDirection() ? ShanliaoApplication.getSharedContext().getString(R.string.dialogist_turn_self_destruct_mode_off_system_message).replace("#1", AppUtils.wrapBlueFont(TextUtils.htmlEncode(message.getSenderName()))) : ShanliaoApplication.getSharedContext().getString(R.string.i_turn_self_destruct_mode_off_system_message);
    }
}
