/*
 * Binds game items to list rows that show each game's download state, and routes taps on the row's
 * action button into launch, update, unzip or redownload decisions. convert first resets the row
 * to a default look, then looks up the item's DownloadTask on TaskExecutor and goes back to the UI
 * thread to pick one of five states: downloading, partly cached, not started or fully cached,
 * completed, or no task. The click handler does its checks inside a TaskExecutor task and hands
 * every outcome to the GameActionListener, so the listener must be set before rows are bound.
 * resumeDownloads, findPositionByGameId and replaceItem work on the shared mData list by game id.
 */
package yx.parrot.im.game.adapter;

import android.view.View;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.NotificationFacade;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.lanvevo.app.data.entity.miniapp.DownloadTaskInfo;
import com.lanvevo.core.network.api.http.data.inbound.game.GameInfoTarget.GameAppItem;
import com.lanvevo.facade.util.file.FileMd5Util;
import com.yunzhanghu.redpacketui.utils.UiUtils;

import java.io.File;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.game.GameLauncher;
import yx.parrot.im.game.holder.AppItemViewHolder;
import yx.parrot.im.game.listener.GameActionListener;
import yx.parrot.im.http.DownloadManager;
import parrot.im.utils.AppUtils;
import parrot.im.utils.FileUtils;
import parrot.im.utils.Glide;
import yx.parrot.im.widget.basequickadapter.BaseQuickAdapter;

public class GameAppItemAdapter extends BaseQuickAdapter<GameAppItem, AppItemViewHolder> {

    /**
     * Receives every outcome of binding and clicking. While it is null, the state lookups and file
     * checks still run, but their results are dropped.
     */
    private GameActionListener<AppItemViewHolder, GameAppItem> listener;

    public void setListener(GameActionListener<AppItemViewHolder, GameAppItem> listener) {
        this.listener = listener;
    }

    public GameAppItemAdapter(int layoutResId, List<GameAppItem> data) {
        super(layoutResId, data);
    }

    /**
     * For each item whose task exists but is not completed, cancels the download keyed by the full
     * URL. It then redraws all rows, so convert shows those items in the paused "continue" state.
     * Items with no task or a completed task are left alone.
     */
    public void resumeDownloads() {
        int len = mData.size();
        DownloadTask downloadTask;
        for (int i = 0; i < len; i++) {
            GameAppItem item = mData.get(i);
            downloadTask = NotificationFacade.getInstance().getDownloadTask(item.getGameId());
            if (downloadTask != null) {
                if (!downloadTask.isCompleted()) {
                    DownloadManager.getInstance().cancelDownload(AvatarUrlHelper.toFullUrl(item.getDownloadUrl()));
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    protected void convert(AppItemViewHolder holder, GameAppItem item) {
        // Rows are recycled, so every view the async lookup can change is reset here first.
        // Without this, a row would show the previous game's progress until the lookup finishes.
        holder.mTvFileSize.setText(FileUtils.formatFileSize(item.getFileSize()));
        Glide.GlideImageLoader.with(mContext).load(AvatarUrlHelper.toFullUrl(item.getIconUrl()), holder.mIvIcon, R.drawable.game_figure);
        holder.mTvGame.setText(item.getName());
        holder.mTvType.setText(mContext.getString(R.string.format_game_type, item.getGameType()));
        holder.mTvFastGame.setText(R.string.fast_game);
        holder.mTvFastGame.setChecked(false);
        holder.mTvDownloadState.setText(R.string.download_paused);
        holder.mProgressZone.setVisibility(View.GONE);
        holder.mTypeZone.setVisibility(View.VISIBLE);//只显示一个 初始化

        // The task lookup runs off the UI thread, and all view changes are posted back through
        // runOnUiThread.
        TaskExecutor.getInstance().execute(() -> {
            DownloadTask downloadTask;
            downloadTask = NotificationFacade.getInstance().getDownloadTask(item.getGameId());
            ThreadUtils.runOnUiThread(() -> {
                if (downloadTask != null) {
                    if (!downloadTask.isCompleted()) {//当前状态下载未完成
                        // "Downloading" is decided by DownloadManager for the full URL, not by the
                        // task record. A task that is unfinished but idle falls to the else
                        // branch.
                        if (DownloadManager.getInstance().isDownloading(AvatarUrlHelper.toFullUrl(item.getDownloadUrl()))) {
                            holder.mTvFastGame.setText(R.string.download_pause);
                            holder.mTvFastGame.setChecked(true);
                            holder.mTvDownloadState.setText(R.string.game_downloading);
                            holder.mProgressZone.setVisibility(View.VISIBLE);
                            holder.mTypeZone.setVisibility(View.GONE);
                            item.setDownloading(true);
                            if (listener != null) {
                                // Lets the listener attach the live download's progress to this
                                // newly bound holder.
                                listener.reBindDownloadTask(holder, item);
                            }
                        } else {//状态是未下载完成，但是并没有在下载中，继续下载状态
                            holder.mTvFastGame.setText(R.string.download_continue);
                            holder.mTvFastGame.setChecked(true);
                            holder.mTvDownloadState.setText(R.string.download_paused);
                            holder.mProgressZone.setVisibility(View.VISIBLE);
                            holder.mTypeZone.setVisibility(View.GONE);
                            item.setDownloading(false);

                            // The cached byte count comes from a further executor task so that
                            // file I/O stays off the UI thread.
                            TaskExecutor.getInstance().execute(()->{
                                long h = FileUtils.getCachedFileSize(item.getDownloadUrl());
                                if (h > 0 && h < item.getFileSize()) {//已经在下载途中，但是停止下载了
                                    ThreadUtils.runOnUiThread(() -> {
                                        // This is the percentage of bytes cached. Here fileSize >
                                        // h > 0, so there is no division by zero. For example, 30
                                        // MB of 120 MB gives 25. A holder rebound to another game
                                        // meanwhile is left alone.
                                        if (getItem(holder.getAdapterPosition()) == item) {
                                            holder.mProgressBar.setProgress((int) ((h * 100) / item.getFileSize()));
                                            holder.mTvFileDownSize.setText(FileUtils.formatSizeInMb(h) + "/");
                                            DownloadManager.getInstance().cancelViewDownload(holder.mProgressZone);
                                        }
                                        // This cancel runs even when the holder now shows a
                                        // different item, so the paused download for this item is
                                        // stopped either way.
                                        DownloadManager.getInstance().cancelDownload(AvatarUrlHelper.toFullUrl(item.getDownloadUrl()));
                                    });
                                } else if (h >= item.getFileSize() || h == 0) {//暂未开始下载或已下载完成
                                    ThreadUtils.runOnUiThread(() -> {
                                        if (getItem(holder.getAdapterPosition()) == item) {
                                            holder.mProgressZone.setVisibility(View.GONE);
                                            holder.mTypeZone.setVisibility(View.VISIBLE);
                                            holder.mTvFastGame.setText(R.string.fast_game);
                                            holder.mTvFastGame.setChecked(false);
                                        }
                                        item.setDownloading(false);
                                        if (h >= item.getFileSize()) {//下载已经完成，但是没有校验MD5
                                            //定制化Zip包不用校验md5
                                            if (!GameLauncher.getInstance().isWebGameData(item)) {
                                                NotificationFacade.getInstance().updateDownloadTask(item.toDownloadTask("",true));
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } else {//当前状态是下载完成
                        // A completed task shows the same idle layout as no task at all. The click
                        // handler later decides between launch, update and unzip.
                        holder.mTvFastGame.setText(R.string.fast_game);
                        holder.mTvFastGame.setChecked(false);
                        holder.mTvDownloadState.setText(R.string.download_paused);
                        holder.mProgressZone.setVisibility(View.GONE);
                        holder.mTypeZone.setVisibility(View.VISIBLE);
                        holder.mTvFileDownSize.setText(FileUtils.formatSizeInMb(0) + "/");
                        item.setDownloading(false);
                    }
                } else {//没有下载任务
                    holder.mTvFastGame.setText(R.string.fast_game);
                    holder.mTvFastGame.setChecked(false);
                    holder.mTvDownloadState.setText(R.string.download_paused);
                    holder.mProgressZone.setVisibility(View.GONE);
                    holder.mTypeZone.setVisibility(View.VISIBLE);
                    holder.mTvFileDownSize.setText(FileUtils.formatSizeInMb(0) + "/");
                    item.setDownloading(false);
                }

                // The flag is cleared before the callback, so a pending refresh fires onReDownload
                // once. It runs after whichever state branch was taken.
                if (item.isRefreshPending()) {
                    item.setRefreshPending(false);
                    if (listener != null) {
                        listener.onReDownload(holder, item, false);//回调刷新选中一次
                    }
                }
            });
        });

        // The listener is set again on every bind, and the lambda captures this bind's holder and
        // item.
        holder.mTvFastGame.setOnClickListener(v -> {
            // Work goes ahead only when AppUtils.isIntervalElapsed(500) returns true. The task is
            // looked up fresh on each click rather than taken from the bind.
            if (AppUtils.isIntervalElapsed(500)) {
                LogUtil.debug("GameRecommendFragmentfast start game click" + System.currentTimeMillis());
                TaskExecutor.getInstance().execute(() -> {
                    DownloadTask downloadTask;
                    downloadTask = NotificationFacade.getInstance().getDownloadTask(item.getGameId());
                    if (downloadTask != null) {
                        // Web game data is launched directly, before the game id, version or file
                        // checks.
                        if (GameLauncher.getInstance().isWebGameData(item)) {//定制化web游戏
                            if (listener != null) {
                                listener.onLaunchGame(holder, item);
                            }
                            return;
                        }
                        if (StringUtils.isEmpty(item.getGameId())) {
                            if (listener != null) {
                                listener.onGameInfoDismiss();
                            }
                            return;
                        }

                        if (downloadTask.isCompleted()) {//下载完成

                            // "\\." is the regex for a literal dot, used as the version separator.
                            // An item version newer than the stored task's version sends the item
                            // to onUpdateGame instead of launching.
                            if (AppUtils.isVersionGreater(item.getVersion(), downloadTask.getVersion(), "\\.")) {//有版本更新
                                //需要再次下载! 直接下载
                                if (listener != null) {
                                    listener.onUpdateGame(holder, item);
                                }
                                return;
                            }
                            // A task with an empty path falls back to the game cache folder plus
                            // the id and a separator, such as <cache>/g1/. Tasks added with ""
                            // further down rely on this.
                            String catchGameFile = downloadTask.getPath();
                            if (StringUtils.isEmpty(catchGameFile)) {
                                catchGameFile = CacheManager.getInstance().getGameCachePath() + item.getGameId() + File.separator;
                            }
                            File gameFolder = new File(catchGameFile);
                            // If the unpacked folder exists, the game is launched and a boolean is
                            // stored under the PersonalChatActivity simple name. Both happen only
                            // when a listener is set.
                            if (gameFolder.exists()) {//游戏路径已存在
                                if (listener != null) {
                                    listener.onLaunchGame(holder, item);

                                    CacheUtils.ActivityNavigator.putBoolean(UiUtils.getContext(), PersonalChatActivity.class.getSimpleName(), PersonalChatActivity.class.getSimpleName(), true);
                                }
                                return;
                            }
                            // If the folder is missing, the downloaded archive at
                            // DownloadManager's local path is checked next.
                            if (new File(DownloadManager.getInstance().getLocalPath(AvatarUrlHelper.toFullUrl(item.getDownloadUrl()))).exists()) {
                                String url = DownloadManager.getInstance().getLocalPath(AvatarUrlHelper.toFullUrl(item.getDownloadUrl()));
                                File file = new File(url);
                                TaskExecutor.getInstance().execute(() -> {
                                    // Hashing runs in its own executor task. item.getMd5() must be
                                    // non-null here, because equals is called on it.
                                    boolean equal = item.getMd5().equals(FileMd5Util.getFileMd5(file));
                                    if (file.exists() && equal) {//校验MD5 解压
                                        if (listener != null) {
                                            listener.onUnCompressZip(item);
                                        }
                                    } else {//md5校验未通过
                                        if (listener != null) {
                                            listener.onCheckMD5Failed(holder, item);
                                        }
                                    }
                                });
                            } else {//压缩包不存在
                                // With neither the folder nor the archive present, a completed
                                // task still leads to onReDownload with true.
                                if (listener != null) {
                                    listener.onReDownload(holder, item, true);
                                }
                            }

                        } else {//下载未完成，需要重新下载
                            // An unfinished task goes to onReDownload with false. The
                            // unfinished-task path is the only call that passes false, compared
                            // with true for a missing archive.
                            if (listener != null) {
                                listener.onReDownload(holder, item, false);
                            }
                        }
                    } else {//未开始下载
                        if (GameLauncher.getInstance().isWebGameData(item)) {//定制化web游戏
                            if (listener != null) {
                                listener.onLaunchGame(holder, item);
                            }
                            return;
                        }
                        // Without a task, the same cache folder path as the fallback above is
                        // checked.
                        String dfile = CacheManager.getInstance().getGameCachePath() + item.getGameId() + File.separator;
                        if (new File(dfile).exists()) {
                            if (listener != null) {//游戏文件已存在
                                // The task is recorded with the folder as its path before
                                // launching, so the next click takes the completed-task path. This
                                // happens only when a listener is set.
                                NotificationFacade.getInstance().addDownloadTask(new DownloadTask(item.getGameId(), item.getDownloadUrl(), dfile, item.getVersion(), System.currentTimeMillis(),
                                        true, -1, item.getGameExtra(), item.getIconUrl(), new DownloadTaskInfo(item.isTrial())));

                                listener.onLaunchGame(holder, item);
                            }
                            return;
                        }

                        if (new File(DownloadManager.getInstance().getLocalPath(AvatarUrlHelper.toFullUrl(item.getDownloadUrl()))).exists()) {
                            String url = DownloadManager.getInstance().getLocalPath(AvatarUrlHelper.toFullUrl(item.getDownloadUrl()));
                            File file = new File(url);
                            TaskExecutor.getInstance().execute(() -> {
                                boolean equal = item.getMd5().equals(FileMd5Util.getFileMd5(file));
                                if (file.exists() && equal) {//校验MD5 解压
                                    if (listener != null) {
                                        // The task is registered with an empty path only after the
                                        // MD5 matches, and it then goes to unzip. A later click
                                        // resolves the empty path to the cache folder.
                                        NotificationFacade.getInstance().addDownloadTask(new DownloadTask(item.getGameId(), item.getDownloadUrl(), "", item.getVersion(), System.currentTimeMillis(),
                                                true, -1, item.getGameExtra(), item.getIconUrl(), new DownloadTaskInfo(item.isTrial())));
                                        listener.onUnCompressZip(item);
                                    }
                                } else {//md5校验未通过
                                    if (listener != null) {
                                        listener.onCheckMD5Failed(holder, item);
                                    }
                                }
                            });
                        } else {//压缩包不存在
                            if (listener != null) {
                                listener.onReDownload(holder, item, true);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the index of the first item whose id equals game_id. It returns -1 for an empty
     * list, an empty id or no match; for example, ids [a, b] with "b" give 1.
     */
    public int findPositionByGameId(String game_id) {
        if (mData.size() == 0 || StringUtils.isEmpty(game_id)) {
            return -1;
        }
        int len = mData.size();
        for (int i = 0; i < len; i++) {
            if (game_id.equals(mData.get(i).getGameId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces every entry whose id matches g's, so duplicates are all replaced. It does not
     * notify, so the caller must refresh the list. g.getGameId() must be non-null.
     */
    public void replaceItem(GameAppItem g) {
        if (mData.size() == 0 || g == null) {
            return;
        }

        for (int i = 0, len = mData.size(); i < len; i++) {
            GameAppItem item = mData.get(i);
            if (g.getGameId().equals(item.getGameId())) {
                mData.set(i, g);
            }
        }
    }
}
