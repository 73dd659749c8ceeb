/*
 * Takes a single ChatMessage left in AppDataCache under "FORWARD_MESSAGES". Once the user confirms
 * a user, group or secured chat in a dialog, it rewrites the message's fields for that target,
 * stores it back in the cache and opens that chat. setForwardMessage has to run before any
 * selection, because every confirm handler does nothing while forwardMessage is null. After a
 * save, the same key holds a one-element List instead of a ChatMessage.
 */
package yx.parrot.im.chat.forward;

import android.view.View;

import parrot.im.utils.StringUtils;
import com.chat.client.model.user.Contact;
import com.lanvevo.facade.account.AccountManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;
import parrot.im.utils.AppDataCache;
import yx.parrot.im.widget.dialog.ConfirmDialog;

/**
  * 通过web view转发消息
  */
public class ForwardByWebViewActivity extends ForwardActivity {
    /**
     * Null until setForwardMessage finds a ChatMessage in the cache; the same instance is mutated
     * for every target the user confirms.
     */
    private ChatMessage forwardMessage;

    @Override
    public void setForwardMessage() {
        Object object = AppDataCache.getInstance().get("FORWARD_MESSAGES");
        // Anything else under the key, such as the List that saveForwardMessage stores, leaves the
        // field at its previous value.
        if(object != null && object instanceof ChatMessage) {
            forwardMessage = (ChatMessage) object;
        }
    }

    @Override
    public void onSelectedUser(final boolean asCopy, final long userId, final String userName, String iconUrl) {
        showConfirmDialog(userName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(forwardMessage != null) {
                    forwardMessage.setKind(MessageType.MESSAGE_TO);
                    forwardMessage.setPinned(asCopy);
                    // A fresh random client id on each confirmation, so forwarding the same
                    // message twice gives two different ids; seq and start time both receive the
                    // user id.
                    forwardMessage.setClientId(UUID.randomUUID().toString());
                    forwardMessage.setSeq(userId);
                    forwardMessage.setStartTime(userId);
                    // The message is cached before openPersonalChat is called, so the cache
                    // already holds it when navigation starts.
                    saveForwardMessage(forwardMessage);
                    openPersonalChat(userId, userName);
                }
            }
        });
    }

    /**
     * Fills in only missing values: a null sync state becomes GENERAL, and an empty extra tag or
     * uuid is taken from the account, while values already set stay. A null message leaves the
     * cache untouched.
     */
    private void saveForwardMessage(ChatMessage message) {
        if (message != null) {
            if (message.getSyncState() == null)
                message.setSyncState(Contact.ContactType.GENERAL);
            if (StringUtils.isEmpty(message.getExtraTag())) {
                message.setExtraTag(AccountManager2.getInstance().getExtraTag());
            }
            if (StringUtils.isEmpty(message.getUuid())) {
                message.setUuid(AccountManager2.getInstance().getUuid());
            }
            List<ChatMessage> messageList = new ArrayList<>();
            messageList.add(message);
            // Replaces whatever was stored under the key with a new one-element list holding the
            // message.
            AppDataCache.getInstance().put("FORWARD_MESSAGES", messageList);
        }
    }

    @Override
    public void onSelectedGroup(final boolean asCopy, final long groupId, final String name, String iconUrl) {
        showConfirmDialog(name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(forwardMessage != null) {
                    forwardMessage.setKind(MessageType.MESSAGE_GROUP_TO);
                    forwardMessage.setStartTime(groupId);
                    forwardMessage.setSubText(AccountManager2.getInstance().getSubText());
                    forwardMessage.setSenderNick(AccountManager2.getInstance().getNick());
                    // The uuid is always overwritten from the account here, so
                    // saveForwardMessage's empty-uuid fallback can only reapply the same value.
                    forwardMessage.setUuid(AccountManager2.getInstance().getUuid());
                    forwardMessage.setPinned(asCopy);
                    forwardMessage.setClientId(UUID.randomUUID().toString());
                    saveForwardMessage(forwardMessage);
                    openGroupChat(groupId);
                }
            }
        });
    }

    @Override
    public void onSelectedSecured(final boolean asCopy, final long userId, final long secureRoomId, final String userName, String iconUrl) {
        showConfirmDialog(userName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(forwardMessage != null) {
                    // Unlike the user and group paths, kind, client id and seq are left as they
                    // were; only the start time, set to the room id, and the pinned flag change.
                    forwardMessage.setStartTime(secureRoomId);
                    forwardMessage.setPinned(asCopy);
                    saveForwardMessage(forwardMessage);
                    openSecuredChat(userId, secureRoomId, userName);
                }
            }
        });
    }

    /**
     * Shared by all three selections: only the confirm button gets an action here, and it closes
     * the dialog before running onConfirmListener, so nothing changes unless the user confirms.
     */
    private void showConfirmDialog(final String name, final View.OnClickListener onConfirmListener) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentText(getString(R.string.forward_confirm_label) + name);
        dialog.getConfirmButton().setText(getString(R.string.forward));
        dialog.setTitleText(getString(R.string.dialog_title_send_group));
        dialog.getCancelButton().setText(getString(R.string.cancel));
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                onConfirmListener.onClick(view);
            }
        });
        dialog.showDialog();
    }
}
