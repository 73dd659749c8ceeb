package com.platform.client.sync;

import com.chat.client.model.user.Contact;
import com.lanvevo.core.chat.AccountManager;
import com.platform.client.model.contact.ContactChange;
import com.base.model.im.protocol.chat.call.av.request.incoming.AvChatRequest;
import com.lanvevo.client.net.api.http.model.response.bot.BotListResponse;
import com.lanvevo.client.service.messaging.protocol.entity.response.user.MerchantListResponse;
import com.lanvevo.sync.ContactSyncer;
import com.platform.client.protocol.response.session.event.common.bot.ContactListEvent;
import com.platform.client.protocol.response.session.event.common.profile.nickname.NicknameEvent;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerItem;
import com.sdk.model.sync.remote.contact.result.list.item.GroupRecordBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the syncers that merge server data into the entities stored for the logged-in account.
 */
public abstract class BaseSyncer {

    /** Saves the contact under the current owner. */
    protected abstract void saveItem(Contact contact);

    /** Saves the synced copy of a stored contact that is not yet synced. */
    public abstract void refreshContactIfPresent(long id);

    /** Applies one change of the owner's relation to a user. */
    public abstract void applyContactChange(ContactChange change);

    /** The id of the logged-in account, whose entities are written. */
    protected long getOwnerId() {
        return AccountManager.getInstance().getUserId();
    }

    /** Applies the owner's recent bot sessions. */
    public abstract void applyContactListEvent(ContactListEvent event);

    /** Applies a list of friends as the server lists them. */
    public abstract void applyFriendUpdates(List<ServerItem> items);

    /** Applies the bots of a bot list reply as the owner's bot contacts. */
    public void sync(BotListResponse response) {
        List<ContactListEvent.Item> items = new ArrayList<ContactListEvent.Item>();
        for (MerchantListResponse.Merchant bot : response.getBots()) {
            items.add(new ContactListEvent.Item(bot.getUid(), bot.getNickname(), bot.getPortrait(), bot.getUsername(),
                    bot.getDescription(), bot.getWelcomeMessage()));
        }
        applyContactListEvent(new ContactListEvent(items));
    }

    /** Applies the friends a batch adds or changes. */
    public void applyAddedOrChanged(List<ServerItem> contacts) {
        applyFriendUpdates(contacts);
    }

    /** Adds the caller of a call request as a contact, or renames it to the name the request gives. */
    public static void applyAddedOrChanged(AvChatRequest request) {
        ContactSyncer.applyNicknameEvent(new NicknameEvent(request.getInitiatorId(), request.getInitiatorName()));
    }

    /** Saves the synced copy of each stored group the batch names. */
    public void saveItem(GroupRecordBatch batch) {
        for (Long groupId : batch.getGroups()) {
            refreshContactIfPresent(groupId);
        }
    }
}
