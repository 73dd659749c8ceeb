/*
 * Shows one album's photos, every phone image, or videos in a three-column grid, and lets the user
 * pick items through the shared PhotoSelector singleton. The grid loads in pages of 600 on
 * TaskExecutor. Each page's metadata goes into PhotoSelector, and the adapter and the path and id
 * lists are updated on the UI thread. PhotoSelector calls back into this activity both as its item
 * listener and as an Observer. Those callbacks keep the grid, the send and preview buttons and the
 * original-image toggle in step with the selection. In crop mode, tapping an item sends it or
 * routes it to an edit or background-preview screen instead of opening a preview.
 */
package yx.parrot.im.chat.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.android.media.MediaItem;
import com.lanvevo.app.options.settings.chat.appearance.background.local.item.LocalBackgroundItem;
import com.yunzhanghu.redpacketui.utils.EventUtils;
import com.yunzhanghu.redpacketui.utils.annotations.EventUtilInvok;
import com.yunzhanghu.redpacketui.utils.annotations.EventXi;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import yx.parrot.im.R;
import yx.parrot.im.chat.MediaRegion;
import yx.parrot.im.chat.talkmodule.ChatMediaCache;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.game.decoration.RecycleViewDivider;
import yx.parrot.im.group.NewGroupDetailActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.player.VideoPlayActivity;
import yx.parrot.im.setting.crop.CropActivity;
import yx.parrot.im.setting.editimage.EditImageActivity;
import yx.parrot.im.setting.myself.chatsetting.ChatBgPreviewActivity;
import yx.parrot.im.setting.myself.chatsetting.ChatRoomBackgroundSettingActivity;
import parrot.im.utils.MediaQueryUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.StringUtils;
import parrot.im.utils.ToastUtils;

/**
 * The activity registers with PhotoSelector in onCreate and unregisters in onDestroy. Between the
 * two, selection changes arrive through update and onClickItemSelector.
 */
@EventUtilInvok
public class MultiSelectAlbumActivity extends ShanLiaoActivityWithCreate
		implements PhotoSelector.ItemSelectorListener, Observer, CompoundButton.OnCheckedChangeListener {
	public static final String INTENT_MULTIPHOTOSEL_BUCKETID = "INTENT_MULTIPHOTOSEL_BUCKETID";
	public static final String INTENT_MULTIPHOTOSEL_BUCKETNAME = "INTENT_MULTIPHOTOSEL_BUCKETNAME";
	public static final String MULTIPHOTOSEL_FILTERBUCKET = "MULTIPHOTOSEL_FILTERBUCKET";
	public static final String MULTIPHOTOSEL_MEDIA_TYPE = "MULTIPHOTOSEL_MEDIA_TYPE";

	/**
	 * Used in the image query only while filterBucket is true. It stays 0 when the starting intent
	 * has no bucket extra.
	 */
	private int bucketId = 0;
	private boolean filterBucket = true;
	private String bucketName;
	private boolean isSender = true;
	private boolean hideOriginalButton = true;
	/**
	 * Despite the name, this list and selectedIds hold every loaded item of the current media
	 * type, in load order. They are parallel lists and are passed whole to the preview screen.
	 */
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	private ArrayList<Integer> selectedIds = new ArrayList<Integer>();
	private MediaType mediaType = MediaType.IMAGE;
	private boolean hideEditButton = true;
	/**
	 * In background-preview crop mode, the tapped item is recorded here and selected later, when
	 * the BackgroundSetting event arrives.
	 */
	private int clickedPosition = 0;
	private MediaType clickedMediaType = null;
	/**
	 * A one-based page counter for the 600-item queries, advanced by the scroll listener. A
	 * refresh reload reuses it rather than resetting it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Set by the first non-idle scroll state, so paging waits for a real user scroll. RecyclerView
	 * also calls onScrolled after layout.
	 */
	private boolean scrolled = false;
	// 从哪个 Activity 跳转过来的
	public static String mFlagFromActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters here. The selector must be registered before views read its state, and
		// the extras, above all toCrop, must be read before initViews and initRecyclerView use
		// them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiselect_album);
		initPhotoManager();
		readIntentExtras();
		initViews();
		initRecyclerView();
	}

	/**
	 * When true, the bottom bar is hidden, the adapter runs in crop mode, and a tap sends or
	 * routes the item instead of previewing it.
	 */
	private boolean toCrop;

	public boolean isToCrop() {
		return toCrop;
	}

	public void setToCrop(boolean toCrop) {
		this.toCrop = toCrop;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any screen started from here that returns RESULT_OK has its data passed straight up, and
		// this activity closes too.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, data);
			finish();
		} else if (requestCode == 2021) {
			finish();
		} else {
			// For other returns, such as coming back from the preview, the grid, the buttons and
			// the toggle are re-synced. This activity is also set again as the selector's
			// listener.
			update(null, null);
			PhotoSelector.getInstance().setListener(this);
			updateOriginalSelector();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// mNeedRefresh is set in onStop. Returning from another screen drops any queued page load
		// and reloads the current page with refresh true, so the adapter data is replaced rather
		// than appended.
		if (mNeedRefresh) {
			TaskExecutor.getInstance().remove(mLoadRunnable);
			TaskExecutor.getInstance().execute(() -> {
				loadMedia(mediaType, true, true);
			});
		}
		mNeedRefresh = false;
	}

	private boolean mNeedRefresh = false;

	@Override
	protected void onStop() {
		mNeedRefresh = true;
		super.onStop();
	}

	@Override
	public boolean supportSlideBack() {
		return false;
	}

	private void initPhotoManager() {
		PhotoSelector selector = PhotoSelector.getInstance();
		selector.readMaxCount(getIntent());
		selector.setListener(this);
		selector.addObserver(this);
	}

	private void readIntentExtras() {
		bucketId = getIntent().getIntExtra(INTENT_MULTIPHOTOSEL_BUCKETID, bucketId);
		bucketName = getIntent().getStringExtra(INTENT_MULTIPHOTOSEL_BUCKETNAME);
		filterBucket = getIntent().getBooleanExtra(MULTIPHOTOSEL_FILTERBUCKET, true);
		toCrop = getIntent().getBooleanExtra("is_intent_key_to_crop_photo", false);
		// The three size limits default to -1 when the extras are absent. Only minSize above 0
		// switches a crop-mode tap to the size-checked send.
		minSize = getIntent().getLongExtra("intent_photo_min_size", -1L);
		minWidth = getIntent().getIntExtra("intent_photo_min_width", -1);
		minHeight = getIntent().getIntExtra("intent_photo_min_height", -1);
		mediaType = MediaType.from(getIntent().getIntExtra(MULTIPHOTOSEL_MEDIA_TYPE, 0));
		selectSendFile = getIntent().getBooleanExtra("SELECT_PHOTO_FOE_SEND_FILE", false);
		hideEditButton = getIntent().getBooleanExtra("IS_HIDE_EDIT_PICTURE_BUTTON", true);
		fromChatRoom = getIntent().getBooleanExtra("START_FROM_CHAT_ROOM", false);
	}

	private boolean selectSendFile;
	private TextView senderView;
	private TextView previewSelectedView;
	private View bottomBar;
	private ImageOriginalSelector originalSelector;

	private void initViews() {
		isSender = getIntent().getBooleanExtra("is_sender_key", isSender);
		hideOriginalButton = getIntent().getBooleanExtra("hide_originalimage_button", hideOriginalButton);
		bottomBar = findViewById(R.id.rlBottomBar);
		// In crop mode a single tap finishes the choice, so the preview and send bar is not shown.
		if (toCrop) {
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
		}
		previewSelectedView = (TextView) findViewById(R.id.tvPreviewSelected);
		senderView = (TextView) findViewById(R.id.tvSender);
		originalSelector = (ImageOriginalSelector) findViewById(R.id.ImageOriginalSelector);

		if (originalSelector != null) {
			originalSelector.setWhiteBgTextColor();
		}
		updateOriginalSelector();

		originalSelector.setOnCheckedChangeListener(this);
		// Sets the toggle's enabled state from the current selection before any item is tapped.
		updateSelectorState(originalSelector);
		previewSelectedView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoSelectorUtils.openPreview(MultiSelectAlbumActivity.this, isSender, hideOriginalButton,
						hideEditButton);
			}
		});
		senderView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSelectedAndFinish();
			}
		});
		PhotoSelectorUtils.updateSendButtons(previewSelectedView, senderView, isSender);
	}

	private void updateOriginalSelector() {
		// The original-image toggle is shown only when the intent does not hide it and the grid is
		// not in video mode. Its checked state always mirrors the flag stored in PhotoSelector.
		MediaViewUtils.setViewsVisible(!hideOriginalButton && mediaType != MediaType.VIDEO,
				new View[] { originalSelector });
		originalSelector.setChecked(PhotoSelector.getInstance().isOriginal());
	}

	@EventXi
	public void onCallBack(Intent intent) {

		// Acts only when the value under the CropActivity key is 0. It selects the recorded item,
		// closes, and re-posts the same intent with the value set to 1, so this handler's check
		// for 0 no longer matches it.
		int temp = intent.getIntExtra(CropActivity.class.getSimpleName(), -1);
		if (temp == 0) {
			PhotoSelector selector = PhotoSelector.getInstance();
			selector.selectItem(clickedPosition, clickedMediaType);
			finish();
			intent.putExtra(CropActivity.class.getSimpleName(), 1);
			EventUtils.getInstance().post(intent);
		}
	}

	@EventXi
	public void onCallBack(ChatRoomBackgroundSettingActivity.BackgroundSetting backgroundSetting) {

		// Selects the item recorded when the background preview was opened, then sends the
		// selection and closes.
		PhotoSelector selector = PhotoSelector.getInstance();
		selector.selectItem(clickedPosition, clickedMediaType);
		PhotoSelectorUtils.sendSelected(this);
		finish();
	}

	private RecyclerView recyclerView;

	private GridLayoutManager layoutManager;

	private void initRecyclerView() {
		recyclerView = (RecyclerView) findViewById(R.id.gridview);
		layoutManager = new GridLayoutManager(this, 3);
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.addItemDecoration(new RecycleViewDivider(1, 10,
				getResources().getColor(R.color.my_game_divide_line_dedede)));
		// The adapter starts empty. The first loadMedia call fills it with setData, and later
		// pages are appended.
		adapter = new MultiSelectAdapter(R.layout.layout_item_multi_select, new ArrayList<>(), 3, toCrop);
		adapter.setRecyclerView(recyclerView);
		recyclerView.setAdapter(adapter);

		adapter.setItemListener(new MultiSelectAdapter.ItemListener() {

			@Override
			public boolean onItemSelect(int position, View v, int type, long id, MediaType mediaType) {
				PhotoSelector selector = PhotoSelector.getInstance();

				// Selection toggling is delegated to PhotoSelector, and its boolean result goes
				// back to the adapter.
				return selector.onItemClicked(MultiSelectAlbumActivity.this, position, v, id, type, mediaType,
						selectSendFile);
			}

			@Override
			public void onItemClick(View parent, int position, int type, MediaType mediaType) {
				if (toCrop) {
					// For the group-detail and chat-background callers, immediate selection is
					// skipped. Those paths select later through the onCallBack handlers.
					if (StringUtils.isEmpty(mFlagFromActivity)
							|| !mFlagFromActivity.equals(NewGroupDetailActivity.class.getName())) {
						if (StringUtils.isEmpty(mFlagFromActivity) || !mFlagFromActivity
								.equals(ChatRoomBackgroundSettingActivity.class.getName())) {
							PhotoSelector selector = PhotoSelector.getInstance();
							selector.selectItem(position, mediaType);
						}
					}
					if (minSize > 0) {
						PhotoSelectorUtils.sendSelectedWithSize(MultiSelectAlbumActivity.this, minSize, minWidth,
								minHeight);
						finish();
					} else if (!StringUtils.isEmpty(mFlagFromActivity)
							&& mFlagFromActivity.equals(NewGroupDetailActivity.class.getName())) {
						// The group-detail caller gets the image editor with the tapped path. This
						// activity stays open.
						Intent intent = new Intent(mActivity, EditImageActivity.class);
						intent.putExtra("iamge_uri", adapter.getPath(type));
						startActivity(intent);
					} else if (mFlagFromActivity != null
							&& mFlagFromActivity.equals(ChatRoomBackgroundSettingActivity.class.getName())) {
						String path = adapter.getPath(type);
						LocalBackgroundItem localBackgroundItem = new LocalBackgroundItem(-50, path, "");
						ChatRoomBackgroundSettingActivity.BackgroundSetting backgroundSetting =
								new ChatRoomBackgroundSettingActivity.BackgroundSetting(localBackgroundItem,
										ChatRoomBackgroundSettingActivity.BackgroundSource.LOCAL);
						Intent intent = new Intent(getActivityContext(), ChatBgPreviewActivity.class);
						clickedPosition = position;
						clickedMediaType = mediaType;
						intent.putExtra("BACKGROUND_ITEM", backgroundSetting);
						// The clicked position and type were saved above, so
						// onCallBack(BackgroundSetting) can select this item once the preview
						// posts its result.
						gotoActivity(intent);
					} else {
						PhotoSelectorUtils.sendSelected(MultiSelectAlbumActivity.this);
						finish();
					}
				} else {
					if (mediaType == MediaType.VIDEO) {
						MediaItem entry = PhotoSelector.getInstance().getEntry(position);
						if (entry != null) {
							VideoPlayActivity.gotoVideoPage(MultiSelectAlbumActivity.this, entry.getPath(),
									null, null, null, true);
						}
					} else {
						// Screen rectangles of the visible cells are stored before the preview
						// opens, and then the full loaded path and id lists are passed to it.
						cacheVisibleMedia();
						PhotoSelectorUtils.startPreview(MultiSelectAlbumActivity.this, selectedPaths, selectedIds,
								type, isSender, hideOriginalButton, hideEditButton);
					}
				}
			}
		});

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState != RecyclerView.SCROLL_STATE_IDLE) {
					if (!scrolled) {
						scrolled = true;
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int lastPosition = layoutManager.findLastVisibleItemPosition();
				// 接近当前已加载页的末尾时加载下一页
				if (pageIndex * 600 - lastPosition <= 300 && scrolled) {
					pageIndex++;
					TaskExecutor.getInstance().execute(mLoadRunnable);
				}
			}
		});

		showLoading();
	}

	private void cacheVisibleMedia() {
		int first = findFirstVisiblePosition();
		int last = findLastVisiblePosition();
		// Either index is -1 when nothing is laid out, and then no regions are cached. Grid
		// positions are used directly as indexes into the adapter data.
		if (first == -1 || last == -1) {
			return;
		}
		List<MediaRegion> regionList = new ArrayList<>();
		for (; first <= last; first++) {
			Rect rect = MediaViewUtils.getScreenRect(layoutManager.findViewByPosition(first));
			int id = adapter.getData().get(first).getId();
			regionList.add(new MediaRegion(id + "", rect));
		}
		ChatMediaCache.getInstance().setVisibleRegions(regionList);
	}

	private int findFirstVisiblePosition() {
		// Falls back to the RecyclerView's own layout manager if the field is unset. Returns -1
		// only when no RecyclerView exists.
		if (layoutManager == null) {
			if (recyclerView != null) {
				layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
				return layoutManager.findFirstVisibleItemPosition();
			}
		} else {
			return layoutManager.findFirstVisibleItemPosition();
		}
		return -1;
	}

	private int findLastVisiblePosition() {
		if (layoutManager == null) {
			if (recyclerView != null) {
				layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
				return layoutManager.findLastVisibleItemPosition();
			}
		} else {
			return layoutManager.findLastVisibleItemPosition();
		}
		return -1;
	}

	private MultiSelectAdapter adapter;

	/**
	 * This is kept as one shared instance so onResume can remove it from the executor before
	 * starting a refresh load. It loads the next page without refresh, which appends to the
	 * adapter.
	 */
	private Runnable mLoadRunnable = new Runnable() {
		@Override
		public void run() {
			loadMedia(mediaType, true, false);
		}
	};

	/**
	 * Starts the first page load. The progress dialog is dismissed by the media handlers or by the
	 * error path in loadMedia.
	 */
	private void showLoading() {
		TaskExecutor.getInstance().execute(mLoadRunnable);
		ProgressDialogUtils.show(this, R.string.please_wait, true, false);
	}

	/**
	 * Runs on the executor thread. It keeps only the video rows and stores their rotation,
	 * duration, type and a MediaItem in PhotoSelector. The list fields are changed only on the UI
	 * thread.
	 */
	private void handleVideos(List<MediaBean> data, boolean refresh) {
		PhotoSelector selector = PhotoSelector.getInstance();
		ArrayList<String> paths = new ArrayList<>();
		ArrayList<Integer> ids = new ArrayList<>();
		int size = data.size();
		for (int i = 0; i < size; i++) {
			MediaBean mediaBean = data.get(i);
			if (mediaBean.getMediaType() != MediaType.VIDEO) {
				continue;
			}
			int id = mediaBean.getId();
			String path = mediaBean.getPath();
			paths.add(path);
			ids.add(id);
			int rotation = mediaBean.getRotation();
			long duration = mediaBean.getDuration();
			long timestamp = mediaBean.getTimestamp();
			int width = mediaBean.getWidth();
			int height = mediaBean.getHeight();
			int orientation = mediaBean.getOrientation();
			selector.putPosition(id, rotation, duration);
			selector.updateType(id, MediaType.VIDEO);
			MediaItem item = new MediaItem(id);
			item.setOrientation(orientation);
			item.setTimestamp(timestamp);
			item.setPath(path);
			item.setWidth(width);
			item.setHeight(height);
			selector.putEntry(id, item);
		}
		ThreadUtils.runOnUiThread(() -> {
			// A refresh replaces the lists, and a page load appends to them. An empty result
			// leaves them as they were, even on refresh.
			if (paths.size() > 0) {
				if (refresh) {
					selectedPaths = paths;
				} else {
					selectedPaths.addAll(paths);
				}
			}
			if (ids.size() > 0) {
				if (refresh) {
					selectedIds = ids;
				} else {
					selectedIds.addAll(ids);
				}
			}
			ProgressDialogUtils.dismiss();
		});
	}

	/**
	 * This is the image counterpart of handleVideos. It stores the timestamp and path directly in
	 * PhotoSelector instead of building a MediaItem.
	 */
	private void handleImages(List<MediaBean> data, boolean refresh) {
		PhotoSelector selector = PhotoSelector.getInstance();
		ArrayList<String> paths = new ArrayList<>();
		ArrayList<Integer> ids = new ArrayList<>();
		int size = data.size();
		for (int i = 0; i < size; i++) {
			MediaBean mediaBean = data.get(i);
			if (mediaBean.getMediaType() != MediaType.IMAGE) {
				continue;
			}
			int id = mediaBean.getId();
			String path = mediaBean.getPath();
			paths.add(path);
			ids.add(id);
			int rotation = mediaBean.getRotation();
			long duration = mediaBean.getDuration();
			long timestamp = mediaBean.getTimestamp();
			selector.putPosition(id, rotation, duration);
			selector.putTimestamp(id, timestamp);
			selector.putPath(id, path);
			selector.updateType(id, MediaType.IMAGE);
		}
		ThreadUtils.runOnUiThread(() -> {
			if (paths.size() > 0) {
				if (refresh) {
					selectedPaths = paths;
				} else {
					selectedPaths.addAll(paths);
				}
			}
			if (ids.size() > 0) {
				if (refresh) {
					selectedIds = ids;
				} else {
					selectedIds.addAll(ids);
				}
			}
			ProgressDialogUtils.dismiss();
		});
	}

	/**
	 * Unlike handleImages, this keeps every row without a type check. Each one is recorded in
	 * PhotoSelector as IMAGE.
	 */
	private void handleAllMedia(List<MediaBean> data, boolean refresh) {
		PhotoSelector selector = PhotoSelector.getInstance();
		ArrayList<String> paths = new ArrayList<>();
		ArrayList<Integer> ids = new ArrayList<>();
		int size = data.size();
		for (int i = 0; i < size; i++) {
			MediaBean mediaBean = data.get(i);
			int id = mediaBean.getId();
			String path = mediaBean.getPath();
			paths.add(path);
			ids.add(id);
			int rotation = mediaBean.getRotation();
			long duration = mediaBean.getDuration();
			long timestamp = mediaBean.getTimestamp();
			selector.putPosition(id, rotation, duration);
			selector.putTimestamp(id, timestamp);
			selector.putPath(id, path);
			selector.updateType(id, MediaType.IMAGE);
		}
		ThreadUtils.runOnUiThread(() -> {
			if (paths.size() > 0) {
				if (refresh) {
					selectedPaths = paths;
				} else {
					selectedPaths.addAll(paths);
				}
			}
			if (ids.size() > 0) {
				if (refresh) {
					selectedIds = ids;
				} else {
					selectedIds.addAll(ids);
				}
			}
			ProgressDialogUtils.dismiss();
		});
	}

	private long minSize;
	private int minWidth;
	private int minHeight;

	private void loadMedia(MediaType mediaType, boolean pagin, boolean refresh) {
		try {
			List<MediaBean> result = null;
			// Every branch queries one page of 600 rows at pageIndex. With pagin true the query is
			// paged, and refresh is passed through to the query helper as well.
			if (mediaType == MediaType.VIDEO) {
				result = MediaQueryUtils.queryVideos(MultiSelectAlbumActivity.this, null, null,
						pageIndex, 600, pagin, refresh);
				handleVideos(result, refresh);
			} else if (mediaType == MediaType.IMAGE) {
				String select = "bucket_id = ?";
				String[] args = new String[] { String.valueOf(bucketId) };
				// When bucket filtering is off, the selection and its arguments are both null, so
				// images from all buckets are returned.
				if (!filterBucket) {
					select = null;
					args = null;
				}
				result = MediaQueryUtils.queryImages(this, select, args, pageIndex, 600, pagin, refresh);
				handleImages(result, refresh);
			} else {
				result = MediaQueryUtils.queryImages(MultiSelectAlbumActivity.this, null, null, pageIndex,
						600, pagin, refresh);
				handleAllMedia(result, refresh);
			}
			final List<MediaBean> finalResult = result;
			ThreadUtils.runOnUiThread(() -> {
				if (adapter != null) {
					// The data is replaced when the adapter is empty or on refresh, and otherwise
					// appended. The posted UI task runs after the handler's list update, which was
					// posted earlier.
					if (adapter.getData().size() == 0 || refresh) {
						adapter.setData(finalResult);
					} else {
						adapter.addData(finalResult);
					}
				}
			});
		} catch (Exception e) {
			// Any query or handler failure is logged, the dialog is closed, and the
			// storage-permission hint is shown.
			LogUtil.logException(e);
			ThreadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ProgressDialogUtils.dismiss();
					ToastUtils.show(getActivityContext(), R.string.store_permission_hint);
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, AlbumBucketListActivity.class);
		i.putExtra("is_sender_key", this.isSender);
		i.putExtra("hide_originalimage_button", hideOriginalButton);
		i.putExtra("SELECT_PHOTO_FOE_SEND_FILE", selectSendFile);
		i.putExtra("IS_HIDE_EDIT_PICTURE_BUTTON", hideEditButton);
		// Reorders an existing bucket list to the front and passes along the display options. It
		// is started for result 2021, so onActivityResult can react when this activity stays open.
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivityForResult(i, 2021);
		// When opened from a chat room, this activity stays in the stack, and onActivityResult
		// closes it on return.
		if (!fromChatRoom) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here means the PhotoSelector singleton keeps no reference to this activity
		// after it is destroyed.
		selectedPaths.clear();
		selectedIds.clear();
		PhotoSelector.getInstance().setListener(null);
		PhotoSelector.getInstance().removeObserver(this);
	}

	@Override
	protected String getTitleText() {
		return getResources().getString(R.string.activity_addphotos_choose);
	}

	@Override
	protected void onDataRefresh() {
		super.onDataRefresh();
		showCancelButton();
		// Unfiltered grids show the all-photos label, and bucket grids show the album name from
		// the intent.
		if (!filterBucket) {
			setTitle(R.string.all_phone_label);
		} else {
			setTitle(bucketName);
		}
	}

	protected void showCancelButton() {
		getRightButton().getBgImageView().setVisibility(View.GONE);
		getRightButton().getTextView().setVisibility(View.VISIBLE);
		getRightButton().getTextView().setText(getString(R.string.cancel));
		getRightButton().getTextView().setTextAppearance(this, R.style.style_item_font_18);
		getRightButton().getTextView().setTextColor(Color.WHITE);
	}

	@Override
	protected void onRightButtonClick() {
		// Result code 1 is neither RESULT_OK nor RESULT_CANCELED, so the caller can tell a
		// cancel-button exit apart from other results.
		setResult(1);
		finish();
	}

	private boolean fromChatRoom;

	protected void sendSelectedAndFinish() {
		// The screen stays open when sendSelected returns false.
		if (PhotoSelectorUtils.sendSelected(this)) {
			finish();
		}
	}

	@Override
	public void onClickItemSelector(View v, int type, int index) {
		// Called by PhotoSelector for a single toggled item. Only that grid cell is redrawn, then
		// the buttons and the toggle are refreshed.
		adapter.updateItem(type, index, v);

		PhotoSelectorUtils.updateSendButtons(previewSelectedView, senderView, isSender);
		updateSelectorState(originalSelector);
	}

	@Override
	public void update(Observable observable, Object data) {
		// This is the Observer callback from PhotoSelector, and onActivityResult also calls it
		// directly with nulls. It redraws the whole grid.
		if (adapter != null) {
			adapter.refresh();
		}
		PhotoSelectorUtils.updateSendButtons(previewSelectedView, senderView, isSender);
		updateSelectorState(originalSelector);
	}

	private void updateSelectorState(ImageOriginalSelector selector) {
		// The toggle is enabled only when at least one item is selected and none of them is a
		// video. With nothing selected, it is also unchecked.
		if (PhotoSelector.getInstance().getSelectedCount() > 0) {
			boolean enabled = true;
			// 选中项里有视频时不能选原图
			for (PhotoItem item : PhotoSelector.getInstance().getSelectedEntries()) {
				if (item.getType() == MediaType.VIDEO) {
					enabled = false;
					break;
				}
			}
			selector.setEnabled(enabled);
			// While the toggle is checked, its size text follows the total size of the current
			// selection.
			if (originalSelector.isChecked()) {
				originalSelector.setImageSize(PhotoSelector.getInstance().getTotalSize());
				originalSelector.updateSizeText();
			}
		} else {
			selector.setEnabled(false);
			selector.setChecked(false);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			originalSelector.setImageSize(PhotoSelector.getInstance().getTotalSize());
			originalSelector.updateSizeText();
		} else {
			originalSelector.resetText();
		}
		// The choice is stored in PhotoSelector, and updateOriginalSelector reads it back after
		// returning from another screen.
		PhotoSelector.getInstance().setOriginal(isChecked);
	}
}
