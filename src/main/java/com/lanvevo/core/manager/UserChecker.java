package com.lanvevo.core.manager;

import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.client.core.protocol.session.request.entity.info.Photo;
import com.lanvevo.core.net.api.http.model.request.account.EditSettingsRequest;
import com.lanvevo.core.net.api.http.model.request.account.UserNameRequest;
import com.lanvevo.f.o.a.b.b.a.settings.PhotoWrapper;
import com.lanvevo.f.o.a.b.b.a.settings.RoomWrapper;
import com.lanvevo.userinfo.PrivateInfoRequest;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers questions about the signed-in user (who it is, whom it blocks) and keeps the account
 * up to date with the replies to its own setting changes. Each check takes the reply of one
 * request; only a successful reply changes anything, and the reply is saved on
 * AccountManager2, by its class.
 */
public final class UserChecker {
    private static final UserChecker INSTANCE = new UserChecker();

    private final Set<Long> blockedIds = new LinkedHashSet<>();

    private UserChecker() {
    }

    public static UserChecker getInstance() {
        return INSTANCE;
    }

    public long getUserId() {
        return AccountManager2.getInstance().getUserId();
    }

    /** The signed-in user's id, as getUser hands it to refreshUser. */
    public long getUser() {
        return getUserId();
    }

    /**
     * Asks the server again for the signed-in user's own data ("yxuser/getpri"); the reply is saved
     * when it arrives. Only the signed-in user can be refreshed; any other id is ignored.
     */
    public void refreshUser(long userId) {
        if (isCurrentUser(userId)) {
            new PrivateInfoRequest(NoopMessageListener.getInstance()).dispatchResult();
        }
    }

    public boolean isCurrentUser(long userId) {
        long current = getUserId();
        return current != 0L && current == userId;
    }

    /** The signed-in user is shown under the account's own nickname. */
    public boolean isSecured(long userId) {
        return isCurrentUser(userId);
    }

    /** Updates embedded in messages apply to other users only, never to the signed-in user. */
    public boolean isAllowed(long userId) {
        return userId > 0 && !isCurrentUser(userId);
    }

    public ImmutableList<Long> getBlockedIds() {
        synchronized (blockedIds) {
            return ImmutableList.copyOf(blockedIds);
        }
    }

    /** The user is in the signed-in user's blacklist, as the server says. */
    public void block(long userId) {
        synchronized (blockedIds) {
            blockedIds.add(userId);
        }
    }

    /** The given users were taken off the signed-in user's blacklist. */
    public void unblock(List<Long> userIds) {
        synchronized (blockedIds) {
            blockedIds.removeAll(userIds);
        }
    }

    /** The reply to a privacy change (VideoWrapper). */
    public void checkPrivacy(BaseMessage reply) {
        saveIfSuccessful(reply);
    }

    /** The reply to a settings change (PhotoWrapper): a successful new picture becomes the account's. */
    public void checkSettings(BaseMessage reply) {
        saveIfSuccessful(reply);
        Photo photo = reply != null && reply.isSuccess() ? ((PhotoWrapper) reply).getPhoto() : null;
        if (photo instanceof EditSettingsRequest && ((EditSettingsRequest) photo).getPortrait().isPresent()) {
            AccountManager2.getInstance().setAvatarUrl(((EditSettingsRequest) photo).getPortrait().get());
        }
    }

    /** The reply to a username change (RoomWrapper): a successful one makes the new name the account's. */
    public void checkName(BaseMessage reply) {
        saveIfSuccessful(reply);
        if (reply != null && reply.isSuccess() && ((RoomWrapper) reply).getRoom() instanceof UserNameRequest) {
            AccountManager2.getInstance().setUsername(((UserNameRequest) ((RoomWrapper) reply).getRoom()).getUserName());
        }
    }

    /** The signed-in user's QR code (QrCodeResponse). */
    public void handleQrCode(BaseMessage reply) {
        saveIfSuccessful(reply);
    }

    private static void saveIfSuccessful(BaseMessage reply) {
        if (reply != null && reply.isSuccess()) {
            AccountManager2.getInstance().save(reply);
        }
    }
}
