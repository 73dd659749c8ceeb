package com.lanvevo.facade.api;

import com.lanvevo.facade.listener.callback.base.MessageReceiveListener;
import com.lanvevo.facade.protocol.packet.http.api.response.history.ResponseEvent;
import yx.parrot.im.client.MessageClientHolder;
import yx.parrot.im.http.ChatApi;
import com.lanvevo.app.model.contact.impl.OrderDetail;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.upload.UploadManager;
import com.chat.client.model.user.Contact;
import com.core.model.setting.privacy.JoinRoomInvitePolicy;
import com.google.common.base.Optional;
import com.lanvevo.app.net.api.client.model.query.user.HashQuery;
import com.lanvevo.app.net.api.client.model.query.user.TuidQuery;
import com.lanvevo.app.net.api.client.model.query.user.UnTypeQuery;
import com.lanvevo.facade.protocol.message.body.bean.request.search.SearchRequest;
import com.lanvevo.facade.protocol.message.body.common.search.SearchRequestType;
import com.lanvevo.client.core.protocol.session.request.entity.info.MobileVerifyRequest;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.core.net.api.http.model.body.profile.NameCheckInfo;
import com.lanvevo.core.protocol.api.user.message.request.status.OnlineStatusRequest;
import com.lanvevo.core.net.api.http.model.request.account.BCodeRequest;
import com.lanvevo.core.net.api.http.model.request.account.ChangeMailRequest;
import com.lanvevo.core.net.api.http.model.request.account.ChangePasswordRequest;
import com.lanvevo.core.net.api.http.model.request.account.CheckCodeRequest;
import com.lanvevo.core.net.api.http.model.request.account.CodeRequest;
import com.lanvevo.core.net.api.http.model.request.account.EditBlacklistRequest;
import com.lanvevo.core.net.api.http.model.request.account.EditPrivacyRequest;
import com.lanvevo.core.net.api.http.model.request.account.EditSetRequest;
import com.lanvevo.core.net.api.http.model.request.account.EditSettingsRequest;
import com.lanvevo.core.net.api.http.model.request.account.EmailBlacklistRequest;
import com.lanvevo.core.net.api.http.model.request.account.GCodeRequest;
import com.lanvevo.core.net.api.http.model.request.account.NumberRequest;
import com.lanvevo.f.o.a.b.c.request.NumberTask;
import com.lanvevo.facade.protocol.packet.body.content.request.payment.PayOrderRequest;
import com.lanvevo.facade.protocol.packet.body.content.request.payment.RegisterRequest;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;
import com.lanvevo.core.net.api.http.model.request.account.UserNameRequest;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.KeywordSource;
import com.lanvevo.core.network.api.http.request.search.SearchUserRequest;
import com.lanvevo.core.transport.protocol.message.model.inbound.chat.HelloMessage;
import com.lanvevo.client.network.api.common.model.contact.FullContact;
import com.lanvevo.sync.ContactSyncer;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerItem;
import com.lanvevo.f.d.b.dao.CertificationDao;
import com.lanvevo.f.o.a.b.c.request.BCodeTask;
import com.lanvevo.f.o.a.b.c.request.BindCheckCodeTask;
import com.lanvevo.f.o.a.b.c.request.CelBindPasswordTask;
import com.lanvevo.f.o.a.b.c.request.ChangeEmailBlacklistTask;
import com.lanvevo.f.o.a.b.c.request.ChangeMailTask;
import com.lanvevo.f.o.a.b.c.request.ChangePasswordTask;
import com.lanvevo.f.o.a.b.c.request.CheckBindTask;
import com.lanvevo.f.o.a.b.c.request.CheckNameAvailableRequest;
import com.lanvevo.f.o.a.b.c.request.CodeTask;
import com.lanvevo.f.o.a.b.c.request.EditBlacklistTask;
import com.lanvevo.f.o.a.b.c.request.EditPrivacyTask;
import com.lanvevo.f.o.a.b.c.request.EditSetTask;
import com.lanvevo.f.o.a.b.c.request.EditSettingsTask;
import com.lanvevo.f.o.a.b.c.request.GCodeTask;
import com.lanvevo.f.o.a.b.c.request.SendActMailRequest;
import com.lanvevo.f.o.a.b.c.request.SetNameTask;
import com.lanvevo.f.o.a.b.c.request.UCodeTask;
import com.framework.sdk.core.base.util.Callback;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.model.contact.bot.BotContact;
import com.lanvevo.sdk.protocol.packet.server.push.event.contact.ContactListChangedEvent;
import com.lanvevo.userinfo.CertificationInfoRequest;
import com.lanvevo.userinfo.InhaInfoRequest;
import com.lanvevo.userinfo.SchoolUserRequest;
import com.lanvevo.userinfo.StatusRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.platform.im.model.setting.JoinRoomInvite;
import com.platform.im.model.user.User;
import com.zenlavio.CertificationInfo;
import com.zenlavio.LegacyUserCertificationInfo;
import com.zenlavio.UserCertificationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import yx.parrot.im.event.EventBus2;

/**
 * The app's contact facade. It answers from the local caches (the contacts UserManager keeps,
 * the certifications of users and groups kept here and in their tables) and sends the account,
 * privacy, blacklist, search and certification requests with the caller's listener, which gets
 * the server's reply.
 */
public final class ContactManager {

    private static final ContactManager INSTANCE = new ContactManager();

    private final Map<Long, LegacyUserCertificationInfo> userCertifications = new ConcurrentHashMap<>();
    private final Map<Long, UserCertificationInfo> groupCertifications = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> locationAllowed = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> certificationRequested = new ConcurrentHashMap<>();
    private final AtomicInteger newFriendCount = new AtomicInteger();
    /** The user whose first private sync the app has heard of (its contacts fetch syncs again). */
    private volatile long historyUserId;
    private final CertificationDao certificationDao = new CertificationDao();

    private ContactManager() {
    }

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    // Contacts, from the local cache.

    public Optional<Contact> getContact(long userId) {
        return UserManager.getInstance().findById(userId);
    }

    public Optional<Contact> findContact(long userId) {
        return getContact(userId);
    }

    public Optional<User> findUser(long userId) {
        Contact contact = UserManager.getInstance().getContact(userId);
        return contact instanceof User ? Optional.of((User) contact) : Optional.<User>absent();
    }

    /** The cached contact, or a placeholder holding only the id. */
    public Contact getUser(long userId) {
        return UserManager.getInstance().getUser(userId);
    }

    public Optional<BotContact> getBotContact(long userId) {
        Object contact = UserManager.getInstance().findById(userId).orNull();
        return contact instanceof BotContact ? Optional.of((BotContact) contact) : Optional.<BotContact>absent();
    }

    /** The remark when there is one, else the nickname; "" for an unknown user. */
    public String getDisplayName(long userId) {
        return UserManager.getInstance().getUserName(userId);
    }

    public String getRemarkName(long userId) {
        return getDisplayName(userId);
    }

    /** The unique user name ("un") of a user, "" when unknown or not set. */
    public String getUserName(long userId) {
        Optional<Contact> contact = getContact(userId);
        return contact.isPresent() ? contact.get().getUsername() : "";
    }

    /** A kept user that is not hidden; a general user only once a friend (a search keeps strangers too). */
    public boolean isContact(long userId) {
        Optional<Contact> contact = getContact(userId);
        return contact.isPresent() && !contact.get().isPlaceholder() && !contact.get().isHidden()
                && !(contact.get() instanceof OrderDetail
                && !((OrderDetail) contact.get()).isFriend());
    }

    public boolean isFriend(long userId) {
        return isContact(userId);
    }

    /**
     * Whether the user's account is closed: the invite list leaves out the users this answers true
     * for, and a friend must stay in it.
     */
    public boolean isRegistered(long userId) {
        Optional<Contact> contact = getContact(userId);
        return contact.isPresent() && contact.get().isAccountClosed();
    }

    public boolean isBlocked(long userId) {
        Optional<Contact> contact = getContact(userId);
        return (contact.isPresent() && contact.get().isBlocked()) || BlacklistManager.getInstance().isBlacklisted(userId);
    }

    /** Users that may not be invited: oneself and the blocked. */
    public boolean isExcluded(long userId) {
        return userId == AccountManager2.getInstance().getMyUserId() || isBlocked(userId);
    }

    /** Starts loading a user the cache does not hold yet. */
    public void prefetchContact(long userId) {
        if (!UserManager.getInstance().hasUser(userId)) {
            UserManager.getInstance().fetchUserInfo(message -> refresh(), userId, "");
        }
    }

    /** Loads a user's profile from the server; the reply fills the cache. */
    public ApiResult syncUser(MessageListener listener, long userId) {
        return UserManager.getInstance().fetchUserInfo(listener, userId, "");
    }

    /** Whether the contact's own account was closed or blocks this user ("yxuser/chebeblc"). */
    public ApiResult checkContact(MessageListener listener, long userId) {
        return new ChangeEmailBlacklistTask(listener, new EmailBlacklistRequest(userId)).run();
    }

    public void setLocationAllowed(long userId, boolean allowed) {
        locationAllowed.put(userId, allowed);
    }

    /** Whether the user let this contact (a bot) have the device's location. */
    public boolean isLocationAllowed(long userId) {
        return Boolean.TRUE.equals(locationAllowed.get(userId));
    }

    /** The friend requests to this user left unanswered, as UserManager last read them. */
    public int getNewFriendCount() {
        return newFriendCount.get();
    }

    public void setNewFriendCount(int count) {
        newFriendCount.set(count);
    }

    /** Tells the contact screens that contacts changed, once the contact list they read is current. */
    public void refresh() {
        ChatApi.getInstance().syncContacts(MessageQueryFacade.getInstance().getContactIds());
        final ContactListChangedEvent event = new ContactListChangedEvent();
        EventBus2.getInstance().dispatch((Callback<RxEventHandler>) handler -> handler.onContactListChanged(event));
    }

    /**
     * A hello message carries the user's contacts ("uich"): they are stored as the friend list and
     * the app hears once per user that the private sync arrived; the contacts are shown anew and the sync is over.
     */
    public void update(HelloMessage message) {
        if (message.getUsers().isPresent() && message.getUsers().get().getUsers().isPresent()) {
            List<ServerItem> friends = new ArrayList<>();
            for (FullContact contact : message.getUsers().get().getUsers().get()) {
                ServerItem friend = contact.toServerItem();
                if (friend != null) {
                    friends.add(friend);
                }
            }
            ContactSyncer.getInstance().applyFriendUpdates(friends);
            MessageReceiveListener listener = MessageClientHolder.getListener();
            long me = AccountManager2.getInstance().getUserId();
            if (listener != null && historyUserId != me) {
                historyUserId = me;
                listener.onPrivateHistoryResponseArrived(new ResponseEvent(true));
            }
        }
        refresh();
        com.lanvevo.core.manager.SyncManager.getInstance().onSynced();
    }

    // Certifications: memory, then the tables, then the server.

    public LegacyUserCertificationInfo getCertificationInfo(long userId) {
        return getUserCertification(userId);
    }

    public LegacyUserCertificationInfo getCertification(long userId) {
        return getUserCertification(userId);
    }

    public LegacyUserCertificationInfo getCachedCertification(long userId) {
        return userCertifications.get(userId);
    }

    /** Returns what is known now; an unknown user's certification is fetched once for later. */
    public LegacyUserCertificationInfo getUserCertification(long userId) {
        LegacyUserCertificationInfo info = userCertifications.get(userId);
        if (info == null) {
            info = certificationDao.getUser(userId);
            if (info != null) {
                userCertifications.put(userId, info);
            } else if (certificationRequested.put(userId, Boolean.TRUE) == null) {
                requestCertification(message -> { }, String.valueOf(userId));
            }
        }
        return info;
    }

    public UserCertificationInfo getGroupCertification(long groupId) {
        UserCertificationInfo info = groupCertifications.get(groupId);
        if (info == null) {
            info = certificationDao.getGroup(groupId);
            if (info != null) {
                groupCertifications.put(groupId, info);
            }
        }
        return info;
    }

    public void saveCertificationList(List<? extends CertificationInfo> list) {
        for (CertificationInfo info : list) {
            if (info instanceof LegacyUserCertificationInfo) {
                LegacyUserCertificationInfo userInfo = (LegacyUserCertificationInfo) info;
                userCertifications.put(userInfo.getUserId(), userInfo);
                certificationDao.insertUser(userInfo);
            }
        }
    }

    public void saveGroupCertInfo(List<? extends CertificationInfo> list) {
        for (CertificationInfo info : list) {
            if (info instanceof UserCertificationInfo) {
                UserCertificationInfo groupInfo = (UserCertificationInfo) info;
                groupCertifications.put(groupInfo.getUserId(), groupInfo);
                certificationDao.insertGroup(groupInfo);
            }
        }
    }

    /** Fetches the certifications of the users whose ids are given, comma separated ("yxcer/uci"). */
    public ApiResult requestCertification(MessageListener listener, String userIds) {
        return new CertificationInfoRequest(listener, userIds).dispatchResult();
    }

    public ApiResult queryCertifications(MessageListener listener, String userIds) {
        return requestCertification(listener, userIds);
    }

    // Requests.

    /** A fuzzy search (a SearchRequest of that type) asks "yxuser/schusrn", whose reply lists the users found. */
    public ApiResult search(MessageListener listener, KeywordSource keyword) {
        if (keyword instanceof SearchRequest && ((SearchRequest) keyword).isFuzzy()) {
            return searchUser(listener, new UnTypeQuery(SearchRequestType.Query.Match.FUZZY_SEARCH, keyword.getKeyword()));
        }
        return new SearchUserRequest(listener, keyword).createRequest();
    }

    public ApiResult searchContacts(MessageListener listener, KeywordSource keyword) {
        return search(listener, keyword);
    }

    /** Looks a user up by user name ("yxuser/schusrn"). */
    public ApiResult searchUser(MessageListener listener, UnTypeQuery query) {
        return new SchoolUserRequest(listener, query).dispatchResult();
    }

    /** Looks a user up by the hash a personal QR code carries. */
    public ApiResult lookupUser(MessageListener listener, HashQuery query) {
        return new InhaInfoRequest(listener, query).dispatchResult();
    }

    /** The online state of one user ("yxuser/getstas"). */
    public ApiResult queryOnlineStatus(MessageListener listener, OnlineStatusRequest request) {
        return new StatusRequest(listener, new TuidQuery(request.getUserId())).dispatchResult();
    }

    /** Whether the account has the given contact (mobile or email) bound ("yxbind/checkbind"). */
    public ApiResult verifyMobile(MessageListener listener, MobileVerifyRequest request) {
        return new CheckBindTask(listener, request).run();
    }

    public ApiResult send(MessageListener listener, MobileVerifyRequest request) {
        return verifyMobile(listener, request);
    }

    /** Checks the code sent to a phone that is being bound ("yxbind/chcod"). */
    public ApiResult send(MessageListener listener, CheckCodeRequest request) {
        return new BindCheckCodeTask(listener, request).run();
    }

    /** Checks the code sent to a phone that is being bound, as CheckCodeRequest does. */
    public ApiResult send(MessageListener listener,
                          com.lanvevo.facade.protocol.data.server.message.request.account.BindPhoneVerifyRequest request) {
        return send(listener, new CheckCodeRequest(request.getCode(), request.getType(),
                new com.lanvevo.core.net.api.http.model.body.account.Phone(
                        String.valueOf(request.getPhoneNumber().getCountryCode()),
                        String.valueOf(request.getPhoneNumber().getMobileNumber()))));
    }

    public ApiResult send(MessageListener listener, ChangePasswordRequest request) {
        return new ChangePasswordTask(listener, request).run();
    }

    public ApiResult updateUserName(MessageListener listener, UserNameRequest request) {
        return new SetNameTask(listener, request).run();
    }

    public ApiResult checkUserName(MessageListener listener, String name) {
        return new CheckNameAvailableRequest(listener, new NameCheckInfo(name)).execute();
    }

    public ApiResult changeEmail(MessageListener listener, ChangeMailRequest request) {
        return new ChangeMailTask(listener, request).run();
    }

    public ApiResult cancelEmailBind(MessageListener listener) {
        return new CelBindPasswordTask(listener).run();
    }

    public ApiResult sendActivationEmail(MessageListener listener) {
        return new SendActMailRequest(listener).dispatchResult();
    }

    public ApiResult sendBlacklistRequest(MessageListener listener, EditBlacklistRequest request) {
        return new EditBlacklistTask(listener, request).run();
    }

    public ApiResult updateBlacklist(MessageListener listener, EditBlacklistRequest request) {
        return sendBlacklistRequest(listener, request);
    }

    /** Takes the user off this account's blacklist. */
    public ApiResult removeFromBlackList(long userId, MessageListener listener) {
        return sendBlacklistRequest(listener, new EditBlacklistRequest(java.util.Collections.singletonList(userId),
                EditBlacklistRequest.Type.REMOVE_FROM_BLACKLIST));
    }

    /** Changes who may not see this user's online state ("yxuser/edpri"). */
    public ApiResult sendRequest(MessageListener listener, EditPrivacyRequest request) {
        return new EditPrivacyTask(listener, request).run();
    }

    public ApiResult setJoinRoomInvitePolicy(MessageListener listener, JoinRoomInvitePolicy policy) {
        return new EditSetTask(privacy(listener, settings -> settings.setJoinRoomInvitePolicy(policy)),
                new EditSetRequest().setAcceptJoinRoomInviteSetting(JoinRoomInvite.valueOf(policy.name()))).run();
    }

    /** Hands the reply on after a successful one has changed the account's privacy choices likewise. */
    private static MessageListener privacy(MessageListener listener,
                                           java.util.function.Consumer<com.lanvevo.facade.account.model.PrivacySettings> change) {
        return reply -> {
            if (reply.isSuccess()) {
                change.accept((com.lanvevo.facade.account.model.PrivacySettings) AccountManager2.getInstance().getPrivacySettings());
            }
            listener.onMessage(reply);
        };
    }

    /** Hands the reply on after a successful one has changed the account's chat settings likewise. */
    private static MessageListener applied(MessageListener listener,
                                           java.util.function.Consumer<com.lanvevo.facade.manager.setting.UserChatSettings> change) {
        return reply -> {
            if (reply.isSuccess()) {
                change.accept((com.lanvevo.facade.manager.setting.UserChatSettings) AccountManager2.getInstance().getChatSettings());
            }
            listener.onMessage(reply);
        };
    }

    public ApiResult setAutoLoadPrivateChatImage(MessageListener listener, boolean enabled) {
        return new EditSetTask(applied(listener, settings -> settings.setAutoLoadPrivateChatImage(enabled)),
                new EditSetRequest().setPrivateChatAutoLoadImage(enabled)).run();
    }

    public ApiResult setAutoLoadGroupChatImage(MessageListener listener, boolean enabled) {
        return new EditSetTask(applied(listener, settings -> settings.setAutoLoadGroupChatImage(enabled)),
                new EditSetRequest().setGroupChatAutoLoadImage(enabled)).run();
    }

    public ApiResult setAutoLoadPrivateChatSound(MessageListener listener, boolean enabled) {
        return new EditSetTask(applied(listener, settings -> settings.setAutoLoadPrivateChatSound(enabled)),
                new EditSetRequest().setPrivateChatAutoLoadSound(enabled)).run();
    }

    public ApiResult setAutoLoadGroupChatSound(MessageListener listener, boolean enabled) {
        return new EditSetTask(applied(listener, settings -> settings.setAutoLoadGroupChatSound(enabled)),
                new EditSetRequest().setGroupChatAutoLoadSound(enabled)).run();
    }

    public ApiResult updateAllowFriendJoin(MessageListener listener, boolean allowed) {
        return new EditSettingsTask(privacy(listener, settings -> settings.setAllowFriendJoin(allowed)),
                new EditSettingsRequest().setAllowFriendJoin(allowed)).run();
    }

    public ApiResult updateAllowSearchByUserId(MessageListener listener, boolean allowed) {
        return new EditSettingsTask(privacy(listener, settings -> settings.setAllowSearchByUserId(allowed)),
                new EditSettingsRequest().setAllowSearchByUserId(allowed)).run();
    }

    public ApiResult updateAllowSearchByNick(MessageListener listener, boolean allowed) {
        return new EditSettingsTask(privacy(listener, settings -> settings.setAllowSearchByNick(allowed)),
                new EditSettingsRequest().setAllowSearchByNick(allowed)).run();
    }

    public ApiResult updateAllowSearchByPhone(MessageListener listener, boolean allowed) {
        return new EditSettingsTask(privacy(listener, settings -> settings.setAllowSearchByPhone(allowed)),
                new EditSettingsRequest().setAllowSearchByPhone(allowed)).run();
    }

    public ApiResult updateAllowCardShare(MessageListener listener, boolean allowed) {
        return new EditSettingsTask(privacy(listener, settings -> settings.setAllowCardShare(allowed)),
                new EditSettingsRequest().setAllowCardShare(allowed)).run();
    }

    public ApiResult updateAllowQrcode(MessageListener listener, boolean allowed) {
        return new EditSettingsTask(privacy(listener, settings -> settings.setAllowQrcode(allowed)),
                new EditSettingsRequest().setAllowQrcode(allowed)).run();
    }

    public ApiResult updateAllowGroupJoin(MessageListener listener, boolean allowed) {
        return new EditSettingsTask(privacy(listener, settings -> settings.setAllowGroupJoin(allowed)),
                new EditSettingsRequest().setAllowGroupJoin(allowed)).run();
    }

    public ApiResult updateAllowStrangerCapture(MessageListener listener, boolean allowed) {
        return new EditSettingsTask(privacy(listener, settings -> settings.setAllowStrangerCapture(allowed)),
                new EditSettingsRequest().setAllowStrangerCapture(allowed)).run();
    }

    /** Changes the user's own profile (nickname, signature, avatar) on the server ("yxuser/eset"). */
    public ApiResult updateProfile(MessageListener listener, EditSettingsRequest request) {
        return new EditSettingsTask(listener, request).run();
    }

    /** Uploads the picture and makes its address the user's avatar; a failed upload answers the listener with a failure. */
    public void updateAvatar(final MessageListener listener, String path) {
        UploadManager.getInstance().upload(path, url -> {
            if (url != null) {
                updateProfile(listener, new EditSettingsRequest().setAvatar(url));
            } else {
                listener.onMessage(new BaseMessage());
            }
        });
    }

    // Virtual number sign-up ("yxvir/*").

    /** The countries virtual numbers can be had for. */
    public ApiResult getCountryList(MessageListener listener) {
        return new CodeTask(listener).run();
    }

    /** Orders a virtual number ("yxvir/gcode"); the reply names the order the pay step pays. */
    public ApiResult requestPay(MessageListener listener, LoginRequest request) {
        return new GCodeTask(listener, new GCodeRequest(String.valueOf(request.getPhoneNumber().getCountryCode()),
                request.getDeviceInfo(), String.valueOf(request.getPhoneNumber().getMobileNumber()),
                request.getPayChannel())).buildQuery();
    }

    /** Asks whether the ordered number was paid ("yxvir/bcode"); once it is, the reply carries it and its token. */
    public ApiResult queryPayResult(MessageListener listener, PayOrderRequest order) {
        return new BCodeTask(listener, new BCodeRequest(order.getCountryCode(), order.getNumber())).buildQuery();
    }

    /** The virtual numbers on offer for a country code ("yxvir/number"). */
    public ApiResult register(MessageListener listener, RegisterRequest request) {
        return new NumberTask(listener, new NumberRequest(request.getCode())).buildQuery();
    }
}
