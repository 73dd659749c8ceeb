/*
 * Shows game search results and marks each row "added" when a download task exists for the game's
 * id and that task's trial flag matches the entry's trial flag. The task map is keyed by game id.
 * It is swapped wholesale by setDownloadTasks or updated one entry at a time by updateItemState,
 * and taps on the row button go to OnItemChooseListener.
 */
package yx.parrot.im.game.adapter;

import android.view.View;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.lanvevo.app.net.api.service.response.model.app.GameListTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yx.parrot.im.R;
import yx.parrot.im.game.holder.GameSearchViewHolder;
import parrot.im.utils.Glide;
import yx.parrot.im.widget.basequickadapter.BaseQuickAdapter;

public class GameSearchAdapter extends BaseQuickAdapter<GameListTarget.GameEntry, GameSearchViewHolder> {

    /**
     * Starts empty so convert can query it before any tasks are supplied. It must never be set to
     * null, because convert calls containsKey on it.
     */
    private Map<String, DownloadTask> downloadTasks = new HashMap<>();
    private OnItemChooseListener listener;

    public GameSearchAdapter(int layoutResId, List<GameListTarget.GameEntry> data) {
        super(layoutResId, data);
    }

    public void setListener(OnItemChooseListener listener) {
        this.listener = listener;
    }

    public void setDownloadTasks(Map<String, DownloadTask> downloadTasks) {
        this.downloadTasks = downloadTasks;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(GameSearchViewHolder holder, GameListTarget.GameEntry entry) {
        Glide.GlideImageLoader.with(mContext).load(AvatarUrlHelper.toFullUrl(entry.getIconUrl()), holder.mIvIcon, R.drawable.game_figure);

        holder.mTvGame.setText(entry.getName());
        holder.mTvType.setText(mContext.getString(R.string.format_game_type, entry.getGameType()));
        // A trial entry whose task is not a trial, or a normal entry whose task is a trial, still
        // shows "add to my game". Every task in the map must have non-null task info.
        if (entry.isTrial()) {//试玩
            holder.mIvTestLogo.setVisibility(View.VISIBLE);
            if (downloadTasks.containsKey(entry.getGameId())) {//如果包含在已经开始下载的任务里
                if (downloadTasks.get(entry.getGameId()).getTaskInfo().isTrial()) {//试玩状态下
                    holder.mTvFastGame.setText(R.string.added);
                    holder.mTvFastGame.setChecked(true);
                } else {
                    holder.mTvFastGame.setText(R.string.search_game_add_to_my_game);
                    holder.mTvFastGame.setChecked(false);
                }
            } else {
                holder.mTvFastGame.setText(R.string.search_game_add_to_my_game);
                holder.mTvFastGame.setChecked(false);
            }
        } else {
            holder.mIvTestLogo.setVisibility(View.GONE);
            if (downloadTasks.containsKey(entry.getGameId())) {//如果包含在已经开始下载的任务里
                if (!downloadTasks.get(entry.getGameId()).getTaskInfo().isTrial()) {//不是试玩状态下
                    holder.mTvFastGame.setText(R.string.added);
                    holder.mTvFastGame.setChecked(true);
                } else {
                    holder.mTvFastGame.setText(R.string.search_game_add_to_my_game);
                    holder.mTvFastGame.setChecked(false);
                }
            } else {
                holder.mTvFastGame.setText(R.string.search_game_add_to_my_game);
                holder.mTvFastGame.setChecked(false);
            }
        }

        holder.mTvFastGame.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemChoose(entry, holder);
            }
        });
    }


    /**
     * Normal games come first, then trial games. Both lists must be non-null.
     */
    public void setSearchResult(GameListTarget list) {
        List<GameListTarget.GameEntry> res = new ArrayList<>();
        res.addAll(list.getNormalGames());
        res.addAll(list.getTrialGames());

        setNewData(res);
    }

    /**
     * The task is stored first, so the containsKey checks below always succeed. If isAdd is true,
     * all rows are redrawn. Otherwise only mHolder is updated, and on the non-trial path its trial
     * logo is left as it was.
     */
    public void updateItemState(DownloadTask downloadTask, GameSearchViewHolder mHolder, boolean isAdd) {
        downloadTasks.put(downloadTask.getGameId(), downloadTask);

        if (isAdd) {
            notifyDataSetChanged();
        } else {
            // Because the stored task is compared with its own trial flag, both paths end at
            // "added". For example, a trial task reads true at the inner check, and a non-trial
            // task passes the negated check.
            if (downloadTask.getTaskInfo().isTrial()) {//添加的是试玩游戏
                mHolder.mIvTestLogo.setVisibility(View.VISIBLE);

                if (downloadTasks.containsKey(downloadTask.getGameId())) {//如果包含在已经开始下载的任务里
                    if (downloadTasks.get(downloadTask.getGameId()).getTaskInfo().isTrial()) {//试玩状态下
                        mHolder.mTvFastGame.setText(R.string.added);
                        mHolder.mTvFastGame.setChecked(true);
                    } else {
                        mHolder.mTvFastGame.setText(R.string.search_game_add_to_my_game);
                        mHolder.mTvFastGame.setChecked(false);
                    }
                } else {
                    mHolder.mTvFastGame.setText(R.string.search_game_add_to_my_game);
                    mHolder.mTvFastGame.setChecked(false);
                }
            } else {
                if (downloadTasks.containsKey(downloadTask.getGameId())) {//如果包含在已经开始下载的任务里
                    if (!downloadTasks.get(downloadTask.getGameId()).getTaskInfo().isTrial()) {//不是试玩状态下
                        mHolder.mTvFastGame.setText(R.string.added);
                        mHolder.mTvFastGame.setChecked(true);
                    } else {
                        mHolder.mTvFastGame.setText(R.string.search_game_add_to_my_game);
                        mHolder.mTvFastGame.setChecked(false);
                    }
                } else {
                    mHolder.mTvFastGame.setText(R.string.search_game_add_to_my_game);
                    mHolder.mTvFastGame.setChecked(false);
                }
            }
        }
    }


    /**
     * Called with the entry and holder of the tapped row.
     */
    public interface OnItemChooseListener {
        void onItemChoose(GameListTarget.GameEntry entry, GameSearchViewHolder holder);
    }
}
