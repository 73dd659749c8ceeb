/*
 * Shows the user's downloaded games as a list built by merging the download tasks stored in
 * NotificationFacade with game info fetched from the server, and drives each game's download,
 * update, MD5 check, unzip, launch, pin and delete flows. The adapter calls back through the
 * GameActionListener methods; file and network work runs on TaskExecutor, and view or dialog
 * changes are posted back with ThreadUtils.runOnUiThread. The flows share the adapter's item list,
 * the stored tasks, the files under the game directory, and the fields editMode, currentHolder,
 * pendingUrl, gameInfo and needRetry. A local broadcast marks items finished when their download
 * completes, and onActivityResult handles the return from a game screen, including the
 * overlay-permission round trip.
 */
package yx.parrot.im.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brinoro.model.ClientOs;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.core.base.common.lib.util.UrlUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.util.NetworkUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.lanvevo.app.data.entity.miniapp.DownloadTaskInfo;
import com.lanvevo.facade.api.NotificationFacade;
import com.lanvevo.app.net.api.request.model.params.basic.AppInfo;
import com.lanvevo.core.network.api.http.data.inbound.game.GameInfoTarget;
import com.lanvevo.framework.net.http.model.app.response.game.LocalGameItem;
import com.lanvevo.facade.util.file.FileMd5Util;
import com.yunzhanghu.redpacketui.netstatus.NetStateReceiver;
import com.yunzhanghu.redpacketui.utils.UiUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.file.ZipUtils;
import yx.parrot.im.chat.globalaudio.permission.AudioPlaybackChecker;
import yx.parrot.im.dialog.ConfirmDialog2;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.game.adapter.MyGameAdapter;
import yx.parrot.im.game.holder.AppItemViewHolder;
import yx.parrot.im.game.listener.GameActionListener;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.mainview.ShanliaoApplication;
import parrot.im.utils.AppUtils;
import parrot.im.utils.FileCleaner;
import parrot.im.utils.FileUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;
import yx.parrot.im.widget.floatingview.FloatingViewController;

public class MyGameActivity extends ShanLiaoActivityWithCreate implements GameActionListener<AppItemViewHolder, LocalGameItem>, PopListItemClickListener {
    /**
     * Used as a prefix in log messages, concatenated with no separator.
     */
    public static final String TAG = MyGameActivity.class.getSimpleName();

    /**
     * Filled by ButterKnife; initRecyclerView falls back to findViewById if the binding left it
     * null.
     */
    @BindView(R.id.recycler_view)
    RecyclerView rvMyGame;
    /**
     * Set when the bulk game-info request fails while the device is offline; the network callback
     * in registerNetReceiver then reloads the list once and clears it.
     */
    private boolean needRetry = false;
    /**
     * Created in initRecyclerView and set to null in onDestroy, which is why callbacks that may
     * arrive late check it for null before touching the list.
     */
    private MyGameAdapter adapter;
    /**
     * 正在下载的游戏url
     **/
    private String pendingUrl;
    /**
     * Row of the game last launched from the list; showUpdateConfirm downloads into it, looking
     * the row up by app id when it is null, and the download receiver clears it when pendingUrl
     * finishes.
     */
    private AppItemViewHolder currentHolder;

    /**
     * Request codes for the two game screens; onActivityResult handles both the same way.
     */
    public static final int REQUEST_CODE_GAME_SCREEN_ACTIVITY = 2;
    public static final int REQUEST_CODE_GAME_WEB_ACTIVITY = 3;
    /**
     * Taken from a game screen's result when it asked for the floating window, and kept until the
     * 8193 permission result arrives to start the floating view.
     */
    private SimpleGameInfo gameInfo;
    /**
     * Registered in initEvents and unregistered in onDestroy through LocalBroadcastManager.
     */
    private DownloadFinishReceiver downloadReceiver;
    /**
     * Long-press menu, created in initPopMenu and rebuilt each time it opens.
     */
    ActionSheet popMenu;
    /**
     * Rebuilds the sheet for the row at pisition: the first entry offers cancel-pin when
     * getTopTime() is positive and set-to-top otherwise, followed by delete. Each entry carries
     * pisition so onPopListItemClick can find the row again. An empty list or an out-of-range
     * pisition opens nothing.
     */
    public void onOpenMenu(int pisition) {
        if (adapter != null && adapter.getData().size() != 0 && adapter.getData().size() > pisition) {
            popMenu.clearItems();
            if (adapter.getData().get(pisition).getTopTime() > 0) {
                popMenu.addItem(ActionSheetItemType.NORMAL, getString(R.string.local_game_cancel_set_to_top), pisition);
            } else {
                popMenu.addItem(ActionSheetItemType.NORMAL, getString(R.string.local_game_set_to_top), pisition);
            }

            popMenu.addItem(ActionSheetItemType.NORMAL, getString(R.string.local_game_delete), pisition);

            popMenu.show();
        }
    }

    /**
     * Builds a plain launch intent with no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyGameActivity.class);
    }

    /**
     * Picks the action by comparing the tapped entry's text with the same string resources
     * onOpenMenu used, and treats menuPosition as the adapter index. It acts only when
     * AppUtils.shouldThrottleByCaller(500L) returns true. Pinning writes the current time, or -1
     * to unpin, both to the stored task on a worker thread and to the in-memory item before
     * re-sorting, so list and store agree without a reload.
     */
    @Override
    public void onPopListItemClick(int menuPosition, PopListItem item, int position) {
        if (AppUtils.shouldThrottleByCaller(500L) && adapter != null) {
            if (getString(R.string.local_game_set_to_top).equals(item.getText())) {
                long time = System.currentTimeMillis();
                setGameTopTime(adapter.getData().get(menuPosition).getAppItem().getAppId(), time);
                adapter.getData().get(menuPosition).setTopTime(time);
                adapter.sortData();
            } else if (getString(R.string.local_game_cancel_set_to_top).equals(item.getText())) {
                setGameTopTime(adapter.getData().get(menuPosition).getAppItem().getAppId(), -1L);
                adapter.getData().get(menuPosition).setTopTime(-1L);
                adapter.sortData();
            } else if (getString(R.string.local_game_delete).equals(item.getText())) { //删除

                // Deletion waits for confirmation; the file work then runs on TaskExecutor because
                // deleteGameFiles touches the disk.
                final ConfirmDialog3 dialog = new ConfirmDialog3(this);
                dialog.setTitle(R.string.choose_confirm_delete_game);
                dialog.setMessage(getString(R.string.choose_confirm_delete_game_hint));
                dialog.setPositiveButton(getString(R.string.ok), new ConfirmDialog3.OnPositiveListener() {
                    @Override
                    public void onPositiveClick(ConfirmDialog3 clickedDialog) {
                        dialog.dismiss();
                        LogUtil.info("GameRecommendFragment Delete File start : " + System.currentTimeMillis());
                        TaskExecutor.getInstance().execute(() -> {
                            // The index is checked again on the worker thread since the list may
                            // have shrunk between the tap and this task; the item is captured so
                            // the later UI removal finds it by identity.
                            if (adapter.getData().size() > menuPosition) {
                                final LocalGameItem target = adapter.getData().get(menuPosition);
                                if (!StringUtils.isEmpty(target.getAppItem().getDownloadUrl())) {
                                    // Cancels a running download only for a non-empty URL;
                                    // deleteGameFiles repeats the cancel without that check.
                                    DownloadManager.getInstance().cancelDownload(UrlUtil.normalize(target.getAppItem().getDownloadUrl()));
                                }

                                deleteGameFiles(target);
                                LogUtil.info("GameRecommendFragment delete file complete : " + System.currentTimeMillis());

                                // The row of the deleted item is removed on the UI thread at its
                                // current index.
                                ThreadUtils.runOnUiThread(() -> {
                                    int index = adapter.getData().indexOf(target);
                                    if (index >= 0) {
                                        adapter.remove(index);
                                    }
                                });
                            }
                        });
                    }
                });

                dialog.setNegativeButton(getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener() {
                    @Override
                    public void onNegativeClick(ConfirmDialog3 clickedDialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }


    /**
     * Only logs; tapping a row opens no detail page.
     */
    public void onItemClick(AppItemViewHolder holder, final LocalGameItem item) {
        LogUtil.info(TAG + "onItemClick : jump to game detail page");
    }


    /**
     * The confirmation dialog has to be built on the UI thread, so it is posted there.
     */
    @Override
    public void onUpdateGame(AppItemViewHolder holder, final LocalGameItem item) {
        LogUtil.info(TAG + "onUpdateGame : ready to show update requestOverlayPermissionDialog");
        ThreadUtils.runOnUiThread(()->showUpdateDialog(holder, item));
    }


    /**
     * With needCheckMD5 set, the game's files and stored task are wiped first, so checkAndLaunch
     * finds neither an unzip folder nor a finished zip and starts a fresh download. Without it,
     * checkAndLaunch launches, unzips or toggles the download as the files allow. Both steps touch
     * the disk, hence the worker thread.
     */
    @Override
    public void onReDownload(AppItemViewHolder holder, final LocalGameItem item, boolean needCheckMD5) {
        LogUtil.info(TAG + "onReDownload : ready to reDownload");
        TaskExecutor.getInstance().execute(()->{
            if (needCheckMD5) {
                deleteGameFiles(item);
            }
            checkAndLaunch(holder, item);
        });
    }

    /**
     * Remembers the row so a later update flow can show its download progress there, then launches
     * on the UI thread.
     */
    @Override
    public void onLaunchGame(final AppItemViewHolder holder, final LocalGameItem item) {
        this.currentHolder = holder;
        LogUtil.info(TAG + "onLaunchGame : launch game : gameId : " + item.getAppItem().getAppId());
        ThreadUtils.runOnUiThread(()->launchGame(item.getAppItem()));
    }


    /**
     * Unpacks the zip, whose path DownloadManager derives from the normalized download URL, into
     * gameDir/appId/ and launches the game when done (see unzipGame).
     */
    @Override
    public void onUnCompressZip(final LocalGameItem item) {
        TaskExecutor.getInstance().execute(()->{
            String gameFolder = CacheManager.getInstance().getGameDir() + item.getAppItem().getAppId() + File.separator;
            File zipFile = new File(DownloadManager.getInstance().getLocalPath(UrlUtil.normalize(item.getAppItem().getDownloadUrl())));
            unzipGame(zipFile, gameFolder, item);
        });
    }

    /**
     * Re-attaches the row to its download by going through doDownloadGame, so the network and
     * Wi-Fi checks apply again.
     */
    @Override
    public void reBindDownloadTask(final AppItemViewHolder holder, final LocalGameItem item) {
        ThreadUtils.runOnUiThread(()->doDownloadGame(holder, item));
    }

    /**
     * Offers to delete the files and download again after a failed MD5 check.
     */
    @Override
    public void onCheckMD5Failed(final AppItemViewHolder holder, final LocalGameItem item) {
        ThreadUtils.runOnUiThread(()->showCheckFailDialog(holder, item));
    }

    @Override
    public void onGameInfoDismiss() {
        ToastUtils.show(this, R.string.game_info_dismiss_error);
    }

    /**
     * Keeps the right button's label in step with the number of checked rows.
     */
    @Override
    public void onSelectedSizeChanged(int selectedSize) {
        refreshEditState();
    }

    /**
     * Handles the local TASK_DOWNLOAD_TAG broadcast: for a successful download it marks each list
     * item whose normalized download URL matches the reported URL, ignoring case, as downloaded. A
     * false or missing state extra ends the handling at once.
     */
    private class DownloadFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"TASK_DOWNLOAD_TAG".equalsIgnoreCase(intent.getAction())) {
                return;
            }
            //获取下载完成的url
            final String url = intent.getStringExtra("TASK_DOWNLOAD_FINISH_URL");
            boolean state = intent.getBooleanExtra("TASK_DOWNLOAD_FINISH_STATE", false);
            if (!state) {
                return;
            }

            if (adapter != null && adapter.getData().size() > 0) {
                // Several items may share a URL; each match gets its own background task.
                for (final LocalGameItem data : adapter.getData()) {
                    if (url.equalsIgnoreCase(UrlUtil.normalize(data.getAppItem().getDownloadUrl()))) {
                        TaskExecutor.getInstance().execute(() -> {
                            // The stored task is rewritten with the current time and the app
                            // item's icon, summary and update flag; the in-memory item then takes
                            // the stored unzip path and version and is flagged downloaded and not
                            // downloading, so the row redraws in that state.
                            DownloadTask gameDownloadTaskUpdate = NotificationFacade.getInstance().getTask(data.getAppItem().getAppId());
                            if (gameDownloadTaskUpdate != null) {
                                NotificationFacade.getInstance().updateTask(new DownloadTask(gameDownloadTaskUpdate.getAppId(), gameDownloadTaskUpdate.getUrl(), "", gameDownloadTaskUpdate.getVersion(), System.currentTimeMillis(), true, -1L, data.getAppItem().getIconUrl(), data.getAppItem().getSummary(), new DownloadTaskInfo(data.getAppItem().needCheckUpdate())));
                                data.setUnzipPath(gameDownloadTaskUpdate.getUnzipPath());
                                data.setLocalVersion(gameDownloadTaskUpdate.getVersion());
                                data.setDownloadTime(System.currentTimeMillis());
                                data.setDownloading(false);
                                data.setDownloaded(true);
                            }
                            // If this is the download started by showUpdateConfirm, the remembered
                            // row is released.
                            if (!StringUtils.isEmpty(pendingUrl) && pendingUrl.equals(url)) {
                                currentHolder = null;
                            }
                            // Reports action code 3 for the game even when no stored task was
                            // found.
                            reportAction(3, data.getAppItem().getClientOs(), data.getAppItem().getAppId());
                            ThreadUtils.runOnUiThread(() -> {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        });
                    }
                }
            }

        }
    }

    @Override
    public boolean supportSlideBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.my_game);
    }

    /**
     * Starts loading the stored tasks right away; the result arrives asynchronously, and
     * refreshList drops it if adapter does not exist yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_game);

        loadLocalCache();
    }

    /**
     * initRightButton runs before initRecyclerView, so its first refreshEditState sees no adapter
     * and shows the grey Edit label.
     */
    @Override
    protected void onContentAttached() {
        super.onContentAttached();
        initRightButton();
        initRecyclerView();
        initPopMenu();
    }

    /**
     * setItemListeners dereferences adapter, so initRecyclerView must already have run when this
     * is called.
     */
    @Override
    protected void initEvents() {
        super.initEvents();
        registerDownloadReceiver();
        registerNetReceiver();
        setItemListeners();
    }

    /**
     * Adds nothing to the base step; the list load already started in onCreate.
     */
    @Override
    protected void onStartLoad() {
        super.onStartLoad();
    }

    /**
     * Toggles edit mode unless the adapter exists and holds no rows; leaving edit mode through
     * setEditMode deletes any checked games.
     */
    @Override
    protected void onRightButtonClick() {
        if (adapter == null || adapter.getData().size() != 0) {
            if (editMode) {
                setEditMode(false);
            } else {
                setEditMode(true);
            }
        }
    }

    /**
     * While editing, the back arrow only leaves edit mode and keeps checked games; unlike the
     * right button it never deletes.
     */
    @Override
    protected void onLeftButtonClick(View view) {
        if (editMode) {
            editMode = false;
            adapter.setEditMode(false);
            refreshEditState();
        } else {
            super.onLeftButtonClick(view);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_GAME_WEB_ACTIVITY:
            case REQUEST_CODE_GAME_SCREEN_ACTIVITY:
                // Both game screens report back with result code RESULT_CANCELED. Results without
                // extras are ignored.
                if (resultCode == RESULT_CANCELED && data != null) {
                    // need_request_permission asks for the floating window, which is only
                    // attempted when the game was not ended and the result carries
                    // EXTRA_SIMPLE_GAME_INFO.
                    boolean needRequestPermission = data.getBooleanExtra("need_request_permission", false);
                    boolean needStopGame = data.getBooleanExtra(GameLauncher.END_COCOS_RESULT_KEY, false);
                    if (!needStopGame) {   //游戏没退出，启动悬浮窗
                        if (needRequestPermission) {
                            gameInfo = data.getParcelableExtra("EXTRA_SIMPLE_GAME_INFO");
                            if (gameInfo == null) {
                                LogUtil.info(TAG + "open FloatView Failed , need game URL or APPID");
                                return;
                            }
                            showFloatView();
                        }
                    }
                    // The value under GAME_PID_KEY, 0 when absent, is handed to GameLauncher
                    // before stopGameIf runs with the stop flag.
                    GameLauncher.getInstance().setPid(data.getIntExtra(GameLauncher.GAME_PID_KEY, 0));
                    GameLauncher.getInstance().stopGameIf(this, needStopGame);
                }
                break;
            // 8193 is the request code showFloatView passes to requestOverlayPermission; the
            // floating view service starts only if overlay permission is now granted and a game
            // was recorded.
            case 8193:
                if (AudioPlaybackChecker.hasOverlayPermission(ShanliaoApplication.getSharedContext())) {
                    if (gameInfo != null) {
                        FloatingViewController.startService(this, gameInfo);
                    }

                }
                break;
        }
        // The base class still sees every result after the cases above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resets the PersonalChatActivity flag in CacheUtils.ActivityNavigator to false; openGame sets
     * it to true when a game starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CacheUtils.ActivityNavigator.putBoolean(UiUtils.getContext(), PersonalChatActivity.class.getSimpleName(), PersonalChatActivity.class.getSimpleName(), false);
    }

    /**
     * Clears the same flag, drops the adapter so pending callbacks skip their list work,
     * unregisters the download receiver and calls NetStateReceiver.b before the base teardown.
     */
    @Override
    protected void onDestroy() {
        CacheUtils.ActivityNavigator.putBoolean(UiUtils.getContext(), PersonalChatActivity.class.getSimpleName(), PersonalChatActivity.class.getSimpleName(), false);
        adapter = null;
        unregisterDownloadReceiver();
        NetStateReceiver.b(this);
        super.onDestroy();
    }

    /**
     * Hides the button's image so only the text shows; the TextView is kept in rightText for
     * refreshEditState.
     */
    protected void initRightButton() {
        getRightButton().getBgImageView().setVisibility(View.GONE);
        rightText = getRightButton().getTextView();
        rightText.setVisibility(View.VISIBLE);

        refreshEditState();
    }

    private TextView rightText;

    /**
     * Three label states, all at 15dp: in edit mode with checked rows, the delete text filled with
     * their count in the red colour, e.g. 2 checked games give a count of 2; in edit mode with
     * none checked, Done in white; outside edit mode, Edit in white when the list has rows and
     * grey when it is empty or the adapter is gone.
     */
    private void refreshEditState() {
        if (editMode) {
            if (adapter != null && adapter.getCheckedItems().size() > 0) {
                rightText.setText(String.format(getString(R.string.my_game_delete_selected_game), adapter.getCheckedItems().size()));
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                rightText.setTextColor(MediaViewUtils.getColor(R.color.color_fb4729));
            } else {
                rightText.setText(getString(R.string.done));
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                rightText.setTextColor(MediaViewUtils.getColor(R.color.white));
            }
        } else {
            rightText.setText(getString(R.string.edit));
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            if (adapter != null && adapter.getData().size() > 0) {
                rightText.setTextColor(MediaViewUtils.getColor(R.color.white));
            } else {
                rightText.setTextColor(MediaViewUtils.getColor(R.color.color_666666));
            }
        }
    }

    /**
     * Shows the row as paused with a continue button, detaches the progress zone from
     * DownloadManager and cancels the transfer by normalized URL. The item is marked not
     * downloading so the next toggleDownload starts it again.
     */
    public void cancelOrPauseDownload(final AppItemViewHolder holder, final LocalGameItem item) {
        holder.mTvFastGame.setText(R.string.download_continue);
        holder.mTvFastGame.setChecked(true);
        holder.mTvDownloadState.setText(R.string.download_paused);
        holder.mProgressZone.setVisibility(View.VISIBLE);
        holder.mTypeZone.setVisibility(View.GONE);
        DownloadManager.getInstance().cancelViewDownload(holder.mProgressZone);
        DownloadManager.getInstance().cancelDownload(UrlUtil.normalize(item.getAppItem().getDownloadUrl()));
        item.setDownloading(false);
    }

    /**
     * startDownload is reached only through here. Offline it shows a toast; without a host
     * activity it does nothing; with existing progress for the URL or a Wi-Fi connection it starts
     * at once; otherwise it asks before downloading over a mobile connection.
     */
    public void doDownloadGame(final AppItemViewHolder holder, final LocalGameItem item) {
        if (!NetworkUtils.isConnected()) {// 没有网络
            ToastUtils.show(this, R.string.check_network);
            return;
        }

        if (getHostActivity() == null) {
            return;
        }

        if (DownloadManager.getInstance().hasProgress(UrlUtil.normalize(item.getAppItem().getDownloadUrl())) || CacheUtils.ActivityNavigator.isWifiConnected(getHostActivity())) {
            startDownload(holder, item);
            return;
        }

        final ConfirmDialog3 dialog = new ConfirmDialog3(getHostActivity());
        dialog.setTitle(R.string.hint);
        dialog.setMessage(getString(R.string.not_wifi_attention_to_download_game));
        dialog.setPositiveButton(getString(R.string.go_continue), new ConfirmDialog3.OnPositiveListener() { // 确定
            @Override
            public void onPositiveClick(ConfirmDialog3 clickedDialog) {
                startDownload(holder, item);
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener() { // 取消
            @Override
            public void onNegativeClick(ConfirmDialog3 clickedDialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Switches the row to the downloading look, then sets the bar from any cached partial file
     * read on a worker thread: 30 MB cached of a 120 MB game gives 30*100/120 = 25 percent,
     * computed as long before the int cast. Any earlier binding of the progress zone is cancelled
     * before it is bound to this URL, and the item is flagged downloading so toggleDownload pauses
     * it next.
     */
    private void startDownload(final AppItemViewHolder holder, final LocalGameItem item) {
        holder.mTvFastGame.setText(R.string.download_pause);
        holder.mTvFastGame.setChecked(true);
        holder.mTvDownloadState.setText(R.string.game_downloading);
        holder.mProgressZone.setVisibility(View.VISIBLE);
        holder.mTypeZone.setVisibility(View.GONE);
        TaskExecutor.getInstance().execute(()->{
            final long fileSize = FileUtils.getCachedFileSize(item.getAppItem().getDownloadUrl());
            ThreadUtils.runOnUiThread(()->{
                if (fileSize > 0) {
                    holder.mProgressBar.setProgress((int) (fileSize * 100 / item.getAppItem().getFileSize()));
                    holder.mTvFileDownSize.setText(FileUtils.formatFileSize(fileSize) + "/");
                } else {
                    holder.mProgressBar.setProgress(0);
                    holder.mTvFileDownSize.setText(FileUtils.formatFileSize(0) + "/");
                }
            });
        });
        DownloadManager.getInstance().cancelViewDownload(holder.mProgressZone);
        //恢复游戏进度
        DownloadManager.getInstance().bindProgressView(holder.mProgressZone, holder.mProgressBar, UrlUtil.normalize(item.getAppItem().getDownloadUrl()));

        DownloadManager.getInstance().startMultimediaDownloadWithUuid(UrlUtil.normalize(item.getAppItem().getDownloadUrl()), holder.mProgressBar, holder.mProgressBar, holder.mTvFileDownSize, item.getAppItem().getFileSize(), item.getAppItem().getName());

        item.setDownloading(true);
    }

    /**
     * On confirm, closes the game's floating window, wipes its files and stored task on a worker
     * thread, restarts the download on the UI thread and stores a fresh unfinished task built from
     * the item.
     */
    private void showUpdateDialog(final AppItemViewHolder holder, final LocalGameItem item) {
        ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(R.string.dialog_title_game_update);
        dialog.setMessage(getString(R.string.dialog_info_game_update));
        dialog.setPositiveButton(getString(R.string.ok), new ConfirmDialog3.OnPositiveListener() {
            @Override
            public void onPositiveClick(ConfirmDialog3 clickedDialog) {
                dialog.dismiss();
                FloatingViewController.sendClose(MyGameActivity.this, item.getAppItem().getAppId());
                TaskExecutor.getInstance().execute(()->{
                    deleteGameFiles(item);
                    ThreadUtils.runOnUiThread(()->{
                        doDownloadGame(holder, item);
                        item.setDownloaded(false);
                    });
                    NotificationFacade.getInstance().saveDownloadTask(item.toDownloadTask("", false));
                });
            }
        });

        dialog.setNegativeButton(getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener() {
            @Override
            public void onNegativeClick(ConfirmDialog3 clickedDialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirming wipes the failing files on a worker thread and then starts a new download through
     * doDownloadGame, with its network and Wi-Fi checks.
     */
    private void showCheckFailDialog(final AppItemViewHolder holder, final LocalGameItem item) {
        ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(R.string.dialog_info_game_check_fail_title);
        dialog.setMessage(getString(R.string.dialog_info_game_check_fail));
        dialog.setPositiveButton(getString(R.string.ok), new ConfirmDialog3.OnPositiveListener() {
            @Override
            public void onPositiveClick(ConfirmDialog3 clickedDialog) {
                dialog.dismiss();
                TaskExecutor.getInstance().execute(()->{
                    deleteGameFiles(item);
                    ThreadUtils.runOnUiThread(()->doDownloadGame(holder, item));
                });

            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener() {
            @Override
            public void onNegativeClick(ConfirmDialog3 clickedDialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 需要runInBackground
     */
    private void deleteGameFiles(LocalGameItem item) {
        // Only the loading dialog is posted to the UI thread. The steps run in this order: send
        // action code 4 to the floating view for this app, cancel the download, delete the zip,
        // delete the unpacked folder, delete temp files for the URL, and last remove the stored
        // task, after which checkAndLaunch treats the game as never downloaded.
        FloatingViewController.sendActionWithAppId(this, 4, item.getAppItem().getAppId());
        ThreadUtils.runOnUiThread(()->LoadingDialog.showWithMessage(this, R.string.deleting_game_please_wait, true, false));
        // 根据URL删除下载进度
        DownloadManager.getInstance().cancelDownload(UrlUtil.normalize(item.getAppItem().getDownloadUrl()));

        // 删除压缩包
        String zipFilePath = DownloadManager.getInstance().getLocalPath(UrlUtil.normalize(item.getAppItem().getDownloadUrl()));
        FileCleaner.deleteFile(new File(zipFilePath));
        // Without a recorded unzip path the default folder gameDir/appId/ is removed, the same
        // folder unzipGame and onUnCompressZip use.
        if (StringUtils.isEmpty(item.getUnzipPath())) {
            String gdir = CacheManager.getInstance().getGameDir() + item.getAppItem().getAppId() + File.separator;
            FileCleaner.deleteDirectory(new File(gdir));
        } else {
            FileCleaner.deleteDirectory(new File(item.getUnzipPath()));
        }
        // 删除临时文件
        FileUtils.deleteFileAndTmp(UrlUtil.normalize(item.getAppItem().getDownloadUrl()));
        FileCleaner.deleteFilePath(DownloadManager.getInstance().getLocalPath(UrlUtil.normalize(item.getAppItem().getDownloadUrl())));

        // 删除游戏信息
        NotificationFacade.getInstance().removeDownloadTask(item.getAppItem().getAppId());
        ThreadUtils.runOnUiThread(()->LoadingDialog.dismiss());
    }

    /**
     * http返回对象，合并后返回list
     */
    private List<LocalGameItem> mergeGameInfo(List<GameInfoTarget.GameAppItem> gameInfoList, List<DownloadTask> cacheList) {

        // Joins each stored task with the server item of the same app id, in stored-task order,
        // copying versions, download time, unzip path, pin time and finished flag into a new
        // LocalGameItem. A null or empty list on either side yields null, which refreshList
        // ignores, so the list stays as it was.
        if (gameInfoList == null || cacheList == null) {
            LogUtil.warn(TAG + "cacheData list or gameInfo list null!");
            return null;
        }

        if (gameInfoList.size() == 0 || cacheList.size() == 0) {
            LogUtil.warn(TAG + "cacheData list or gameInfo list empty!");
            return null;
        }

        // Unmatched tasks are purged only on a size mismatch. E.g. 3 stored tasks and 2 server
        // items: the unmatched task's files and stored record are deleted in the background and it
        // is left out of the result. With equal sizes an unmatched task is only left out.
        boolean validSize = true;
        if (gameInfoList.size() != cacheList.size()) {
            LogUtil.info(TAG + "cacheData list size doesn't match server return gameInfoData list size !");
            validSize = false;
        }

        List<LocalGameItem> dataList = new ArrayList<>();

        final int pendingSize = cacheList.size();
        for (int i = 0; i < pendingSize; i++) {
            LocalGameItem item = new LocalGameItem();
            DownloadTask data = cacheList.get(i);
            int outSize = gameInfoList.size();
            for (int j = 0; j < outSize; j++) {
                GameInfoTarget.GameAppItem item2 = gameInfoList.get(j);
                // Matched by appId; the first matching server item wins and later duplicates are
                // ignored.
                if (item2.getAppId().equals(data.getAppId())) {
                    item.setAppItem(item2);
                    item.setServerVersion(item2.getVersion());
                    item.setLocalVersion(data.getVersion());
                    item.setDownloadTime(data.getDownloadTime());
                    item.setUnzipPath(data.getUnzipPath());
                    item.setTopTime(data.getTopTime());
                    item.setDownloaded(data.isFinished());
                    dataList.add(item);
                    break;
                }
            }

            // The worker task reads its fields from cacheList through finalI, so the list must
            // still hold the same tasks when it runs.
            if (!validSize && item.getAppItem() == null) {
                int finalI = i;
                TaskExecutor.getInstance().execute(()->{
                    // 根据URL删除下载进度
                    DownloadManager.getInstance().cancelDownload(UrlUtil.normalize(cacheList.get(finalI).getUrl()));

                    // 删除压缩包
                    String zipFilePath = DownloadManager.getInstance().getLocalPath(UrlUtil.normalize(cacheList.get(finalI).getUrl()));
                    FileCleaner.deleteFile(new File(zipFilePath));
                    FileCleaner.deleteDirectory(new File(cacheList.get(finalI).getUnzipPath()));
                    // 删除临时文件
                    FileUtils.deleteFileAndTmp(UrlUtil.normalize(cacheList.get(finalI).getUrl()));
                    FileCleaner.deleteFilePath(DownloadManager.getInstance().getLocalPath(UrlUtil.normalize(cacheList.get(finalI).getUrl())));

                    // 删除游戏信息
                    NotificationFacade.getInstance().removeDownloadTask(cacheList.get(finalI).getAppId());
                });

            }
        }

        return dataList;
    }

    /**
     * Maps each stored task's app id to its need-check-update flag for the bulk game-info request;
     * a repeated app id keeps the last task's flag.
     */
    private Map<String, Boolean> buildStateMap(List<DownloadTask> cacheList) {
        Map<String, Boolean> buildDataUrlStateMap = new HashMap<String, Boolean>();
        for (int i = 0; i < cacheList.size(); i++) {
            DownloadTask cacheGameData = cacheList.get(i);
            buildDataUrlStateMap.put(cacheGameData.getAppId(), cacheGameData.getInfo().isNeedCheckUpdate());
        }
        return buildDataUrlStateMap;
    }

    /**
     * Registers with NetStateReceiver and installs a callback: the override taking a network type
     * reloads the stored tasks once if the last bulk request failed offline, and the no-argument
     * override asks the adapter to resume downloads and shows the check-network toast. Both also
     * call the superclass versions.
     */
    private void registerNetReceiver() {
        // 初始化广播接收者
        NetStateReceiver.a(this);

        // 设置监听回调
        NetStateReceiver.a(new com.yunzhanghu.redpacketui.netstatus.a_2() {
            @Override
            public void a(com.yunzhanghu.redpacketui.netstatus.b_2.a_2 netType) {
                super.a(netType);
                if (MyGameActivity.this.needRetry) {
                    loadLocalCache();
                    needRetry = false;
                }
            }

            @Override
            public void a() {
                if (adapter != null) {
                    adapter.resumeDownloads();
                }
                ToastUtils.show(MyGameActivity.this, R.string.check_network);
                super.a();

            }
        });
    }

    /**
     * Asks for overlay permission with request code 8193, answered in onActivityResult; the
     * callback resets GameScreenActivity's share info and stops the game when mActivity is set.
     */
    private void showFloatView() {

        AudioPlaybackChecker.requestOverlayPermission(MyGameActivity.this, 8193, new AudioPlaybackChecker.AudioPlaybackCallback() {
            @Override
            public void onPermissionResult() {
                GameScreenActivity.resetShareInfo();
                if (MyGameActivity.this.mActivity != null)
                    GameLauncher.getInstance().stopGame(MyGameActivity.this.mActivity);
            }
        });
    }

    private void setItemListeners() {
        // In edit mode a long press is consumed by returning true and no menu opens.
        adapter.setOnItemLongClickListener((baseQuickAdapter, view, position) -> {
            if (editMode) {
                return true;
            }

            onOpenMenu(position);
            return false;

        });
        adapter.setListener(this);
    }

    /**
     * Starts with an empty list and the empty-state layout so the screen shows something before
     * the asynchronous load fills it.
     */
    private void initRecyclerView() {

        adapter = new MyGameAdapter(R.layout.layout_game_my_game_item, new ArrayList<>());
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_game_my_game_empty, null, false);
        adapter.setEmptyView(emptyView);

        if (rvMyGame == null) {
            rvMyGame = (RecyclerView) findViewById(R.id.recycler_view);
        }
        rvMyGame.setLayoutManager(new LinearLayoutManager(this));
        rvMyGame.setAdapter(adapter);
    }

    private void initPopMenu() {
        popMenu = new ActionSheet(this);
        popMenu.setOnPopListItemClickListener(this);
    }

    /**
     * The state map is built on the calling thread, the fetch starts on TaskExecutor, and the
     * response is handled on the UI thread, where the LoadingDialog shown by loadLocalCache is
     * dismissed. A failure while offline sets needRetry for the network callback; a failure while
     * online is only logged. On success the merged list goes to refreshList.
     */
    private void loadGameList(List<DownloadTask> pendingList) {
        final Map<String, Boolean> stateMap = buildStateMap(pendingList);
        TaskExecutor.getInstance().execute(()->{
            final AppInfo urlInfo = new AppInfo(stateMap);
            NotificationFacade.getInstance().fetchGameInfo(response -> ThreadUtils.runOnUiThread(()->{
                LoadingDialog.dismiss();
                if (!response.isSuccess()) {
                    LogUtil.info(TAG + "httpRequestGameInfoList + request game info failed");
                    if (!NetworkUtils.isConnected()) {
                        needRetry = true;
                    }
                    return;
                }

                needRetry = false;
                refreshList(mergeGameInfo(((GameInfoTarget) response).getGameList(), pendingList));

            }), urlInfo);
        });
    }

    /**
     * Replaces the rows when some exist and sets new data otherwise, then refreshes the Edit label
     * colour; null data or a destroyed adapter changes nothing.
     */
    private void refreshList(List<LocalGameItem> data) {
        if (data != null && adapter != null) {
            if (adapter.getData().size() > 0) {
                adapter.replaceData(data);
            } else {
                adapter.setNewData(data);
            }
            refreshEditState();
        }
    }

    /**
     * With no stored tasks nothing is requested and the empty view stays; otherwise a loading
     * dialog covers the fetch until loadGameList's response.
     */
    private void loadLocalCache() {
        List<DownloadTask> cacheList = NotificationFacade.getInstance().getDownloadTasks();
        if (cacheList == null || cacheList.size() <= 0) {
            return;
        }

        LoadingDialog.show(this);
        loadGameList(cacheList);
    }


    /**
     * Stores the pin time off the UI thread; the unpin path passes -1.
     */
    private void setGameTopTime(final String appId, final long time) {
        TaskExecutor.getInstance().execute(()-> NotificationFacade.getInstance().updateTopTime(appId, time));
    }

    /**
     * Runs on a worker thread and takes one path: launch when the stored unzip path exists on
     * disk; unzip when the zip exists, the stored task is finished and its MD5 matches the
     * server's; show the MD5-failure dialog on a mismatch; otherwise toggle the download and store
     * an unfinished task.
     */
    private void checkAndLaunch(final AppItemViewHolder holder, final LocalGameItem item) {
        // 检查是否解压
        String gameFolder = CacheManager.getInstance().getGameDir() + item.getAppItem().getAppId() + File.separator;
        DownloadTask cacheData = NotificationFacade.getInstance().getTask(item.getAppItem().getAppId());
        if (cacheData != null && !StringUtils.isEmpty(cacheData.getUnzipPath()) && new File(cacheData.getUnzipPath()).exists()) {
            ThreadUtils.runOnUiThread(()->{
                currentHolder = holder;
                launchGame(item.getAppItem());
            });
        } else { //删除或者未下载
            // 检查下载是否已完成
            File zipFile = new File(DownloadManager.getInstance().getLocalPath(UrlUtil.normalize(item.getAppItem().getDownloadUrl())));
            // unzipGame deletes the zip after unpacking, so a game whose folder was later removed
            // has no zip either and ends in the download branch.
            if (zipFile.exists() && cacheData != null && cacheData.isFinished()) {
                // 校验MD5是否正确
                String md5 = FileMd5Util.getMd5(zipFile);
                if (item.getAppItem().getMd5().equals(md5)) {
                    // 解压
                    unzipGame(zipFile, gameFolder, item);
                } else { //检测MD5, 不匹配，删除文件进行重新下载
                    ThreadUtils.runOnUiThread(()->showCheckFailDialog(holder, item));
                }
            } else { //删除或者未下载

                ThreadUtils.runOnUiThread(()->toggleDownload(holder, item));

                NotificationFacade.getInstance().saveDownloadTask(item.toDownloadTask("", false));
            }
        }
    }

    /**
     * Single download-button action: pauses a running download, otherwise starts one through
     * doDownloadGame.
     */
    private void toggleDownload(AppItemViewHolder holder, LocalGameItem item) {
        if (item.isDownloading()) {
            cancelOrPauseDownload(holder, item);
        } else {
            doDownloadGame(holder, item);
        }
    }

    /**
     * Sends the event on a worker thread with a no-op listener, so its result is ignored.
     */
    private void reportAction(int action, ClientOs os, String appId) {
        TaskExecutor.getInstance().execute(()-> NotificationFacade.getInstance().reportEvent(NoopMessageListener.getInstance(), action, os, appId));
    }

    /**
     * Shows the progress dialog, then on a worker thread creates the folder, unpacks, deletes the
     * zip and saves the folder as the game path before updating the item and launching on the UI
     * thread. Since the zip is gone after success, later checkAndLaunch calls depend on the saved
     * path. An IOException only closes the dialog and prints the trace; the zip and any partly
     * written folder stay and the item is unchanged.
     */
    private void unzipGame(final File zipFile, final String unzipDirectory, final LocalGameItem item) {
        ThreadUtils.runOnUiThread(()->LoadingDialog.showWithMessage(this, R.string.uncompressing_and_init_please_wait, true, false));
        TaskExecutor.getInstance().execute(()->{
            try {
                new File(unzipDirectory).mkdirs();
                ZipUtils.unzip(zipFile, unzipDirectory);
                FileCleaner.deleteFile(zipFile);
                NotificationFacade.getInstance().saveGamePath(item.getAppItem().getAppId(), unzipDirectory);
                ThreadUtils.runOnUiThread(()->{
                    item.setUnzipPath(unzipDirectory);
                    item.setDownloaded(true);
                    launchGame(item.getAppItem());
                    LoadingDialog.dismiss();
                });
            } catch (IOException e) {
                ThreadUtils.runOnUiThread(()->LoadingDialog.dismiss());
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Like the left button, back first leaves edit mode without deleting checked games.
        if (editMode) {
            editMode = false;
            adapter.setEditMode(false);
            refreshEditState();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stored info is never launched directly: each tap that passes the network check and
     * AppUtils.shouldThrottleByCaller(500L) fetches fresh info first, so the update check runs on
     * every such launch.
     */
    private void launchGame(GameInfoTarget.GameAppItem appInfo) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mActivity, R.string.no_network_connected);
            return;
        }
        if (AppUtils.shouldThrottleByCaller(500L)) {
            requestGameInfo(appInfo.getAppId(), appInfo.needCheckUpdate());
        }
    }


    /**
     * The stored task is read on the calling thread before the request. The response must hold
     * exactly one item; anything else closes the progress dialog and does nothing more.
     */
    private void requestGameInfo(String appId, boolean isNeedCheckUpdate) {
        ThreadUtils.runOnUiThread(()-> ProgressDialogUtils.show(mActivity, false));
        final AppInfo appsInfo = new AppInfo(appId, isNeedCheckUpdate);
        final DownloadTask cacheGameData = NotificationFacade.getInstance().getTask(appId);
        NotificationFacade.getInstance().fetchGameInfo(response -> ThreadUtils.runOnUiThread(()->{
            ProgressDialogUtils.dismiss();
            if (!response.isSuccess()) {
                ToastUtils.showText(this, ResponseToasts.getErrorMessage(this, response));
                return;
            }
            List<GameInfoTarget.GameAppItem> gameInfoList = ((GameInfoTarget) response).getGameList();

            if (gameInfoList == null || gameInfoList.size() != 1) { //空值和返回多条数据都不正确

                return;
            }

            final GameInfoTarget.GameAppItem appItem = gameInfoList.get(0);

            // Installed but not stored: store it and open. Stored, with a server version greater
            // than the stored one by AppUtils.isVersionGreater on the dot separator: ask to
            // update. Any other case opens the game.
            if (GameLauncher.getInstance().isGameInstalled(appItem) && cacheGameData == null) {
                adapter.updateGameInfo(appItem);
                NotificationFacade.getInstance().saveDownloadTask(appItem.toDownloadTask("", false));
                openGame(appItem);
            } else if (cacheGameData != null && AppUtils.isVersionGreater(appItem.getVersion(), cacheGameData.getVersion(), "\\.")) {
                adapter.updateGameInfo(appItem);
                showUpdateConfirm(adapter.findByPackageName(gameInfoList.get(0).getAppId()), appItem);
            } else {
                openGame(appItem);
            }

        }), appsInfo);
    }

    /**
     * Records the opened version in the adapter, starts the game, and sets the
     * PersonalChatActivity flag that onResume and onDestroy reset.
     */
    private void openGame(GameInfoTarget.GameAppItem appItem) {
        adapter.updateVersion(appItem.getAppId(), appItem.getVersion());
        GameLauncher.getInstance().launchFromGameData(this, appItem, "");
        CacheUtils.ActivityNavigator.putBoolean(UiUtils.getContext(), PersonalChatActivity.class.getSimpleName(), PersonalChatActivity.class.getSimpleName(), true);
    }

    /**
     * A null item, which findByPackageName gives when the app id is not in the list, shows
     * nothing. On confirm an installed game is opened after the new task is stored; otherwise its
     * files are wiped and the newer version is downloaded into the remembered or looked-up row.
     */
    private void showUpdateConfirm(final LocalGameItem item, final GameInfoTarget.GameAppItem appItem) {
        if (item == null) {
            return;
        }
        ThreadUtils.runOnUiThread(()->{
            final ConfirmDialog2 dialog = new ConfirmDialog2(mActivity);
            dialog.setTitleText(getString(R.string.dialog_title_need_update));
            dialog.setOkButton(mActivity.getString(R.string.game_positive_update), new ConfirmDialog2.OnOkListener() {
                @Override
                public void onOk(ConfirmDialog2 dialog2) {
                    dialog.dismiss();
                    if (GameLauncher.getInstance().isGameInstalled(item.getAppItem())) {
                        // 游戏已下载，不需要更新，则直接打开游戏
                        FloatingViewController.sendClose(mActivity, item.getAppItem().getAppId());
                        NotificationFacade.getInstance().saveDownloadTask(appItem.toDownloadTask("", false));
                        openGame(item.getAppItem());
                    } else {
                        FloatingViewController.sendClose(mActivity, item.getAppItem().getAppId());
                        TaskExecutor.getInstance().execute(()->{
                            deleteGameFiles(item);
                            ThreadUtils.runOnUiThread(()->{
                                // currentHolder is null when no launch came from a row;
                                // findViewHolder only finds rows that are currently laid out.
                                if (currentHolder == null) {
                                    currentHolder = (AppItemViewHolder) findViewHolder(item.getAppItem().getAppId());
                                }
                                // The URL is recorded after appItem is replaced by the newer
                                // version.
                                item.setAppItem(appItem);//更新游戏信息为最新版本
                                pendingUrl = item.getAppItem().getDownloadUrl();
                                doDownloadGame(currentHolder, item);
                                item.setDownloaded(false);
                            });
                            NotificationFacade.getInstance().saveDownloadTask(appItem.toDownloadTask("", false));
                        });
                    }

                }
            });

            dialog.setCancelButton(mActivity.getString(R.string.cancel), new ConfirmDialog2.OnCancelListener() {
                @Override
                public void onCancel(ConfirmDialog2 dialog2) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        });
    }

    /**
     * Maps the app id to an adapter index and then to the laid-out view; for an XRecyclerView the
     * position is shifted by one, so index 2 is looked up at layout position 3. Unknown ids, rows
     * off screen or a destroyed screen give null.
     */
    private RecyclerView.ViewHolder findViewHolder(String appId) {
        if (rvMyGame == null || adapter == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = null;
        int position = adapter.indexOfPackageName(appId);
        if (position != -1) {
            View view = rvMyGame.getLayoutManager().findViewByPosition(rvMyGame instanceof XRecyclerView ? position + 1 : position);

            if (view != null) {
                holder = rvMyGame.getChildViewHolder(view);
            }
        }
        return holder;
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent within the app's process
     * arrive.
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter("TASK_DOWNLOAD_TAG");
        downloadReceiver = new DownloadFinishReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
    }

    /**
     * Does nothing when the receiver was never registered.
     */
    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * True while rows show check boxes; changed by setEditMode, onLeftButtonClick, onBackPressed
     * and deleteSelectedGames.
     */
    private boolean editMode = false;

    /**
     * A call that matches the current mode is ignored. Leaving with checked rows deletes them and
     * returns early, so editMode stays true and the label keeps showing the delete count until
     * deleteSelectedGames finishes.
     */
    private void setEditMode(boolean editMode) {
        if (this.editMode == editMode) {
            return;
        }

        if (editMode) {
            this.editMode = true;
            adapter.setEditMode(true);
        } else {
            if (adapter.getCheckedItems().size() > 0) {
                deleteSelectedGames();
                return;
            } else {
                this.editMode = false;
                adapter.setEditMode(false);
            }
        }
        refreshEditState();
    }

    /**
     * Deletes each checked game's files on a worker thread, one after another, then on the UI
     * thread ends edit mode, removes the checked rows and refreshes the label. No confirmation
     * dialog is shown here, unlike the long-press delete.
     */
    private void deleteSelectedGames() {
        TaskExecutor.getInstance().submit((Task) ()->{
            for (LocalGameItem item : adapter.getCheckedItems()) {
                deleteGameFiles(item);
            }
            ThreadUtils.runOnUiThread(()->{
                editMode = false;
                adapter.removeChecked();
                refreshEditState();
            });
        });
    }
}
