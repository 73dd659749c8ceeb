/*
 * Game center screen: it shows a banner carousel of apps from the server and a tab pager of game
 * fragments, and it resolves a game id passed in the launching intent. preCreate reads the intent
 * extras, onContentAttached wires the views, and onCreate loads the app list, reports event type 1
 * and resolves the requested game. Fragments that implement GameCallback are collected in
 * refreshableFragments and are told about pull-to-refresh, listener callbacks and download tasks.
 * The needRefresh flag records that a list load found no network, so the network listener reloads
 * once. Results from launched game screens decide whether to open a floating view or stop the
 * game.
 */
package yx.parrot.im.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.brinoro.model.ClientOs;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.app.data.entity.miniapp.BannerItem;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.lanvevo.facade.api.NotificationFacade;
import com.lanvevo.facade.api.RecentListFacade;
import com.lanvevo.app.net.api.request.model.params.basic.AppInfo;
import com.lanvevo.app.net.api.request.model.params.basic.PlatformInfo;
import com.lanvevo.app.net.api.service.response.model.app.AppListTarget;
import com.lanvevo.app.net.api.service.response.model.app.AppListTarget.AppItem;
import com.lanvevo.core.network.api.http.data.inbound.game.GameInfoTarget;
import com.lanvevo.core.network.api.http.data.inbound.game.GameInfoTarget.GameAppItem;
import com.lanvevo.app.network.protocol.miniapp.banner.response.BannerListResponse.BannerEntry.BannerUrlType;
import com.yunzhanghu.redpacketui.netstatus.NetStateReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.ScrollableLayout;

import yx.parrot.im.R;
import yx.parrot.im.base.GameBaseFragment;
import yx.parrot.im.chat.globalaudio.permission.AudioPlaybackChecker;
import yx.parrot.im.chat.takemedia.state.TakeMediaState;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.myself.help.WebLoadActivity;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.AppUtils;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.banner.ImageCycleView;
import yx.parrot.im.widget.floatingview.FloatingViewController;
import yx.parrot.im.widget.pulltorefresh.PortraitSwipeRefreshView;

public class GameCenterActivity extends ShanLiaoActivityWithCreate implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = GameCenterActivity.class.getSimpleName();

    /**
     * Intent extra keys written by getStartIntent and read back in preCreate.
     */
    private static final String EXTRA_APP_ID = "EXTRA_APP_ID";
    private static final String EXTRA_SHARE_INFO = "EXTRA_SHARE_INFO";

    private ImageCycleView bannerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PortraitSwipeRefreshView refreshView;
    private GamePagerAdapter pagerAdapter;
    private String appId;
    private String shareInfo;
    private ScrollableLayout scrollLayout;
    /**
     * Finds the fragment on the current page. It stays null until initViews runs, so every caller
     * checks for null first.
     */
    private CurrentFragmentProvider fragmentProvider;

    /**
     * Fragments in tab order, one per game_center_tab title. The list is shared with pagerAdapter,
     * indexed by viewPager.getCurrentItem() in the scroll delegate, and set to null in onDestroy.
     */
    private List<Fragment> fragments2;

    /**
     * The members of fragments2 that implement GameCallback, with no duplicates. Refresh, listener
     * callbacks and download requests are each sent to every entry.
     */
    private List<GameCallback> refreshableFragments = new ArrayList<>();

    /**
     * Set when the default banner or a failed list load found no network. The network listener's
     * status callback reloads once and then clears it, and a successful load also clears it.
     */
    private boolean needRefresh = false;
    /**
     * Game data returned by a game screen that asked for a floating view. It is kept until the
     * result for request code 8193 arrives, which starts the floating service with it.
     */
    private SimpleGameInfo gameInfo;


    public static final int REQUEST_CODE_SEARCH_GAME_ACTIVITY = 4;

    /**
     * Same as the three-argument form with an empty share string, so preCreate reads an empty
     * string rather than null for shareInfo.
     */
    public static Intent getStartIntent(Context context, String appId) {
        return getStartIntent(context, appId, "");
    }

    public static Intent getStartIntent(Context context, String appId, String shareInfo) {
        Intent intent = new Intent(context, GameCenterActivity.class);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_SHARE_INFO, shareInfo);
        return intent;
    }

    @Override
    protected void preCreate() {
        // Both values are null when the activity is started with an intent that lacks these
        // extras.
        appId = getIntent().getStringExtra(EXTRA_APP_ID);
        shareInfo = getIntent().getStringExtra(EXTRA_SHARE_INFO);
        LogUtil.info("GameCenterActivity mAppId = " + appId + " , mShareInfo = " + shareInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_center);

        // A non-silent load shows the loading dialog. Event type 1 is reported with empty info,
        // while banner clicks report type 2 with the item id.
        loadGameList(false);

        reportGameEvent(1, ClientOs.ANDROID, "");

        // Resolved on a TaskExecutor thread. With no download task and both appId and shareInfo
        // empty, nothing happens.
        loadGame(appId, shareInfo);
    }

    @Override
    protected void onContentAttached() {

        setShanliaoTitle(getString(R.string.game));

        initRightButton();

        initViews();

        setupRefreshView();

        // A one-item placeholder list fills the banner until showBanners is called with server or
        // cached data. The placeholder has id 0 and empty strings.
        showDefaultBanner();
    }

    @Override
    protected void onContentLoaded() {
        registerNetworkListener();
    }

    /**
     * Offsets and trigger distance are passed as raw numbers without dp conversion, unlike the
     * touch slops that initViews converts with dpToPx.
     */
    private void setupRefreshView() {
        refreshView.setColorSchemeResources(R.color.color_refresh_view_loading);
        refreshView.setSize(1);
        refreshView.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        refreshView.setProgressViewOffset(true, 100, 200);
        refreshView.setDistanceToTriggerSync(100);
        refreshView.setOnRefreshListener(this);
    }

    /**
     * Two callbacks are overridden. The one taking a status reloads the list and sends
     * onResult(false) to each GameCallback, but only while needRefresh is set, then clears the
     * flag so later calls do not reload again. The no-argument one sends onClose to each
     * GameCallback and shows the check-network toast.
     */
    private void registerNetworkListener() {

        NetStateReceiver.a(this);

        NetStateReceiver.a(new com.yunzhanghu.redpacketui.netstatus.a_2() {

            @Override
            public void a(com.yunzhanghu.redpacketui.netstatus.b_2.a_2 networkStatus) {
                super.a(networkStatus);
                if (needRefresh) {
                    loadGameList(false);

                    if (refreshableFragments != null && refreshableFragments.size() > 0) {
                        for (GameCallback gc : refreshableFragments) {
                            gc.onResult(false);
                        }
                    }

                    needRefresh = false;
                }
            }

            @Override
            public void a() {
                super.a();
                if (refreshableFragments != null && refreshableFragments.size() > 0) {
                    for (GameCallback gc : refreshableFragments) {
                        gc.onClose();
                    }
                }

                ToastUtils.show(getContext(), R.string.check_network);
            }
        });
    }

    /**
     * Decides how to handle a game id on a worker thread. An installed game, or a task with an
     * empty URL, goes to the current fragment's onMessage on the UI thread. A finished download
     * whose file still exists is handed to each GameCallback as a new game DownloadTask. Any other
     * case fetches the game info, unless both ids are empty.
     */
    private void loadGame(final String appId, final String shareInfo) {
        TaskExecutor.getInstance().execute(() -> {
            DownloadTask downloadTask = NotificationFacade.getInstance().getDownloadTask(appId);
            boolean installed = NotificationFacade.getInstance().isGameInstalled(appId);
            // For example, a task with an empty URL counts as ready even when isGameInstalled is
            // false.
            if (downloadTask != null && (installed ||
                    StringUtils.isEmpty(downloadTask.getUrl()))) {
                ThreadUtils.runOnUiThread(() -> {
                    if (fragmentProvider != null && fragmentProvider.getCurrentFragment() != null) {
                        fragmentProvider.getCurrentFragment().onMessage(appId);
                    }
                });
            } else {
                // Reached when there is no task, or when the task has a URL and the game is not
                // installed.
                if (downloadTask != null && downloadTask.isFinished()) {
                    String resolvedUrl = AvatarUrlHelper.resolveUrl(downloadTask.getUrl());
                    String localPath = DownloadManager.getInstance().getLocalPath(resolvedUrl);
                    File file = new File(localPath);
                    // A finished task whose local file is gone falls through to fetching the game
                    // info again.
                    if (file.exists()) {
                        if (refreshableFragments.size() > 0) {
                            for (int i = 0; i < refreshableFragments.size(); i++) {
                                refreshableFragments.get(i).onTaskUpdate(new yx.parrot.im.game.DownloadTask(appId, shareInfo));
                            }
                        }
                        // Returning here skips fetchGameInfo, because the fragments now own the
                        // task.
                        return;
                    }
                }

                // With neither an id nor share data there is nothing to look up.
                if (StringUtils.isEmpty(appId) && TextUtils.isEmpty(shareInfo)) {
                    return;
                }

                ThreadUtils.runOnUiThread(() -> {
                    fetchGameInfo(appId, shareInfo);
                });
            }
        });
    }

    /**
     * Shows the progress dialog and requests the app info for appId, then dismisses the dialog on
     * the UI thread. A failure shows the server error toast. A success with exactly one item
     * either forwards appId to the current fragment, when the item is web game data, or asks the
     * user to download. Zero or several items only close the dialog.
     */
    private void fetchGameInfo(String appId, String shareInfo) {

        ThreadUtils.runOnUiThread(() -> {
            ProgressDialogUtils.show(context, false);
        });

        AppInfo appInfo = new AppInfo(appId, false);
        NotificationFacade.getInstance().requestAppInfo(result -> {
            ThreadUtils.runOnUiThread(() -> {
                ProgressDialogUtils.dismiss();
                if (!result.isSuccess()) {
                    ToastUtils.show(context, ResponseToasts.getErrorMessage(this, result));
                    return;
                }

                // A successful result is treated as a GameInfoTarget.
                GameInfoTarget target = (GameInfoTarget) result;

                List<GameAppItem> items = target.getGameAppItems();
                if (items != null && items.size() == 1) {
                    GameAppItem item = items.get(0);
                    if (GameLauncher.getInstance().isWebGameData(item)) {
                        if (fragmentProvider != null && fragmentProvider.getCurrentFragment() != null) {
                            fragmentProvider.getCurrentFragment().onMessage(appId);
                        }
                    } else {
                        showDownloadDialog(appId, shareInfo);
                    }
                }
            });
        }, appInfo);
    }

    @Override
    protected void onDestroy() {
        // Nulling fragments2 makes the scroll delegate report that no scroll is possible if it is
        // asked after destruction.
        pagerAdapter = null;
        fragments2 = null;
        NetStateReceiver.b(this);
        super.onDestroy();
    }

    /**
     * Without network it shows a toast instead of the dialog. Confirming sends a fresh
     * DownloadTask with the id and share data to every GameCallback. Cancelling only closes the
     * dialog.
     */
    private void showDownloadDialog(String appId, String shareInfo) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(this, R.string.check_network);
            return;
        }
        ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(R.string.dialog_title_game_download);
        dialog.setMessage(getString(R.string.dialog_info_game_download));
        dialog.setPositiveButton(getString(R.string.activity_myself_emotion_detail_tvButton), (ConfirmDialog3.OnPositiveListener) view -> {
            dialog.dismiss();
            if (refreshableFragments.size() > 0) {
                for (int i = 0; i < refreshableFragments.size(); i++) {
                    refreshableFragments.get(i).onTaskUpdate(new yx.parrot.im.game.DownloadTask(appId, shareInfo));
                }
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), (ConfirmDialog3.OnNegativeListener) view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void onRightButtonClick() {
        Intent intent = MyGameActivity.getStartIntent(this);
        gotoActivity(intent);
    }


    /**
     * Launches the given game with the pending share data, then clears it. Only the first launch
     * after this screen opened receives the shared parameters.
     */
    public void playGame(GameAppItem item) {
        GameLauncher.getInstance().launchFromGameData(GameCenterActivity.this, item, this.shareInfo);
        shareInfo = "";  // 重置分享参数
    }

    /**
     * Runs the playback check with request code 8193, the same code onActivityResult handles when
     * it starts the floating view service from gameInfo. When the callback reports ready, the game
     * screen's share info is reset and the running game is stopped.
     */
    private void openFloatView() {
        AudioPlaybackChecker.checkPlayback(this, 8193, new AudioPlaybackChecker.PlaybackCallback() {
            @Override
            public void onPlaybackReady() {

                GameScreenActivity.resetShareInfo();
                if (context != null) {
                    GameLauncher.getInstance().stopGame(context);
                }
            }
        });
    }

    /**
     * Replaces the right button image with a "my game" text label at 15 dp. Clicking it opens
     * MyGameActivity through onRightButtonClick.
     */
    protected void initRightButton() {
        getRightButton().getBgImageView().setVisibility(View.GONE);
        getRightButton().getTextView().setVisibility(View.VISIBLE);
        getRightButton().getTextView().setText(getString(R.string.my_game));
        getRightButton().getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        getRightButton().getTextView().setTextColor(MediaViewUtils.getColor3(R.color.color_main_tool_bar_right_content));
    }

    @Override
    protected boolean isSearchVisible() {
        return true;
    }

    /**
     * setupTabs must run before ViewPagerFragmentProvider is built, because the provider reads the
     * pager's adapter once in its constructor.
     */
    private void initViews() {
        bannerView = (ImageCycleView) findViewById(R.id.icv_game_ad_banner);
        tabLayout = (TabLayout) findViewById(R.id.tl_game_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_game);
        refreshView = (PortraitSwipeRefreshView) findViewById(R.id.psr_game_refresh);
        refreshView.setMinDraggedTouchSlop(MediaViewUtils.dpToPx(30));
        refreshView.setFastDraggedTouchSlop(MediaViewUtils.dpToPx(80));
        scrollLayout = (ScrollableLayout) findViewById(R.id.sl_game_scroll);
        // Dragging the tab strip moves the outer scrollable layout.
        scrollLayout.setDraggableView(tabLayout);
        setupTabs();
        fragmentProvider = new ViewPagerFragmentProvider(viewPager, getSupportFragmentManager());
        // Vertical scrolling is decided by the fragment of the current page, found by index in
        // fragments2. After onDestroy nulls the list, the delegate returns false.
        scrollLayout.setCanScrollVerticallyDelegate(direction -> {
            boolean canScroll;
            if (fragments2 == null || viewPager == null) {
                canScroll = false;
            } else {
                GameBaseFragment fragment = (GameBaseFragment) fragments2.get(viewPager.getCurrentItem());
                canScroll = fragment != null && fragment.canScroll(direction);
            }
            return canScroll;
        });
        // A fling that runs past the outer layout is passed to the current fragment with its
        // direction and velocity.
        scrollLayout.setOnFlingOverListener((direction, velocity) -> {
            GameBaseFragment fragment = fragmentProvider.getCurrentFragment();
            if (fragment != null) {
                fragment.onFlingOver(direction, velocity);
            }
        });
    }

    @Override
    protected void onSearchClick(View v) {
        Intent intent = new Intent(this, GameSearchActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SEARCH_GAME_ACTIVITY);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public static final int REQUEST_CODE_GAME_SCREEN_ACTIVITY = 2;
    public static final int REQUEST_CODE_GAME_WEB_ACTIVITY = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case 8193:
                if (AudioPlaybackChecker.isPlaying(ShanliaoApplication.getSharedContext())) {
                    if (gameInfo != null) {
                        FloatingViewController.startService(this, gameInfo);
                    }
                }
                break;

            case REQUEST_CODE_GAME_SCREEN_ACTIVITY:
                if (resultCode == RESULT_CANCELED && data != null) {
                    boolean isNeedShowFloatView = data.getBooleanExtra("need_request_permission", false);
                    boolean isEndByCocos = data.getBooleanExtra(GameLauncher.END_COCOS_RESULT_KEY, false);
                    if (!isEndByCocos) {
                        if (isNeedShowFloatView) {
                            gameInfo = data.getParcelableExtra("EXTRA_SIMPLE_GAME_INFO");
                            if (gameInfo == null) {
                                LogUtil.info(TAG + "open FloatView Failed , need game URL or APPID");
                                // A missing game info returns early, which also skips setPid,
                                // stopGameIf and the super call.
                                return;
                            }
                            openFloatView();
                        }
                    }
                    // The pid defaults to 0 when the result carries no pid extra.
                    GameLauncher.getInstance().setPid(data.getIntExtra(GameLauncher.GAME_PID_KEY, 0));
                    GameLauncher.getInstance().stopGameIf(this, isEndByCocos);
                }
                break;
            case REQUEST_CODE_GAME_WEB_ACTIVITY:
                if (resultCode == RESULT_CANCELED && data != null) {
                    boolean isNeedShowFloatView = data.getBooleanExtra("need_request_permission", false);
                    boolean isEndByWeb = data.getBooleanExtra(GameLauncher.END_COCOS_RESULT_KEY, false);
                    if (!isEndByWeb) {
                        if (isNeedShowFloatView) {
                            gameInfo = data.getParcelableExtra("EXTRA_SIMPLE_GAME_INFO");
                            if (gameInfo == null) {
                                LogUtil.info(TAG + "open FloatView Failed , need game URL or APPID");
                                return;
                            }
                            openFloatView();
                        }
                    }
                    GameLauncher.getInstance().setPid(data.getIntExtra(GameLauncher.GAME_PID_KEY, 0));
                    GameLauncher.getInstance().stopGameIf(this, isEndByWeb);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one fragment per tab title from the factory by index. For example, three titles give
     * pages 0 to 2 and an offscreen limit of 3, so every page stays attached. The contains check
     * keeps refreshableFragments free of duplicates if this runs again.
     */
    private void setupTabs() {
        String[] titles = getResources().getStringArray(R.array.game_center_tab);
        pagerAdapter = new GamePagerAdapter(getSupportFragmentManager());

        fragments2 = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            GameBaseFragment fragment2 = GameFragmentFactory.createFragment(i);
            fragments2.add(fragment2);

            if (fragment2 instanceof GameCallback && !refreshableFragments.contains(fragment2)) {
                refreshableFragments.add((GameCallback) fragment2);
            }
        }

        pagerAdapter.setTitles(titles);
        pagerAdapter.setFragments(fragments2);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments2.size());
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Requests the app list off the UI thread. A non-silent load shows the loading dialog, which
     * is dismissed when the result arrives, 500 ms later while TakeMediaState is active. On
     * failure the cached banners from RecentListFacade are shown, and needRefresh is set if there
     * is no network. On success needRefresh is cleared, the banners are shown and the list is
     * saved as the new cache on a worker thread.
     */
    private void loadGameList(boolean isSilent) {
        if (!isSilent) {
            LoadingDialog.show(this);
        }
        TaskExecutor.getInstance().execute(() -> {
            PlatformInfo platformInfo = new PlatformInfo();
            platformInfo.setPlatform(ClientOs.ANDROID);

            NotificationFacade.getInstance().requestAppList(result -> {
                ThreadUtils.runOnUiThread(() -> {
                    if (TakeMediaState.isActive()) {
                        ThreadUtils.runOnUiThreadDelayed(() -> {
                            LoadingDialog.dismiss();
                        }, 500);
                    } else {
                        LoadingDialog.dismiss();
                    }
                    if (!result.isSuccess()) {
                        ThreadUtils.runOnUiThread(() -> {
                            refreshView.setRefreshing(false);
                        });
                        // 请求失败时使用本地缓存的列表
                        TaskExecutor.getInstance().execute(() -> {
                            List<BannerItem> items = RecentListFacade.getInstance().getBanners();
                            // An empty cache leaves the banners already on screen in place.
                            if (items.size() != 0) {
                                List<AppItem> appItems = new ArrayList<>();
                                for (BannerItem bannerItem : items) {
                                    appItems.add(bannerItem.toAppItem());
                                }
                                ThreadUtils.runOnUiThread(() -> {
                                    if (!NetworkUtil.isNetworkAvailable()) {
                                        ToastUtils.show(this, R.string.check_network);
                                        needRefresh = true;
                                    }
                                    showBanners(appItems);
                                });
                            }
                        });
                        return;
                    }
                    // Clears the flag so the network listener does not reload a list that has just
                    // loaded.
                    needRefresh = false;
                    AppListTarget appListTarget = (AppListTarget) result;
                    showBanners(appListTarget.getAppItems());
                    ThreadUtils.runOnUiThread(()->{
                        refreshView.setRefreshing(false);
                    });

                    TaskExecutor.getInstance().execute(() -> {
                        saveGameList(appListTarget.getAppItems());
                    });
                });
            }, platformInfo);
        });
    }

    /**
     * Offline, it also toasts and sets needRefresh, so the network listener reloads the list
     * later.
     */
    private void showDefaultBanner() {
        List<AppItem> appItems = new ArrayList<>();
        AppItem bannerItem = new AppItem(0l, "", "",
                BannerUrlType.from(-1), "");
        appItems.add(bannerItem);
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(this, R.string.check_network);
            needRefresh = true;
        }
        showBanners(appItems);
    }

    /**
     * Replaces the cache only for a non-empty list, so a successful but empty response keeps the
     * old cache. Items are converted to BannerItem in order before being stored.
     */
    private void saveGameList(List<AppItem> targetAppItems) {
        if (targetAppItems == null || targetAppItems.size() == 0) {
            return;
        }

        RecentListFacade.getInstance().clear();

        List<BannerItem> saveItems = new ArrayList<>();
        int length = targetAppItems.size();
        for (int i = 0; i < length; i++) {
            AppItem item = targetAppItems.get(i);
            BannerItem saveItem = item.toBannerItem();
            saveItems.add(saveItem);
        }

        RecentListFacade.getInstance().setBanners(saveItems);
    }


    /**
     * The report runs on a worker thread, and its result goes to a no-op listener.
     */
    private void reportGameEvent(final int eventType, final ClientOs clientOs, final String eventInfo) {
        TaskExecutor.getInstance().execute(() -> {
            NotificationFacade.getInstance().reportEvent(NoopMessageListener.getInstance(), eventType, clientOs, eventInfo);
        });
    }

    /**
     * Ignores null or empty lists, which keeps the banners already shown. The click index maps
     * back into items because toImageItems keeps one image per item in the same order.
     */
    private void showBanners(List<AppItem> items) {
        if (items == null || items.size() <= 0) {
            return;
        }

        bannerView.setData(toImageItems(items), new ImageCycleView.BannerListener() {
            @Override
            public void loadImage(String url, ImageView imageView) {
                if (StringUtils.isEmpty(url)) {
                    GlideImageLoader.with(getContext()).load(url, R.drawable.game_banner_bitmap, imageView);
                } else {
                    GlideImageLoader.with(getContext()).load(url, imageView, R.drawable.game_banner_bitmap);
                }
            }

            @Override
            public void onItemClick(ImageCycleView.ImageItem imageItem, int index, View view) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtils.show(getContext(), R.string.check_network);
                    return;
                }
                // The click goes ahead only when shouldThrottleByCaller(500) returns true. It
                // reports event 2 with the item id, then opens LOCAL items through loadGame with
                // no share data and LINK items in the web page screen.
                if (AppUtils.shouldThrottleByCaller(500l)) {
                    AppItem appItem = items.get(index);
                    if (appItem == null) {
                        return;
                    }
                    //上报
                    reportGameEvent(2, ClientOs.ANDROID, String.valueOf(appItem.getId()));
                    if (BannerUrlType.LOCAL == appItem.getType()) {//直接启动
                        loadGame(appItem.getAppId(), "");
                    } else if (BannerUrlType.LINK == appItem.getType()) {
                        WebLoadActivity.launch(GameCenterActivity.this,
                                getString(R.string.game_ad_detail_title),
                                appItem.getUrl());
                    } else {
                        LogUtil.info(TAG + "onImageClick : get UnKnown Type from server !");
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // The spinner is forced off after 5000 ms even if no load result clears it. The silent
        // load shows no dialog over the pull gesture, and every GameCallback gets onResult(true).
        refreshView.setRefreshing(true);
        ThreadUtils.runOnUiThreadDelayed(()->{
            refreshView.setRefreshing(false);
        },5000);
        loadGameList(true);
        if (refreshableFragments != null && refreshableFragments.size() > 0) {
            for (GameCallback gc : refreshableFragments) {
                gc.onResult(true);
            }
        }
    }

    /**
     * Each image URL goes through AvatarUrlHelper.resolveUrl. A null or empty input gives an empty
     * list.
     */
    private List<ImageCycleView.ImageItem> toImageItems(List<AppItem> appItems) {
        List<ImageCycleView.ImageItem> imageItems;
        if (appItems == null || appItems.size() <= 0) {
            imageItems = new ArrayList<>();
        } else {
            imageItems = new ArrayList<>(appItems.size());
            for (AppItem item : appItems) {
                String resolvedUrl = AvatarUrlHelper.resolveUrl(item.getImageUrl());
                imageItems.add(new ImageCycleView.ImageItem(resolvedUrl));
            }
        }
        return imageItems;
    }

    /**
     * Lets callbacks ask for the fragment shown on the current page without depending on how it is
     * looked up.
     */
    private interface CurrentFragmentProvider {
        GameBaseFragment getCurrentFragment();
    }

    /**
     * Looks up the current page fragment in the FragmentManager by a tag built from the pager id
     * and the adapter's getItemPosition for the current index. When no fragment has that tag, it
     * falls back to the adapter's getItem. An index outside 0 to count-1, or a failing getItem,
     * gives null.
     */
    private static class ViewPagerFragmentProvider implements CurrentFragmentProvider {
        private final ViewPager viewPager;
        private final FragmentManager fragmentManager;
        private final FragmentStatePagerAdapter pagerAdapter;

        ViewPagerFragmentProvider(ViewPager viewPager, FragmentManager m) {
            this.viewPager = viewPager;
            this.fragmentManager = m;
            // The adapter is read once here, so the pager must already have its adapter when this
            // is constructed.
            this.pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        }

        @Override
        public GameBaseFragment getCurrentFragment() {
            int currentItem = viewPager.getCurrentItem();
            GameBaseFragment fragment = null;
            if (currentItem >= 0 && currentItem < pagerAdapter.getCount()) {
                String tag = buildFragmentTag(viewPager.getId(), pagerAdapter.getItemPosition(Integer.valueOf(currentItem)));
                Fragment fragment2 = fragmentManager.findFragmentByTag(tag);
                if (fragment2 != null) {
                    fragment = (GameBaseFragment) fragment2;
                } else {
                    try {
                        fragment = (GameBaseFragment) pagerAdapter.getItem(currentItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return fragment;
        }

        private static String buildFragmentTag(int viewPagerId, long id) {
            return "android:switcher:" + viewPagerId + ":" + id;
        }
    }
}
