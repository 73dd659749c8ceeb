package com.lanvevo.facade.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.client.sdk.core.api.remote.packet.inbound.model.IndexedEntry;
import com.client.sdk.core.api.remote.packet.inbound.model.NamePair;
import com.client.sdk.core.api.remote.packet.inbound.model.OptionalInfo;
import com.client.sdk.core.api.remote.packet.inbound.model.TypedNameHolder;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.upload.UploadManager;
import com.lanvevo.facade.data.cache.AppCache;
import com.lanvevo.f.connection.ConnectionController;
import com.lanvevo.f.o.a.b.c.messaging.GetServerInfoTask;
import com.lanvevo.f.o.a.b.c.messaging.QrcodeAuthTask;
import com.lanvevo.f.o.a.b.c.request.LogoutRequest;
import com.lanvevo.facade.network.http.service.model.source.settings.QrcodeSource;
import com.platform.common.core.lib.result.ApiResult;
import com.platform.common.im.core.context.AppContext;
import com.platform.common.im.core.net.ConnectionBase;
import com.sdk.base.core.client.rpc.session.SessionInfo;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.os.Handler;
import android.os.Looper;

/**
 * The screens' way to the server. Requests that the transport knows are sent with their HTTP task or
 * as a socket command; a protocol request object sends itself (see {@link Request}). Also keeps the
 * small client state the screens ask for: the push token, the default listener and the list of
 * cached file URLs.
 */
public final class MessageSender {

    /** A protocol request that can send itself, its reply going to the listener. */
    public interface Request {
        ApiResult send(MessageListener listener);
    }

    /** Result code of a call the transport has no endpoint for. */
    public static final int RESULT_NOT_SUPPORTED = -4;

    private static final MessageSender INSTANCE = new MessageSender();
    private static final String PREFS = "message_sender";
    private static final String KEY_CACHED_URLS = "cachedUrls";
    private static final String KEY_STORED_URLS = "storedUrls";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile MessageListener defaultListener;
    private volatile String pushToken;
    private volatile boolean contactsUpdated;

    private MessageSender() {
    }

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    // ---- connection and session

    /** Fetches the server list; on success the long connection is opened. */
    public ApiResult connect(MessageListener listener) {
        return new GetServerInfoTask(listener).dispatchResult();
    }

    /** Retries fetching the server list. */
    public ApiResult send(MessageListener listener) {
        return connect(listener);
    }

    /** Drops the connection of the ended session. */
    public void clearSession() {
        ConnectionController.getInstance().disconnect();
    }

    public void setDefaultListener(MessageListener listener) {
        this.defaultListener = listener;
    }

    public ApiResult logout(MessageListener listener) {
        return new LogoutRequest(listener).dispatchResult();
    }

    public void revokeAuth(SessionInfo session) {
        unsupported("revokeAuth", null);
    }

    public void refreshSession(SessionInfo session) {
        unsupported("refreshSession", null);
    }

    // ---- requests

    /** Sends a socket command over the long connection. */
    public void send(Command command) {
        ConnectionBase.getInstance().send(command);
    }

    public ApiResult send(MessageListener listener, Request request) {
        return request.send(listener);
    }

    /** Asks the server to send a code to the phone that is to be bound ("yxbind/send"). */
    public ApiResult send(MessageListener listener,
                          com.lanvevo.facade.protocol.data.server.message.request.phone.BindPhoneRequest request) {
        com.lanvevo.facade.network.http.service.model.source.settings.RouteSource source =
                new com.lanvevo.facade.network.http.service.model.source.settings.RouteSource(
                        new com.zenlavio.SimpleReading(request.getPhoneNumber().getCountryCode(),
                                request.getPhoneNumber().getMobileNumber()),
                        System.currentTimeMillis(),
                        com.lanvevo.facade.network.http.service.model.source.settings.RouteSource.Type.BIND,
                        request.getKind() == com.app.messenger.core.sdk.service.message.types.MessageTypes.MessageKind.VOICE
                                ? com.lanvevo.facade.network.http.service.model.source.settings.RouteSource.MessageType.VOICE
                                : com.lanvevo.facade.network.http.service.model.source.settings.RouteSource.MessageType.TEXT,
                        null);
        return new com.lanvevo.f.o.a.b.c.messaging.SendBindTask(listener, source).dispatchResult();
    }

    public ApiResult sendMessage(MessageListener listener, Request request) {
        return request.send(listener);
    }

    public ApiResult post(Request request) {
        return request.send(defaultListener != null ? defaultListener : message -> {
        });
    }

    public ApiResult login(MessageListener listener, Request request) {
        return request.send(listener);
    }

    /** A scanned desktop/web login code ("yxauthlg/authwqrc"); the reply tells how long it stays valid. */
    public ApiResult scanAuthorizeQrCode(String qrCode, MessageListener listener) {
        return new QrcodeAuthTask<>(listener, new QrcodeSource(qrCode, QrcodeSource.Type.SCAN)).dispatchResult();
    }

    public ApiResult confirmAuthorizeLogin(String code, MessageListener listener) {
        return new QrcodeAuthTask<>(listener, new QrcodeSource(code, QrcodeSource.Type.CONFIRM)).dispatchResult();
    }

    public ApiResult cancelAuthorizeQrCode(String qrCode, MessageListener listener) {
        return new QrcodeAuthTask<>(listener, new QrcodeSource(qrCode, QrcodeSource.Type.CANCEL)).dispatchResult();
    }

    public ApiResult resetUserSettings(MessageListener listener, Request request) {
        return request.send(listener);
    }

    /** Puts the given chat settings back to their default, on ("yxuser/edset"). */
    public ApiResult resetUserSettings(MessageListener listener,
                                       com.lanvevo.facade.protocol.model.request.user.setting.reset.ResetUserSettingsRequest request) {
        com.lanvevo.core.net.api.http.model.request.account.EditSetRequest settings =
                new com.lanvevo.core.net.api.http.model.request.account.EditSetRequest();
        for (com.lanvevo.facade.manager.LocalPathUtils field : request.getFields()) {
            switch (field) {
                case AUTO_LOAD_IMAGE:
                    settings.setAutoLoadImage(true);
                    break;
                case GROUP_CHAT_AUTO_LOAD_IMAGE:
                    settings.setGroupChatAutoLoadImage(true);
                    break;
                case PRIVATE_CHAT_AUTO_LOAD_IMAGE:
                    settings.setPrivateChatAutoLoadImage(true);
                    break;
                case AUTO_LOAD_SOUND:
                    settings.setAutoLoadSound(true);
                    break;
                case GROUP_CHAT_AUTO_LOAD_SOUND:
                    settings.setGroupChatAutoLoadSound(true);
                    break;
                case PRIVATE_CHAT_AUTO_LOAD_SOUND:
                    settings.setPrivateChatAutoLoadSound(true);
                    break;
            }
        }
        // Once the server accepts, the chat settings the screens read are the defaults too.
        return new com.lanvevo.f.o.a.b.c.request.EditSetTask(reply -> {
            if (reply.isSuccess()) {
                com.lanvevo.facade.manager.setting.UserChatSettings chat =
                        (com.lanvevo.facade.manager.setting.UserChatSettings) com.lanvevo.facade.account.AccountManager2.getInstance().getChatSettings();
                chat.setAutoLoadPrivateChatImage(settings.getPrivateChatAutoLoadImage().or(chat.isAutoLoadPrivateChatImage()));
                chat.setAutoLoadGroupChatImage(settings.getGroupChatAutoLoadImage().or(chat.isAutoLoadGroupChatImage()));
                chat.setAutoLoadPrivateChatSound(settings.getPrivateChatAutoLoadSound().or(chat.isAutoLoadPrivateChatSound()));
                chat.setAutoLoadGroupChatSound(settings.getGroupChatAutoLoadSound().or(chat.isAutoLoadGroupChatSound()));
            }
            listener.onMessage(reply);
        }, settings).run();
    }

    public ApiResult sendRedPacket(MessageListener listener, Request request) {
        return request.send(listener);
    }

    public ApiResult requestRedPacketDetail(MessageListener listener, Request request) {
        return request.send(listener);
    }

    /**
     * Sends a red packet ("redpkt/send"): the server checks the pay password and pays it from the
     * sender's wallet balance.
     */
    public ApiResult sendRedPacket(MessageListener listener,
                                   com.lanvevo.facade.net.model.server.packet.request.wallet.SendRedPacketRequest request) {
        return new com.lanvevo.facade.net.api.http.request.redpacket.RedPacketSendRequest(listener, request).execute();
    }

    /** One page of a red packet's receive records ("redpkt/get"). */
    public ApiResult requestRedPacketDetail(MessageListener listener,
                                            com.lanvevo.facade.protocol.packet.biz.impl.request.redpacket.RedPacketDetailRequest request) {
        return new com.lanvevo.facade.net.api.http.request.redpacket.RedPacketGetRequest(listener, request).execute();
    }

    /** The public-key exchange of the login; the transport sends keys in the clear (crypto off). */
    public ApiResult requestPublicKey(MessageListener listener, NamePair key) {
        return unsupported("requestPublicKey", listener);
    }

    public ApiResult send(MessageListener listener, NamePair key) {
        return requestPublicKey(listener, key);
    }

    /** Reports how long the app was in the background. */
    public void send(IndexedEntry entry) {
        LogUtil.debug("background time " + entry.getIndex() + " " + entry.getFilter());
    }

    /** Registers this device's push token for the logged-in user. */
    public void send(OptionalInfo info) {
        sendPushToken(info);
    }

    public void sendPushToken(OptionalInfo info) {
        pushToken = info.getName();
    }

    public Optional<String> getPushToken() {
        return Optional.fromNullable(pushToken);
    }

    /** The version check (app version, client OS and channel); the reply is the device info that VersionChecker reads. */
    public ApiResult sendMessage(MessageListener listener, TypedNameHolder versionRequest) {
        return new com.lanvevo.f.o.a.b.c.messaging.VersionCheckTask(listener, versionRequest).dispatchResult();
    }

    // ---- calls the transport has no endpoint for

    public ApiResult fetchCountryList(MessageListener listener) {
        return unsupported("fetchCountryList", listener);
    }

    public ApiResult fetchLocation(MessageListener listener) {
        return unsupported("fetchLocation", listener);
    }

    public ApiResult requestCountryLink(MessageListener listener) {
        return unsupported("requestCountryLink", listener);
    }

    /** Asks for a sync over the long connection; its reply ("HM") is applied as it arrives. */
    public ApiResult requestSync(MessageListener listener) {
        sync(false);
        return new ApiResult();
    }

    /** Sends the sync command the account's settings build, as the connection does on sign-in. */
    public void sync(boolean full) {
        contactsUpdated = true;
        ConnectionBase.getInstance().send(AppContext.getInstance().getSettings().createSyncCommand());
    }

    public boolean isUpdateContact() {
        return contactsUpdated;
    }

    /** Asks for a group's history, as a member who just joined it needs. */
    public void syncGroup(long groupId) {
        com.lanvevo.chat.manager.ConversationManager.getInstance().syncGroupHistory(groupId);
    }

    /** The private chats' history comes with the sync. */
    public void requestPrivateHistory(boolean full) {
        sync(full);
    }

    /** What the key of a scanned share link leads to ("yxsurl/getibh"). */
    public ApiResult parseQrCode(MessageListener listener, String qrCode) {
        return new com.lanvevo.f.o.a.b.c.messaging.GetSurlTask(listener,
                new com.lanvevo.facade.network.http.service.model.source.link.ShashSource(qrCode)).dispatchResult();
    }

    /** Sets the background of all chats ("" for the default). */
    public void updateChatBackground(String background) {
        AppCache.getInstance().getBackgroundStore().set(0, 0L, background);
    }

    public void updateRoomRedPacketKind(long roomId, String redId, String kind) {
        unsupported("updateRoomRedPacketKind", null);
    }

    /**
     * Sends a file message to a group. Type 1801, the group avatar: the picture is uploaded and
     * becomes the group's avatar, extra its "isc" flag; no picture removes the avatar. Type 1824,
     * the picture a new account picked (text its phone): it is uploaded and becomes the user's
     * picture ("yxuser/eset").
     */
    public void sendMessage(int type, final long groupId, String text, final String extra, List<String> paths, Object tag) {
        boolean picked = paths != null && !paths.isEmpty() && paths.get(0) != null && !paths.get(0).isEmpty();
        if (type == 1824) {
            if (picked) {
                ContactManager.getInstance().updateAvatar(NoopMessageListener.getInstance(), paths.get(0));
            }
        } else if (type != 1801) {
            unsupported("sendMessage " + type, null);
        } else if (!picked) {
            GroupManager.getInstance().updateGroupAvatar(null, groupId, Optional.of(""), Boolean.parseBoolean(extra));
        } else {
            UploadManager.getInstance().upload(paths.get(0), url -> {
                if (url != null) {
                    GroupManager.getInstance().updateGroupAvatar(null, groupId, Optional.of(url), Boolean.parseBoolean(extra));
                }
            });
        }
    }

    public void sendGroupMessage(int type, long groupId, String text, String extra, List<String> paths, Object tag) {
        sendMessage(type, groupId, text, extra, paths, tag);
    }

    /** The background of the chats that have none of their own: that of all chats, "" for the default. */
    public String getDefaultChatBackground() {
        return AppCache.getInstance().getBackgroundStore().get(0, 0L);
    }

    /** Answers the listener that the transport cannot make this call. */
    private ApiResult unsupported(String call, final MessageListener listener) {
        LogUtil.warn("MessageSender: no server endpoint for " + call);
        if (listener != null) {
            final BaseMessage reply = new BaseMessage();
            reply.setResultCode(RESULT_NOT_SUPPORTED);
            mainHandler.post(() -> listener.onMessage(reply));
        }
        return new ApiResult();
    }

    // ---- the list of cached file URLs (FileCacheManager)

    private SharedPreferences prefs() {
        return ContextUtils.getSharedContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized void update(String key, java.util.Collection<String> add, String remove) {
        Set<String> set = new HashSet<>(prefs().getStringSet(key, new HashSet<>()));
        if (add != null) {
            set.addAll(add);
        }
        if (remove != null) {
            set.remove(remove);
        }
        prefs().edit().putStringSet(key, set).apply();
    }

    /** The URLs whose files were stored for caching and are not cached since. */
    public ImmutableList<String> load() {
        Set<String> urls = new HashSet<>(prefs().getStringSet(KEY_STORED_URLS, new HashSet<>()));
        urls.removeAll(prefs().getStringSet(KEY_CACHED_URLS, new HashSet<>()));
        return ImmutableList.copyOf(urls);
    }

    public void storeAll(List<String> urls) {
        update(KEY_STORED_URLS, urls, null);
    }

    public void removeCached(String url) {
        update(KEY_CACHED_URLS, null, url);
    }

    public void cache(String url) {
        update(KEY_CACHED_URLS, java.util.Collections.singleton(url), null);
    }

    public void cacheAll(List<String> urls) {
        update(KEY_CACHED_URLS, urls, null);
    }
}
