/*
 * An Android background service that keeps the messaging client running and turns its callbacks
 * into local broadcasts for the UI. onCreate starts the client with a MessageListener and a
 * MessageSendListener, then registers a connectivity receiver, four local receivers, a contacts
 * observer, app lifecycle listeners and an event bus subscription, and schedules a wake-up alarm.
 * Incoming events such as new messages, read receipts, sync responses, socket closes, auth results
 * and send results update shared singletons like ChatApi, TaskExecutor and LoginState. They then
 * fire intents through BroadcastHelper, mostly on LOCATION_RECEIVE_MESSAGE with an INTENT_KEY_INT
 * code that tells receivers what happened. Contact changes are debounced through a Handler and
 * uploaded on TaskExecutor. onDestroy unregisters the receivers, the observer and the bus
 * subscription, stops the client and clears the static instance fields.
 */
package yx.parrot.im.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.CacheDefaults;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.cache.LogUploadManager;
import com.lanvevo.android.cache.LoginState;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.info.LoginInfo;
import com.lanvevo.android.info.VibrationInfo;
import com.d.a.l.b.c.a.vibration.VibrationAction;
import com.lanvevo.notification.convert.NotificationConverter;
import com.lanvevo.android.os.NetworkStateGuard;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.android.transfer.TransferObserver;
import com.lanvevo.android.transfer.TransferTask;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.ContactManger;
import com.lanvevo.facade.api.ConversationFacade;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.MessageManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.file.download.cache.DownloadCache;
import com.lanvevo.f.config.ServerEnvironment;
import com.lanvevo.f.connection.ConnectionController;
import com.lanvevo.facade.connection.SocketManager;
import com.lanvevo.facade.listener.callback.base.BaseSendListener;
import com.lanvevo.facade.listener.callback.base.MessageReceiveListener;
import com.lanvevo.facade.listener.registry.SendListenerRegistry;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.model.PhoneContact;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.im.base.core.model.user.UserProfile;
import com.lanvevo.facade.presence.PresenceReporter;
import com.lanvevo.facade.protocol.api.client.outgoing.request.sticker.StickerRequest;
import com.lanvevo.facade.protocol.packet.http.api.response.history.ResponseEvent;
import com.lanvevo.facade.protocol.packet.http.api.response.push.GroupResponse;
import com.lanvevo.facade.protocol.packet.http.api.response.sticker.StickerResponse;
import com.lanvevo.f.o.a.b.c.task.GetEmtslTask;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.lanvevo.facade.model.group.GroupInfo;
import com.lanvevo.facade.protocol.packet.model.entity.member.GroupMember;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.message.GroupChatReadMessage;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.message.PrivateChatMessage;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.message.ReadMessageEvent;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.message.ReadPacket;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.message.SecuredPrivateChatMessage;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.message.SendFailedEvent;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.result.SyncResult;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.sync.MemberListEvent;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.sync.SyncResponse;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.version.UpdateVersion;
import com.client.sdk.app.state.AppState;
import com.client.sdk.app.state.AppStatus;
import com.sdk.base.core.client.contact.ContactSyncRunner;
import com.sdk.base.core.client.logging.event.StartLoggingEvent;
import com.sdk.base.core.client.logging.event.UploadLogEvent;
import com.brinoro.model.ResultCode;
import com.brinoro.command.LogCommand;
import com.brinoro.command.StartLoggingCommand;
import com.brinoro.command.UploadLogCommand;
import com.sdk.base.core.client.network.config.BuildType;
import com.sdk.base.core.client.network.config.NetworkType;
import com.sdk.base.core.client.rpc.session.SessionInfo;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.sdk.base.core.client.rpc.session.response.auth.TokenRefreshResponse;
import com.sdk.base.core.client.rpc.socket.close.event.BanCloseEvent;
import com.sdk.base.core.client.rpc.socket.close.event.ServerCloseEvent;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.foundation.app.event.status.StatusEvent;
import com.sdk.api.message.model.info.MessageConstants;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.kit.core.model.message.info.MessageInfo;
import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.SoundContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.sdk.model.im.chat.message.content.vibrate.VibrateContent;
import com.platform.app.client.entity.message.system.notification.vibrate.GroupVibrateContent;
import com.platform.app.client.entity.message.system.notification.vibrate.UserVibrateContent;
import com.chat.client.model.user.Contact.ContactType;
import com.d.a.l.l.NotifyMode;
import com.d.a.l.l.VibrateScope;
import com.core.data.chat.type.ChatType;
import com.selvevik.client.domain.chat.Payload;
import com.sdk.model.protocol.packet.chat.outbound.send.result.event.ChatEvent;
import com.chat.app.net.protocol.message.model.push.chat.record.ChatEventRecord;
import com.sdk.model.protocol.packet.chat.outbound.send.result.event.TextChatEvent;
import com.sdk.model.protocol.packet.data.group.sync.event.GroupEvent;
import com.yunzhanghu.redpacketui.utils.EventUtils;
import com.yunzhanghu.redpacketui.utils.UiUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.audio.AudioManager;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat.groupchat.GroupChatManager;
import yx.parrot.im.chat.record.ChatRecordManager;
import yx.parrot.im.chat.sendqueue.MessageSendQueue;
import yx.parrot.im.client.MessageClientHolder;
import parrot.im.contact.ContactSyncTask;
import yx.parrot.im.event.EventBus2;
import com.google.common.eventbus.Subscribe;
import com.lanvevo.app.transport.core.message.model.incoming.chat.CountEvent;
import com.lanvevo.chat.manager.ChatStore;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.group.GroupHelper;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.DownloadManager.MultimediaMessageInfo;
import yx.parrot.im.mainview.ShanLiaoActivity;
import yx.parrot.im.mainview.ShanliaoApplication;
import app.parrot.im.message.MessageUpdater;
import app.parrot.im.message.UploadTaskManager;
import yx.parrot.im.messagepush.PushManager;
import yx.parrot.im.service.keeplive.KeepAliveManager;
import yx.parrot.im.setting.myself.event.SettingsEvent;
import yx.parrot.im.setting.myself.privacysecurit.ReSetGesturePasswordActivity;
import yx.parrot.im.setting.myself.quiet.QuietMode;
import parrot.im.utils.ActivityHelper;
import parrot.im.utils.ActivityLifecycleTracker;
import parrot.im.utils.AppStateUtils;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.FileUtils;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.ToastUtils;
import parrot.im.utils.VideoUtils;

public class MessageService extends Service implements TransferObserver.Callback {
    /**
     * Context used by scheduleAlarm to build the alarm. It is set in onCreate after the client is
     * initialised and cleared in onDestroy; while it is null, the AlarmManager branch of
     * scheduleAlarm schedules nothing.
     */
    private static MessageService sService;
    /**
     * Value returned by getInstance. It is set first thing in onCreate and cleared in onDestroy,
     * and also in finalize if it still points at the instance being collected.
     */
    private static MessageService sInstance;
    private static final String TAG = MessageService.class.getSimpleName();
    /**
     * Read from CacheManager once in onCreate and prefixed to every line that logServiceCreated
     * writes.
     */
    private String mServiceInfo;
    /**
     * Keeps the contacts observer from being registered twice, since ContactPermissionReceiver can
     * call registerContactObserver again after onCreate did. Only registerContactObserver sets it
     * and only unregisterContactObserver clears it.
     */
    private boolean mContactObserverRegistered;
    /**
     * Owns the message client's lifecycle: initMessageClient inits or restarts it and
     * releaseClient stops it.
     */
    private final MessageClientHolder mStateHolder = new MessageClientHolder();
    private ChaoXinBroadcastReceiver mChatReceiver;
    private ReadMessageReceiver mReadMessageReceiver;
    private ContactPermissionReceiver mContactPermissionReceiver;
    private MultimediaDownloadReceiver mMultimediaReceiver;
    /**
     * Last network type the connectivity receiver acted on. Starting at NOT_CONNECTED means the
     * first broadcast that reports WiFi or data counts as a change and starts a connection.
     */
    private NetworkType mConnectionType = NetworkType.NOT_CONNECTED;
    /**
     * Caps the delayed private-history retries in onPrivateHistoryResponseArrived. It is compared
     * before a retry is scheduled and incremented only when that retry runs.
     */
    private int mRetryCount = 0;
    /**
     * Receives foreground and background transitions through the listeners added in
     * registerAppLifecycle.
     */
    private PresenceReporter mForegroundHelper = new PresenceReporter();

    /**
     * Reacts to CONNECTIVITY_ACTION by mapping the active network to a NetworkType. The connection
     * controller is asked to connect or stop only when that type differs from mConnectionType.
     */
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // While NetworkStateGuard is locked the broadcast is dropped whole and mConnectionType
            // is left alone. The first broadcast after the lock is therefore compared with the
            // type seen before it.
            if (!NetworkStateGuard.getInstance().isLocked()) {
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity != null) {
                    NetworkInfo currNetworkInfo = connectivity.getActiveNetworkInfo();
                    // No active network info, for example in airplane mode, leaves the state at
                    // NOT_CONNECTED.
                    NetworkType currState = NetworkType.NOT_CONNECTED;
                    if (currNetworkInfo != null) {
                        int type = currNetworkInfo.getType();
                        // WiFi and WiMAX both count as WiFi. Every other type with active info,
                        // mobile included, counts as data.
                        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_WIMAX) {
                            currState = NetworkType.WIFI_CONNECTED;
                        } else {
                            currState = NetworkType.DATA_CONNECTED;
                        }
                        // Push binding is requested on every broadcast that has active network
                        // info, even when the type has not changed.
                        PushManager.getInstance().bindPush();
                    }
                    // Example: going from WiFi to mobile runs connectOnDataConnected, queues a
                    // session refresh and logs the change. A second mobile broadcast right after
                    // skips this whole block, but the push binding above and the CONNECTED check
                    // below still run.
                    if (MessageService.this.mConnectionType != currState) {
                        if (currState == NetworkType.WIFI_CONNECTED) {
                            TaskExecutor.getInstance().runWithConnection(ConnectionController::connectOnWifiConnected);
                            refreshSession();
                            MessageService.this.logServiceCreated("broadcast wifi connected");
                        } else if (currState == NetworkType.DATA_CONNECTED) {
                            TaskExecutor.getInstance().runWithConnection(ConnectionController::connectOnDataConnected);
                            refreshSession();
                            MessageService.this.logServiceCreated("broadcast gprs connected");
                        } else {
                            // Losing the network only stops connecting. No session refresh is
                            // queued, since there is nothing to reach.
                            TaskExecutor.getInstance().runWithConnection(ConnectionController::stopConnecting);
                            MessageService.this.logServiceCreated("broadcast netword disconnected");
                        }
                        // The download cache hears about every type change, including a drop to
                        // NOT_CONNECTED.
                        DownloadCache.getInstance().onNetworkChanged();
                    }
                    // This runs whenever the active network reports CONNECTED, whether or not the
                    // type changed. A network that is still CONNECTING has info but is skipped
                    // here.
                    if (currNetworkInfo != null && currNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        TaskExecutor.getInstance().onNetworkConnected(currState);
                    }
                    // Stored last, so the next broadcast is compared with the state just handled.
                    MessageService.this.mConnectionType = currState;
                }
            }
        }
    };

    /**
     * Queues the refresh on TaskExecutor through postSessionRefresh instead of running it inside
     * the broadcast callback.
     */
    static void refreshSession() {

        postSessionRefresh();
    }

    /**
     * Returns null before onCreate has run or after onDestroy.
     */
    public static MessageService getInstance() {
        return sInstance;
    }

    /**
     * Starts the service with ACTION_DEBUG. onStartCommand has no branch for that action, so the
     * intent only reaches KeepAliveManager.
     */
    public static void startDebug(Context context) {
        Intent intent = new Intent(context, MessageService.class);
        intent.setAction("ACTION_DEBUG");
        context.startService(intent);
    }

    public static void start(Context context) {
        context.startService(new Intent(context, MessageService.class));
    }

    /**
     * The service is started and never bound, so binding yields no interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Handler bound to the looper of the thread that builds the service. What 0 means "sync
     * contacts"; mContactObserver uses it to debounce contact changes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    syncContacts();
                    break;
            }
        }
    };

    public void onCreate() {
        super.onCreate();
        // Set before the client is initialised so that code reached during client start-up can
        // already find the service through getInstance.
        sInstance = this;
        this.initMessageClient();
        sService = this;
        // Both receivers must exist before registerReceivers hands them to BroadcastHelper a few
        // steps later.
        this.mChatReceiver = new ChaoXinBroadcastReceiver(this);
        this.mReadMessageReceiver = new ReadMessageReceiver(this);
        this.registerReceiver(this.mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Subscribes to upload progress for key 1824. onUpdate only reacts to that key, and
        // cancelNotification cancels the same key.
        UploadTaskManager.getInstance().addCallback(this, 1824, 0);
        this.mServiceInfo = CacheManager.getInstance().getServiceInfo();
        KeepAliveManager.getInstance().scheduleKeepAlive(this);
        this.registerReceivers();
        // Registers only if the user is logged in and contact permission is granted. Otherwise the
        // observer waits for the broadcast handled by ContactPermissionReceiver.
        this.registerContactObserver();
        this.registerAppStateCallback();
        this.registerContactListener();
        BackgroundTaskManager.getInstance().start();
        this.registerAppLifecycle();
        // Registering on EventBus2 is what delivers CountEvent to onReceipt.
        EventBus2.getInstance().register(this);
        // the app-wide voice talk follows the group calls' start and end from now on
        GlobalAudioController.getInstance();
        // Must come after sService is set, because the AlarmManager branch of scheduleAlarm needs
        // it as its Context.
        scheduleAlarm();
        this.logServiceCreated("service on create");
        this.checkBuildType();
    }

    /**
     * A read receipt the server relayed (MRCF): the peer of a private chat read the user's messages up
     * to the one it names, which show read in the store and, on the main thread, in the open chat.
     */
    @Subscribe
    public void onReceipt(CountEvent receipt) {
        // Only private-chat receipts are handled; receipts for other chat types are dropped. The
        // store is updated at once, and the open chat hears about it later on the main thread.
        if (receipt.getChatType() == ChatType.PRIVATE_CHAT) {
            ChatStore.getInstance().markReadByPeer(AccountManager2.getInstance().getUserId(), receipt.getUuid());
            ThreadUtils.runOnMainThread(() -> {
                // The listener is looked up when the main-thread task runs. If none is set then,
                // the store stays updated but no UI callback fires.
                MessageReceiveListener listener = MessageClientHolder.getListener();
                if (listener != null) {
                    listener.onReadMessage(new PrivateChatMessage(receipt.getReaderId(), receipt.getUuid(), System.currentTimeMillis()));
                }
            });
        }
    }

    private void checkBuildType() {
        BuildType buildType = ServerEnvironment.getInstance().getBuildType();
        if (buildType == BuildType.RELEASE) {
            return;
        }

    }

    /**
     * Undoes the registrations made in onCreate. The network receiver has to be unregistered here
     * because Android reports a receiver still registered when a service is destroyed as leaked.
     */
    public void onDestroy() {
        this.unregisterReceiver(this.mNetworkReceiver);
        this.unregisterReceivers();
        this.releaseClient();
        this.unregisterContactObserver();
        EventBus2.getInstance().unregister(this);
        sInstance = null;
        sService = null;
        super.onDestroy();
    }

    /**
     * Clears sInstance only if it still refers to this object, so a newer service instance created
     * after this one is not wiped.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_REDELIVER_INTENT asks Android to restart the service after it is killed and to
        // deliver the last intent again.
        int result = START_REDELIVER_INTENT;
        String action = intent.getAction();
        // Rebroadcasts the INTENT_KEY_INT code with empty content. Under broadcastMessage's rules,
        // code 14 then gets no content extra and any other code gets an empty
        // CHAT_PREFERENCE_MESSAGE_KEY. A missing extra defaults to code 0.
        if ("ACTION_SENDBROADCAST".equals(action)) {
            int what = intent.getIntExtra("INTENT_KEY_INT", 0);
            broadcastMessage(what, "");
        }
        // Every start intent reaches KeepAliveManager, whatever its action.
        KeepAliveManager.getInstance().handleKeepAliveIntent(intent);

        return result;
    }

    /**
     * Three cases: a running client is left alone, an initialised but stopped client is restarted,
     * and only the first call installs the listeners. That way repeated calls never register a
     * second MessageListener or MessageSendListener.
     */
    private void initMessageClient() {
        if (!this.mStateHolder.isRunning()) {
            if (this.mStateHolder.isInitialized()) {
                this.mStateHolder.start();
            } else {
                this.mStateHolder.init(new MessageListener());
                SendListenerRegistry.getInstance().register(new MessageSendListener());
            }
        }
    }

    /**
     * Every local receiver here uses priority -100 and the DEFAULT category. The filters must
     * match the actions sent by the broadcast helpers below.
     */
    private void registerMultimediaReceiver() {
        IntentFilter intentFilter = new IntentFilter("MULTIMEDIA_DOWNLOAD_TAG");
        intentFilter.setPriority(-100);
        intentFilter.addCategory("android.intent.category.DEFAULT");

        this.mMultimediaReceiver = new MultimediaDownloadReceiver();
        BroadcastHelper.getInstance().register(mMultimediaReceiver, intentFilter);
    }

    /**
     * Registers four receivers, and unregisterReceivers removes the same four. mChatReceiver and
     * mReadMessageReceiver must already be built when this runs.
     */
    private void registerReceivers() {
        //多媒体文件加载完成广播
        registerMultimediaReceiver();
        IntentFilter chatFilter = new IntentFilter("com.metoo.shanliao.activity.LOCATION_RECEIVE_MESSAGE");
        chatFilter.setPriority(-100);
        chatFilter.addCategory("android.intent.category.DEFAULT");
        BroadcastHelper.getInstance().register(mChatReceiver, chatFilter);
        //已读未读
        IntentFilter msgReadFilter = new IntentFilter("yx.parrot.im.activity.readmsg");
        msgReadFilter.setPriority(-100);
        msgReadFilter.addCategory("android.intent.category.DEFAULT");
        BroadcastHelper.getInstance().register(mReadMessageReceiver, msgReadFilter);
        //读取通讯录权限
        IntentFilter contactPermissionFilter = new IntentFilter("yx.parrot.im.contact.permisson");
        contactPermissionFilter.setPriority(-100);
        contactPermissionFilter.addCategory("android.intent.category.DEFAULT");
        mContactPermissionReceiver = new ContactPermissionReceiver();
        BroadcastHelper.getInstance().register(mContactPermissionReceiver, contactPermissionFilter);
    }

    private void registerAppLifecycle() {
        AppState.addListener(AppStatus.FOREGROUND, () -> mForegroundHelper.onForeground());
        AppState.addListener(AppStatus.BACKGROUND, () -> mForegroundHelper.onBackground());
    }

    /**
     * The group id is put under INTENT_KEY_INT as a long. Receivers must read it with
     * getLongExtra, because getIntExtra on a long extra returns the default.
     */
    private void broadcastRemoveGroup(long groupId) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_INT", groupId);
        intent.setAction("com.metoo.shanliao.activity.ACTION_REMOVE_GROUP_BROADCAST");
        BroadcastHelper.getInstance().send(intent);

    }

    /**
     * Extra rules: code 14 carries non-empty content under INTENT_KEY_SENDCONTENT, and any other
     * code carries any non-null content, even an empty one, under CHAT_PREFERENCE_MESSAGE_KEY. For
     * example, broadcastMessage(9, null) sends only the code, while broadcastMessage(10, "abc")
     * also carries "abc".
     */
    private void broadcastMessage(int what, String sendContent) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_INT", what);
        if (what == 14 && !StringUtils.isEmpty(sendContent)) {
            intent.putExtra("INTENT_KEY_SENDCONTENT", sendContent);
        }
        if (sendContent != null && what != 14) {
            intent.putExtra("CHAT_PREFERENCE_MESSAGE_KEY", sendContent);
        }
        intent.setAction("com.metoo.shanliao.activity.LOCATION_RECEIVE_MESSAGE");
        BroadcastHelper.getInstance().send(intent);
    }

    /**
     * Sends code 2 with a group id that is added only when positive, so receivers see no room id
     * for an id of 0 or less. Unlike the code 10 and code 16 helpers, it also passes an empty
     * content string.
     */
    private void broadcastRoomMessage(long groupId, String sendContent) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_INT", 2);
        if (groupId > 0) {
            intent.putExtra("CHAT_PREFERENCE_MESSAGE_ROOM_ID_KEY", groupId);
        }
        if (sendContent != null) {
            intent.putExtra("CHAT_PREFERENCE_MESSAGE_KEY", sendContent);
        }
        intent.setAction("com.metoo.shanliao.activity.LOCATION_RECEIVE_MESSAGE");
        BroadcastHelper.getInstance().send(intent);
    }

    /**
     * Same layout as broadcastRoomMessage with code 10, but content is added only when non-empty.
     */
    private void broadcastMessageType10(long groupId, String sendContent) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_INT", 10);
        if (groupId > 0) {
            intent.putExtra("CHAT_PREFERENCE_MESSAGE_ROOM_ID_KEY", groupId);
        }
        if (!StringUtils.isEmpty(sendContent)) {
            intent.putExtra("CHAT_PREFERENCE_MESSAGE_KEY", sendContent);
        }
        intent.setAction("com.metoo.shanliao.activity.LOCATION_RECEIVE_MESSAGE");
        BroadcastHelper.getInstance().send(intent);
    }

    /**
     * Same layout with code 16, used for secured private chats in onSyncDataReceived.
     */
    private void broadcastMessageType16(long groupId, String sendContent) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_INT", 16);
        if (groupId > 0) {
            intent.putExtra("CHAT_PREFERENCE_MESSAGE_ROOM_ID_KEY", groupId);
        }
        if (!StringUtils.isEmpty(sendContent)) {
            intent.putExtra("CHAT_PREFERENCE_MESSAGE_KEY", sendContent);
        }
        intent.setAction("com.metoo.shanliao.activity.LOCATION_RECEIVE_MESSAGE");
        BroadcastHelper.getInstance().send(intent);
    }

    /**
     * Carries the message uuid and one MessageStatus value. It is the only helper here that uses
     * sendNow rather than send.
     */
    private void broadcastMessageStatus(String msgKey, int state) {
        Intent intent = new Intent();
        intent.putExtra("CHAT_PREFERENCE_MESSAGE_KEY", msgKey);
        intent.putExtra("message_status", state);
        intent.setAction("com.metoo.shanliao.activity.ACTION_MESSAGE_UPDATE_BROADCAST");
        BroadcastHelper.getInstance().sendNow(intent);
    }

    private void broadcastContactChange() {
        Intent intent = new Intent();
        intent.setAction("yx.parrot.im.activity_action_contact_change");
        BroadcastHelper.getInstance().send(intent);
    }

    /**
     * The room id can be -1 when onReadMessage could not resolve the message's room.
     */
    private void broadcastReadMessage(long roomId) {
        Intent intent = new Intent();
        intent.setAction("yx.parrot.im.activity.readmsg");
        intent.putExtra("INTENT_KEY_ROOM_ID", roomId);
        BroadcastHelper.getInstance().send(intent);
    }

    /**
     * Both paths wait 5 min minus 4 s, that is 296000 ms. The handler path runs AlarmReceiver's
     * work directly, while AlarmManager.setWindow lets the alarm fire anywhere in 296–300 s.
     * Because the PendingIntent uses the same request code and intent, a new call replaces a
     * pending alarm. Below API 19, or with no service instance, nothing is scheduled.
     */
    public static void scheduleAlarm() {
        if (PushManager.getInstance().useHandlerTimer()) {
            TaskExecutor.getInstance().postDelayed(() -> {
                new AlarmReceiver().handleAlarm();
            }, 1000 * 60 * 5 - 4000);
        } else if (sService != null && Build.VERSION.SDK_INT >= 19) {
            Intent intent = new Intent(sService, AlarmReceiver.class);
            intent.setAction("yx.parrot.im.service.AlarmReceiver");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(sService, 0, intent, 0);
            AlarmManager mAlarmManager = (AlarmManager) sService.getSystemService(Context.ALARM_SERVICE);
            if (mAlarmManager != null) {
                mAlarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60 * 5 - 4000, 4000, pendingIntent);
            }
        }
    }

    /**
     * Sends a serialised VibrationInfo along with the message id and the chat-type code chosen by
     * the caller.
     */
    private void broadcastVibration(int messageType, String data, String messageId) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_INT", messageType);
        intent.putExtra("CHAT_PREFERENCE_VIBRATION_KEY", data);
        intent.putExtra("CHAT_PREFERENCE_MESSAGE_KEY", messageId);
        intent.setAction("com.metoo.shanliao.activity.LOCATION_RECEIVE_MESSAGE");
        BroadcastHelper.getInstance().send(intent);
    }

    private void broadcastUserChange(long userId) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_USERID", userId);
        intent.setAction("yx.parrot.im.activity.userchange");
        BroadcastHelper.getInstance().send(intent);
    }

    private void broadcastGroupChange(long groupId) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_GROUPID", groupId);
        intent.setAction("yx.parrot.im.activity.groupchange");
        BroadcastHelper.getInstance().send(intent);
    }

    /**
     * Only stops the client. Because the holder stays initialised, a later initMessageClient
     * restarts it without adding listeners again.
     */
    private void releaseClient() {
        this.mStateHolder.stop();
    }

    private void unregisterReceivers() {
        BroadcastHelper.getInstance().unregister(mChatReceiver);
        BroadcastHelper.getInstance().unregister(mReadMessageReceiver);
        BroadcastHelper.getInstance().unregister(this.mMultimediaReceiver);
        BroadcastHelper.getInstance().unregister(mContactPermissionReceiver);
    }

    /**
     * Hands ContactSyncTask to the sync runner, which onSocketAuthSuccess resumes after each
     * successful socket authentication.
     */
    private void registerContactListener() {
        ContactSyncRunner.getInstance().setTask(new ContactSyncTask());
    }

    private class MessageListener extends MessageReceiveListener {

        /**
         * Null events, events without a type and UNKNOWN events are ignored. CHECK_SEND carries
         * its conversation id as a Long, and any other payload type for it is dropped.
         */
        @Override
        public void onStatusEvent(StatusEvent statusEvent) {
            if (statusEvent != null && statusEvent.getType() != null && statusEvent.getType()
                    != StatusEvent.EventType.UNKNOWN) {
                switch (statusEvent.getType()) {
                    case UNREAD:
                        TaskExecutor.getInstance().refreshUnreadCount();
                        break;
                    case CHECK_SEND:
                        if (statusEvent.getData() instanceof Long) {
                            MessageSendQueue.getInstance().cancelByConversation((Long) statusEvent.getData());
                        }
                        break;
                    case RESET_GESTURE:
                        //重新设置手势密码
                        EventUtils.getInstance().post(ReSetGesturePasswordActivity.GOTOCREATEGESTURE);
                        break;
                }
            }
        }

        @Override
        public void onMessageReceived(BaseMessage message) {
            LogUtil.debug(TAG + " MessageReceiveListener ");
            // cancelNotification cancels upload task 1824 before the push notifications are
            // cleared.
            cancelNotification();
            PushManager.getInstance().cancelPushNotifications();
        }

        @Override
        public void onReadMessage(ReadMessageEvent message) {
            LogUtil.debug(TAG + " MessageReceiveListener  onReadMessage ");
            // A private or secured private receipt is cast to its own type, and any other chat
            // type is treated as a group receipt. The READ status is broadcast only when someone
            // other than the current user read the message.
            if (message != null) {
                long userId = -1;
                if (message.getChatType() == ChatType.PRIVATE_CHAT) {
                    userId = ((PrivateChatMessage) message).getReaderId();
                    if (userId != AccountManager2.getInstance().getUserId()) {
                        broadcastMessageStatus(message.getMessageUuid(), MessageStatus.READ.getValue());
                    }
                } else if (message.getChatType() == ChatType.SECURED_PRIVATE_CHAT) {
                    userId = ((SecuredPrivateChatMessage) message).getReaderId();
                    if (userId != AccountManager2.getInstance().getUserId()) {
                        broadcastMessageStatus(message.getMessageUuid(), MessageStatus.READ.getValue());
                    }
                } else {
                    userId = ((GroupChatReadMessage) message).getReaderId();
                    // Group read marks are recorded for every reader, including the current user.
                    GroupChatManager.getInstance().markRead(((GroupChatReadMessage) message).getGroupId(),
                            ((GroupChatReadMessage) message).getReaderId(), message.getReadTime());
                    if (userId != AccountManager2.getInstance().getUserId()) {
                        broadcastMessageStatus(message.getMessageUuid(), MessageStatus.READ.getValue());
                    }
                }
                // When the reader is the current user, the message's room is looked up on
                // TaskExecutor so that the readmsg broadcast can name it. A message that is not
                // found gives room -1.
                if (userId == AccountManager2.getInstance().getUserId()) {
                    TaskExecutor.getInstance().post(() -> {
                        long roomId = -1;
                        if (message.getChatType() == ChatType.PRIVATE_CHAT) {
                            Optional<MessageInfo> privateHolder = BlacklistManager.getInstance().findMessage(message.getMessageUuid());
                            if (privateHolder.isPresent()) {
                                roomId = privateHolder.get().getRoomId();
                            }
                        } else if (message.getChatType() == ChatType.SECURED_PRIVATE_CHAT) {
                            Optional<SecuredPrivateChat> holder = DestructModeManager.getInstance().findMessage(message.getMessageUuid());
                            if (holder.isPresent()) {
                                roomId = holder.get().getRoomId();
                            }
                        } else if (message instanceof GroupChatReadMessage) {
                            roomId = ((GroupChatReadMessage) message).getGroupId();
                        }
                        broadcastReadMessage(roomId);
                    });
                }
            }

        }


        @Override
        public void onSocketInboundSetMessageReadPacketReceived(ReadPacket readPacket) {
            LogUtil.debug(TAG + " MessageReceiveListener  onSocketInboundSetMessageReadPacketReceived");
            // Sound and video are marked played in ChatApi's cached message only when the chat
            // type is known and the message is cached. The READ broadcast below is sent in every
            // case, including UNKNOWN chat types and missing messages.
            if (readPacket.getChatType() != ChatType.UNKNOWN) {
                MessageConstants messageHolder = ChatApi.getInstance().getMessage(readPacket.getMessageUuid());
                if (messageHolder != null) {
                    if (messageHolder.getContent().getType() == MessageContent.ContentType.SOUND) {
                        ((SoundContent) messageHolder.getContent()).markPlayed();
                    }
                    if (messageHolder.getContent().getType() == MessageContent.ContentType.VIDEO) {
                        ((VideoContent) messageHolder.getContent()).markPlayed();
                    }
                }
            }
            broadcastMessageStatus(readPacket.getMessageUuid(), MessageStatus.READ.getValue());
        }

        @Override
        public void onServerSocketClosed(ServerCloseEvent serverCloseEvent) {
            LogUtil.debug(TAG + " MessageReceiveListener  onServerSocketClosed");
            super.onServerSocketClosed( serverCloseEvent);
            // Every reason ends in a code 9 broadcast through one of the notify helpers.
            // REPEAT_LOGIN keeps the stored login, a ban revokes auth first, and the remaining
            // reasons cancel task 1824 and clear the login while keeping the phone.
            switch (serverCloseEvent.getReason()) {
                case REPEAT_LOGIN:
                    CacheManager.getInstance().writeLog("socketauthclosed", "token");
                    notifyAuthFailure(R.string.notification_auth_fall_label);
                    LogUtil.error(new Exception(getString(R.string.notification_auth_fall_label) + "  <d  m='9'/>"));
                    break;
                case CURRENT_USER_BE_BANNED:
                    CacheManager.getInstance().writeLog("socketban", "token");
                    if (serverCloseEvent instanceof BanCloseEvent) {
                        BanCloseEvent banCloseEvent = (BanCloseEvent) serverCloseEvent;
                        // Auth is revoked before notifyLogout. Unlike notifyAuthFailure,
                        // notifyLogout queues no socket disconnect.
                        clearAuth();
                        notifyLogout(getString(R.string.notification_ban_other),
                                serverCloseEvent.getMessage(), banCloseEvent.getBanTime());
                    } else {
                        clearAuth();
                        notifyAuthFailure(R.string.notification_ban_other);
                    }
                    break;
                case ACCOUNT_REMOVED:
                    cancelNotification();
                    notifyAuthFailure(R.string.notification_been_deleted);
                    clearLoginState();
                    break;
                case DISCONNECT_BY_OTHER:
                    cancelNotification();
                    notifyAuthFailure(R.string.notification_logout_by_other);
                    clearLoginState();
                    break;
                case DISCONNECT_BY_SERVER:
                    cancelNotification();
                    // A non-empty server message is shown as the logout reason, and a null or
                    // empty one falls back to the "logged out by other" string.
                    if (serverCloseEvent.getMessage() != null && !"".equals(serverCloseEvent.getMessage())) {
                        notifyLoginOtherReason(serverCloseEvent.getMessage());
                    } else {
                        notifyAuthFailure(R.string.notification_logout_by_other);
                    }
                    clearLoginState();
                    break;
                default:

                    cancelNotification();
                    notifyAuthFailure(R.string.notification_auth_fall_label);
                    clearLoginState();
                    break;
            }
        }

        /**
         * Reads the login info before clearing it, then saves back only the phone with a null
         * second value.
         */
        private void clearLoginState() {
            LoginInfo info = LoginState.getLoginInfo();
            LoginState.clear();
            LoginState.save(info.getPhone(), null);
        }

        @Override
        public void onRefreshTokenFail(TokenRefreshResponse message) {
            // Only codes 22, 23 and 24 force a logout. Any other failure code is ignored here.
            if (message.getCode() == 22 || message.getCode() == 24 || message.getCode () == 23) {
                CacheManager.getInstance().writeLog("php refresh token error:r=" + message.getCode(), "token");
                notifyAuthFailure(R.string.notification_login_outofdate);
            }
        }

        /**
         * The reason is stored before code 9 is broadcast, so receivers can read it when they
         * react. The socket disconnect is queued on TaskExecutor rather than run on the calling
         * thread.
         */
        private void notifyAuthFailure(int feedback) {
            LogUtil.debug(TAG + " MessageReceiveListener  notificationLoginOther int " + feedback);
            PreferenceStore.setLogoutReason(getString(feedback));
            LoginState.setLoggedOut(true);
            MessageSender.getInstance().clearSession();
            TaskExecutor.getInstance().submit((Task) () -> {
                SocketManager.getInstance().disconnect();
            });
            MessageService.this.broadcastMessage(9, null);
        }

        /**
         * Same steps as notifyAuthFailure, but the logout reason is the server's own text instead
         * of a string resource.
         */
        private void notifyLoginOtherReason(String string) {
            LogUtil.debug(TAG + " MessageReceiveListener  notificationLoginOther " + string);
            PreferenceStore.setLogoutReason(string);
            LoginState.setLoggedOut(true);
            MessageSender.getInstance().clearSession();
            TaskExecutor.getInstance().submit((Task) () -> {
                SocketManager.getInstance().disconnect();
            });
            MessageService.this.broadcastMessage(9, null);
        }

        /**
         * Ban variant. It appends the formatted reason and ban time to the headline, clears the
         * session and broadcasts code 9, but queues no socket disconnect.
         */
        private void notifyLogout(String text, String reason, long time) {
            LogUtil.debug(TAG + " MessageReceiveListener  needLogout notification reason" + text);
            String reasonText = String.format(getString(R.string.notification_string_reason), reason);
            String timestr = String.format(getString(R.string.notification_string_time),
                    ScreenUtils.formatTime(time));
            // With an empty reason, text is kept as is. With a negative time, only the reason is
            // appended. Otherwise the reason and the formatted time are both appended.
            if (!StringUtils.isEmpty(reason)) {
                if (time < 0) {
                    text += reasonText;
                } else {
                    text += reasonText + timestr;
                }
            }
            PreferenceStore.setLogoutReason(text);
            LoginState.setLoggedOut(true);
            MessageSender.getInstance().clearSession();
            MessageService.this.broadcastMessage(9, null);
        }

        @Override
        public void onSocketAuthError(ResultCode resultCode) {
            String strCode;
            // A null result is logged as the text "null" instead of throwing on toString.
            if (resultCode == null) {
                strCode = "null";
            } else {
                strCode = resultCode.toString();
            }
            CacheManager.getInstance().writeLog("socketautherror" + strCode, "token");
            // FAIL and TOKEN_EXPIRED both clear the session and broadcast code 9. UNKNOWN_ERROR
            // stores the version-too-old reason and broadcasts without clearing the session, and
            // any other code is only logged.
            if (resultCode == ResultCode.FAIL) {
                String reason = getString(R.string.notification_auth_fall_label);
                PreferenceStore.setLogoutReason(reason);
                LoginState.setLoggedOut(true);
                MessageSender.getInstance().clearSession();
                MessageService.this.broadcastMessage(9, null);
                LogUtil.error(new Exception(reason + "  Auth fail! result:1"));
            } else if (resultCode == ResultCode.TOKEN_EXPIRED) {
                PreferenceStore.setLogoutReason(getString(R.string.notification_login_outofdate));
                MessageSender.getInstance().clearSession();
                LoginState.setLoggedOut(true);
                MessageService.this.broadcastMessage(9, null);
            } else if (resultCode == ResultCode.UNKNOWN_ERROR) {
                PreferenceStore.setLogoutReason(getString(R.string.notification_version_too_old));
                LoginState.setLoggedOut(true);
                MessageService.this.broadcastMessage(9, null);
            }
            // The online flag is cleared for every auth error, including codes that caused no
            // logout.
            ShanLiaoActivity.isMyselfOnline = false;

        }

        @Override
        public void onSocketAuthSuccess(long userId) {
            LogUtil.debug(TAG + " MessageReceiveListener  onSocketAuthSuccess");
            // Code 11 tells the UI the socket is authenticated. Conversations and unread counts
            // are loaded only when the account is also logged in.
            ContactSyncRunner.getInstance().resume();
            MessageService.this.broadcastMessage(11, null);
            ShanLiaoActivity.isMyselfOnline = true;
            PushManager.getInstance().bindPush();

            if (AccountManager2.getInstance().isLoggedIn()) {
                ConversationFacade.getInstance().loadConversations();
                ConversationFacade.getInstance().loadUnreadCounts();
            }
        }


        @Override
        public void onServerSocketSuccess() {
        }

        @Override
        public void onSocketInboundUpdateVersionDataReceived(UpdateVersion updateVersion) {
            LogUtil.debug(TAG + " MessageReceiveListener  onSocketInboundUpdateVersionDataReceived");
            super.onSocketInboundUpdateVersionDataReceived(updateVersion);
            TaskExecutor.getInstance().refreshConversationList();
        }

        @Override
        public void onGroupRemoved(long userId) {
            // The received id is broadcast as the removed group's id.
            broadcastRemoveGroup(userId);
        }

        @Override
        public void onTalkMessage(MessageConstants message) {
            LogUtil.debug(TAG + " MessageReceiveListener  onTalkMessage");
            super.onTalkMessage(message);
            // Caches the message under its uuid, and its arrival time under the uuid followed by
            // the key_time string.
            ChatApi.getInstance().putMessage(message.getUuid(), message);
            ChatApi.getInstance().putValue(message.getUuid() + getString(R.string.key_time), String.valueOf(System.currentTimeMillis()));
            // Unread counts, the conversation list and the settings event are refreshed 200 ms
            // later rather than on the spot.
            ThreadUtils.postDelayed(() -> {
                TaskExecutor.getInstance().refreshUnreadCount();
                TaskExecutor.getInstance().refreshConversationList();
                EventBus2.getInstance().post(new SettingsEvent(true));
            }, 200);
            // The concrete class picks the broadcast: MessageInfo sends code 59392, GroupChat
            // sends code 2 with its group id and SecuredPrivateChat sends code 3. Messages from
            // others trigger the vibrate checks, except in secured chats.
            if (message instanceof MessageInfo) {
                if (message.getSenderId() != AccountManager2.getInstance().getUserId()) {
                    notifyPrivateVibrate((MessageInfo) message);
                } else {
                    // A message sent by the current user arriving here moves from SENDING or
                    // UNKNOWN to SERVER_RECEIVED. Any other status, for example FAILED or READ, is
                    // kept.
                    if (message.getStatus() == MessageStatus.SENDING || message.getStatus() == MessageStatus.UNKNOWN) {
                        message.setStatus(MessageStatus.SERVER_RECEIVED);
                    }
                }
                broadcastMessage(59392, message.getUuid());
            } else if (message instanceof GroupChat) {
                if (message.getSenderId() != AccountManager2.getInstance().getUserId()) {
                    notifyGroupVibrate((GroupChat) message);
                } else {
                    if (message.getStatus() == MessageStatus.SENDING || message.getStatus() == MessageStatus.UNKNOWN) {
                        message.setStatus(MessageStatus.SERVER_RECEIVED);
                    }
                }
                broadcastRoomMessage(((GroupChat) message).getGroupId(), message.getUuid());

            } else if (message instanceof SecuredPrivateChat) {
                if (message.getStatus() == MessageStatus.SENDING || message.getStatus() == MessageStatus.UNKNOWN) {
                    message.setStatus(MessageStatus.SERVER_RECEIVED);
                }
                broadcastMessage(3, message.getUuid());
            }

            // Each media branch checks both the content type and the content class, so content
            // whose class does not match its type is not prefetched. Images and GIFs are always
            // prefetched, and voice only when auto-download is on for that chat type.
            if (message.getContent().getType() == MessageContent.ContentType.IMAGE) {
                if (message.getContent() instanceof ImageContent) {
                    ImageContent holder = (ImageContent) message.getContent();
                    MediaPrefetcher.getInstance().prefetch(AvatarUrlHelper.buildUrl(holder.getImageUrl(), holder.getBody()));
                }
            } else if (message.getContent().getType() == MessageContent.ContentType.GIF) {
                if (message.getContent() instanceof GifContent) {
                    GifContent holder = (GifContent) message.getContent();
                    MediaPrefetcher.getInstance().prefetch(AvatarUrlHelper.buildUrl(holder.getGifUrl(), holder.getBody()));
                }
            } else if (message.getContent().getType() == MessageContent.ContentType.SOUND) {
                if (message.getContent() instanceof SoundContent &&
                        ScreenUtils.shouldAutoDownload(message.getChatType())) {
                    SoundContent holder = (SoundContent) message.getContent();
                    // Room id for the voice prefetch: it starts at the default room id and is
                    // replaced by the secured chat's room id or the group id. Example: a GroupChat
                    // in group 42 prefetches for room 42, while a plain private message uses
                    // CacheDefaults.defaultRoomId.
                    long defaultSize = CacheDefaults.defaultRoomId;
                    long privateSize = defaultSize;
                    if (message instanceof SecuredPrivateChat) {
                        privateSize = ((SecuredPrivateChat) message).getRoomId();
                    }
                    long groupSize = privateSize;
                    if (message instanceof GroupChat) {
                        groupSize = ((GroupChat) message).getGroupId();
                    }
                    MediaPrefetcher.getInstance().prefetchForRoom(AvatarUrlHelper.buildUrl(holder.getPath(), holder.getBody()), groupSize);
                }
            }
        }

        @Override
        public void onSocketInboundMemberListDataReceived(MemberListEvent memberListHolder) {
            // Only members with both a nickname and a user type, and who are not bots, are
            // counted. Example: with 5 such members one fetchContacts call replaces five single
            // fetches, and with 2 each one is fetched on its own.
            if (memberListHolder.getMembers().isPresent()) {
                ImmutableList<GroupMember> members = memberListHolder.getMembers().get();
                List<Long> mIds = new ArrayList<>();
                for (GroupMember holder : members) {
                    if (holder.getNickname().isPresent() && holder.getUserType().isPresent()) {
                        if (ContactType.from(holder.getUserType().get()) != ContactType.BOT) {
                            mIds.add(holder.getUserId());
                        }
                    }
                }
                if (mIds.size() > 3) {
                    ContactManger.getInstance().fetchContacts();
                } else {
                    for (Long id : mIds) {
                        ContactManger.getInstance().fetchContact(id);
                    }
                }
            }
        }


        @Override
        public void onSyncDataReceived(SyncResponse response) {
            super.onSyncDataReceived(response);
            // Code 15 goes out first, then counts and the conversation list refresh. Only the last
            // synced message is announced, with code 10, code 10 plus the group id, or code 16
            // depending on chat type. Other chat types get no message broadcast.
            broadcastMessage(15, null);
            TaskExecutor.getInstance().refreshUnreadCount();
            TaskExecutor.getInstance().refreshConversationList();

            Optional<? extends MessageConstants> holder = response.getMessageData().getLastMessage();
            if (holder.isPresent()) {
                MessageConstants message = holder.get();
                switch (message.getChatType()) {
                    case PRIVATE_CHAT:
                        broadcastMessage(10, message.getUuid());
                        break;
                    case GROUP_CHAT:
                        GroupChat groupChat = (GroupChat) message;
                        broadcastMessageType10(groupChat.getGroupId(), groupChat.getUuid());
                        break;
                    case SECURED_PRIVATE_CHAT:
                        SecuredPrivateChat secureChat = (SecuredPrivateChat) message;
                        broadcastMessageType16(secureChat.getRoomId(), secureChat.getUuid());
                        break;
                }
            }
            // Checks the push token before the group work is queued on TaskExecutor. Group and
            // member broadcasts follow on this thread, so they can reach receivers before the
            // queued group refresh has run.
            syncGroupMembers(response);
            TaskExecutor.getInstance().submit((Task) () -> {
                if (response.getGroupData().isPresent() && response.getGroupData().get().getGroups().isPresent()) {
                    List<GroupInfo> infoList = response.getGroupData().get().getGroups().get();
                    if (infoList != null && !infoList.isEmpty()) {
                        for (GroupInfo info : infoList) {
                            ChatState groupHolder = GroupManager.getInstance().getGroup(info.getGroupId());
                            // A group without a name gets its member list refreshed when
                            // GroupManager says it needs it, and its avatar refreshed in any case.
                            // Every listed group is broadcast as changed, named or not.
                            if (!groupHolder.hasName()) {
                                if (GroupManager.getInstance().needsMemberSync(GroupManager.getInstance().getMemberIds(info.getGroupId()))) {
                                    GroupHelper.refreshMembers(info.getGroupId());
                                }
                                GroupHelper.refreshAvatar(info.getGroupId());
                            }
                            broadcastGroupChange(info.getGroupId());
                        }
                    }
                }
            });
            broadcastGroupChanges(response);
            broadcastUserChanges(response);
        }

        /**
         * Compares this device's push token with the values of the synced token map. A missing own
         * token, or one not among the values, triggers a push rebind. Example: map values {"x"}
         * with own token "y" rebinds.
         */
        private void syncGroupMembers(SyncResponse syncHolder) {
            Optional<ImmutableMap<String, String>> usersMap = syncHolder.getPushTokens();
            if (usersMap.isPresent()) {
                ImmutableMap<String, String> userId = usersMap.get();
                Optional<String> myId = MessageSender.getInstance().getPushToken();
                if (!myId.isPresent() || !userId.containsValue(myId.get())) {
                    PushManager.getInstance().rebindPush();
                }
            }
        }

        private void broadcastGroupChanges(SyncResponse syncHolder) {
            if (syncHolder.getGroupEvents().isPresent()) {
                List<GroupEvent> groupHolders = syncHolder.getGroupEvents().get();
                for (GroupEvent groupEvent : groupHolders) {
                    broadcastGroupChange(groupEvent.getGroupId());
                }
            }
        }

        @Override
        public void onSocketConnected() {

        }


        /**
         * Marks the user offline and tells the UI with code 17. onSocketConnected does nothing, so
         * coming back online is reported by the code 11 sent on auth success.
         */
        @Override
        public void onSocketDisconnected() {
            ShanLiaoActivity.isMyselfOnline = false;
            MessageService.this.broadcastMessage(17, null);
        }

        @Override
        public void onUploadLogConfigReceived(UploadLogEvent event) {
            LogUploadManager.getInstance().configure(event.getUploadUrl(), event.getUploadToken(),
                    event.getMaxSize());
        }

        @Override
        public void onStartLoggingReceived(StartLoggingEvent event) {
            // A duration of 0 means permanent logging, and any other value logs for that duration.
            if (event.getDuration() == 0) {
                TaskExecutor.getInstance().setLogMode(PreferenceStore.LogMode.PERMANENT, 0);
            } else {
                TaskExecutor.getInstance().setLogMode(PreferenceStore.LogMode.START, event.getDuration());
            }
        }

        @Override
        public void onStopLoggingReceived() {
            TaskExecutor.getInstance().setLogMode(PreferenceStore.LogMode.STOP, 0);
        }

        @Override
        public void onLogCommandReceived(LogCommand command) {
            switch (command.getType()) {
                case START_LOGGING:
                    // The command's start time is passed as the event's duration, so a start time
                    // of 0 selects PERMANENT logging.
                    onStartLoggingReceived(new StartLoggingEvent(((StartLoggingCommand) command).getStartTime()));
                    break;
                case UPLOAD_LOG:
                    UploadLogCommand uploadLogEvent = (UploadLogCommand) command;
                    // Reuses the upload configuration path with the command's log path as the URL,
                    // no token and a max size of 0.
                    UploadLogEvent request = new UploadLogEvent(uploadLogEvent.getLogPath(), null, 0);
                    onUploadLogConfigReceived(request);
                    break;
                case STOP_LOGGING:
                    onStopLoggingReceived();
                    break;
            }
        }


        @Override
        public void onSyncResultReceived(SyncResult result) {
            if (result != null) {
                // Only SUCCEED is acted on, and any other status is ignored.
                switch (result.getStatus()) {
                    case SUCCEED:
                        ChatRecordManager.getInstance().onSyncSucceeded();
                        break;
                }
            }
        }

        @Override
        public void onPrivateHistoryResponseArrived(ResponseEvent event) {
            if (event.isSuccess()) {
                //拉取联系人列表
                ContactManger.getInstance().fetchContacts();
                MessageService.this.loadEmotionData();

            } else {
                // The count is checked when a failure arrives and increased only when the delayed
                // request runs 15 s later.
                if (mRetryCount < 3) {
                    new Handler().postDelayed(() -> {
                        MessageSender.getInstance().requestPrivateHistory(false);
                        mRetryCount++;
                    }, 15000);
                }
            }

        }

        /**
         * Each synced member is announced separately as a user change.
         */
        private void broadcastUserChanges(SyncResponse syncHolder) {
            if (syncHolder.getMemberData().isPresent() && syncHolder.getMemberData().get().getMembers().isPresent()) {
                ImmutableList<GroupMember> list = syncHolder.getMemberData().get().getMembers().get();
                for (GroupMember member : list) {
                    broadcastUserChange(member.getUserId());
                }
            }
        }

        @Override
        public void onRefreshPushTokenResponseArrived(GroupResponse event) {
            if (event.isSuccess()) {
                PreferenceStore.markPushTokenRefreshed(MessageService.this);
            }
        }

        @Override
        public void onMessageSendFailed(SendFailedEvent request) {
            // Any send failure from the client marks the message FAILED in the UI.
            broadcastMessageStatus(request.getMessageUuid(), MessageStatus.FAILED.getValue());
        }


        @Override
        public void onAttachmentSendCheck(String msgId, int messageType) {
            PendingMessageSender.getInstance().sendMessage(msgId, messageType);
        }

        @Override
        public void onRefreshAppState() {
            AppStateUtils.refresh();
        }
    }

    private class MessageSendListener extends BaseSendListener {

        /**
         * SUCCEEDED and IN_DIALOGIST_BLACKLIST are handled the same way: a positive server
         * sequence id is stored on the cached message and the status becomes SERVER_RECEIVED. The
         * three refusal cases show a toast on the UI thread and mark FAILED, and any other result
         * is FAILED silently.
         */
        @Override
        public void onSendResult(ChatEventRecord record) {
            switch (record.getResult()) {
                case SUCCEEDED: {
                    MessageConstants message = ChatApi.getInstance().getMessage(record.getMessageUuid());
                    if (message != null) {
                        if (record.getSequenceId() > 0) {
                            message.setSequenceId(record.getSequenceId());
                        }
                    }
                    MessageService.this.broadcastMessageStatus(record.getMessageUuid(), MessageStatus.SERVER_RECEIVED
                            .getValue());
                }
                break;
                case IN_DIALOGIST_BLACKLIST: {
                    MessageConstants message = ChatApi.getInstance().getMessage(record.getMessageUuid());
                    if (message != null) {
                        if (record.getSequenceId() > 0) {
                            message.setSequenceId(record.getSequenceId());
                        }
                    }
                    MessageService.this.broadcastMessageStatus(record.getMessageUuid(), MessageStatus.SERVER_RECEIVED
                            .getValue());
                }

                break;
                case DIALOGIST_DENIED_TO_TALK_WITH_STRANGERS: {
                    ThreadUtils.runOnUiThread(()-> ToastUtils.show(MessageService.this.getApplicationContext(), MessageService.this
                            .getString(R
                                    .string
                                    .not_received_stranger_msg_tips)));
                    MessageService.this.broadcastMessageStatus(record.getMessageUuid(), MessageStatus.FAILED
                            .getValue());
                }
                break;
                case MEMBER_CHAT_BE_PROHIBITED: {
                   ThreadUtils.runOnUiThread(()->ToastUtils.show(MessageService.this.getApplicationContext(), MessageService.this
                           .getString
                           (R.string.group_prohibit_speak)));
                    MessageService.this.broadcastMessageStatus(record.getMessageUuid(), MessageStatus.FAILED.getValue());
                }
                break;
                case BE_PROHIBITED_BY_MANAGER:
                    ThreadUtils.runOnUiThread(()->ToastUtils.show(MessageService.this.getApplicationContext(), MessageService
                            .this
                            .getString(R.string.prohibited)));
                    MessageService.this.broadcastMessageStatus(record.getMessageUuid(), MessageStatus.FAILED.getValue());

                    break;
                default:
                    MessageService.this.broadcastMessageStatus(record.getMessageUuid(), MessageStatus.FAILED.getValue
                            ());
            }
        }

        @Override
        public void onChatEvent(ChatEvent event) {

            // Only text events are handled. Removal by a supervisor and revocation refresh the
            // unread count.
            if (event.isTextEvent()) {
                TextChatEvent holder = (TextChatEvent) event;

                Payload type = holder.getPayload();
                //删除消息，撤回消息
                if (type == Payload.REMOVE_BY_SUPERVISOR || type == Payload.REVOKE) {
                    TaskExecutor.getInstance().refreshUnreadCount();
                }
                // If the targeted message is the voice clip that is playing now, playback stops so
                // a removed clip is not heard to its end.
                if (holder.hasTarget()) {
                    String text = holder.getTargetUuid();
                    String currentPlayText = AudioManager.getInstance().getPlayingId();
                    if (StringUtils.isEqual(currentPlayText, text)) {
                        AudioManager.getInstance().stop();
                    }
                }
            }


        }
    }

    private class MultimediaDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The first item's media type decides the handler for the whole list, and an empty or
            // missing list is dropped. Types other than the five listed are ignored.
            if (!StringUtils.isEmpty(action) && action.equals("MULTIMEDIA_DOWNLOAD_TAG")) {
                ArrayList<MultimediaMessageInfo> arrayList = intent.getParcelableArrayListExtra("FILE_LOAD_UUID");
                if (arrayList == null || arrayList.isEmpty()) return;
                MessageContent.ContentType contentType = MessageContent.ContentType.from(arrayList.get(0)
                        .getMediaType());
                myswitch:
                {
                    switch (contentType) {
                        case FILE:
                            handleFileDownload(intent);
                            break myswitch;
                        case AUDIO_FILE:
                            handleAudioDownload(intent);
                            break myswitch;
                        case IMAGE:
                            handleImageDownload(intent);
                            break myswitch;
                        case VIDEO:
                            handleVideoDownload(intent);
                            break myswitch;
                        case GIF:
                            handleGifDownload(intent);
                            break myswitch;
                    }
                }
            }
        }

        private void handleGifDownload(Intent intent) {
            final ArrayList<MultimediaMessageInfo> keys = intent.getParcelableArrayListExtra("FILE_LOAD_UUID");
            // Width and height default to -1, so a missing or zero size skips the update. The same
            // rule applies to images below.
            int width = intent.getIntExtra("MULTIMEDIA_IMAGE_WIDTH", -1);
            int height = intent.getIntExtra("MULTIMEDIA_IMAGE_HEIGHT", -1);
            if (keys != null && width > 0 && height > 0) {
                MessageUpdater.updateMessageStatus(keys, width, height);
            }
        }

        private void handleImageDownload(Intent intent) {
            final ArrayList<MultimediaMessageInfo> keys = intent.getParcelableArrayListExtra("FILE_LOAD_UUID");
            int width = intent.getIntExtra("MULTIMEDIA_IMAGE_WIDTH", -1);
            int height = intent.getIntExtra("MULTIMEDIA_IMAGE_HEIGHT", -1);
            if (keys != null && width > 0 && height > 0) {
                MessageUpdater.updateMessageDimensions(keys, width, height);
            }
        }

        private void handleVideoDownload(Intent intent) {
            final ArrayList<MultimediaMessageInfo> keys = intent.getParcelableArrayListExtra("FILE_LOAD_UUID");
            String url = intent.getStringExtra("FILE_LOAD_URL");
            // The download URL is made absolute and mapped to its cached file path. asSet holds at
            // most one item, so the update runs only when the video info could be read.
            String path = CacheManager.getInstance().getCachedPath(AvatarUrlHelper.toAbsoluteUrl(url), true);
            Optional<VideoUtils.VideoInfo> infoHolder = VideoUtils.extractVideoInfo(path);
            for (VideoUtils.VideoInfo info : infoHolder.asSet()) {
                MessageUpdater.updateMessageSize(keys, info.getDuration(), info.getSize(), info.getWidth(), info.getHeight());
            }
        }

        private void handleFileDownload(Intent intent) {
            String url = intent.getStringExtra("FILE_LOAD_URL");
            final ArrayList<MultimediaMessageInfo> keys = intent.getParcelableArrayListExtra("FILE_LOAD_UUID");
            // The cached file's length in bytes is passed on only when the file exists.
            String name = CacheManager.getInstance().getCachedPath(AvatarUrlHelper.toAbsoluteUrl(url), true);
            File file = new File(name);
            if (file.exists()) {
                MessageUpdater.updateMessageTime(keys, file.length());
            }
        }

        private void handleAudioDownload(Intent intent) {
            String url = intent.getStringExtra("FILE_LOAD_URL");
            final ArrayList<MultimediaMessageInfo> keys = intent.getParcelableArrayListExtra("FILE_LOAD_UUID");
            String name = CacheManager.getInstance().getCachedPath(AvatarUrlHelper.toAbsoluteUrl(url), true);
            File file = new File(name);
            if (file.exists()) {
            }
        }
    }

    private class ContactPermissionReceiver extends BroadcastReceiver {


        /**
         * Retries registration once permission is granted. The registered flag makes repeated
         * broadcasts harmless.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            registerContactObserver();
        }
    }

    /**
     * Debounces contact edits: each change drops the pending sync and schedules another 2 s later.
     * Example: changes at 0 s and 1.5 s lead to one sync at 3.5 s.
     */
    public ContentObserver mContactObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange) {
            MessageService.this.mHandler.removeMessages(0);
            MessageService.this.mHandler.sendEmptyMessageDelayed(0, 2000);
        }
    };

    public void notifyPrivateVibrate(MessageInfo messageHolder) {
        // The content is first converted by notificationContent and must then be a user vibrate.
        // Notifications and vibration must be enabled for the current user and quiet mode off.
        MessageContent content = notificationContent(messageHolder.getContent());
        if (content instanceof VibrateContent) {
            if (content instanceof UserVibrateContent) {
                if (((UserProfile) AccountManager2.getInstance().getCurrentUser()).isNotificationEnabled() && !QuietMode.isEnabled()) {
                    if (((UserProfile) AccountManager2.getInstance().getCurrentUser()).isVibrationEnabled()) {
                        VibrationInfo info = new VibrationInfo();
                        info.setTitle(messageHolder.getSenderName());
                        UserVibrateContent holder = (UserVibrateContent) content;
                        info.setText(holder.getText());
                        info.setSenderId(messageHolder.getSenderId());
                        info.setSenderName(messageHolder.getSenderName());
                        info.setTime(messageHolder.getTimestamp());
                        info.setScope(VibrateScope.USER_VIBRATE_USER);
                        info.setMessageId(messageHolder.getUuid());
                        info.setAppIcon(ScreenUtils.getAppIcon(ShanliaoApplication.getSharedContext(), this.getApplicationInfo().packageName));
                        // The broadcast is skipped when vibration is suppressed, but the
                        // foreground-process flags below are still set.
                        if (!ScreenUtils.isVibrationSuppressed(ContextUtils.getSharedContext())) {
                            broadcastVibration(59392, info.serialize(), messageHolder.getUuid());
                        }

                        if (EventUtils.getInstance().isForeGroundProcess()) {
                            UiUtils.isThisProcess = true;
                            EventUtils.getInstance().setIopActivity();
                        } else {
                            UiUtils.isThisProcess = false;
                        }
                    }
                }
            }
        }
    }

    public void notifyGroupVibrate(GroupChat messageHolder) {
        // Besides the user's own settings, the group's notify mode must not be DISABLED. A group
        // with no mode falls back to UNKNOWN, which passes.
        MessageContent content = notificationContent(messageHolder.getContent());
        if (content instanceof VibrateContent) {
            if (content instanceof GroupVibrateContent) {
                ChatState groupHolder = GroupManager.getInstance().getGroup(messageHolder.getGroupId());
                NotifyMode notifyMode = groupHolder.getNotifyMode().or(NotifyMode.UNKNOWN);
                if (((UserProfile) AccountManager2.getInstance().getCurrentUser()).isNotificationEnabled() && !QuietMode.isEnabled() &&
                        notifyMode != NotifyMode.DISABLED) {
                    if (((UserProfile) AccountManager2.getInstance().getCurrentUser()).isVibrationEnabled()) {
                        VibrationInfo info = new VibrationInfo();
                        info.setTitle(messageHolder.getSenderName());
                        GroupVibrateContent holder = (GroupVibrateContent) content;
                        info.setText(holder.getText());
                        info.setTime(messageHolder.getTimestamp());
                        info.setScope(VibrateScope.GROUP_OWNER_VIBRATE_ALL_MEMBERS);
                        info.setMessageId(messageHolder.getUuid());
                        ChatState groupHolder2 = GroupManager.getInstance().getGroup(messageHolder.getGroupId());
                        // A named group shows its stored name if one is present, while an unnamed
                        // group gets a default built from its member ids.
                        if (groupHolder.hasName()) {
                            if (groupHolder2.getName().isPresent()) {
                                info.setGroupName(groupHolder2.getName().get());
                            }
                        } else {
                            info.setGroupName(GroupHelper.buildDefaultName(GroupManager.getInstance().getMemberIds(messageHolder.getGroupId())));
                        }
                        info.setGroupId(messageHolder.getGroupId());

                        info.setAppIcon(ScreenUtils.getAppIcon(ShanliaoApplication.getSharedContext(), this.getApplicationInfo().packageName));
                        if (!ScreenUtils.isVibrationSuppressed(ContextUtils.getSharedContext())) {
                            broadcastVibration(2, info.serialize(), messageHolder.getUuid());
                        }
                    }
                }
            }
        }
    }


    /** A received shake arrives as the chat's VibrationAction; the notification reads it as notification content. */
    private static MessageContent notificationContent(MessageContent content) {
        return content instanceof VibrationAction ? NotificationConverter.convertRemote((VibrationAction) content) : content;
    }

    private void cancelNotification() {
        // Cancels upload task 1824, the same key the service subscribed to in onCreate.
        UploadTaskManager.getInstance().cancel(1824);
    }

    private void clearAuth() {
        MessageSender.getInstance().revokeAuth(SessionInfo.current());
    }


    private void logServiceCreated(String msg) {
        // Every log entry is the stored service info, a CRLF and then the event text.
        String info = "Service Created:" + this.mServiceInfo;
        CacheManager.getInstance().saveServiceLog(info + "\r\n" + msg);
    }

    private void loadEmotionData() {
        new GetEmtslTask(NoopMessageListener.getInstance()).dispatchResult();
        // The default sticker download is requested only while that flag is unset. A failed
        // download is only printed, and the flag is not set in this method.
        if (!PreferenceStore.isFlagSet("INTENT_KEY_DEFAULT_EMOTION_EXTRACT")) {
            StickerRequest request = new StickerRequest(24);
            MessageManager.getInstance().send(response -> {
                if (response.isSuccess()) {
                    try {
                        FileUtils.downloadDefaultStickers(((StickerResponse) response).getStickers());
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }, request);
        }
    }

    @Override
    public void onProgress(TransferTask image, int state, View view, int flags) {
    }

    private void broadcastPortraitUpdate(boolean success) {
        Intent intent = new Intent();
        intent.setAction("yx.parrot.im.activity.update_portrait");
        intent.putExtra("UPDATE_PROTRAIT_STATES", success);
        BroadcastHelper.getInstance().send(intent);
    }

    @Override
    public void onUpdate(TransferTask image, View imgView, int state) {
        // Only task 1824 is handled, keyed on the task's own state rather than the state argument.
        // 99 reports failure, 100 reports success and releases the task, and other states are
        // ignored.
        if (image.getKey() == 1824) {
            switch (image.getState()) {
                case 99:
                    this.broadcastPortraitUpdate(false);
                    break;
                case 100:
                    this.broadcastPortraitUpdate(true);
                    image.release();
            }
        }

    }


    @Override
    public void onDelete(TransferTask image, int requestKey) {
    }

    private void registerAppStateCallback() {
        ActivityLifecycleTracker.getInstance().addListener(new ActivityLifecycleTracker.LifecycleListener() {
            @Override
            public void onBackground() {
                // Only the background transition is forwarded, and the foreground callback does
                // nothing.
                BackgroundHandler.getInstance().onAppBackground();
            }

            @Override
            public void onForeground() {
            }
        });
    }

    private void registerContactObserver() {
        // Needs the observer not yet registered, a logged-in account and contact permission. The
        // true argument also reports changes below the contacts URI.
        if (!this.mContactObserverRegistered && AccountManager2.getInstance().isLoggedIn()) {
            if (ActivityHelper.getInstance().hasContactsPermission(this)) {
                ContentResolver resolver = this.getContentResolver();
                resolver.registerContentObserver(ContactsContract.Contacts.
                        CONTENT_URI, true, this.mContactObserver);
                this.mContactObserverRegistered = true;
            }
        }
    }

    private void unregisterContactObserver() {
        if (this.mContactObserverRegistered) {
            ContentResolver resolver = this.getContentResolver();
            resolver.unregisterContentObserver(this.mContactObserver);
            this.mContactObserverRegistered = false;
        }
    }

    public void syncContacts() {
        // Login and permission are checked again on the worker thread, because they may have
        // changed since the debounced message was posted.
        TaskExecutor.getInstance().submit((Task) () -> {
            if (AccountManager2.getInstance().isLoggedIn() && ActivityHelper.getInstance().hasContactsPermission(this)) {
                try {
                    List<PhoneContact> contacts = ContactUtils.readContacts();
                    //通讯录读取为空或无权限时，若上次数量大于5则不上传
                    if (ContactUtils.contactsEmpty || !ActivityHelper.getInstance().hasContactsPermission(this)) {
                        String oldnum = PreferenceStore.getString("LAST_CONTACTS_COUNT");
                        if (!StringUtils.isEmpty(oldnum) &&
                                Integer.parseInt(oldnum) > 5) {
                            return;
                        }
                    }
                    MessageQueryFacade.getInstance().uploadContacts(contacts);
                    // The count is saved only after an upload, so it always reflects the last list
                    // sent.
                    PreferenceStore.putString("LAST_CONTACTS_COUNT",
                            String.valueOf(contacts.size()));
                } catch (Exception e) {
                    // Any error, including a stored count that is not a number, is logged, and the
                    // change broadcast below is still sent.
                    LogUtil.error(e);
                }
                ThreadUtils.runOnUiThread(()->{
                    this.broadcastContactChange();
                });

            }
        });
    }

    private static void postSessionRefresh() {
        // Uses the session current at the time the task runs, not when it was queued.
        TaskExecutor.getInstance().post(() -> {
            MessageSender.getInstance().refreshSession(SessionInfo.current());
        });
    }
}
