/*
 * Shows the server's recommended games in a list and takes each row through download, MD5 check,
 * unzip and launch. Adapter actions arrive through the GameActionListener callbacks, which move to
 * the UI thread or a TaskExecutor worker before calling the private flow methods. File work such
 * as delete, checksum and unzip runs on workers, while row views and dialogs are changed on the UI
 * thread. The stored download task from NotificationFacade and the archive path from
 * DownloadManager decide whether a tap downloads, pauses, unzips, asks to update or launches
 * through GameCenterActivity. A local broadcast receiver, registered in onCreate and removed in
 * onDestroy, updates stored tasks when a download finishes, and pendingGame, clickedHolder and
 * pendingUrl carry state between a request and its asynchronous result.
 */
package yx.parrot.im.game.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinoro.model.ClientOs;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.NotificationFacade;
import com.lanvevo.app.data.entity.miniapp.DownloadTaskInfo;
import com.lanvevo.app.net.api.request.model.params.basic.AppInfo;
import com.lanvevo.app.net.api.request.model.params.basic.PagePlatformInfo;
import com.lanvevo.core.network.api.http.data.inbound.game.GameInfoTarget;
import com.lanvevo.facade.util.file.FileMd5Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.base.GameBaseFragment;
import yx.parrot.im.chat.file.ZipUtils;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.dialog.ConfirmDialog2;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.game.DownloadTask;
import yx.parrot.im.game.GameCenterActivity;
import yx.parrot.im.game.GameLauncher;
import yx.parrot.im.game.adapter.GameAppItemAdapter;
import yx.parrot.im.game.decoration.RecycleViewDivider;
import yx.parrot.im.game.holder.AppItemViewHolder;
import yx.parrot.im.game.listener.GameActionListener;
import yx.parrot.im.http.DownloadManager;
import parrot.im.utils.AppUtils;
import parrot.im.utils.FileCleaner;
import parrot.im.utils.FileUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.floatingview.FloatingViewController;

/**
 * The adapter is built in initView and set to null in onDestroyView, so every asynchronous
 * callback here checks adapter for null before touching rows.
 */
public class GameRecommendFragment extends GameBaseFragment implements GameActionListener {
    private final static String TAG = GameRecommendFragment.class.getSimpleName();
    private XRecyclerView recyclerView;
    private GameAppItemAdapter adapter;
    /**
     * Sent with every list request; nothing in this class changes it, so each load asks for page
     * 1.
     */
    private int page = 1;
    /**
     * Task handed in through setPendingGame; it is applied once the list holds data, and
     * refreshDownloadState clears it when it finds the matching row idle.
     */
    private DownloadTask pendingGame;
    /**
     * Set when a list load fails while offline, so a later refresh(false) retries the load instead
     * of skipping it.
     */
    private boolean needsRefresh = false;
    private DownloadFinishReceiver downloadReceiver;
    /**
     * Row of the most recently tapped game, kept so promptUpdate can start the update download in
     * that row without looking it up.
     */
    private AppItemViewHolder clickedHolder;
    /**
     * Download URL of the game being updated; the finish receiver compares it with the broadcast
     * URL and clears clickedHolder on a match.
     */
    private String pendingUrl;

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_recommend;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        recyclerView = (XRecyclerView) v.findViewById(R.id.rv_game_recommend);
        // Pull-to-refresh and load-more are both off and their listeners do nothing, so the list
        // changes only through loadRecommendList.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new GameAppItemAdapter(R.layout.layout_game_recommend_item, new ArrayList<GameInfoTarget.GameAppItem>());
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        // Adds the one-pixel divider only when none is present, so running initView again on the
        // same RecyclerView does not stack dividers.
        if (recyclerView.getItemDecorationCount() == 0 && activity != null) {
            recyclerView.addItemDecoration(new RecycleViewDivider(1, 1, activity.getResources().getColor(R.color.my_game_divide_line_dedede)));
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean canScroll(int direction) {
        if (direction > 0) {
            direction = 1;
        } else if (direction < 0) {
            direction = -1;
        }
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void scrollBy(int dy, long duration) {
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(0, dy);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits until the activity exists, because its failure path needs activity
        // to show a toast.
        loadRecommendList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered only if activity is already set; otherwise registerReceiver
        // skips it silently and finished downloads are not tracked.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on resume so each row shows download changes made while the fragment
        // was paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing adapter here makes pending network and worker callbacks return early instead of
        // updating a destroyed view.
        adapter = null;
        pendingGame = null;
        super.onDestroyView();

    }

    @Override
    public void setPendingGame(DownloadTask task) {
        pendingGame = task;
        if (adapter != null && adapter.getData().size() != 0) {
            this.refreshDownloadState(pendingGame);
        }
    }

    @Override
    public void resumeDownloads() {
        if (adapter != null) {
            adapter.resumeDownloads();
        }
    }

    @Override
    public void refresh(boolean value) {
        if (adapter != null && isVisible() && (value || needsRefresh)) {
            this.loadRecommendList();
            needsRefresh = false;
        }
    }

    @Override
    public void openGame(String appId) {
        // A tap always asks the server for current app info first, and queryGame then chooses
        // between launching and offering an update.
        if (!NetworkUtil.isConnected()) {
            ToastUtils.show(activity, R.string.no_network_connected);
        } else {
            // ignores repeated taps within 500 ms
            if (AppUtils.shouldThrottleByCaller(500L)) {
                this.queryGame(appId);
            }
        }
    }

    @Override
    public void onCheckMD5Failed(final Object holder, final Object object) {
        // The adapter passes holder and item as Object, and these casts assume it always sends an
        // AppItemViewHolder and a GameAppItem.
        AppItemViewHolder h = (AppItemViewHolder) holder;
        GameInfoTarget.GameAppItem game = (GameInfoTarget.GameAppItem) object;
        checkMd5Failed(h, game);
    }

    @Override
    public void onLaunchGame(Object holder, Object object) {
        launchGame((AppItemViewHolder) holder, (GameInfoTarget.GameAppItem) object);
    }

    @Override
    public void onReDownload(Object holder, Object object, boolean showDelete) {
        reDownload((AppItemViewHolder) holder, (GameInfoTarget.GameAppItem) object, showDelete);
    }

    @Override
    public void onUnCompressZip(Object object) {
        unCompressZip((GameInfoTarget.GameAppItem) object);
    }

    @Override
    public void onUpdateGame(Object holder, Object object) {
        updateGame((AppItemViewHolder) holder, (GameInfoTarget.GameAppItem) object);
    }

    @Override
    public void reBindDownloadTask(Object holder, Object object) {
        bindDownloadTask((AppItemViewHolder) holder, (GameInfoTarget.GameAppItem) object);
    }

    /**
     * Callers may be on any thread, so the dialog is posted to the UI thread.
     */
    public void updateGame(AppItemViewHolder holder, GameInfoTarget.GameAppItem item) {
        LogUtil.debug(TAG + " onUpdateGame : ready to show update requestOverlawPermissiondialog");
        ThreadUtils.runOnUiThread(() -> showUpdateDialog(holder, item));
    }

    /**
     * Stores the tapped row before the check, so an update started from this tap can draw its
     * progress in the same row.
     */
    public void launchGame(AppItemViewHolder holder, GameInfoTarget.GameAppItem item) {
        clickedHolder = holder;
        ThreadUtils.runOnUiThread(() -> recheckGame(item));
    }

    /**
     * Unpacks the downloaded archive on a worker into the game directory plus appId, e.g. appId
     * "abc" gives <gameDir>abc/.
     */
    public void unCompressZip(GameInfoTarget.GameAppItem item) {
        TaskExecutor.getInstance().execute(() -> {
            String desPath = CacheManager.getInstance().getGameDir() + item.getAppId() + File.separator;
            String fileName = DownloadManager.getInstance().getLocalPath(AvatarUrlHelper.getFullUrl(item.getDownloadUrl()));
            unzipGame((new File(fileName)), desPath, item);
        });
    }

    /**
     * Deletion and state resolution both touch the disk and the task store, so they run together
     * on a worker, with the delete first when requested.
     */
    public void reDownload(AppItemViewHolder holder, GameInfoTarget.GameAppItem item, boolean showDelete) {
        LogUtil.debug(TAG + " onReDownload : ready to reDonwload");
        TaskExecutor.getInstance().execute(() -> {
            if (showDelete) {
                deleteGame(item);
            }
            resolveGameState(holder, item);
        });
    }

    public void checkMd5Failed(AppItemViewHolder holder, GameInfoTarget.GameAppItem item) {
        // The adapter may report the checksum failure off the UI thread, so the dialog is posted
        // there.
        ThreadUtils.runOnUiThread(() -> showCheckFailDialog(holder, item));
    }

    public void bindDownloadTask(AppItemViewHolder holder, GameInfoTarget.GameAppItem item) {
        ThreadUtils.runOnUiThread(() -> startDownload(holder, item));
    }

    @Override
    public void onGameInfoDismiss() {
        if (activity != null) {
            ToastUtils.show(activity, R.string.game_info_dismiss_error);
        }
    }

    @Override
    public void onSelectedSizeChanged(int selectSize) {

    }

    /**
     * On OK, deleteGame removes the stored task and files, so resolveGameState then finds no task
     * and no archive and starts a fresh download; the list is rebound afterwards.
     */
    private void showCheckFailDialog(AppItemViewHolder holder, GameInfoTarget.GameAppItem game) {
        if (activity != null) {
            ConfirmDialog3 dialog = new ConfirmDialog3(activity);
            dialog.setTitle(R.string.dialog_info_game_check_fail_title);
            dialog.setMessage(activity.getString(R.string.dialog_info_game_check_fail));
            dialog.setPositiveButton(activity.getString(R.string.ok), new ConfirmDialog3.OnPositiveListener() {
                @Override
                public void onPositiveClick(ConfirmDialog3 confirmDialog) {
                    dialog.dismiss();
                    TaskExecutor.getInstance().execute(() -> {
                        GameRecommendFragment.this.deleteGame(game);
                        GameRecommendFragment.this.resolveGameState(holder, game);
                        ThreadUtils.runOnUiThread(() -> {
                            if (GameRecommendFragment.this.adapter != null) {
                                GameRecommendFragment.this.adapter.notifyDataSetChanged();
                            }
                        });
                    });
                }
            });
            dialog.setNegativeButton(activity.getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener() {
                @Override
                public void onNegativeClick(ConfirmDialog3 confirmDialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * On OK, the game's floating view is closed and old files are deleted on a worker; the
     * download then restarts on the UI thread and a new task is saved with the same arguments
     * dispatchDownload uses.
     */
    private void showUpdateDialog(AppItemViewHolder holder, GameInfoTarget.GameAppItem game) {
        if (null != activity) {
            ConfirmDialog3 dialog = new ConfirmDialog3(activity);
            dialog.setTitle(R.string.dialog_title_game_update);
            dialog.setMessage(activity.getString(R.string.dialog_info_game_update));
            dialog.setPositiveButton(activity.getString(R.string.ok), new ConfirmDialog3.OnPositiveListener() {
                @Override
                public void onPositiveClick(ConfirmDialog3 confirmDialog) {
                    dialog.dismiss();
                    FloatingViewController.sendClose(activity, game.getAppId());
                    TaskExecutor.getInstance().execute(() -> {
                        deleteGame(game);
                        ThreadUtils.runOnUiThread(() -> {
                            // The flag is cleared before startDownload, and showDownloadingState
                            // sets it again once the download actually starts.
                            game.setDownloading(false);
                            startDownload(holder, game);
                        });
                        NotificationFacade.getInstance().saveDownloadTask(game.toDownloadTask("", false));
                    });
                }
            });
            dialog.setNegativeButton(activity.getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener() {
                @Override
                public void onNegativeClick(ConfirmDialog3 confirmDialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Same network check and 500 ms throttle as openGame, for flows that already hold the item,
     * such as after an unzip.
     */
    private void recheckGame(GameInfoTarget.GameAppItem game) {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.show(activity, R.string.no_network_connected);
        } else {
            if (AppUtils.shouldThrottleByCaller(500L)) {
                this.queryGame(game.getAppId());
            }
        }
    }

    /**
     * Pauses a running download by unbinding the row's progress views and cancelling the transfer,
     * then switches the button to continue.
     */
    private void showContinueState(AppItemViewHolder holder, GameInfoTarget.GameAppItem item) {
        holder.mTvFastGame.setText(R.string.download_continue);
        holder.mTvFastGame.setChecked(true);
        holder.mTvDownloadState.setText(R.string.download_paused);
        holder.mProgressZone.setVisibility(View.VISIBLE);
        holder.mTypeZone.setVisibility(View.GONE);
        DownloadManager.getInstance().cancelViewDownload(holder.mProgressZone);
        DownloadManager.getInstance().cancelDownload(AvatarUrlHelper.getFullUrl(item.getDownloadUrl()));
        // The item flag is cleared so the next tap goes from dispatchDownload to startDownload and
        // resumes the download.
        item.setDownloading(false);
        LogUtil.debug(GameRecommendFragment.TAG + " loadFile cancel !" + System.currentTimeMillis());
    }

    /**
     * With no network it only shows a toast. A download already running or a Wi-Fi connection
     * starts at once, and otherwise the user must confirm the mobile-data download first.
     */
    private void startDownload(AppItemViewHolder holder, GameInfoTarget.GameAppItem item) {
        if (!NetworkUtil.isConnected()) {
            LogUtil.debug(GameRecommendFragment.TAG + " loadFile canceled cause of none network" + System.currentTimeMillis());
            ToastUtils.show(this.activity, R.string.check_network);
            return;
        }
        if (getActivity() != null) {
            if (DownloadManager.getInstance().isDownloading(AvatarUrlHelper.getFullUrl(item.getDownloadUrl())) || CacheUtils.ActivityNavigator.isWifi(getActivity())) {
                showDownloadingState(holder, item);
            } else {
                ConfirmDialog3 dialog = new ConfirmDialog3(getActivity());
                dialog.setTitle(R.string.hint);
                dialog.setMessage(getString(R.string.not_wifi_attention_to_download_game));
                dialog.setPositiveButton(getString(R.string.go_continue), (ConfirmDialog3.OnPositiveListener) it -> {
                    showDownloadingState(holder, item);
                });
                dialog.setNegativeButton(getString(R.string.cancel), (ConfirmDialog3.OnNegativeListener) it -> {
                    dialog.dismiss();
                });
                dialog.show();
            }
        }
    }

    /**
     * Switches the row to the downloading look, seeds the progress bar from any partial file
     * already cached, then binds this row to the URL and starts the transfer.
     */
    private void showDownloadingState(AppItemViewHolder holder, GameInfoTarget.GameAppItem item) {
        holder.mTvFastGame.setText(R.string.download_pause);
        holder.mTvFastGame.setChecked(true);
        holder.mTvDownloadState.setText(R.string.game_downloading);
        holder.mProgressZone.setVisibility(View.VISIBLE);
        holder.mTypeZone.setVisibility(View.GONE);

        TaskExecutor.getInstance().execute(() -> {
            // The cache size is read on a worker because it touches the disk, and the views are
            // updated afterwards on the UI thread.
            long cacheSize = FileUtils.getCachedFileSize(item.getDownloadUrl());
            ThreadUtils.runOnUiThread(() -> {
                if (cacheSize > 0) {
                    // The multiply is done in long before dividing, e.g. 26214400 cached of
                    // 104857600 bytes gives 2621440000 / 104857600 = 25 percent.
                    int progress = (int) (cacheSize * 100 / item.getFileSize());
                    holder.mProgressBar.setProgress(progress);
                    holder.mTvFileDownSize.setText(FileUtils.formatSizeInMb(cacheSize) + "/");
                } else {
                    holder.mProgressBar.setProgress(0);
                    holder.mTvFileDownSize.setText(FileUtils.formatSizeInMb(0L) + "/");
                }

            });
        });

        // Rows are recycled, so any earlier URL bound to this progress zone is detached before the
        // new binding.
        DownloadManager.getInstance().cancelViewDownload(holder.mProgressZone);
        DownloadManager.getInstance().bindProgressView(holder.mProgressZone, holder.mProgressBar, AvatarUrlHelper.getFullUrl(item.getDownloadUrl()));
        DownloadManager.getInstance().startMultimediaDownloadWithUuid(AvatarUrlHelper.getFullUrl(item.getDownloadUrl()), holder.mProgressBar, holder.mProgressBar
                , holder.mTvFileDownSize, item.getFileSize(), item.getName());
        // Marks the item as running so that a later tap, through dispatchDownload, pauses it.
        item.setDownloading(true);
        LogUtil.debug(GameRecommendFragment.TAG + " loadFile started !" + System.currentTimeMillis());
    }

    /**
     * Runs on a worker. A stored task whose local path exists counts as installed and goes to the
     * launch check; otherwise the archive's state chooses between download, unzip and a checksum
     * failure.
     */
    private void resolveGameState(AppItemViewHolder holder, GameInfoTarget.GameAppItem item) {
        String gameSavePath = CacheManager.getInstance().getGameDir() + item.getAppId() + File.separator;
        com.lanvevo.facade.data.file.download.DownloadTask downloadTask = NotificationFacade.getInstance().getDownloadTask(item.getAppId());
        // Null task, empty path or a missing path on disk all mean the game is not unpacked yet.
        if (downloadTask == null || StringUtils.isEmpty(downloadTask.getLocalPath()) || !(new File(downloadTask.getLocalPath())).exists()) {
            String searchPath = DownloadManager.getInstance().getLocalPath(AvatarUrlHelper.getFullUrl(item.getDownloadUrl()));
            File pathFile = new File(searchPath);
            // Downloads again when the archive is missing, no task is stored or the task is not
            // marked downloaded, so a half-written file never reaches the checksum.
            if (!pathFile.exists() || downloadTask == null || !downloadTask.isDownloaded()) {
                ThreadUtils.runOnUiThread(() -> {
                    reportDownloadEvent(3, item.getPlatform(), item.getAppId());
                    dispatchDownload(holder, item);
                });
            } else if (item.getMd5().equals(FileMd5Util.getMd5(pathFile))) {
                unzipGame(pathFile, gameSavePath, item);
            } else {
                ThreadUtils.runOnUiThread(() -> showCheckFailDialog(holder, item));
            }
        } else {
            ThreadUtils.runOnUiThread(() -> {
                // The holder is stored before the check so a resulting update prompt can reuse
                // this row.
                clickedHolder = holder;
                recheckGame(item);
            });
        }
    }

    /**
     * Called on a worker. The archive is deleted and the game path saved only after unzip
     * succeeds, so a failed unzip leaves no saved path. On IOException the loading dialog is
     * hidden and nothing is recorded.
     */
    private void unzipGame(File pathFile, String desPath, GameInfoTarget.GameAppItem game) {
        ThreadUtils.runOnUiThread(() -> {
            if (activity != null) {
                LoadingDialog.showLoading(activity, R.string.uncompressing_and_init_please_wait, false, true);
            }
        });
        try {
            (new File(desPath)).mkdirs();
            ZipUtils.unzip(pathFile, desPath);
            FileCleaner.deleteFile(pathFile);
            NotificationFacade.getInstance().saveGamePath(game.getAppId(), desPath);
            LogUtil.debug(TAG + " download game success and unpress success");
            ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.hideLoading();
                // With the path now stored, the re-check lets queryGame launch or offer an update
                // for the unpacked game.
                recheckGame(game);
            });
        } catch (IOException e2) {
            ThreadUtils.runOnUiThread(() -> LoadingDialog.hideLoading());
            e2.printStackTrace();
        }
    }

    private void deleteFile(String cachePath) {
        // Empty paths and files that do not exist are ignored.
        if (!StringUtils.isEmpty(cachePath)) {
            File cacheFile = new File(cachePath);
            if (cacheFile.exists()) {
                FileCleaner.deleteFile(cacheFile);
            }
        }
    }

    /**
     * Works as a toggle: when both the item flag and DownloadManager say the URL is downloading,
     * the tap pauses; in any other case it starts the download and stores a fresh task for the
     * app.
     */
    private void dispatchDownload(AppItemViewHolder holder, GameInfoTarget.GameAppItem item) {
        if (item.isDownloading() && DownloadManager.getInstance().isDownloading(AvatarUrlHelper.getFullUrl(item.getDownloadUrl()))) {
            showContinueState(holder, item);
        } else {
            startDownload(holder, item);
            NotificationFacade.getInstance().saveDownloadTask(item.toDownloadTask("", false));
        }
    }

    /**
     * Handles finish broadcasts for downloads. Only successful ones are processed, and every row
     * whose full URL matches, ignoring case, is reported, has its stored task rebuilt and triggers
     * a list rebind.
     */
    private class DownloadFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("TASK_DOWNLOAD_TAG".equalsIgnoreCase(intent.getAction())) {
                String url = intent.getStringExtra("TASK_DOWNLOAD_FINISH_URL");
                boolean finishState = intent.getBooleanExtra("TASK_DOWNLOAD_FINISH_STATE", false);
                // Failed downloads and an empty list are ignored here.
                if (finishState && adapter != null && adapter.getData().size() > 0) {
                    for (GameInfoTarget.GameAppItem appItem : adapter.getData()) {
                        if (url.equalsIgnoreCase(AvatarUrlHelper.getFullUrl(appItem.getDownloadUrl()))) {
                            reportDownloadEvent(4, appItem.getPlatform(), appItem.getAppId());
                            com.lanvevo.facade.data.file.download.DownloadTask gameDownloadTask = NotificationFacade.getInstance().getDownloadTask(appItem.getAppId());
                            if (gameDownloadTask != null) {
                                // Rebuilds the task with the stored id and the item's current URL,
                                // version, icon, description and config, replacing the stored
                                // entry.
                                com.lanvevo.facade.data.file.download.DownloadTask task = new com.lanvevo.facade.data.file.download.DownloadTask(gameDownloadTask.getId(), appItem.getDownloadUrl()
                                        , "", appItem.getVersion(), System.currentTimeMillis(), true, -1L, appItem.getIconUrl(), appItem.getDescription()
                                        , new DownloadTaskInfo(appItem.getConfig()));
                                NotificationFacade.getInstance().updateDownloadTask(task);
                            }
                            // Once the update download that promptUpdate started has finished, the
                            // saved row is dropped so a later update looks up its row again.
                            if (!StringUtils.isEmpty(pendingUrl) && pendingUrl.equals(url)) {
                                clickedHolder = null;
                            }
                            ThreadUtils.runOnUiThread(() -> {
                                adapter.notifyDataSetChanged();
                            });
                        }
                    }
                }

            }

        }
    }

    /**
     * Shows a progress dialog and reads the local task before asking the server for this app's
     * info. Only a success with exactly one game acts. A web game with no local task is saved and
     * launched, a newer server version than the stored one prompts an update, and every other case
     * launches.
     */
    private void queryGame(String appId) {
        ThreadUtils.runOnUiThread(() -> ProgressDialogUtils.show(activity, false));
        AppInfo appInfo = new AppInfo(appId, false);
        com.lanvevo.facade.data.file.download.DownloadTask localTask = NotificationFacade.getInstance().getDownloadTask(appId);
        NotificationFacade.getInstance().queryAppInfo(message -> {
            ThreadUtils.runOnUiThread(() -> {
                ProgressDialogUtils.dismiss();
                // The view was destroyed while the request was in flight, so the result is dropped
                // after the dialog is dismissed.
                if (adapter == null) {
                    return;
                }
                if (message.isSuccess()) {
                    List<GameInfoTarget.GameAppItem> games = ((GameInfoTarget) message).getGames();
                    if (games != null && games.size() == 1) {
                        GameInfoTarget.GameAppItem gameItem = games.get(0);
                        if (GameLauncher.getInstance().isWebGameData(gameItem) && localTask == null) {
                            adapter.replaceItem(gameItem);
                            NotificationFacade.getInstance().saveDownloadTask(gameItem.toDownloadTask("", false));
                            startGame(gameItem);
                        } else {
                            // Versions are compared by AppUtils with a literal dot as separator;
                            // the server version must be greater than the stored task's version to
                            // prompt an update.
                            if (localTask != null && AppUtils.isVersionGreater(gameItem.getVersion(), localTask.getVersion(), "\\.")) {
                                adapter.replaceItem(gameItem);
                                promptUpdate(gameItem);
                            } else {
                                startGame(gameItem);
                            }
                        }
                    }
                } else {
                    ToastUtils.show(activity, ResponseToasts.getErrorMessage(getActivity(), message));
                }
            });
        }, appInfo);
    }

    private void startGame(GameInfoTarget.GameAppItem gameItem) {
        // The launch happens only when the host activity is GameCenterActivity; in any other host
        // the call does nothing.
        if (activity instanceof GameCenterActivity) {
            ((GameCenterActivity) activity).playGame(gameItem);
        }
    }

    /**
     * Web games need no files, so confirming saves the task and launches them directly. For other
     * games, confirming deletes old files on a worker and then downloads into the stored or
     * looked-up row; if that row is off-screen, the item is marked to start by itself when the
     * adapter binds it.
     */
    private void promptUpdate(GameInfoTarget.GameAppItem gameItem) {
        if (gameItem != null) {
            ThreadUtils.runOnUiThread(() -> {
                ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                dialog.setTitleText(getString(R.string.dialog_title_need_update));
                dialog.setPositiveButton(activity.getString(R.string.game_positive_update), new ConfirmDialog2.OnOkListener() {
                    @Override
                    public void onOk(ConfirmDialog2 confirmDialog) {
                        dialog.dismiss();
                        if (GameLauncher.getInstance().isWebGameData(gameItem)) {
                            FloatingViewController.sendClose(activity, gameItem.getAppId());
                            NotificationFacade.getInstance().saveDownloadTask(gameItem.toDownloadTask("", false));
                            startGame(gameItem);
                        } else {
                            FloatingViewController.sendClose(activity, gameItem.getAppId());
                            TaskExecutor.getInstance().execute(() -> {
                                deleteGame(gameItem);
                                ThreadUtils.runOnUiThread(() -> {
                                    if (clickedHolder == null) {
                                        // Falls back to the visible row for this game when no tap
                                        // stored one; findViewHolder returns null if the row is
                                        // not on screen.
                                        clickedHolder = (AppItemViewHolder) findViewHolder(gameItem.getAppId());
                                    }
                                    pendingUrl = gameItem.getDownloadUrl();
                                    if (clickedHolder != null) {
                                        startDownload(clickedHolder, gameItem);
                                    } else {
                                        gameItem.setAutoStart(true);
                                    }
                                    gameItem.setDownloading(true);
                                    adapter.replaceItem(gameItem);
                                });
                                NotificationFacade.getInstance().saveDownloadTask(gameItem.toDownloadTask("", false));
                            });
                        }
                    }
                });
                dialog.setNegativeButton(activity.getString(R.string.cancel), new ConfirmDialog2.OnCancelListener() {
                    @Override
                    public void onCancel(ConfirmDialog2 confirmDialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            });
        }
    }

    /**
     * On success the rows are replaced, needsRefresh is cleared and any pending task is applied. A
     * failure while offline sets needsRefresh and shows a toast, and a failure while online
     * changes nothing.
     */
    private void loadRecommendList() {
        TaskExecutor.getInstance().execute(() -> {
            PagePlatformInfo platformInfo = new PagePlatformInfo();
            platformInfo.setPlatform(ClientOs.ANDROID);
            platformInfo.setPage(page);
            NotificationFacade.getInstance().queryRecommendGames(message -> {
                ThreadUtils.runOnUiThread(() -> {
                    if (message.isSuccess()) {
                        needsRefresh = false;
                        GameInfoTarget listTarget = ((GameInfoTarget) message);
                        if (adapter != null) {
                            adapter.setNewData(listTarget.getGames());
                        }
                        if (pendingGame != null) {
                            ThreadUtils.runOnUiThread(() -> {
                                refreshDownloadState(pendingGame);
                            });
                        }
                        return;
                    }
                    if (!NetworkUtil.isConnected()) {
                        needsRefresh = true;
                        if (activity != null) {
                            ToastUtils.show(activity, R.string.check_network);
                        }
                    }
                });
            }, platformInfo);
        });
    }

    /**
     * Finds the row whose appId equals the task's, ignoring case, and does nothing if its URL is
     * already downloading. Otherwise it clears pendingGame, unzips a finished archive or saves a
     * new task, then marks the row to start by itself unless the item is already downloading.
     */
    private void refreshDownloadState(DownloadTask task) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                GameInfoTarget.GameAppItem item = adapter.getData().get(i);
                if (!StringUtils.isEmpty(task.getAppId()) && task.getAppId().equalsIgnoreCase(item.getAppId())) {
                    if (DownloadManager.getInstance().isDownloading(AvatarUrlHelper.getFullUrl(item.getDownloadUrl()))) {
                        // The return leaves the whole method, so pendingGame stays set while that
                        // download runs.
                        return;
                    }

                    com.lanvevo.facade.data.file.download.DownloadTask downloadTask = NotificationFacade.getInstance().getDownloadTask(task.getAppId());
                    pendingGame = null;
                    if (downloadTask != null) {
                        File pathFile = new File(DownloadManager.getInstance().getLocalPath(AvatarUrlHelper.getFullUrl(item.getDownloadUrl())));
                        if (downloadTask.isDownloaded() && pathFile.exists()) {
                            unCompressZip(item);
                        }
                        if (item.isDownloading()) {
                            return;
                        }
                    } else {
                        NotificationFacade.getInstance().saveDownloadTask(item.toDownloadTask("", false));
                    }
                    ThreadUtils.runOnUiThread(() -> {
                        item.setAutoStart(true);
                        adapter.notifyDataSetChanged();
                    });
                }
            }
        }
    }

    private RecyclerView.ViewHolder findViewHolder(String gameId) {
        if (recyclerView != null && adapter != null) {
            int position = adapter.findPositionByGameId(gameId);
            if (position == -1) {
                return null;
            }
            // XRecyclerView puts a header view in front of the adapter items
            View layoutView = recyclerView.getLayoutManager().findViewByPosition(recyclerView instanceof XRecyclerView ? position + 1 : position);
            // Returns null when the row is not laid out, for example when it is scrolled off
            // screen.
            return layoutView == null ? null : recyclerView.getChildViewHolder(layoutView);
        }
        return null;
    }

    private void registerReceiver() {
        if (activity != null) {
            IntentFilter filter = new IntentFilter("TASK_DOWNLOAD_TAG");
            downloadReceiver = new DownloadFinishReceiver();
            // Uses LocalBroadcastManager, so only broadcasts sent inside this app with action
            // TASK_DOWNLOAD_TAG reach the receiver.
            LocalBroadcastManager.getInstance(activity).registerReceiver(downloadReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        // Nothing is unregistered if registration was skipped or the activity is gone.
        if (null != downloadReceiver && activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * Removes every trace of a game: the stored task first, then the active download is cancelled
     * before its archive is deleted, then the unpacked directory and files named with the URL
     * prefix are removed.
     */
    private void deleteGame(GameInfoTarget.GameAppItem game) {
        NotificationFacade.getInstance().removeDownloadTask(game.getAppId());
        String gameSavePath = CacheManager.getInstance().getGameDir() + game.getAppId() + File.separator;
        DownloadManager.getInstance().cancelDownload(AvatarUrlHelper.getFullUrl(game.getDownloadUrl()));
        deleteFile(DownloadManager.getInstance().getLocalPath(AvatarUrlHelper.getFullUrl(game.getDownloadUrl())));
        FileCleaner.deleteDirectory(new File(gameSavePath));
        FileUtils.deleteFilesWithPrefix(game.getDownloadUrl());
        FileCleaner.deleteFile(DownloadManager.getInstance().getLocalPath(AvatarUrlHelper.getFullUrl(game.getDownloadUrl())));
    }

    private void reportDownloadEvent(int state, ClientOs platform, String appId) {
        // Sent on a worker, and the reply is ignored through NoopMessageListener.
        TaskExecutor.getInstance().execute(() -> {
            NotificationFacade.getInstance().reportEvent(NoopMessageListener.getInstance(), state, platform, appId);
        });
    }
}
