/*
 * Binds the "my games" list of LocalGameItem entries to rows, showing each game's name, type,
 * download date, size, group header, download progress and an action button whose label and effect
 * depend on download, update and install state. convert draws one row and wires its clicks;
 * background checks run on TaskExecutor and post back through ThreadUtils.runOnUiThread, where
 * isBoundTo stops stale results from touching a recycled row. editMode and checkedItems are shared
 * by the row click handler, setEditMode and removeChecked. Every user action is handed to the
 * listener, and replaceData and sortData keep mData in LocalGameItem's natural order.
 */
package yx.parrot.im.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.NotificationFacade;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.lanvevo.core.network.api.http.data.inbound.game.GameInfoTarget;
import com.lanvevo.framework.net.http.model.app.response.game.LocalGameItem;
import com.lanvevo.facade.util.file.FileMd5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.game.GameLauncher;
import yx.parrot.im.game.holder.AppItemViewHolder;
import yx.parrot.im.game.listener.GameActionListener;
import yx.parrot.im.http.DownloadManager;
import parrot.im.utils.AppUtils;
import parrot.im.utils.DateTimeUtils;
import parrot.im.utils.FileUtils;
import parrot.im.utils.Glide.GlideImageLoader;
import yx.parrot.im.widget.basequickadapter.BaseQuickAdapter;

/**
 * 我的游戏页适配器
 */
public class MyGameAdapter extends BaseQuickAdapter<LocalGameItem, AppItemViewHolder> {

	/**
	 * Selection made in edit mode. It is cleared when edit mode is turned off or after
	 * removeChecked. contains and remove rely on LocalGameItem equality.
	 */
	private List<LocalGameItem> checkedItems;
	/**
	 * Receives all row actions; every call is null-checked, so the adapter still binds and toggles
	 * selection without one.
	 */
	private GameActionListener<AppItemViewHolder, LocalGameItem> listener;

	/**
	 * When true, rows show the checkbox instead of the action button, and taps toggle selection
	 * instead of doing nothing.
	 */
	private boolean editMode = false;

	public MyGameAdapter(int layoutResId, List<LocalGameItem> data) {
		super(layoutResId, data);
		// Created here so contains, add and clear in the click handlers never meet null.
		checkedItems = new ArrayList<>();
	}

	public void setListener(GameActionListener<AppItemViewHolder, LocalGameItem> listener) {
		this.listener = listener;
	}

	/**
	 * Called for each row bind; because holders are recycled, every view it touches is set on both
	 * branches.
	 */
	@Override
	protected void convert(AppItemViewHolder holder, LocalGameItem item) {

		holder.setText(R.id.tv_game, item.getAppItem().getName())
				.setText(R.id.tv_type, mContext.getString(R.string.format_game_type, item.getAppItem().getTypeName()))
				.setText(R.id.tv_download_time, mContext.getString(R.string.format_game_download_time,
						DateTimeUtils.formatMillisWithPattern(item.getDownloadTime(), "yyyy-MM-dd")));
		// Chooses the update label when the latest version is greater than the local one; the
		// separator is passed as the regex \\. so it matches a literal dot.
		int fastGameTxt = AppUtils.isVersionGreater(item.getLatestVersion(), item.getLocalVersion(), "\\.") ? R.string.update_game : R.string.fast_game;
		holder.setText(R.id.tv_fast_game, fastGameTxt);
		// Reset because a recycled holder may still carry the checked state set below for a
		// running or paused download.
		holder.mTvFastGame.setChecked(false);
		holder.setText(R.id.tv_file_size, FileUtils.formatFileSize(item.getAppItem().getFileSize()));

		ImageView checkBox = holder.getView(R.id.cbChoose);

		// Both branches are needed so a recycled row does not keep another game's search logo.
		if (item.getAppItem().isFromSearch()) {
			holder.getView(R.id.iv_search_logo).setVisibility(View.VISIBLE);
		} else {
			holder.getView(R.id.iv_search_logo).setVisibility(View.GONE);
		}

		if (editMode) {
			checkBox.setVisibility(View.VISIBLE);
			holder.mTvFastGame.setVisibility(View.GONE);
			// The icon is taken from checkedItems, so a rebind after scrolling keeps the selection
			// shown.
			if (checkedItems.contains(item)) {
				checkBox.setImageResource(R.drawable.icon_choose_yes);
			} else {
				checkBox.setImageResource(R.drawable.icon_choose_no);
			}
		} else {
			checkBox.setVisibility(View.GONE);
			holder.mTvFastGame.setVisibility(View.VISIBLE);
		}

		// First guess from the item's flag; when the download is not complete the branches below
		// overwrite it.
		if (!item.isDownloading()) {
			holder.mProgressZone.setVisibility(View.GONE);
			holder.mTypeZone.setVisibility(View.VISIBLE);
		} else {
			holder.mProgressZone.setVisibility(View.VISIBLE);
			holder.mTypeZone.setVisibility(View.GONE);
		}

		// Outside edit mode a tap does nothing; inside, it updates the icon in place instead of
		// rebinding and reports the new selection count.
		holder.itemView.setOnClickListener(v -> {
			if (editMode) {
				if (checkedItems.contains(item)) {
					checkedItems.remove(item);
					checkBox.setImageResource(R.drawable.icon_choose_no);
				} else {
					checkedItems.add(item);
					checkBox.setImageResource(R.drawable.icon_choose_yes);
				}
				if (listener != null) {
					listener.onSelectedSizeChanged(checkedItems.size());
				}
			}
		});
		/*设置分组置顶*/
		int mSection = holder.getAdapterPosition();
		// A header appears only where a row's group differs from the previous row's, e.g. rows
		// [sticky, sticky, downloaded] show headers on rows 0 and 2 only; a position of 0 or -1
		// always shows one.
		if (mSection > 0) {
			String preGroup = item.getStickyTime() > 0 ? mContext.getString(R.string.my_game_sticky_on_top) : mContext.getString(R.string.my_game_had_download);
			if (preGroup.equals(mData.get(mSection - 1).getStickyTime() > 0 ? mContext.getString(R.string.my_game_sticky_on_top) : mContext.getString(R.string.my_game_had_download))) {
				holder.getView(R.id.catalog).setVisibility(View.GONE);
			} else {
				holder.setText(R.id.catalog, preGroup);
				holder.getView(R.id.catalog).setVisibility(View.VISIBLE);
			}
		} else {
			holder.setText(R.id.catalog, item.getStickyTime() > 0 ? mContext.getString(R.string.my_game_sticky_on_top) : mContext.getString(R.string.my_game_had_download));
			holder.getView(R.id.catalog).setVisibility(View.VISIBLE);
		}

		/*游戏下载状态处理*/
		if (!item.isDownloadComplete()) {
			/*正在下载*/
			if (DownloadManager.getInstance().isDownloading(AvatarUrlHelper.toFullUrl(item.getAppItem().getDownloadUrl()))) {
				// A live download is re-attached to this holder so its progress keeps reaching the
				// visible row.
				if (listener != null) listener.reBindDownloadTask(holder, item);
				holder.mTvFastGame.setText(R.string.download_pause);
				holder.mTvFastGame.setChecked(true);
				holder.mTvDownloadState.setText(R.string.game_downloading);
				holder.mProgressZone.setVisibility(View.VISIBLE);
				holder.mTypeZone.setVisibility(View.GONE);
				// Keeps the flag in step, so the next bind's first visibility pass already shows
				// the progress zone.
				item.setDownloading(true);
			} else {
				/*暂停下载*/
				holder.mTvFastGame.setText(R.string.download_continue);
				holder.mTvFastGame.setChecked(true);
				holder.mTvDownloadState.setText(R.string.download_paused);
				holder.mProgressZone.setVisibility(View.VISIBLE);
				holder.mTypeZone.setVisibility(View.GONE);
				// No live download for this URL, so the row is shown as paused until the cached
				// file size is known.
				item.setDownloading(false);
				// Reads the cached file size on a worker thread, away from the main thread.
				TaskExecutor.getInstance().execute(() -> {
					long downloadedSize = FileUtils.getCachedFileSize(item.getAppItem().getDownloadUrl());
					// Partial file: progress is 100 * downloaded / total, e.g. 30 MB of 120 MB
					// gives 25; multiplying first in long keeps precision, and the result stays
					// within 0..99.
					if (downloadedSize > 0 && downloadedSize < item.getAppItem().getFileSize()) {
						ThreadUtils.runOnUiThread(() -> {
							// The holder may be bound to another item by the time this runs, so
							// the views are only updated when it still shows this item.
							if (isBoundTo(holder, item)) {
								((ProgressBar)holder.getView(R.id.progress_bar)).setProgress((int) (100 * downloadedSize / item.getAppItem().getFileSize()));
								holder.mTvFileDownSize.setText(FileUtils.formatSizeInMb(downloadedSize) + "/");
								DownloadManager.getInstance().bindProgressBar(holder.mProgressBar);
							}
							DownloadManager.getInstance().cancelDownload(AvatarUrlHelper.toFullUrl(item.getAppItem().getDownloadUrl()));
							item.setDownloading(false);
						});
					} else if (downloadedSize >= item.getAppItem().getFileSize() || downloadedSize == 0) {
						ThreadUtils.runOnUiThread(() -> {
							if (isBoundTo(holder, item)) {
								holder.mProgressZone.setVisibility(View.GONE);
								holder.mTypeZone.setVisibility(View.VISIBLE);
								holder.mTvFastGame.setText(R.string.fast_game);
								holder.mTvFastGame.setChecked(false);
							}
							item.setDownloading(false);
							if (downloadedSize >= item.getAppItem().getFileSize() && !GameLauncher.getInstance().isWebGameData(item.getAppItem())) {
								NotificationFacade.getInstance().saveDownloadTask(item.toDownloadTask("", true));
							}
						});
					}
				});
			}
		} else {
			// Complete downloads show the play or update label chosen at the top.
			holder.setText(R.id.tv_fast_game, fastGameTxt);
			holder.mTvFastGame.setChecked(false);
			holder.mTvDownloadState.setText(R.string.download_paused);
			holder.mProgressZone.setVisibility(View.GONE);
			holder.mTypeZone.setVisibility(View.VISIBLE);
		}
		//快速游戏按钮
		holder.mTvFastGame.setOnClickListener(v -> {
			// Taps are ignored while AppUtils.isIntervalElapsed(500L) is false.
			if (!AppUtils.isIntervalElapsed(500L)) return;

			// Web games launch directly; otherwise an empty package name dismisses the info, an
			// incomplete download restarts, a newer version updates, and an installed game
			// launches.
			if (GameLauncher.getInstance().isWebGameData(item.getAppItem())) {
				if (listener != null) listener.onLaunchGame(holder, item);
			} else {
				if (StringUtils.isEmpty(item.getAppItem().getPackageName())) {
					if (listener != null) listener.onGameInfoDismiss();
				} else {
					if (!item.isDownloadComplete()) {
						if (listener != null)
							listener.onReDownload(holder, item, false);
					} else {
						if (AppUtils.isVersionGreater(item.getLatestVersion(), item.getLocalVersion(), "\\.")) {
							if (listener != null) listener.onUpdateGame(holder, item);
						} else {
							// The stored path wins; otherwise it falls back to the game directory
							// plus the package name and a separator.
							String path = item.getFilePath();
							if (StringUtils.isEmpty(path)) {
								/*
								 * 若数据库里的文件路径为空
								 */
								path = CacheManager.getInstance().getGameDir() + item.getAppItem().getPackageName() + File.separator;
							}
							File file = new File(path);
							if (file.exists()) {
								if (listener != null) listener.onLaunchGame(holder, item);
							} else {
								// Without an install directory, the downloaded archive decides:
								// none means a fresh download (flag true), one present is checked
								// before unpacking.
								String filePath = DownloadManager.getInstance().getLocalPath(AvatarUrlHelper.toFullUrl(item.getAppItem().getDownloadUrl()));
								File filePartPath = new File(filePath);
								if (!filePartPath.exists()) {
									if (listener != null) listener.onReDownload(holder, item, true);
								} else {
									//校验md5
									TaskExecutor.getInstance().execute(() -> {
										// Hashing runs on a worker thread, so onCheckMD5Failed and
										// onUnCompressZip are called from that thread, not the
										// main one.
										boolean md5Valid = item.getAppItem().getMd5().equals(FileMd5Util.getFileMd5(filePartPath));
										// Existence is checked again because the file can vanish
										// while it is being hashed.
										if (!filePartPath.exists() || !md5Valid) {
											if (listener != null) listener.onCheckMD5Failed(holder, item);
										} else {
											//md5校验通过，添加并解压
											if (listener != null) listener.onUnCompressZip(item);
										}
									});
								}
							}
						}
					}
				}
			}
		});
		// game_figure is shown while the icon loads.
		GlideImageLoader.with(mContext).load(AvatarUrlHelper.toFullUrl(item.getAppItem().getIconUrl()), (ImageView) holder.getView(R.id.iv_icon), R.drawable.game_figure);
	}

	/**
	 * For each item whose saved task is unfinished, cancels the active download of its URL, then
	 * rebinds all rows so convert redraws them in the paused state.
	 */
	public void resumeDownloads() {
		int count = mData.size();
		for (int i = 0; i < count; i++) {
			LocalGameItem item = mData.get(i);

			DownloadTask downloadTask = NotificationFacade.getInstance().getDownloadTask(item.getAppItem().getPackageName());
			if (downloadTask != null && !downloadTask.isFinished()) {
				DownloadManager.getInstance().cancelDownload(AvatarUrlHelper.toFullUrl(item.getAppItem().getDownloadUrl()));
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Uses identity rather than equals, so an equal but different item does not count; a position
	 * of -1 fails the range test.
	 */
	private boolean isBoundTo(AppItemViewHolder holder, LocalGameItem item) {
		int pos = holder.getAdapterPosition();
		return pos >= 0 && pos < mData.size() && mData.get(pos) == item;
	}

	/**
	 * Sorts and refreshes only when there are two or more items, and reports whether it did.
	 */
	private boolean sortIfNeeded() {
		boolean needRefresh = false;
		if (mData.size() > 1) {
			sortData();
			needRefresh = true;
		}
		return needRefresh;
	}

	/**
	 * The identity guard matters because clearing mData first would also empty newList when both
	 * are the same list. newList is sorted in place, so the caller's list is reordered.
	 */
	public void replaceData(List<LocalGameItem> newList) {
		if (newList == mData) return;
		mData.clear();
		sortList(newList);
		mData.addAll(newList);
		notifyDataSetChanged();
	}

	/**
	 * null is ignored; after replaceData the list is sorted again when it holds two or more items,
	 * which triggers a second full refresh.
	 */
	public void updateData(List<LocalGameItem> newList) {
		if (newList == null) return;
		replaceData(newList);
		sortIfNeeded();
	}

	public void sortData() {
		// The order comes from LocalGameItem's own comparison.
		Collections.sort(mData);
		notifyDataSetChanged();
	}

	/**
	 * Sorts in place with no refresh.
	 */
	public void sortList(List<LocalGameItem> newList) {
		Collections.sort(newList);
	}

	/**
	 * Returns the first match or null; packageName must not be null, since equals is called on it.
	 */
	public LocalGameItem findByPackageName(String packageName) {
		int count = mData.size();
		LocalGameItem item;
		for (int i = 0; i < count; i++) {
			item = mData.get(i);
			if (packageName.equals(item.getAppItem().getPackageName())) return item;
		}
		return null;
	}

	/**
	 * Returns -1 for an empty list, an empty or null name, or no match; otherwise the first
	 * matching index.
	 */
	public int indexOfPackageName(String packageName) {
		if (mData.size() == 0 || StringUtils.isEmpty(packageName)) {
			return -1;
		}

		int count = mData.size();
		LocalGameItem item;
		for (int i = 0; i < count; i++) {
			item = mData.get(i);
			if (packageName.equals(item.getAppItem().getPackageName())) return i;
		}
		return -1;
	}

	/**
	 * Returns the live list, not a copy, so caller changes alter the selection itself.
	 */
	public List<LocalGameItem> getCheckedItems() {
		return checkedItems;
	}

	/**
	 * Leaving edit mode drops the selection; the full refresh switches every row between checkbox
	 * and action button.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		if (!editMode) {
			checkedItems.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Acts only in edit mode with between one and mData.size() selections. Each selected item is
	 * removed by equality, then the selection is cleared and edit mode ends without notifying the
	 * listener.
	 */
	public void removeChecked() {
		if (!editMode || checkedItems.size() <= 0 || checkedItems.size() > mData
				.size()) {
			return;
		}

		for (LocalGameItem item : checkedItems) {
			mData.remove(item);
		}
		checkedItems.clear();
		editMode = false;
		notifyDataSetChanged();
	}

	/**
	 * Swaps in the new app info for every entry with the same package name, without refreshing the
	 * list; the incoming package name must not be null.
	 */
	public void updateGameInfo(GameInfoTarget.GameAppItem item) {
		if (mData.size() == 0) return;
		if (item == null) return;

		int count = mData.size();
		LocalGameItem gameItem;
		for (int i = 0; i < count; i++) {
			gameItem = mData.get(i);
			if (item.getPackageName().equals(gameItem.getAppItem().getPackageName())) {
				gameItem.setAppItem(item);
				mData.set(i, gameItem);
			}
		}
	}

	/**
	 * Sets the path on every entry with the package name and does not refresh; an empty or null
	 * name is ignored.
	 */
	public void updateFilePath(String packageName, String filePath) {
		if (mData.size() == 0 || StringUtils.isEmpty(packageName)) return;

		int count = mData.size();
		LocalGameItem gameItem;
		for (int i = 0; i < count; i++) {
			gameItem = mData.get(i);
			if (packageName.equals(gameItem.getAppItem().getPackageName())) {
				gameItem.setFilePath(filePath);
				mData.set(i, gameItem);
			}
		}

	}

	/**
	 * Every entry of the game gets the version as its local one. The list is not refreshed here.
	 */
	public void updateVersion(String appId, String version) {
		for (LocalGameItem gameItem : mData) {
			// An entry whose getAppId() is null makes this throw, since equals is called on it.
			if (gameItem.getAppId().equals(appId)) {
				gameItem.setLocalVersion(version);
			}
		}
	}

}
