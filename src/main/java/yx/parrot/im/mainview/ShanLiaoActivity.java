/*
 * Base screen for the app: builds a shared shell of a root layout, a navigation bar, a content
 * frame and a snackbar anchor in onCreate, and sends every subclass setContentView into the
 * content frame before firing the onContentAttached and onContentLoaded hooks. The lifecycle
 * callbacks drive a data listener registry, a list of Presenters (create, resume, pause, destroy)
 * and several broadcast receivers. The kill-app receiver and the clipboard listener live from
 * onCreate to onDestroy, while the chat receivers live only from onResume to onPause, so only the
 * visible screen handles pushes. Pushed chat messages are parsed and routed, kick notices open a
 * logout dialog at most once per 30 seconds, and invite links found on the clipboard when the app
 * returns to the foreground are handled and then cleared. After state is saved, reflection tells
 * the fragment host that its state is not saved.
 */
package yx.parrot.im.mainview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.client.base.core.app.session.listener.adapter.ClipboardAdapter;
import com.client.base.core.app.session.listener.api.ClipboardObserver;
import com.client.base.core.app.session.manager.SessionStateManager;
import com.platform.common.core.lib.result.ApiResult;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.push.PushPayload;
import com.lanvevo.android.util.ActivityUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.presenter.Presenter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import yx.parrot.im.R;
import yx.parrot.im.chat.audio.AudioManager;
import yx.parrot.im.chat.router.ChatRouter;
import yx.parrot.im.proxy.ListenerRegistry;
import yx.parrot.im.dialog.DialogManager;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.mainview.swipeback.BaseActivity;
import yx.parrot.im.init.Initializer;
import yx.parrot.im.notice.model.MessageEnvelope;
import yx.parrot.im.setting.crop.ImageCropper;
import yx.parrot.im.setting.myself.invite.InviteLinkHandler;
import yx.parrot.im.setting.myself.privacysecurit.gesturelock.GesturePasswordStore;
import parrot.im.utils.ForwardCache;
import parrot.im.utils.LogoutHelper;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.NavigationHelper;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ToastUtils;
import parrot.im.utils.UriFactory;
import yx.parrot.im.utils.analytics.AnalyticsManager;
import yx.parrot.im.widget.NavigationBarButton;
import yx.parrot.im.widget.ResizeRelativeLayout;
import yx.parrot.im.widget.dialog.TipDialog;

/**
 * Abstract: subclasses supply their layout through setContentView and override the empty hooks;
 * the shell itself comes from getContentLayoutId.
 */
@SuppressLint("UseSparseArrays")
public abstract class ShanLiaoActivity extends BaseActivity {

    /**
     * Extra key under which gotoActivity(Class, Bundle) nests the caller's bundle inside the
     * intent.
     */
    public static final String BUNDLEKEY = "MAINBUNDLEKEY";

    protected ResizeRelativeLayout rootLayout;
    protected RelativeLayout navigationBarLayout;
    protected FrameLayout navigationBarFrame;
    private NavigationBar navigationBar;
    protected FrameLayout contentFrame;
    /**
     * Static, so one map is shared by every instance of every subclass for the life of the
     * process.
     */
    public static final Map<Long, Boolean> showMap = new HashMap<Long, Boolean>();
    public static boolean isMyselfOnline = true;
    protected LayoutInflater inflater;
    protected float density;
    /**
     * Registry holding the data listener; attachDataPresenter fills or re-registers it and
     * stopDataPresenter unregisters it.
     */
    private final ListenerRegistry dataLoader = new ListenerRegistry();
    protected Unbinder unbinder;
    /**
     * surface visible state
     */
    protected boolean resumed;
    /**
     * Time in milliseconds of the last kick-triggered logout dialog. It starts at 0, so the first
     * kick always passes the 30-second check in chatReceiver.
     */
    private long lastKickTime;

    /**
     * Reflection handle and target cached by the first successful noteFragmentStateNotSaved call;
     * while either is null the lookup is repeated on every save.
     */
    private Method noteStateNotSavedMethod;
    private Object fragments;
    /**
     * Anchor for createSnackBar, looked up from the shell layout in onCreate, so it is null before
     * then.
     */
    private CoordinatorLayout snackBarRoot;
    /**
     * Objects keyed by the hashCode of an ApiResult; two results with equal hash codes share one
     * slot and the later put wins.
     */
    protected Map<Integer, Object> javaBehindTaskObjects = new HashMap<Integer, Object>();

    /**
     * Stores the object under the result's hash code and ignores a null result;
     * getJavaBehindTaskObject finds it again through a message whose session has the same hash.
     */
    public void addJavabehindTaskWithObject(ApiResult apiResult, Object object) {

        if (apiResult != null)
            javaBehindTaskObjects.put(apiResult.hashCode(), object);
    }

    public FrameLayout getFlNavigationBar() {
        return navigationBarFrame;
    }


    /**
     * Returns null when the message, its session or the stored entry is missing.
     */
    public Object getJavaBehindTaskObject(BaseMessage message) {
        Object object = null;
        if (message != null) {
            ApiResult session = message.getSession();
            if (session != null)
                object = javaBehindTaskObjects.get(session.hashCode());
        }
        return object;
    }

    public RelativeLayout getRlNavigationBar() {
        return navigationBarLayout;
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }

    public ResizeRelativeLayout getRoot() {
        return rootLayout;
    }

    protected String titleText = "";
    /**
     * Read only in onCreate to pick the bar class, so it has to be set before the bar is built,
     * for example from preCreate.
     */
    private boolean textButtonMode = false;
    /**
     * When false, onPause does not stop the data listener and onResume does not re-attach it;
     * onCreate still attaches it and onDestroy still stops it.
     */
    protected boolean defaultDataListener = true;


    /**
     * Unlike the Intent overload, this one applies no custom transition; a null bundle adds no
     * extra.
     */
    public void gotoActivity(Class<?> clazz, Bundle bundle) {

        Intent intent = new Intent(this, clazz);
        if (bundle != null)
            intent.putExtra(BUNDLEKEY, bundle);
        startActivity(intent);
    }

    /**
     * On Lollipop and above the new screen fades in; below that it slides in from the right.
     */
    public void gotoActivity(Intent intent) {
        if (isLollipopOrAbove()) {
            startActivity(intent);
            overridePendingTransition(R.anim.fade, R.anim.my_alpha_action);
        } else {
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Starts an activity for result with a transition animation chosen by API level
     */
    public void gotoActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        if (isLollipopOrAbove()) {
            overridePendingTransition(R.anim.fade, R.anim.my_alpha_action);
        } else {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    //设置全屏
    public void setContentViewFullScreenMode(boolean fullScreenMode) {
        // New LayoutParams are built on each call, so any earlier rules or margins on the content
        // frame are dropped. Full screen lets the content fill the root and hides the bar;
        // otherwise the content is placed below the bar.
        if (fullScreenMode) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentFrame.setLayoutParams(layoutParams);
            navigationBarLayout.setVisibility(View.GONE);
        } else {
            navigationBarLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, navigationBarLayout.getId());
            contentFrame.setLayoutParams(layoutParams);
        }
    }

    public void setDefaultDataListenerMode(boolean defaultDataListener) {
        this.defaultDataListener = defaultDataListener;
    }

    /**
     * The menu and title setters all go through getNavigationBar, which is null until onCreate has
     * built the bar.
     */
    public final void setLeftMenu(NavigationBarButton menu) {
        getNavigationBar().setLeftMenu(menu);
    }

    public final void setRightMenu(NavigationBarButton menu) {
        getNavigationBar().setRightMenu(menu);
    }

    public final void setShanliaoTitle(String title) {
        getNavigationBar().setShanliaoTitle(title);
    }

    public final void setShanliaoTitle(SpannableStringBuilder spannableStringBuilder) {
        getNavigationBar().setShanliaoTitle(spannableStringBuilder);
    }


    public final void setShanliaoTitle(Spanned text) {
        getNavigationBar().setShanliaoTitle(text);
    }

    public final void setShanliaoTitle(int titleRes) {
        getNavigationBar().setShanliaoTitle(titleRes);
    }

    public final void setShanliaoTitle(String title, int drawableId, View.OnClickListener btnClickListener) {

        getNavigationBar().setTitleWithIcon(title, drawableId, btnClickListener);
    }

    public final void setShanliaoTitle(String title, View.OnClickListener clickListener) {
        getNavigationBar().setClickableTitle(title, clickListener);
    }

    public final void setShanliaoTitle(NavigationBarButton bar) {
        getNavigationBar().setCenterMenu(bar);
    }

    /**
     * After onCreate this only makes the existing bar visible; the bar class does not change.
     */
    public void useTextButton(boolean textButtonMode) {

        this.textButtonMode = textButtonMode;
        if (navigationBar != null) {
            navigationBar.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        // The root content view is handed to the navigator before super closes the screen.
        CacheUtils.navigator.onBack(getContentView());
        super.onBackPressed();
    }

    protected boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    protected void onDestroy() {
        // Views are unbound unless the unbinder is null or the EMPTY sentinel.
        if (null != unbinder && Unbinder.EMPTY != unbinder) {
            unbinder.unbind();
        }
        super.onDestroy();
        ProgressDialogUtils.dismiss();
        // The stop here runs whatever defaultDataListener is, covering the case where onPause left
        // the listener registered. The kill-app receiver and clipboard listener added in onCreate
        // are released below.
        stopDataPresenter();
        for (Presenter presenter : presenters) {
            presenter.destroy();
        }
        BroadcastHelper.getInstance().unregister(killAppReceiver);
        SessionStateManager.getInstance().removeListener(clipboardListener);
        ImageCropper.clear();

    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Pairs with attach in onResume, so the executor only holds a resumed screen.
        TaskExecutor.getInstance().detach(this);
        AnalyticsManager.getInstance().onPause(this);
        unregisterChatReceivers();
        if (defaultDataListener) {
            stopDataPresenter();
        }
        for (Presenter presenter : presenters) {
            presenter.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        AudioManager.getInstance().setActivity(this);
        AnalyticsManager.getInstance().onResume(this);
        // The kick flag is kept by CacheManager and checked on every resume, so a kick that came
        // while the screen was hidden shows when it returns; showLogoutDialog clears the flag.
        if (CacheManager.isKickedOut()) {
            showLogoutDialog();
        }
        UriFactory.process(this);
        registerChatReceivers();
        if (defaultDataListener) {
            // attachDataPresenter does nothing when the registry is already registered, so the
            // first resume after onCreate does not register twice.
            attachDataPresenter();
        }
        TaskExecutor.getInstance().attach(this);
        for (Presenter presenter : presenters) {
            presenter.resume();
        }
        NavigationHelper.getInstance().setActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onDataRefresh also runs 200 ms after onCreate, so on first launch it runs twice and
        // overrides must tolerate repeat calls.
        onDataRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: preCreate runs first so subclasses can set fields such as textButtonMode,
        // and window features and the theme are applied before super.onCreate and before any
        // content is set.
        ForwardCache.activityCreated = true;
        preCreate();
        attachDataPresenter();
        registerKillAppReceiver();
        requestFeatures();
        applyTheme();
        reSetStatusBarTranslucent();
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        density = getResources().getDisplayMetrics().density;
        // Goes to super directly because the overridden setContentView would add into
        // contentFrame, which is still null here.
        super.setContentView(getContentLayoutId());
        rootLayout = (ResizeRelativeLayout) findViewById(R.id.root);
        contentFrame = (FrameLayout) findViewById(R.id.shanliaoContent);
        navigationBarFrame = (FrameLayout) findViewById(R.id.flNavigationBar);

        // The bar class is chosen once; later changes to textButtonMode do not swap it.
        if (textButtonMode) {
            navigationBar = new NavigationBar_TextButton(getContext());
        } else {
            navigationBar = new NavigationBar(getContext());
        }
        // The bar fills the frame's width at a fixed height of 48 dp.
        navigationBarFrame.addView(navigationBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, MediaViewUtils.dpToPx(48.0F)));
        navigationBarLayout = (RelativeLayout) findViewById(R.id.rlNavigationBar);
        snackBarRoot = (CoordinatorLayout) findViewById(R.id.snackBarRoot);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // From here on registerPresenters creates new presenters at once; presenters added earlier
        // are created in the loop below.
        created = true;
        for (Presenter presenter : presenters) {
            presenter.create();
        }
        // Second refresh, posted to run 200 ms later, after onStart's own call.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDataRefresh();
            }
        }, 200L);
    }

    protected void applyTheme() {
        setTheme(R.style.AppThemMD);
    }

    /**
     * init some data before onCreate
     */
    protected void preCreate() {
    }

    protected void onContentAttached() {

    }

    protected void onContentLoaded() {
    }

    /**
     * Delegates to applyStatusBarTranslucent, which is empty here and left to subclasses.
     */
    public void reSetStatusBarTranslucent() {          //重新设置沉浸式状态栏
        applyStatusBarTranslucent();
    }

    protected void requestFeatures() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The layout must contain the ids root, shanliaoContent, flNavigationBar, rlNavigationBar and
     * snackBarRoot, which onCreate looks up.
     */
    protected int getContentLayoutId() {
        return R.layout.activity_base;
    }

    protected void applyStatusBarTranslucent() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the XML root's layout params are dropped and the view takes
        // the frame's defaults. ButterKnife binds after the view is attached so it can find the
        // new views, and then the two hooks run in order.
        View view = inflater.inflate(layoutResID, null);
        contentFrame.addView(view);
        ButterKnife.bind(this);
        onContentAttached();
        onContentLoaded();
    }

    @Override
    public void setContentView(View view) {
        contentFrame.addView(view);
        onContentAttached();
        onContentLoaded();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The given params are ignored; the view gets the frame's default params.
        setContentView(view);
    }

    /**
     * Returns the first child of the window's content view, which is the shell root rather than
     * the subclass view, or null when that view is absent.
     */
    public View getContentView() {
        View contentView = findViewById(android.R.id.content);
        return contentView != null ? ((ViewGroup) contentView).getChildAt(0) : null;
    }

    protected Context getContext() {
        return this;
    }

    protected android.app.Activity getActivity() {
        return this;
    }

    /**
     * This screen, under the names that subclasses use for dialogs, toasts and resources.
     */
    protected Context context = this;
    protected Activity mActivity = this;

    public Activity getCurrentActivity() {
        return getActivity();
    }

    protected Context getActivityContext() {
        return getActivity();
    }

    protected Activity getHostActivity() {
        return getActivity();
    }

    protected boolean isActivityClosed() {
        return isFinishing() || isDestroyed();
    }

    protected void closeActivity() {
        finish();
    }

    /**
     * Default of null, so unless overridden the registry is attached with a null listener.
     */
    protected RxEventHandler  createPresenterFactory() {
        return null;
    }

    /**
     * When not registered, the registry is re-registered if it already holds a listener; otherwise
     * a listener from createPresenterFactory is attached. The factory is consulted only in that
     * second case.
     */
    protected void attachDataPresenter() {
        if (!dataLoader.isRegistered()) {
            if (dataLoader.hasListener()) {
                dataLoader.register();
            } else {
                dataLoader.attach(createPresenterFactory());
            }
        }
    }

    private boolean created = false;
    /**
     * created marks the end of onCreate; presenters is kept in insertion order and allows
     * duplicates.
     */
    private Collection<Presenter> presenters = new ArrayList<Presenter>();

    /**
     * Removes every entry identical to the given presenter without destroying it; calls before
     * onCreate finishes, or with null, are ignored.
     */
    protected void unregisterPresenter(Presenter presenter) {
        if (!created || presenter == null) {
            return;
        }

        Iterator<Presenter> iterator = presenters.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == presenter) {
                iterator.remove();
            }
        }
    }

    /**
     * Adds all given presenters. Once the screen is created each new one gets create() at once,
     * but resume() only on the next onResume.
     */
    public void registerPresenters(Collection<Presenter> presenters) {
        this.presenters.addAll(presenters);
        if (created) {
            for (Presenter presenter : presenters) {
                presenter.create();
            }
        }
    }

    // Data refresh hook, called in onStart and shortly after onCreate
    protected void onDataRefresh() {
    }

    /**
     * The kick flag is cleared first so onResume does not show the dialog again. The stored
     * message, or the default text when none is stored, is shown once and then cleared. Confirming
     * logs out and cancelling does nothing.
     */
    protected void showLogoutDialog() {
        CacheManager.setKickedOut(false);

        String message = PreferenceStore.getLogoutMessage();

        if (message == null) {
            message = getString(R.string.dialog_logout_pls_relogin);
        }

        PreferenceStore.setLogoutMessage(null);
        //弹出dialog提示，同样使用dialogManager，统一管理Dialog展示弹出
        DialogManager.getInstance().showLogoutDialog(new DialogManager.DialogCallback() {
            @Override
            public void onConfirm(Object id) {
                LogoutHelper.logout(ShanLiaoActivity.this);
            }

            @Override
            public void onCancel(Object id) {
                //noop
            }
        }, this, message, this);
    }

    protected void stopDataPresenter() {
        dataLoader.unregister();
    }

    private ClipboardObserver clipboardListener = new ClipboardListener();

    /**
     * Runs on app foreground and skips the clipboard check while a gesture pattern is saved.
     */
    private class ClipboardListener extends ClipboardAdapter {

        @Override
        public void onAppForeground() {

            if (!GesturePasswordStore.getInstance().hasSavedPattern()) {
                //手势密码模式下不检测粘贴板
                checkClipboard();
            }
        }
    }

    /**
     * Only the first item of the primary clip is read, as plain text or as a URI, and it is
     * trimmed. When handleInviteLink takes it, the clip is replaced by empty text so the same link
     * is not handled again on the next foreground.
     */
    private void checkClipboard() {
        boolean clearClip = false;
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager.hasPrimaryClip()) {
            if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                if (text != null) {
                    clearClip = handleInviteLink(text.toString().trim());
                }
            } else if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_URILIST)) {
                Uri uri = clipboardManager.getPrimaryClip().getItemAt(0).getUri();
                if (uri != null)
                    clearClip = handleInviteLink(uri.toString().trim());
            }

            if (clearClip)
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", ""));
        }
    }

    /**
     * Returns true only when the content is an invite link that has been handed to the handler.
     * Empty content, or content that contains the user's own share link, returns false and is left
     * on the clipboard.
     */
    private boolean handleInviteLink(String content) {
        if (StringUtils.isEmpty(content)) {
            return false;
        }
        String text = PreferenceStore.getOwnShareLink();
        if (!StringUtils.isEmpty(text) && content.contains(text.trim())) {
            return false;
        } else {
            InviteLinkHandler inviteLinkHandler = InviteLinkHandler.getInstance();
            if (inviteLinkHandler.isInviteLink(content)) {
                inviteLinkHandler.handle(this, content, true, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Also adds the clipboard listener; both are removed in onDestroy.
     */
    private void registerKillAppReceiver() {
        IntentFilter filter = new IntentFilter("ACTION_KILL_APP_CHANG_NETWORK");
        filter.setPriority(0);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().register(killAppReceiver, filter);
        SessionStateManager.getInstance().addListener(clipboardListener);
    }

    /**
     * Registered in onResume and removed in onPause, so only the resumed screen gets these
     * broadcasts; the chat filter uses priority -50.
     */
    private void registerChatReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.metoo.shanliao.activity.LOCATION_RECEIVE_MESSAGE");
        filter.setPriority(-50);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().register(chatReceiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.metoo.activity.appValidateDangerHintMessageReceived");
        BroadcastHelper.getInstance().register(dangerHintReceiver, filter2);
    }

    /*
     * 推送过来的聊天消息
     */
    private BroadcastReceiver chatReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The type comes from INTENT_KEY_INT, and the default 0 matches no case, so such
            // intents are ignored. Types 2 and 59392 carry JSON that is parsed into a payload;
            // only when parsing succeeds is liaoAbortBroadcast set on the intent and the payload
            // dispatched.
            switch (intent.getIntExtra("INTENT_KEY_INT", 0)) {
                case 2:
                case 59392:
                    String jsonStr = intent.getStringExtra("CHAT_PREFERENCE_VIBRATION_KEY");
                    PushPayload payload = PushPayload.parse(jsonStr);
                    if (payload != null) {
                        intent.putExtra("liaoAbortBroadcast", true);
                        dispatchMessage(payload);
                    }
                    break;

                case 9:
                    // Throttles kicks to one dialog per 30 seconds: kicks at 0 s and 10 s give one
                    // dialog, and a kick at 31 s gives another.
                    long time = System.currentTimeMillis();
                    if (time - lastKickTime >= 30000L) {
                        lastKickTime = time;
                        showLogoutDialog();
                    }
                    break;
            }
        }

    };

    /**
     * The payload is wrapped in an envelope for Initializer to decide whether to show it; only
     * when allowed is it routed from this screen.
     */
    private void dispatchMessage(PushPayload payload) {
        MessageEnvelope message = new MessageEnvelope(payload);
        boolean can = Initializer.getInstance().canShow(message);
        if (can) {
            ChatRouter.getInstance().route(this, payload);
        }
    }

    private BroadcastReceiver dangerHintReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {}
    };

    private void unregisterChatReceivers() {
        BroadcastHelper.getInstance().unregister(chatReceiver);
        BroadcastHelper.getInstance().unregister(dangerHintReceiver);
    }

    /**
     * 显示长时间的Snack Bar
     *
     * @param text
     */
    public final Snackbar getLongSnackBar(String text) {
        return createSnackBar(text, R.color.white_color, R.color.snack_bar_bg, Snackbar.LENGTH_LONG);
    }

    /**
     * The snackbar is anchored to snackBarRoot, its height is set from main_tab_height and it gets
     * a 4 dp left padding. A color argument of 0 skips that step, and text size and action padding
     * are only set when textColor is above 0.
     */
    private Snackbar createSnackBar(String text, int textColor, int backgroundColor, int duration) {
        Snackbar snackbar = Snackbar.make(snackBarRoot, text, duration);
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.snack_bar_action_btn));
        View view = snackbar.getView();
        view.setPadding(MediaViewUtils.dpToPx(4.0F), 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.main_tab_height);
        view.setLayoutParams(layoutParams);
        if (backgroundColor > 0) {
            view.setBackgroundColor(ContextCompat.getColor(this, backgroundColor));
        }
        if (textColor > 0) {
            TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
            textView.setTextColor(ContextCompat.getColor(this, textColor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            TextView actionBtn = (TextView) view.findViewById(R.id.snackbar_action);
            actionBtn.setPadding(MediaViewUtils.dpToPx(0.0F), MediaViewUtils.dpToPx(4.0F), MediaViewUtils.dpToPx(0.0F), MediaViewUtils.dpToPx(4.0F));
        }
        return snackbar;
    }

    /**
     * Finishes the screen only when IS_KILL_APP is true; since each screen registers in onCreate,
     * one broadcast closes every live screen registered with BroadcastHelper.
     */
    private BroadcastReceiver killAppReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                boolean is_kill_app = intent.getBooleanExtra("IS_KILL_APP", false);
                if (is_kill_app)
                    finish();
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Exceptions from the super call are logged and swallowed, and the fragment host is then
        // told its state is not saved.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        noteFragmentStateNotSaved();
    }

    /**
     * Calls FragmentActivity.mFragments.noteStateNotSaved via reflection
     * after onSaveInstanceState.
     */
    private void noteFragmentStateNotSaved() {
        // The first call walks up from the runtime class to the first superclass named Activity or
        // FragmentActivity, reads its mFragments field, finds noteStateNotSaved on that object and
        // invokes it, caching both for later calls. Any exception, including a failed lookup, is
        // swallowed.
        try {
            if (noteStateNotSavedMethod == null || fragments == null) {
                String[] superclasses = {"Activity", "FragmentActivity"};

                Class<?> temp = getClass();
                while (true) {
                    temp = temp.getSuperclass();

                    if (superclasses[0].equals(temp.getSimpleName()) || superclasses[1].equals(temp.getSimpleName())) {
                        break;
                    }
                }

                Field fragmentHostField = findField(temp, "mFragments");
                if (fragmentHostField != null) {
                    fragments = fragmentHostField.get(this);
                    noteStateNotSavedMethod = findMethod(
                            fragments, "noteStateNotSaved"
                    );
                    if (noteStateNotSavedMethod != null) {
                        noteStateNotSavedMethod.invoke(fragments);
                    }
                }
            } else {
                noteStateNotSavedMethod.invoke(fragments);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Searches declared fields from the given class up through its superclasses and makes the
     * first match accessible; each miss is logged. When none is found it throws
     * NoSuchFieldException, which the caller catches.
     */
    private Field findField(Class<?> fromClass, final String fieldName) throws NoSuchFieldException {
        Class<?> clazz = fromClass;
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
            } finally {
                clazz = clazz.getSuperclass();
            }
        }

        throw new NoSuchFieldException();
    }

    /**
     * Searches declared methods from the instance's class upward, stopping before Object, and
     * returns null when none matches.
     */
    private Method findMethod(Object instance, String methodName, Class<?>... parameterTypes) {
        Class<?> lastAttemptedClass = instance.getClass();
        while (lastAttemptedClass != Object.class) {
            try {
                return lastAttemptedClass.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
                lastAttemptedClass = lastAttemptedClass.getSuperclass();
            }
        }

        return null;
    }

    protected boolean isLoginValid() {
        return ActivityUtils.isLoggedIn(this);
    }

    protected void finishIfNotLoggedIn() {
        if (!isLoginValid()) {
            finish();
        }
    }

    public void showToast(int res) {
        ToastUtils.showRes(getContext(), res);
    }

    public void showToast(String msg) {
        ToastUtils.showText(getContext(), msg);
    }

    /**
     * The dialog is built on the given activity rather than on this screen and shows the message
     * resource.
     */
    public void showOkDialog(Activity activity, int res) {

        TipDialog tipDialog = new TipDialog(activity);
        tipDialog.setMessage(res);
        tipDialog.show();
    }

    public void showOkDialog(Activity activity, int res, TipDialog.OnDialogOkListener onDialogOkListener) {

        TipDialog tipDialog = new TipDialog(activity, onDialogOkListener);
        tipDialog.setMessage(res);
        tipDialog.show();
    }

}
