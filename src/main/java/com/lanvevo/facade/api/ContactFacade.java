package com.lanvevo.facade.api;

import android.util.Base64;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.chat.client.model.user.Contact;
import com.d.a.l.b.c.a.vibration.content.TimedVibration;
import com.d.a.l.b.c.a.vibration.content.UserVibration;
import com.google.common.base.Optional;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.core.network.api.http.request.search.ContactApplyDeleteRequest;
import com.lanvevo.core.network.api.http.request.search.ContactApplyListRequest;
import com.lanvevo.core.network.api.http.request.search.ContactMatchRequest;
import com.lanvevo.facade.model.PhoneContact;
import com.lanvevo.sdk.service.api.common.model.contact.GroupMemberRecord;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.MidsSource;
import com.platform.common.core.lib.result.ApiResult;
import com.sdk.model.logic.contact.FriendContact;
import com.sdk.model.messaging.entity.body.MessageBody;
import com.lanvevo.facade.manager.ContactOperations;
import com.lanvevo.facade.model.group.GroupInfo;
import com.lanvevo.facade.protocol.api.push.chat.contact.vibrate.GroupVibrateRequest;
import com.lanvevo.facade.protocol.api.push.chat.contact.vibrate.PrivateVibrateRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton facade over contact checks and vibrate requests.
 */
public final class ContactFacade {

    private static class Holder {
        private static final ContactFacade instance = new ContactFacade();
    }

    /** The sequences of the vibrations this device sent, with the times they stop. */
    private final Map<Long, Long> vibrationEnds = new ConcurrentHashMap<>();

    private ContactFacade() {
    }

    public static ContactFacade getInstance() {
        return Holder.instance;
    }

    public boolean isFlagged(long id) {
        return getOperations().isFlagged(id);
    }

    /** Whether user uid is flagged, as isFlagged is for a group. */
    public boolean isPrivateFlagged(long uid) {
        return getOperations().isFlagged(uid);
    }

    public boolean isFriend(long id) {
        return getOperations().isFriend(id);
    }

    public boolean isVisible(MessageBody body) {
        return getOperations().isMessageVisible(body);
    }

    public boolean isVisible(GroupInfo group) {
        return getOperations().isGroupVisible(group);
    }

    public void sendVibrate(PrivateVibrateRequest request) {
        getOperations().sendPrivateVibrate(request);
    }

    /** Sends a vibration to the message's peer; it runs for the duration the message gives. */
    public void sendVibration(MessageInfo message) {
        long duration = message.getContent() instanceof TimedVibration
                ? ((TimedVibration) message.getContent()).getDuration() : 0L;
        vibrationEnds.put(message.getSequence(), System.currentTimeMillis() + duration);
        ChatManager.getInstance().sendVibration(message.getRoomId());
        String text = message.getContent() instanceof UserVibration ? ((UserVibration) message.getContent()).getText() : null;
        sendVibrate(new PrivateVibrateRequest(message.getSequence(), message.getRoomId(), text));
    }

    /** Whether the vibration of that sequence, sent from this device, is still running. */
    public boolean isSharing(long sequence) {
        Long end = vibrationEnds.get(sequence);
        return end != null && end > System.currentTimeMillis();
    }

    public void sendVibrate(GroupVibrateRequest room) {
        getOperations().sendGroupVibrate(room);
    }

    /** The cached contact of a known kind; absent for an unknown id, a placeholder or a phone entry. */
    public Optional<FriendContact> findContact(long userId) {
        Contact contact = ContactManager.getInstance().findContact(userId).orNull();
        return contact instanceof FriendContact ? Optional.of((FriendContact) contact) : Optional.<FriendContact>absent();
    }

    /** Asks the server for the user's profile; the reply reaches the listener and fills the cache. */
    public ApiResult queryContact(MessageListener listener, long userId) {
        return ContactManager.getInstance().syncUser(listener, userId);
    }

    /**
     * Builds a fresh ContactOperations on every call, so no state carries over between calls
     * through this facade.
     */
    private ContactOperations getOperations() {
        return new ContactOperations();
    }

    /** One page (from 1) of the friend requests this user received; the reply is a ContactApplyData. */
    public ApiResult loadApplyList(MessageListener listener, int page) {
        return new ContactApplyListRequest(listener, page).createRequest();
    }

    /**
     * Matches the phone book's entries (PhoneContact) against users by their numbers; the reply
     * reaching the listener is a ContactMapData.
     */
    public ApiResult matchContacts(MessageListener listener, List<?> phoneContacts) {
        List<GroupMemberRecord> records = new ArrayList<>();
        for (Object item : phoneContacts) {
            if (item instanceof PhoneContact) {
                PhoneContact phone = (PhoneContact) item;
                // the record holds the number as the contact store keeps it, which the request decodes
                records.add(new GroupMemberRecord(phone.getName(), Base64.encodeToString(
                        phone.getPhoneNumber().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), null));
            }
        }
        return new ContactMatchRequest(listener, new MidsSource(records)).createRequest();
    }

    /** Removes the requests of one user from the list of received friend requests. */
    public ApiResult deleteApply(MessageListener listener, long fromUserId) {
        return new ContactApplyDeleteRequest(listener, fromUserId).createRequest();
    }
}
