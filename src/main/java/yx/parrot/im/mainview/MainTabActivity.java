/*
 * Hosts the app's four-tab main screen (chat list, contacts, the game/explore screen and personal
 * settings) and starts the work that runs once the user reaches it. onCreate builds the tab views,
 * applies language and skin, registers broadcast, event-bus and network listeners, starts version
 * checks, keep-alive decisions, contact upload and account-info requests, then routes the launch
 * intent. Unread totals arrive through the event-listener callbacks. They are stored in volatile
 * fields on a background thread and painted on the chat tab only while the activity is resumed. A
 * chat requested by a notification intent is kept in fields until onResume or a window-focus gain
 * opens it after a short delay. onDestroy unregisters the receivers, bus subscriber and listeners
 * set up in onCreate and handleIntent.
 */
package yx.parrot.im.mainview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.base.client.api.config.env.EnvironmentType;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.DeviceInfoMessage;
import com.core.base.common.lib.util.LogUtil;
import com.core.base.common.lib.util.Task;
import com.google.common.eventbus.Subscribe;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.model.AccountKeepAlive;
import com.lanvevo.android.model.NotificationPayload;
import com.lanvevo.android.update.VersionInfo;
import com.lanvevo.android.util.ActivityRunnable;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.FileCacheManager;
import com.lanvevo.facade.api.MessageDispatchFacade;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.f.config.ServerEnvironment;
import com.lanvevo.f.connection.ConnectionController;
import com.lanvevo.facade.data.config.LevelConfigManager;
import com.lanvevo.core.network.api.protocol.model.entity.account.AccountIdRequest;
import com.lanvevo.app.net.api.client.model.query.wallet.AccountInfoRequest;
import com.lanvevo.client.core.protocol.session.request.entity.info.MobileVerifyRequest;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;
import com.lanvevo.app.net.api.client.model.response.wallet.ClientSink;
import com.lanvevo.facade.protocol.model.contact.notify.event.friend.FriendRequestEvent;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.model.PhoneContact;
import com.lanvevo.core.manager.UserManager;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.yunzhanghu.redpacketui.netstatus.NetStateReceiver;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.file.FileTransferManager;
import yx.parrot.im.chat.router.ChatRouter;
import parrot.im.contact.ContactsActivity;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.dialog.PermissionHintDialog;
import yx.parrot.im.event.EventBus2;
import yx.parrot.im.exception.CrashHandler;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.http.SvgaCacheManager;
import yx.parrot.im.login.ClickThrottle;
import yx.parrot.im.mainview.swipeback.TabSwipeHandler;
import app.parrot.im.message.ChatConversationListActivity;
import app.parrot.im.message.Conversation;
import yx.parrot.im.messagepush.FcmPushMessage;
import yx.parrot.im.messagepush.PushManager;
import yx.parrot.im.messagepush.PushMessageHandler;
import yx.parrot.im.messagepush.hwpush.MetooHwPushMessageReceiver;
import yx.parrot.im.messagepush.xgpush.XGMessageReceiver;
import yx.parrot.im.notification.NotificationHelper;
import yx.parrot.im.init.Initializer;
import yx.parrot.im.route.event.MainTabStateEvent;
import yx.parrot.im.route.task.ChatRouteTask;
import yx.parrot.im.scanentry.ScanLauncher;
import yx.parrot.im.service.keeplive.KeepAliveManager;
import yx.parrot.im.setting.myself.ExploreActivity;
import yx.parrot.im.setting.myself.MyInfomationActivity;
import yx.parrot.im.setting.myself.MySettingActivity;
import yx.parrot.im.setting.myself.aboutme.Md5Checker;
import yx.parrot.im.setting.myself.event.FriendCountEvent;
import yx.parrot.im.setting.myself.help.WebLoadActivity;
import yx.parrot.im.setting.myself.invite.InviteLinkHandler;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.skin.SkinManager;
import yx.parrot.im.splash.SplashPreloader;
import parrot.im.utils.ActivityHelper;
import parrot.im.utils.AppConstants;
import parrot.im.utils.AppUtils;
import parrot.im.utils.AudioController;
import parrot.im.utils.BadgeTextFormatter;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.ForwardCache;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.VersionCheckListener;
import parrot.im.utils.VersionChecker;
import yx.parrot.im.utils.analytics.AnalyticsManager;
import yx.parrot.im.widget.ActivityNumberTextView;
import yx.parrot.im.widget.ShanliaoPointRelativeLayout;
import yx.parrot.im.widget.TabActivity;
import yx.parrot.im.widget.TabHost;
import yx.parrot.im.widget.dialog.ConfirmDialog;
import yx.parrot.im.widget.dialog.SafetyWarningDialog;

/**
 * Extends the project's TabActivity, so each tab's content is an activity launched from an Intent.
 * As an EventDispatcher listener it receives unread-count updates, and as a VersionCheckListener
 * it reacts to the update checker's outcomes.
 */
public class MainTabActivity extends TabActivity implements EventDispatcher.EventListener, VersionCheckListener {
    /**
     * Tab indices in the order the tabs are added in onCreate. setCurrentTab and the click
     * listeners rely on this order matching the addTab calls.
     */
    public static final int TAB_CHAT = 0;
    public static final int TAB_CONTACT = 1;
    public static final int TAB_GAME = 2;
    public static final int TAB_SETTING = 3;

    /**
     * The host holding all four tabs, despite its name; finish and onDestroy both release it.
     */
    private TabHost chatTabHost;

    /**
     * Static flag cleared by onEvent when a MainTabActivity is posted on the event bus. Because it
     * is static, it keeps its value across activity instances.
     */
    public static boolean isNotification = true;
    private XGMessageReceiver xgMessageReceiver;
    private ServiceConnection serviceConnection;
    /**
     * True between onStartDownload handing over a ServiceConnection and its unbinding, so
     * onCancelBindService and onDestroy only unbind a connection that was actually handed over.
     */
    private boolean serviceBindPending = false;
    private TabHost.TabItem chatTabItem;
    private TabHost.TabItem contactTabItem;
    private TabHost.TabItem gameTabItem;
    private TabHost.TabItem settingTabItem;
    private View chatTabView;
    private View gameTabView;
    private View redPointView;
    private View contactTabView;
    private View settingTabView;
    private LayoutInflater layoutInflater;
    /**
     * Starts true, so count updates arriving before the first onResume still reach the views.
     * onPause sets it false and onResume sets it true again; several callbacks use it to choose
     * between this activity and the application context.
     */
    private boolean isResumed = true;
    /**
     * Set by handleIntent when a notification payload has not been consumed yet;
     * openPendingChatDelayed clears it and opens that chat once.
     */
    private boolean shouldVibrate = false;
    /**
     * Copied from the intent into the pending payload by openPendingChat, then reset.
     */
    private boolean interruptedWhenGaming = false;
    /**
     * Raw payload string from the last INTENT_KEY_VIBRATE intent; it is parsed again when the chat
     * is opened.
     */
    private String pendingString;
    private ConfirmDialog startTipsDialog;
    /**
     * Tags for the four tabs, indexed by the TAB_ constants above.
     */
    public static final String[] sTabs = {
            "liao_message",
            "liao_contact",
            "liao_game",
            "liao_setting"
    };
    private SafetyWarningDialog safetyWarningDialog;

    /**
     * Mobile-binding check state, read by checkMobileBinding to avoid repeat requests.
     */
    boolean isVerified;
    boolean isChecking;

    private static final String TAG = MainTabActivity.class.getSimpleName();
    /**
     * Static, so an update check deferred while offline carries over into a later activity
     * instance. The network listener retries while it is set, and the version callbacks clear it.
     */
    private static boolean updatePending = false;
    private com.yunzhanghu.redpacketui.netstatus.a_2 netStateListener;
    /**
     * Limits the safety warning dialog to one showing per activity instance.
     */
    private boolean safetyWarningShown = false;

    @Override
    public void finish() {
        // The tab host is released here and again in onDestroy; the null check covers finish being
        // called before onCreate assigned it.
        if (chatTabHost != null) {
            chatTabHost.release();
        }
        super.finish();
    }

    private TabSwipeHandler swipeBackHelper;
    /**
     * True while the swipe handler is in the middle of a gesture. The tab click listeners consult
     * it so that a swipe ending over a tab does not also switch tabs.
     */
    private boolean isSwipeBackStarted() {
        return swipeBackHelper != null && swipeBackHelper.isSwipeStarted();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Created lazily on the first touch, when the window and the tab content view already
        // exist.
        if (swipeBackHelper == null) {
            swipeBackHelper = new TabSwipeHandler(getWindow(), getTabHost().getTabContentView(), this);
        }
        // The event goes to the view hierarchy first, so child views always see it. The swipe
        // handler then receives it together with the current tab index, and the touch counts as
        // consumed if either side consumed it.
        boolean handled = super.dispatchTouchEvent(event);
        return swipeBackHelper.onTouchEvent(event, getTabHost().getCurrentTab()) || handled;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity stack is walked and dumped only when logging is on.
        if (LogUtil.isEnabled()) {
            ((ShanliaoApplication) ShanliaoApplication.getSharedContext()).getActivityLifecycleHelper().dumpActivityStack(TAG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ForwardCache.isMainTabStarted = true;
        ShanliaoApplication.addActivity(this);
        // 异常捕获
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        // Runs after the crash handler is installed, so an uncaught exception thrown from here on
        // reaches CrashHandler.
        super.onCreate(savedInstanceState);
        // The tabs are no BaseActivity: they apply the chosen language themselves, before their texts are read.
        SharedPrefsUtil.applyLanguage(this);
        // Asks the dispatch facade to refresh authorization with a listener that ignores the
        // reply. The auth-change receiver repeats this on each APP_GRANT_AUTHORIZATION_CHANGE
        // broadcast.
        refreshAuthorization();
        // Online: the activity registers for version callbacks and, unless needUpdate already
        // reports a pending update, starts a check with both flags false. Offline: updatePending
        // is set, so the network listener registered next runs the check once connectivity
        // changes.
        if (NetworkUtil.isConnected()) {
            VersionChecker.getInstance().addListener(this);
            boolean isNeedingUpdate = VersionChecker.getInstance().needUpdate(true, true);
            if (!isNeedingUpdate) {
                VersionChecker.getInstance().checkVersionWithOptions(this, null, false, false);
            }
        } else {
            updatePending = true;
        }
        registerNetStateListener();
        EventBus2.getInstance().register(this);
        // Tells bus subscribers that the main tab is active, right after this activity subscribes.
        EventBus2.getInstance().post(new MainTabStateEvent(true));
        registerAuthChangeReceiver();
        registerKillAppReceiver();

        setContentView(R.layout.activity_main);

        getWindow().setBackgroundDrawable(null);

        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        chatTabHost = getTabHost();

        // The chat tab, the leftmost one, gets the skin's left padding; the settings tab on the
        // right gets the skin's right padding below.
        chatTabView = createTabView(TAB_CHAT);
        TextView tv = chatTabView.findViewById(R.id.tv_tab);
        int defLeftPadding = SkinManager.getInstance().getSkin().getTabChatPaddingLeft();
        chatTabView.setPadding(defLeftPadding, chatTabView.getPaddingTop(),
            chatTabView.getPaddingRight(), chatTabView.getPaddingBottom());
        chatTabView.setId(R.id.main_tab_chat);

        // Each tab item binds a tag, an indicator view with its title TextView (whose size
        // tabTextSizeListener switches) and the Intent of the activity shown as its content.
        chatTabItem = chatTabHost.newTabItem(sTabs[0])
            .setIndicator(chatTabView, tv, tabTextSizeListener)
            .setContent(new Intent(this, ChatConversationListActivity.class));

        contactTabView = createTabView(TAB_CONTACT);
        TextView contact_tv = contactTabView.findViewById(R.id.tv_tab);
        contactTabView.setId(R.id.main_tab_contact);
        contactTabItem = chatTabHost.newTabItem(sTabs[1])
                .setIndicator(contactTabView, contact_tv, tabTextSizeListener)
                .setContent(new Intent(this, ContactsActivity.class));

        gameTabView = createTabView(TAB_GAME);
        TextView game_tv = gameTabView.findViewById(R.id.tv_tab);
        gameTabView.setId(R.id.main_tab_game);
        gameTabItem = chatTabHost.newTabItem(sTabs[2])
                .setIndicator(gameTabView, game_tv, tabTextSizeListener)
                .setContent(new Intent(this, ExploreActivity.class));

        settingTabView = createTabView(TAB_SETTING);
        int defRightPadding = SkinManager.getInstance().getSkin().getTabSearchPaddingRight();
        settingTabView.setPadding(settingTabView.getPaddingLeft(), settingTabView.getPaddingTop(),
                defRightPadding, settingTabView.getPaddingBottom());
        settingTabView.setId(R.id.main_tab_setting);
        TextView setting_tv = settingTabView.findViewById(R.id.tv_tab);
        settingTabItem = chatTabHost.newTabItem(sTabs[3])
                .setIndicator(settingTabView, setting_tv, tabTextSizeListener)
                .setContent(new Intent(this, MySettingActivity.class));

        // The red point lives inside the settings tab view; both updateNewMessageCountOnUIThread
        // and the settings click hide it.
        redPointView = settingTabView.findViewById(R.id.redPoint);

        // Tabs are added in TAB_ index order, so index 0 is chat and 3 is settings.
        chatTabHost.addTab(chatTabItem);
        chatTabHost.addTab(contactTabItem);
        chatTabHost.addTab(gameTabItem);
        chatTabHost.addTab(settingTabItem);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The first three listeners skip the switch when their tab is already current or a swipe
        // is in progress.
        contactTabView.setOnClickListener(v -> {
            if (chatTabHost.getCurrentTab() != TAB_CONTACT && !isSwipeBackStarted()) {
                chatTabHost.setCurrentTab(TAB_CONTACT);
            }
        });

        chatTabView.setOnClickListener(v -> {
            if (chatTabHost.getCurrentTab() != TAB_CHAT && !isSwipeBackStarted()) {
                chatTabHost.setCurrentTab(TAB_CHAT);
            }
        });

        gameTabView.setOnClickListener(v -> {
            if (chatTabHost.getCurrentTab() != TAB_GAME && !isSwipeBackStarted()) {
                chatTabHost.setCurrentTab(TAB_GAME);
            }
        });

        // Unlike the other tabs there is no current-tab check. Every tap outside a swipe therefore
        // also hides the red point and pushes the current unreadCount into SelfStartRedDot.
        settingTabView.setOnClickListener(v -> {
            if (!isSwipeBackStarted()) {
                chatTabHost.setCurrentTab(TAB_SETTING);
                redPointView.setVisibility(View.GONE);
                SelfStartRedDot.getInstance().setSelfStartRedDotOnTab(false);
                SelfStartRedDot.getInstance().setSelfStartRedDotOnTab(false);
                SelfStartRedDot.getInstance().setRedDotCount(unreadCount);
            }
        });

        // Tabs are set up and refreshed only after all four items and their listeners exist; the
        // chat tab is then selected as the starting tab.
        chatTabHost.setupTabs();

        chatTabHost.refreshTabs();
        chatTabHost.setCurrentTab(TAB_CHAT);

        LogUtil.debug("[socket] isFirstTimeUse: " + PreferenceStore.isFirstTimeUse(this) + " , isNeedContactUpdate: " + PreferenceStore.isNeedContactUpdate(this, AccountManager2.getInstance().getAccountId()));
        // The keep-alive mode is decided twice on background threads: applyKeepAliveMode picks
        // STOP or PERMANENT, while ensurePermanentKeepAlive can only force PERMANENT.
        applyKeepAliveMode();
        ensurePermanentKeepAlive();
        loadContactsData();
        // MessageSender is queried off the UI thread, and the contact refresh is then started from
        // the UI thread with the inverted flag. When a contact update is pending, the upload
        // therefore happens only if the phone book is non-empty.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                final boolean isUpdateContact = MessageSender.getInstance().isUpdateContact();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug("[socket] isUpdateContact: " + isUpdateContact);
                        refreshContacts(!isUpdateContact);
                    }
                });
            }
        });

        // Handles the launch intent the same way onNewIntent handles later ones. It runs after the
        // tab host exists because it may call setCurrentTab.
        handleIntent(getIntent());
        ClickThrottle.getInstance().clear();

        // Splash assets are preloaded only outside the development and test environments, and only
        // for a uid that Md5Checker.contains2 does not match.
        String current_id = String.valueOf(AccountManager2.getInstance().getProfile().getUid());

        if (ServerEnvironment.getInstance().getEnvironment() != EnvironmentType.DEVELOPMENT && ServerEnvironment.getInstance().getEnvironment() != EnvironmentType.TEST) {
            if (!Md5Checker.contains2(current_id)) {
                SplashPreloader.getInstance().preload();
            }
        }
        // Needs the four tab views built above, since it sets their icons.
        applySkin();

        // Finishes the activities still recorded in ForwardCache.activities now that the main
        // screen is up.
        exit();

        KeepAliveManager.getInstance().ensureSyncAccountAsync();

        // Starts a two-step chain: fetchAccountId stores the id, and fetchAccountInfo uses it only
        // after that succeeds.
        fetchAccountId();
        loadFileConfig();
        loadLevelConfig();

        // A returning user gets the clipboard invite check; a first-time user gets the
        // mobile-binding check instead.
        if (!PreferenceStore.isFirstTimeUse(this)) {
            checkClipboardInviteLink();
        } else {
            checkMobileBinding();
        }
        updateContactBadge();    // 更新好友请求的计数

        // Grant results for these requests come back through onRequestPermissionsResult.
        ActivityHelper.getInstance().requestStartupPermissions(this);

        // Requests a sync and ignores the response.
        MessageSender.getInstance().requestSync(response -> {
        });
    }

    // 读取剪切板中的群邀请链接
    private void checkClipboardInviteLink() {
        // Only the first clip item is examined. Its text is read, the clipboard is cleared so the
        // same link is not handled again on a later start, and the text is passed on only if it
        // contains the group invite path.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            ClipData clipData = cmb.getPrimaryClip();
            if (clipData != null) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item.getText() != null && item.getText().length() > 0) {
                    String content = item.getText().toString();

                    // 清除剪切板
                    cmb.setText(null);

                    if (content != null && !"".equals(content)) {
                        if (content.contains("https://s.chatapp.example/g/")) {
                            // The substring starts at the first occurrence of the link's host
                            // prefix and runs to the end. For example, a clip reading "Join my
                            // group " followed by the link passes just the link, with the leading
                            // words dropped.
                            InviteLinkHandler.getInstance().handleText(this, content.substring(content.indexOf("https://s.chatapp.example/"), content.length()), true, false);
                        }
                    }
                }
            }
        }
    }

    // 联系人数量角标
    private void updateContactBadge() {
        // Reads the new-friend count from ContactManager; a count of 0 or less hides the badge.
        // Called from onCreate and, through SyncCallback, whenever a friend request arrives.
        if (contactTabView != null) {
            final ActivityNumberTextView tvNewMessageNumber = (ActivityNumberTextView) contactTabView.findViewById(R.id.tvNewMessageNumber);
            int newItemCount = ContactManager.getInstance().getNewFriendCount();
            if (newItemCount > 0 ) {
                tvNewMessageNumber.setText(String.valueOf(newItemCount));
                tvNewMessageNumber.setVisibility(View.VISIBLE);
            } else {
                tvNewMessageNumber.setVisibility(View.GONE);
            }
        }

    }

    // 获取账户ID，成功后再拉取账户信息
    private void fetchAccountId() {
        // On success, the account id from the ClientSink response is saved under account_id before
        // fetchAccountInfo reads it back. A failed response ends the chain silently.
        MessageSendFacade.getInstance().send(response -> {
            if (response.isSuccess()) {
                SharedPrefsUtil.put(MainTabActivity.this, "account_id", ((ClientSink) response).getAccountId());

                // 获取用户账户信息
                fetchAccountInfo();
            }
        }, new AccountIdRequest(String.valueOf(AccountManager2.getInstance().getAccountId())));
    }

    private void loadFileConfig() {
        FileCacheManager.getInstance().loadConfig(NoopMessageListener.getInstance());
    }

    /**
     * Both config loads use a no-op listener, so their replies are not handled here.
     */
    private void loadLevelConfig() {
        LevelConfigManager.getInstance().loadDefault(NoopMessageListener.getInstance());
    }

    /**
     * Requests the config for a given level; onCreate requests the default set first through
     * loadLevelConfig.
     */
    private void applyAccountLevel(int level) {
        LevelConfigManager.getInstance().loadForLevel(level, NoopMessageListener.getInstance());
    }

    private void fetchAccountInfo() {
        // Falls back to "1" when no account_id has been saved.
        final String account_id = (String) SharedPrefsUtil.get(MainTabActivity.this, "account_id", "1");
        // The send callback moves to the UI thread. A successful reply stores has_password and
        // account_level, and that level then selects the level config through applyAccountLevel.
        MessageSendFacade.getInstance().send(response -> ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccess()) {
                    AccountInfoResponse accountInfo = (AccountInfoResponse) response;
                    SharedPrefsUtil.put(MainTabActivity.this, "has_password", accountInfo.hasPassword());
                    SharedPrefsUtil.put(MainTabActivity.this, "account_level", accountInfo.getLevel());
                    applyAccountLevel(accountInfo.getLevel());
                }
            }
        }), new AccountInfoRequest(account_id, UserManager.getInstance().getToken()));

        // Sent right away, without waiting for the account-info reply above.
        MessageSendFacade.getInstance().requestAccountProfile(NoopMessageListener.getInstance(), account_id);
    }

    /**
     * Registered through BroadcastHelper rather than the context, so it must be removed with
     * BroadcastHelper.unregister, as onDestroy does.
     */
    private void registerKillAppReceiver() {
        IntentFilter filter = new IntentFilter("ACTION_KILL_APP_MAINTAB");
        filter.setPriority(0);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().register(this.killAppReceiver, filter);
    }

    /**
     * Registered on the context in onCreate and removed in onDestroy. It ignores any intent whose
     * action differs.
     */
    private BroadcastReceiver authChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "APP_GRANT_AUTHORIZATION_CHANGE".equals(intent.getAction())) {
                refreshAuthorization();
            }
        }
    };

    /**
     * Finishes the activity on any broadcast matching the ACTION_KILL_APP_MAINTAB filter, without
     * inspecting the intent.
     */
    private BroadcastReceiver killAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            finish();
        }
    };

    @Override
    protected RxEventHandler createEventHandler() {
        return new SyncCallback();
    }

    private class SyncCallback extends BaseStatusListener {

        /**
         * Each completed sync queues one more download through SvgaCacheManager on the task
         * executor, off the calling thread.
         */
        @Override
        public void onSyncCompleted() {
            TaskExecutor.getInstance().execute(new Task() {
                @Override
                public void execute() {
                    LogUtil.debug("executeCommandOnThread is " + Thread.currentThread().toString() + " thread");

                    SvgaCacheManager.getInstance().downloadNext();

                }
            });

        }

        @Override
        public void onContactNotify(final FriendRequestEvent message) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateContactBadge();
                }
            });
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onMustNewVersion(VersionInfo updateSetting) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    ConnectionController.getInstance().suspend();
                    if (isResumed) {
                        VersionChecker.getInstance().checkVersionWithOptions(MainTabActivity.this, null, true, true);
                        if (updatePending) {
                            updatePending = false;
                        }
                    } else if (updatePending) {
                        VersionChecker.getInstance().checkVersionWithOptions(ShanliaoApplication.getSharedContext(), null, true, true);
                        updatePending = false;
                    }
                }
            }
        });
    }

    @Override
    public void onNewVersionReady(VersionInfo updateSettings) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    ConnectionController.getInstance().resume();
                    if (isResumed) {
                        VersionChecker.getInstance().checkVersionWithOptions(MainTabActivity.this, null, false, false);
                        if (updatePending) {
                            updatePending = false;
                        }
                    } else if (updatePending) {
                        VersionChecker.getInstance().checkVersionWithOptions(ShanliaoApplication.getSharedContext(), null, false, false);
                        updatePending = false;
                    }
                }
            }
        });
    }

    @Override
    public void onNoNewVersion(VersionInfo updateSetting) {
        ConnectionController.getInstance().resume();
        PreferenceStore.putLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID", -1L);
        AppUtils.deleteApkFile(this, updateSetting.getVersionName());
        if (updatePending) {
            updatePending = false;
        }
    }

    @Override
    public void onResponseError(DeviceInfoMessage request) {
    }

    @Override
    public void onStartDownload(ServiceConnection conn) {
        serviceConnection = conn;
        serviceBindPending = true;
    }

    @Override
    public void onCancelBindService() {
        if (serviceBindPending) {
            try {
                if (serviceConnection != null) {
                    unbindService(serviceConnection);
                    LogUtil.debug(TAG + " onCancelBindService success");
                }
            } catch (Exception e) {
                LogUtil.debug(TAG + " onCancelBindService failed");
                e.printStackTrace();
            } finally {
                serviceConnection = null;
                serviceBindPending = false;
            }
        }
    }

    @Subscribe
    public void onEvent(MainTabActivity event) {
        isNotification = false;
    }

    /**
     * Written on a background thread by updateNewMessageCountOnUIThread and read by the settings
     * tab click on the UI thread, hence volatile.
     */
    private volatile int unreadCount;

    @Override
    public void onResume() {
        // Set first, so the count update triggered later in this method is allowed to paint the
        // views.
        isResumed = true;

        // The self-start red dot is flagged whenever keep-alive is not enabled;
        // showSelfStartTipsIfNeeded at the end of this method reads the same flag.
        SelfStartRedDot.getInstance().setSelfStartRedDotOnTab(!KeepAliveManager.getInstance().isKeepAliveEnabled());

        ChatActivity.clearChatWindow(true);

        AnalyticsManager.getInstance().onResume(MainTabActivity.this);
        FileTransferManager.getInstance().refresh();
        NotificationHelper.getInstance().clearBadge();

        // Re-checks versions on each resume while online, unless a download is already running.
        if (NetworkUtil.isConnected()) {
            if (VersionChecker.getInstance().isNotDownloading()) {
                VersionChecker.getInstance().checkVersionNow(true);
            }
        }

        super.onResume();
        // Listener registration and the count refresh follow super.onResume. The refresh first
        // repaints the last stored count, then asks for a fresh one.
        TaskExecutor.getInstance().registerListener(this);
        updateNewFriendCount();
        // Scheduled here and again when the window gains focus; the shouldVibrate flag lets only
        // the first run open the chat.
        openPendingChatDelayed();

        showSelfStartTipsIfNeeded();

    }

    /**
     * The dialog is built once and reused. Confirming opens a help page whose address is
     * AppConstants.entryHelpFragmentBase followed by the lowercased Build.MANUFACTURER.
     */
    private void showSelfStartTipsIfNeeded() {
        if (SelfStartRedDot.getInstance().isSelfStartRedDotOnTab()) {
            //弹框
            if (startTipsDialog == null) {
                startTipsDialog = new ConfirmDialog(this);
                startTipsDialog.setTitle(R.string.self_start_tips_dialog_title);
                startTipsDialog.setMessage(R.string.self_start_close_tips);
                startTipsDialog.getMessageView().setTextColor(Color.parseColor("#666666"));
                startTipsDialog.getConfirmButton().setText(R.string.self_start_tips_dialog_sure);
                startTipsDialog.setOnConfirmClickListener(v -> {
                    WebLoadActivity.launch(MainTabActivity.this, getString(R.string.self_start_setting_web_title), AppConstants.entryHelpFragmentBase + Build.MANUFACTURER.toLowerCase());
                });
            }
            if (startTipsDialog != null && !startTipsDialog.isShowing()) {
                startTipsDialog.show();
            }
        }
    }

    private void showSafetyWarning() {
        // Built once: the confirm button opens the profile screen through
        // MyInfomationActivity.getIntent, and cancel dismisses. safetyWarningShown is set only
        // when show() is actually called.
        if (!safetyWarningShown) {
            if (safetyWarningDialog == null) {
                safetyWarningDialog = new SafetyWarningDialog(this);
                safetyWarningDialog.setTitle(getString(R.string.safety_warning));
                safetyWarningDialog.setFirstMessage(getString(R.string.safety_warning_message_1));
                safetyWarningDialog.setSecondMessage(getString(R.string.safety_warning_message_2));
                safetyWarningDialog.setThirdMessage(getString(R.string.safety_warning_message_3));
                safetyWarningDialog.getConfirmButton().setText(R.string.go_to_set);
                safetyWarningDialog.getCancelButton().setText(R.string.cancel);

                safetyWarningDialog.setOnCancelClickListener(v -> safetyWarningDialog.dismiss());
                safetyWarningDialog.setOnConfirmClickListener(v -> {
                    startActivity(MyInfomationActivity.getIntent(this));
                });
                safetyWarningDialog.setOnCancelClickListener(v -> safetyWarningDialog.dismiss());
            }
            if (safetyWarningDialog != null && !safetyWarningDialog.isShowing()) {
                safetyWarningDialog.show();
                safetyWarningShown = true;
            }
        }
    }

    // 校验手机绑定，未通过时弹出安全提示
    private void checkMobileBinding() {
        // Returns early once verified, or once any verification reply has arrived, because
        // isChecking is set inside the reply callback rather than before the request.
        if (isVerified || isChecking) {
            return;
        }
        TaskExecutor.getInstance().enqueue(() -> {
            MobileVerifyRequest request = new MobileVerifyRequest("mobile");
            // The reply is handled on the UI thread: it dismisses LoadingDialog, records the
            // result, and on failure shows the safety warning.
            ContactManager.getInstance().verifyMobile(baseMessage -> ThreadUtils.runOnUiThread(() -> {
                isChecking = true;
                LoadingDialog.dismiss();
                if (baseMessage.isSuccess()) {
                    isVerified = true;
                } else {
                    isVerified = false;
                    showSafetyWarning();
                }
            }), request);
        });
    }

    @Override
    public void onUpdateUnreadCount(final int unreadGroupChatMessageCount, final int unreadPrivateChatMessageCount, int unreadSecuredPrivateMessageCount) {
        LogUtil.verbose("MainTabActivity unreadGroupChatMessageCount:" + unreadGroupChatMessageCount + ", unreadPrivateChatMessageCount" + unreadPrivateChatMessageCount + ", unreadSecuredPrivateChatMessageCount" + unreadSecuredPrivateMessageCount);
        final long newMessageCount = unreadGroupChatMessageCount + unreadPrivateChatMessageCount + unreadSecuredPrivateMessageCount;
        // 未读取消息数的更新
        updateNewMessageCountOnUIThread(newMessageCount);
    }

    @Override
    public void onUpdateUnreadGroupData(final List<Conversation> groups) {

    }

    @Override
    public void onUpdateStrangerListData(final List<Conversation> strangers) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            openPendingChatDelayed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are processed, and super.onActivityResult is reached only for
        // them. Request code 1 passes the QRCODE_RESULT extra to the invite link handler as a QR
        // code; 6473 selects the chat tab.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 处理扫描结果
                    String scanResult = data.getStringExtra("QRCODE_RESULT");
                    inviteLinkHandler = InviteLinkHandler.getInstance();
                    inviteLinkHandler.handleQrCode(this, scanResult, true);
                    break;
                case 6473:
                    setCurrentTab(TAB_CHAT);
                    break;
                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private InviteLinkHandler inviteLinkHandler;

    @Override
    protected void onDestroy() {
        // Matches the release in finish(). The removals below pair with the registrations made in
        // onCreate and handleIntent.
        if (chatTabHost != null) {
            chatTabHost.release();
        }

        EventBus2.getInstance().unregister(this);

        unregisterAuthChangeReceiver();
        ChatRouter.getInstance().release();
        BroadcastHelper.getInstance().unregister(killAppReceiver);

        VersionChecker.getInstance().removeListener(this);
        // Both this activity and netStateListener were registered with NetStateReceiver.a in
        // registerNetStateListener, and both are removed here with NetStateReceiver.b.
        NetStateReceiver.b(this);
        if (netStateListener != null) {
            NetStateReceiver.b(netStateListener);
        }

        // Present only when handleIntent saw push type 4.
        if (xgMessageReceiver != null) {
            unregisterReceiver(xgMessageReceiver);
        }
        // Unbinds a download service connection that is still pending; a failure is only printed,
        // since the activity is going away.
        if (serviceBindPending && serviceConnection != null) {
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Later intents delivered to the running activity go through the same handling as the
        // launch intent.
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        // Cleared first, so background count updates stop posting to the views and the version
        // callbacks use the application context.
        isResumed = false;
        AudioController.getInstance().pausePlayback();
        AnalyticsManager.getInstance().onPause(this);
        super.onPause();
    }

    /**
     * Finishes each activity in ForwardCache.activities that is not already finishing, then
     * empties the list. The catch keeps a failure from skipping the clear.
     */
    public void exit() {
        try {
            for (Activity a : ForwardCache.activities) {
                if (a != null && !a.isFinishing()) {
                    a.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ForwardCache.activities.clear();
    }

    /**
     * Both helpers start an activity and override the transition. This one uses the full slide;
     * the for-result variant below uses the short slide-in and the half slide-out.
     */
    public void gotoAcitvityDefaultAnimation(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,
            R.anim.slide_out_left);
    }

    public void gotoActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right_short,
            R.anim.slide_out_left_50percent);
    }

    /**
     * Syncs contact ids and then group ids through ChatApi on the task executor.
     */
    public void loadContactsData() {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                ChatApi.getInstance().syncContacts(MessageQueryFacade.getInstance().getContactIds());
                ChatApi.getInstance().syncGroups(MessageQueryFacade.getInstance().getGroupIds());
            }
        });
    }

    public void setCurrentTab(int tab) {
        chatTabHost.setCurrentTab(tab);
    }

    /**
     * Reads the phone's contacts in the background and uploads them when isSync is true or the
     * list is non-empty. With isSync false and no contacts, nothing is sent. Exceptions are
     * logged, not thrown.
     */
    public void updateData(final boolean isSync) {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                try {
                    List<PhoneContact> contacts = ContactUtils.readContacts();
                    if (isSync || !contacts.isEmpty()) {
                        MessageQueryFacade.getInstance().uploadContacts(contacts);
                    }
                } catch (Exception e) {
                    LogUtil.error(e);
                }
            }
        });
    }

    /**
     * Repaints the last stored total right away, then asks the task executor for a new unread
     * count.
     */
    public void updateNewFriendCount() {
        updateNewMessageCountOnUIThread(newMessageCount);
        TaskExecutor.getInstance().requestUnreadCount();
    }

    @Subscribe
    public void handle(FriendCountEvent event) {
        if (event != null && event.shouldRefresh()) {
            updateNewFriendCount();
        }
    }

    public void updateNewMessageCountOnUIThread(final long newMessageCount) {
        // Despite the name, the work starts on a background thread. The total is stored, the
        // unread count for id 1L is read from BlacklistManager, and the UI change is posted only
        // while the activity is resumed.
        TaskExecutor.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                MainTabActivity.this.newMessageCount = newMessageCount;
                unreadCount = BlacklistManager.getInstance().getUnreadCount(1L);
                if (isResumed) {
                    ThreadUtils.post(new ActivityRunnable(MainTabActivity.this) {
                        @Override
                        public void run() {
                            ActivityNumberTextView tvNewMessageNumber = (ActivityNumberTextView) chatTabView.findViewById(R.id.tvNewMessageNumber);
                            if (tvNewMessageNumber != null) {
                            // A positive total shows text from
                            // BadgeTextFormatter.formatBadge999Plus and sets the app badge through
                            // ScreenUtils to the total, for example 1200. A total of 0 hides the
                            // badge, clears the app badge and sets it to 0.
                            if (newMessageCount > 0) {
                                    tvNewMessageNumber.setText(BadgeTextFormatter.formatBadge999Plus(newMessageCount));
                                    tvNewMessageNumber.setVisibility(View.VISIBLE);
                                    ScreenUtils.setBadgeCount(ContextUtils.getSharedContext(), newMessageCount, true);
                                } else {
                                    tvNewMessageNumber.setVisibility(View.GONE);
                                    ScreenUtils.clearBadge(ContextUtils.getSharedContext());
                                    ScreenUtils.setBadgeCount(ContextUtils.getSharedContext(), 0L, false);
                                }
                                tvNewMessageNumber.invalidate();
                            }
                            // The settings red point is hidden on every repaint, whatever the
                            // count.
                            redPointView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Last unread total, written on a background thread and reused by updateNewFriendCount.
     */
    private volatile long newMessageCount;
    /**
     * The selected tab's title grows to 11sp and unselected titles shrink to 10sp; views that are
     * not TextViews are left alone.
     */
    private TabHost.TabTextSizeListener tabTextSizeListener = new TabHost.TabTextSizeListener() {
        @Override
        public void onSelectedChanged(View tabView, boolean isTabSelected) {
            if (tabView != null) {
                if (tabView instanceof TextView) {
                    if (isTabSelected) {
                        ((TextView) tabView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                    } else {
                        ((TextView) tabView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                    }
                }
            }
        }
    };

    private String pendingTag = "";

    protected void openPendingChatDelayed() {
        // Runs 500 ms later. The flag is cleared before opening, so the second scheduled run finds
        // it false and does nothing.
        ThreadUtils.postDelayed(new ActivityRunnable(this) {
            @Override
            public void run() {
                if (MainTabActivity.this.shouldVibrate) {
                    MainTabActivity.this.shouldVibrate = false;
                    MainTabActivity.this.openPendingChat();
                }
            }
        }, 500L);

    }

    private View createTabView(int type) {
        // Inflated against the tab widget for its layout parameters but not attached; the tab item
        // attaches it later. An unknown type leaves the title null.
        View view = layoutInflater.inflate(R.layout.mainactivity_tab, chatTabHost.getTabWidget(), false);
        TextView tv = (TextView)view.findViewById(R.id.tv_tab);
        String tabTitle = null;
        switch (type) {
            case TAB_CHAT:
                tabTitle = getString(R.string.tab_chat);
                break;
            case TAB_CONTACT:
                tabTitle = getString(R.string.tab_contacts);
                break;
            case TAB_GAME:
                tabTitle = getString(R.string.tab_game);
                break;
            case TAB_SETTING:
                tabTitle = getString(R.string.my);
                break;
        }
        tv.setText(tabTitle);
        return view;
    }

    /**
     * 处理其他界面跳转过来的拉起IM应用的intent
     */
    private void handlePushIntent(Intent intent) {
        // A group invite Uri takes priority. Only without one are the push payloads examined, in
        // this order: the key_message push object, a room id saved in shared preferences, and the
        // fcm_message object.
        Uri GroupInviteLink = intent.getParcelableExtra("GROUP_INVITE_LINK");
        if (GroupInviteLink != null) {
            InviteLinkHandler.getInstance().handleUri(this, GroupInviteLink);
        } else {
            //For Xiaomi Push
            MiPushMessage xiaomiPushMessage = (MiPushMessage) intent.getSerializableExtra("key_message");
            if (xiaomiPushMessage != null) {
                new PushMessageHandler(this).handleMiPush(xiaomiPushMessage);
            }

            // The room id comes from preferences, not from the intent. It is cleared after opening
            // so that it opens only once.
            String hwRoomId = SharedPrefsUtil.getHwRoomId();
            if (hwRoomId != null) {
                MetooHwPushMessageReceiver.openRoom(this, SharedPrefsUtil.getHwRoomId());
                SharedPrefsUtil.setHwRoomId(null);
            }

            FcmPushMessage fcmPushMessage = (FcmPushMessage) intent.getSerializableExtra("fcm_message");
            if (fcmPushMessage != null) {
                LogUtil.debug("roomId" + fcmPushMessage.getRoomId());
                new PushMessageHandler(this).handleFcm(fcmPushMessage);
            }
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            PushManager pushManager = PushManager.getInstance();
            // For push type 4, a new XGMessageReceiver replaces any previous one; the old instance
            // is unregistered first so repeated intents do not leave receivers behind. The push
            // manager is started on every intent.
            if (pushManager.getPushType() == 4) {
                if (xgMessageReceiver != null) {
                    unregisterReceiver(xgMessageReceiver);
                }
                xgMessageReceiver = new XGMessageReceiver();

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("yx.parrot.im.activity.UPDATE_LISTVIEW");
                registerReceiver(xgMessageReceiver, intentFilter);
            }
            pushManager.start();
            if (intent.getBooleanExtra("TO_MAIN_TAB_CHAT", false)) {
                setCurrentTab(TAB_CHAT);
            }

            // Broadcasts the kill request, then ends the process 200 ms later, giving the
            // broadcast time to go out first.
            if (intent.getBooleanExtra("IS_KILL_APP", false)) {
                final Intent i = new Intent();
                i.setAction("ACTION_KILL_APP_CHANG_NETWORK");
                i.putExtra("IS_KILL_APP", true);
                BroadcastHelper.getInstance().send(i);

                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }, 200L);
            }

            // The payload is parsed here only to check whether it has already been consumed;
            // openPendingChat parses the same string again later.
            if (intent.getBooleanExtra("INTENT_KEY_VIBRATE", false)) {
                pendingString = intent.getStringExtra("INTENT_KEY_STRING");
                NotificationPayload payload = NotificationPayload.parse(pendingString);
                if (!PreferenceStore.isConsumed(payload)) {
                    shouldVibrate = true;
                }
            }
            if (intent.getBooleanExtra("INTENT_INTERRUPTED_WHEN_GAMING", false)) {
                interruptedWhenGaming = true;
            }

            handlePushIntent(intent);
        }
    }

    // 未登录、白名单账号或已开启保活的账号使用常驻模式
    private void ensurePermanentKeepAlive() {
        // Runs on a background thread because it reads the account profile and stored preferences.
        TaskExecutor.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean isWhitelisted = Md5Checker.contains2("" + AccountManager2.getInstance().getProfile().getUid());
                // Because && binds tighter than ||, PERMANENT is forced when the user has never
                // logged in and the account id is negative, when Md5Checker.contains2 matches the
                // uid, or when a keep-alive record matches this account.
                if (!PreferenceStore.hasLoggedIn() && AccountManager2.getInstance().getAccountId() < 0L || isWhitelisted || MainTabActivity.this.isKeepAliveAccount()) {
                    TaskExecutor.getInstance().setKeepAliveMode(PreferenceStore.KeepAliveMode.PERMANENT, 0L);
                }
            }
        });
    }

    // 普通已登录账号停止常驻，其余使用常驻模式
    private void applyKeepAliveMode() {
        TaskExecutor.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean isWhitelisted = Md5Checker.contains2("" + AccountManager2.getInstance().getProfile().getUid());
                // STOP for an account id of 0 or more that is neither whitelisted nor a keep-alive
                // account; PERMANENT otherwise. Example: account 42, not whitelisted, with an
                // enabled stored keep-alive record for 42, gives PERMANENT.
                if (AccountManager2.getInstance().getAccountId() >= 0L && !isWhitelisted && !MainTabActivity.this.isKeepAliveAccount()) {
                    TaskExecutor.getInstance().setKeepAliveMode(PreferenceStore.KeepAliveMode.STOP, 0L);
                } else {
                    TaskExecutor.getInstance().setKeepAliveMode(PreferenceStore.KeepAliveMode.PERMANENT, 0L);
                }
            }
        });
    }

    /**
     * True only if a stored keep-alive record exists, belongs to the current account id and is
     * enabled; a missing record gives false.
     */
    private boolean isKeepAliveAccount() {
        AccountKeepAlive keepAlive = PreferenceStore.getKeepAlive();
        return keepAlive != null && keepAlive.getAccountId() == AccountManager2.getInstance().getAccountId() && keepAlive.isEnabled();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grant array, which Android delivers when a request is interrupted, skips all
        // handling.
        if (grantResults.length <= 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        switch (requestCode) {
            // Code 1 concerns contacts. A grant uploads them with isSync true. A denial uploads an
            // empty list if an update was still needed, marks the contacts as not uploaded and
            // clears the need-update flag. Either way, a contact-permission broadcast follows.
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    updateData(true);
                } else { // 不允许访问联系人
                    if (PreferenceStore.isNeedContactUpdate(this, AccountManager2.getInstance().getAccountId())) {
                        MessageQueryFacade.getInstance().uploadContacts(new ArrayList());
                        PreferenceStore.setContactUploaded(this, false, AccountManager2.getInstance().getAccountId());
                    }
                    PreferenceStore.setNeedContactUpdate(this, false, AccountManager2.getInstance().getAccountId());
                }
                notifyContactPermission();
                break;
            // Code 2: on denial, a hint dialog with a transparent background offers to open the
            // permission settings; touching outside it does not dismiss it.
            case 2: {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHintDialog builder = new PermissionHintDialog(this);
                    builder.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    builder.setMessage(getString(R.string.store_permission_hint));
                    builder.setPositiveButton(getString(R.string.go_to_set), dialog -> openPermissionSettings());
                    builder.setCanceledOnTouchOutside(false);
                    builder.show();
                }
                break;
            }
            // Code 4: a grant starts the scanner, and a denial goes to
            // ActivityHelper.onCameraPermissionDenied.
            case 4: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchScan();
                } else {
                    ActivityHelper.getInstance().onCameraPermissionDenied(this);
                }
                break;
            }
            default:
                break;
        }
        // After any non-empty result, the clipboard invite check runs if it has not been done yet.
        if (!SharedPrefsUtil.hasCheckedClipboard()) {
            checkClipboardInviteLink();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    private void openPermissionSettings() {
        ActivityHelper.getInstance().openPermissionSettings(this);
    }

    private void launchScan() {
        ScanLauncher.startScan(this);
    }

    /**
     * Sizes the tab icon, sets its state-list drawable and positions the red dot: the first offset
     * is 13dp + 8dp = 21dp converted to pixels, the second is 1dp.
     */
    private void applyTabIcon(View tabView, StateListDrawable stateListDrawable, int width, int height) {
        ImageView imageView = (ImageView) tabView.findViewById(R.id.rlTabTitle);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setImageDrawable(stateListDrawable);
        ShanliaoPointRelativeLayout redDotView = (ShanliaoPointRelativeLayout) tabView.findViewById(R.id.rlPointRelativeLayout);
        redDotView.setPointOffsets(MediaViewUtils.dpToPx(13.0F) + MediaViewUtils.dpToPx(8.0F), MediaViewUtils.dpToPx(1.0F), 0, 0);
        redDotView.setActivityPointColor(SkinManager.getInstance().getSkin().getActivityPointColor());
    }

    /** 应用皮肤 */
    private void applySkin() {
        // All four tabs use the chat icon's width and height from the skin; the game tab takes the
        // group icon drawable.
        findViewById(R.id.tabsContentBackground).setBackgroundDrawable(SkinManager.getInstance().getSkin().getTabBarBackground());

        int imageWidth = SkinManager.getInstance().getSkin().getTabChatIconWidth();
        int imageHeight = SkinManager.getInstance().getSkin().getTabChatIconHeight();

        //信息
        StateListDrawable infoStateListDrawable = SkinManager.getInstance().getSkin().getChatTabIcon();
        applyTabIcon(chatTabView, infoStateListDrawable, imageWidth, imageHeight);

        //通讯录
        StateListDrawable contactStateListDrawable = SkinManager.getInstance().getSkin().getContactsTabIcon();
        applyTabIcon(contactTabView, contactStateListDrawable, imageWidth, imageHeight);

        //游戏
        StateListDrawable gameStateListDrawable = SkinManager.getInstance().getSkin().getGroupTabIcon();
        applyTabIcon(gameTabView, gameStateListDrawable, imageWidth, imageHeight);

        //设置
        StateListDrawable settingStateListDrawable = SkinManager.getInstance().getSkin().getMyTabIcon();
        applyTabIcon(settingTabView, settingStateListDrawable, imageWidth, imageHeight);
    }

    private void openPendingChat() {
        // Re-parses the stored string into a payload, marks it if the user was interrupted while
        // gaming and resets that flag. It then offers a ChatRouteTask to Initializer, and the chat
        // is opened here only if the task is accepted.
        final NotificationPayload pendingItem = NotificationPayload.parse(pendingString);
        if (interruptedWhenGaming) {
            interruptedWhenGaming = false;
            pendingItem.setInterruptedWhenGaming(true);
        }

        ChatRouteTask task = new ChatRouteTask(pendingItem);

        if (Initializer.getInstance().accept(task)) {
            ChatRouter.getInstance().open(this, pendingItem);
        }
    }

    private void notifyContactPermission() {
        Intent intent = new Intent();
        // Sent through BroadcastHelper.sendSync after every contact permission result.
        intent.setAction("yx.parrot.im.contact.permisson");
        BroadcastHelper.getInstance().sendSync(intent);
    }

    /**
     * Wrapper over updateData; true forces an upload even when the phone book is empty.
     */
    private void refreshContacts(boolean onlineSync) {
        updateData(onlineSync);
    }

    /**
     * Registers both this activity and a listener with NetStateReceiver.a. The listener's a
     * callback acts only while updatePending is set: it re-adds the version listener and, unless
     * needUpdate reports an update, checks from the network using this activity when resumed or
     * the application context otherwise.
     */
    private void registerNetStateListener() {
        NetStateReceiver.a(this);
        netStateListener = new com.yunzhanghu.redpacketui.netstatus.a_2() {
            @Override
            public void a(com.yunzhanghu.redpacketui.netstatus.b_2.a_2 netType) {
                super.a(netType);
                if (updatePending) {
                    VersionChecker.getInstance().addListener(MainTabActivity.this);
                    boolean isNeedingUpdate = VersionChecker.getInstance().needUpdate(false, false);
                    if (!isNeedingUpdate) {
                        if (isResumed) {
                            VersionChecker.getInstance().checkVersionFromNetwork(MainTabActivity.this, false, true, false, false);
                        } else {
                            VersionChecker.getInstance().checkVersionFromNetwork(ShanliaoApplication.getSharedContext(), false, true, false, false);
                        }
                    }
                }
            }

            @Override
            public void a() {
                super.a();
            }
        };
        NetStateReceiver.a(netStateListener);
    }

    /**
     * Registered on the activity context and paired with unregisterAuthChangeReceiver in
     * onDestroy.
     */
    private void registerAuthChangeReceiver() {
        registerReceiver(authChangeReceiver, new IntentFilter("APP_GRANT_AUTHORIZATION_CHANGE"));
    }

    private void unregisterAuthChangeReceiver() {
        unregisterReceiver(authChangeReceiver);
    }

    /**
     * The reply goes to NoopMessageListener, so the result is not handled here.
     */
    private void refreshAuthorization() {
        MessageDispatchFacade.getInstance().refreshAuthorization(NoopMessageListener.getInstance());
    }

}
