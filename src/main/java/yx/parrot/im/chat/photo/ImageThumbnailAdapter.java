/*
 * Binds media-store cursor rows (images or videos) to selectable grid cells, giving each cell a
 * ThumbnailDrawable from a static id-keyed cache that first shows a placeholder bitmap. For each
 * id not yet cached, a ThumbnailLoader is queued on a shared four-worker TaskThreadPool. A worker
 * resolves the file, decodes a thumbnail and posts it through the handler into the drawable, which
 * invalidates itself so the cell redraws. Cache lookups, inserts and trimming run while holding
 * the pool's queue lock, and trimming evicts the least recently bound entry. Clicks and long
 * presses go to a PhotoItemListener, and resolved file paths go to a PathCallback.
 */
package yx.parrot.im.chat.photo;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.media.MediaItem;
import com.lanvevo.android.util.AvatarUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import yx.parrot.im.R;
import yx.parrot.im.components.multiselectalbum.TwoWayAbsListView;
import yx.parrot.im.skin.SkinManager;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.AppUtils;
import parrot.im.utils.FileUtils;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.imageview.ImageViewWithSelector;

/**
 * CursorAdapter for displaying thumbnail views
 */
public class ImageThumbnailAdapter extends CursorAdapter {

	/**
	 * Static, so it applies to every adapter instance: when true, newView builds cells with
	 * selection disabled and loaders post the unselectable state for loaded cells.
	 */
	private static boolean selectionDisabled;

	private static float thumbnailScale = 2f;
	/**
	 * Cell size in pixels, used for the shared layout params and the rows-per-screen count;
	 * obtainDrawable divides by thumbnailHeight, so it must be non-zero before the first bind.
	 */
	private int thumbnailWidth;
	private int thumbnailHeight;

	private PhotoItemListener itemListener;

	/**
	 * Shown by every newly created drawable until its loader delivers the real bitmap.
	 */
	private Bitmap placeholderBitmap;
	/**
	 * bindView and newView read columns by position (0 = _ID, 2 = DATE_ADDED, 3 = BUCKET_ID), so
	 * the first columns of both projections must keep this order.
	 */
	public static final String[] IMAGE_PROJECTION = new String[] { MediaStore.Images.Media._ID,
	        MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.BUCKET_ID,
	        MediaStore.Images.Media.SIZE };

	/**
	 * The MIME_TYPE column is what marks a cursor as video: bindView and obtainDrawable check for
	 * its presence.
	 */
	public static final String[] VIDEO_PROJECTION = new String[] { MediaStore.Video.Media._ID,
	        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.BUCKET_ID,
	        MediaStore.Video.Media.SIZE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.WIDTH,
	        MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION };

	private Context context;
	private ContentResolver contentResolver;
	private Handler handler;
	private TwoWayAbsListView.LayoutParams layoutParams;
	private PathCallback pathCallback;
	private int columnCount;

	/**
	 * Replaced on every bind, so a recycled view always maps to the item it currently shows.
	 */
	private Map<View, ItemState> viewStates = new HashMap<View, ItemState>();

	/**
	 * -1 means not yet computed; otherwise it holds how many cells fill one screen, which becomes
	 * the loader queue cap.
	 */
	private int cellHeight = -1;

	@Override
	public void bindView(View view, Context cont, Cursor cursor) {
		// data
		int id = cursor.getInt(0); // _ID
		int mediaBucketId = cursor.getInt(3); // BUCKLET_ID
		long date = cursor.getLong(2); // DATE_ADDED
		int position = cursor.getPosition();
		// getColumnIndex returns -1 when the column is missing, so only a cursor built with the
		// video projection (MIME_TYPE at index 5) is treated as video.
		MediaType mediaType = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE) > 0 ? MediaType.VIDEO : MediaType.IMAGE;

		ImageViewWithSelector imageView = (ImageViewWithSelector) view;
		// Set on every bind so a recycled view does not keep the check mark of the item it showed
		// before.
		imageView.setSelectedWithSelector(PhotoSelector.getInstance().isSelectedInBucket(id, mediaBucketId));
		// invoke and calculate thumbnail
		Drawable drawable = obtainDrawable(id, cursor, imageView);
		imageView.setImageDrawable(drawable);
		viewPositions.put(imageView, id);
		viewStates.put(view, new ItemState(id, mediaBucketId, imageView.isSelectable()));
		String path = PhotoSelector.getInstance().getPath(id);

		// The resolved file path decides the GIF badge here and is also what the click handler
		// validates.
		String filePath = ImageSizeUtils.getFilePath(context, Uri.parse(path));

		imageView.setIsGif(FileUtils.isGifFile(filePath));

		this.updateVideoDuration(imageView, id);
		// Captured by the listener together with id, mediaBucketId, date and position, so a click
		// reports the values from the latest bind.
		final MediaType itemType = mediaType;
		imageView.setListener(new ImageViewWithSelector.Listener() {
			@Override
			public boolean onLongClick(View view) {
				// With no listener set, a long press is still reported as handled.
				return itemListener != null ? itemListener.onItemLongClick(mediaBucketId, view, id, date, itemType) : true;
			}

			@Override
			public void onClick(View view) {
				if (itemListener != null) {
					// The content URI is built under the video or image collection, depending on
					// the type, to look up the item's current file path.
					Uri uri = ContentUris.withAppendedId(itemType == MediaType.VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
					String imagePath = ImageSizeUtils.queryFilePath(context, uri);
					// When validation fails, the user sees a toast and the click is not forwarded.
					if (!AppUtils.validateImagePath(filePath, MediaType.IMAGE)) {
						ToastUtils.show(cont, R.string.loading_not_allow_choose);
					} else {
						// Before forwarding, the drawable's current bitmap is stored in
						// AppDataCache under a key derived from the resolved path. This happens
						// only when the id is still cached and the path is non-empty.
						ThumbnailDrawable td = drawableCache.get((long) id);
						if (td != null && td.getBitmap() != null) {
							if (!StringUtils.isEmpty(imagePath)) {
								String key = AvatarUtils.toKey(imagePath);
								AppDataCache.getInstance().put(key, td.getBitmap());
							}
						}
						itemListener.onItemClick(view, id, position, itemType);
					}
				}
			}
		});
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		ImageViewWithSelector view = null;
		if (selectionDisabled) {
			view = new ImageViewWithSelector(this.context.getApplicationContext(), this.selectionDisabled);
		} else {
			view = new ImageViewWithSelector(this.context.getApplicationContext());
		}
		view.setMaskVisible(true);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);

		if (this.layoutParams == null) {
			this.layoutParams = new TwoWayAbsListView.LayoutParams(thumbnailWidth, thumbnailHeight);
		}
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(this.layoutParams);
		}

		view.setSelectorPosition(ImageViewWithSelector.SelectorPosition.Right_Top);
		view.setSelectedWithSelector(false);

		int id = cursor.getInt(0); // _ID

		int mediaBucketId = cursor.getInt(3); // BUCKLET_ID
		viewPositions.put(view, id);
		viewStates.put(view, new ItemState(id, mediaBucketId, false));
		return view;
	}

	/**
	 * Shows the duration from PhotoSelector's entry for the id, or -1 when it has no entry.
	 */
	private void updateVideoDuration(ImageViewWithSelector view, int id) {

		MediaItem entry = PhotoSelector.getInstance().getEntry(id);
		if (entry != null) {
			view.setVideoDuration(entry.getDuration());
		} else {
			view.setVideoDuration(-1);
		}

	}

	/**
	 * The thread pool executor for asynchronously loading & resizing thumbnails
	 */
	public static class TaskThreadPool {

		/**
		 * Process-wide singleton shared by every adapter instance.
		 */
		private static TaskThreadPool instance = null;

		/**
		 * Only the first call creates the pool and sets the queue cap; later arguments are
		 * ignored. obtainDrawable passes cellHeight, so the first bind fixes the cap.
		 */
		public synchronized static TaskThreadPool getInstance(int maxQueueSize) {
			if (instance == null) {
				instance = new TaskThreadPool(4);
				TaskThreadPool.maxQueueSize = maxQueueSize;
			}
			return instance;
		}

		/**
		 * Default cap, used until the first getInstance overwrites it.
		 */
		public static int maxQueueSize = 28;

		private final int poolSize;
		private final PoolWorker[] workers;
		protected final LinkedList<ThumbnailLoader> taskQueue;

		/**
		 * Workers start immediately and block on the empty queue until enqueue notifies them.
		 */
		private TaskThreadPool(int poolSize) {
			this.poolSize = poolSize;
			taskQueue = new LinkedList<ThumbnailLoader>();
			workers = new PoolWorker[poolSize];
			for (int i = 0; i < poolSize; i++) {
				workers[i] = new PoolWorker();
				workers[i].start();
			}
		}

		/**
		 * Enqueues a thumbnail loading task
		 */
		public void enqueue(ThumbnailLoader loader) {
			// equals compares only photo ids, so a pending task for the same id is dropped and the
			// new one goes to the tail. When the queue is over the cap, the head is cancelled,
			// which also evicts its drawable so a later bind re-queues it. Example with cap 28: 29
			// pending, the head is cancelled, then add gives 29 again, so the queue never exceeds
			// cap + 1.
			synchronized (taskQueue) {
				taskQueue.remove(loader); // Remove a similar task if needed

				if (taskQueue.size() > maxQueueSize) {
					taskQueue.removeFirst().cancel();
				}

				taskQueue.addLast(loader);

				// Wakes every waiting worker; those that find the queue empty wait again.
				taskQueue.notifyAll();
			}
		}

		/**
		 * Thread worker class for thread pool
		 */
		private class PoolWorker extends Thread {
			private boolean running = true;

			@Override
			public void run() {
				Runnable r = null;
				while (running) {
					// Waits on the same lock that enqueue and obtainDrawable use; interrupts are
					// swallowed and the wait resumes.
					synchronized (taskQueue) {
						// wait while queue is empty
						while (taskQueue.isEmpty() && running) {
							try {
								taskQueue.wait();
							} catch (InterruptedException ignored) {
							}
						}
						if (taskQueue != null && !taskQueue.isEmpty()) {
							r = (Runnable) taskQueue.removeFirst();
						}
					}

					// execute task
					try {
						if (r != null) {
							// Runs outside the lock, so decoding does not block enqueue or the
							// other workers.
							r.run();
						}
						// give up CPU
						Thread.sleep(20);
					} catch (RuntimeException e) {
						// catch an exception and do not die
						Log.e("ImageThumbnailAdapter", "RuntimeException", e);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Log.i("ImageThumbnailAdapter", "PoolWorker finished");
			}
		}
	}

	@Override
	protected void onContentChanged() {
		// Content changes of the cursor are ignored
	}

	/**
	 * Returns the cached drawable for the item and schedules loading its thumbnail in the background if needed
	 */
	private ThumbnailDrawable obtainDrawable(long itemId, Cursor cursor, ImageViewWithSelector imageView) {
		Long photoId = itemId;
		// Computed once: rows that fit the screen height, rounded up, times the column count.
		// Example: 1920 px height and 300 px cells give 6 rows with a 120 px remainder, so 7 rows;
		// with 4 columns that is 28.
		if (cellHeight == -1) {
			DisplayMetrics dm = ScreenUtils.getDisplayMetrics(context);
			int max = dm.heightPixels / thumbnailHeight;
			boolean isLastHasRows = dm.heightPixels % thumbnailHeight != 0;
			cellHeight = (max + (isLastHasRows ? 1 : 0)) * columnCount;
		}

		ImageThumbnailAdapter.TaskThreadPool taskThreadPool = ImageThumbnailAdapter.TaskThreadPool.getInstance(cellHeight);

		// Same lock as the queue, so the cache check, insert and enqueue happen together, relative
		// to workers and enqueue.
		synchronized (taskThreadPool.taskQueue) {
			// May evict one entry before this lookup.
			trimCache();
			ThumbnailDrawable image = drawableCache.get(photoId);
			if (image == null) {
				int mimeIndex = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
				image = new ThumbnailDrawable(placeholderBitmap, mimeIndex > -1);

				// Cached before the load is queued, so rebinding the same id reuses this drawable
				// instead of queuing a second load.
				drawableCache.put(photoId, image);
				ImageThumbnailAdapter.LoadParams loader = new ImageThumbnailAdapter.LoadParams(context, contentResolver, handler, image, imageView,
				        photoId, cursor.getPosition(), pathCallback, thumbnailWidth, mimeIndex > -1);
				ImageThumbnailAdapter.ThumbnailLoader tl = new ImageThumbnailAdapter.ThumbnailLoader(loader);
				// schedules a thumbnail loading task in the background
				taskThreadPool.enqueue(tl);

			}
			// Refreshed on every bind; trimCache evicts by this timestamp.
			image.setLastAccess(System.currentTimeMillis());
			return image;
		}
	}

	/* Data structure to pass to ThumbnailLoader when loading thumbnails */
	public static class LoadParams {

		/**
		 * The decode size is capped at 600 px: a width of 720 requests 600, and 300 requests 300.
		 * The view is kept only so the selectable state can be posted back to it.
		 */
		public LoadParams(Context context, ContentResolver contentResolver, Handler handler, ThumbnailDrawable drawable, ImageViewWithSelector imageView,
		        long photoId, int position, PathCallback pathCallback, int thumbnailWidth, boolean isVideo) {
			super();
			this.context = context;
			this.contentResolver = contentResolver;
			this.handler = handler;
			this.drawable = drawable;
			this.view = imageView;
			this.photoId = photoId;
			this.position = position;
			this.pathCallback = pathCallback;
			this.isVideo = isVideo;
			if (thumbnailWidth > 600) {
				this.thumbnailSize = 600;
			} else {
				this.thumbnailSize = thumbnailWidth;
			}
		}

		Context context;
		ContentResolver contentResolver;
		Handler handler;
		ThumbnailDrawable drawable;
		ImageViewWithSelector view;
		Long photoId = null;
		int position;
		PathCallback pathCallback = null;
		boolean isVideo;
		int thumbnailSize = 600; // The requested thumbnail resolution
	}

	/**
	 * Thumbnail loader class for asynchronous on-demand loading of thumbnails
	 */
	public static class ThumbnailLoader implements Runnable {
		protected LoadParams params = null;
		protected Uri uri = null;

		public ThumbnailLoader(LoadParams params) {
			this.params = params;
		}

		@Override
		public void run() {

			Bitmap bitmap;
			if (params.isVideo) {
				bitmap = loadVideoThumbnail(params);
			} else {
				uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, params.photoId);
				String picPath = ImageSizeUtils.queryFilePath(params.context, uri);
				if (params.pathCallback != null) {
					params.pathCallback.onPathResolved(params.position, picPath);
				}
				bitmap = loadThumbnail(params.context, picPath, params.photoId, params.view, params.thumbnailSize);
			}

			if (bitmap != null) {
				if (params.drawable != null) {
					final ThumbnailDrawable drawable = params.drawable;
					final Bitmap result = bitmap;
					params.handler.post(new Runnable() {
						@Override
						public void run() {
							drawable.setBitmap(result);
						}
					});
				} else {
					Log.i("ImageThumbnailAdapter", "ImageLoader.run() - FastBitmapDrawable is null for uri: " + uri);
				}
			} else {
				Log.i("ImageThumbnailAdapter", "ImageLoader.run() - bitmap is null for uri: " + uri);
			}

		}

		/**
		 * Evicting the placeholder drawable means the next bind of this id creates a new one and
		 * queues a fresh load.
		 */
		public void cancel() {
			removeFromCache(params.photoId);
		}

		/**
		 * Identity is the photo id alone, which is what lets enqueue find and replace a pending
		 * task for the same item. A null id never matches.
		 */
		@Override
		public boolean equals(Object object) {
			if (object != null && object instanceof ThumbnailLoader && params.photoId != null) {
				return params.photoId.equals(((ThumbnailLoader) object).params.photoId);
			} else {
				return false;
			}
		}

		@Override
		public int hashCode() {
			return params.photoId.hashCode();
		}
	}

	/**
	 * Map to store the drawables into via photo id for later retrieval
	 */
	private static final Map<Long, ThumbnailDrawable> drawableCache = new ConcurrentHashMap<Long, ThumbnailDrawable>();

	/**
	 * Interface for receiver of callbacks when an image path has been resolved
	 */
	public interface PathCallback {
		/**
		 * Called when the path to the image has been resolved
		 * 
		 * @param position
		 * @param path
		 */
		void onPathResolved(int position, String path);
	}

	public interface PhotoItemListener {
		/**
		 * Called when a long press on an image occurs inside the grid
		 * 
		 * @param bucketId
		 * @param anchor
		 * @param photoId
		 * @param dateTaken
		 * @param type
		 */
		boolean onItemLongClick(int bucketId, View anchor, int photoId, long dateTaken, MediaType type);

		/**
		 * Called when an image inside the grid is clicked
		 * 
		 * @param view
		 *            The view clicked
		 * @param photoId
		 *            Photo ID of the image clicked
		 * @param position
		 *            Cursor position of the image clicked
		 * @param type
		 */
		void onItemClick(View view, int photoId, int position, MediaType type);
	}

	/**
	 * Decodes a thumbnail for the image at the given file path
	 * 
	 * @param filePath
	 * @param photoId
	 * @return
	 */
	private static Bitmap loadThumbnail(Context context, String filePath, long photoId, ImageViewWithSelector imageView, int thumbnailSize) {
		Bitmap bitmap = CacheUtils.BitmapDecoder.decode(filePath, thumbnailSize, thumbnailSize, true);
		if (bitmap == null) {
			postSelectable(imageView, photoId, false);
			PhotoSelector.getInstance().markOriginal((int) photoId);
			return SkinManager.getInstance().getSkin().getNoImageBitmap();
		} else {
			postSelectable(imageView, photoId, !(PhotoSelector.getInstance().isOriginalMarked((int) photoId) || selectionDisabled));
			bitmap = ImageSizeUtils.adjustBitmap(bitmap, filePath);
			return bitmap;
		}

	}

	/**
	 * Runs on the main looper and applies only if the cache still maps this id to the drawable the
	 * view currently shows, so a view rebound to another item is left alone.
	 */
	private static void postSelectable(final ImageViewWithSelector imageView, final long photoId, final boolean selectable) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ThumbnailDrawable current = drawableCache.get(photoId);
				if (current != null && imageView.getDrawable() == current) {
					imageView.setSelectable(selectable);
				}
			}
		});
	}

	/**
	 * Tries, in order, decoding the path PhotoSelector holds for the id, then a platform MINI_KIND
	 * video frame from the entry's path. The selectable state is posted only on that path branch.
	 * With no stored path, the video frame is created straight from the entry. A null id yields
	 * null.
	 */
	private static Bitmap loadVideoThumbnail(ImageThumbnailAdapter.LoadParams params) {
		Bitmap bitmap = null;

		if (params.photoId != null) {
			String videoPath = PhotoSelector.getInstance().getEntryPath(params.photoId.intValue());
			if (!StringUtils.isEmpty(videoPath)) {
				if (params.pathCallback != null) {
					params.pathCallback.onPathResolved(params.position, videoPath);
				}
				bitmap = CacheUtils.BitmapDecoder.decode(videoPath, params.thumbnailSize, params.thumbnailSize, true);
				if (bitmap == null) {
					MediaItem mediaMeta = PhotoSelector.getInstance().getEntry(params.photoId.intValue());
					if (mediaMeta != null) {
						bitmap = ThumbnailUtils.createVideoThumbnail(mediaMeta.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
					}
				}
				if (bitmap != null) {
					postSelectable(params.view, params.photoId, !(PhotoSelector.getInstance().isOriginalMarked(params.photoId.intValue()) || selectionDisabled));
					bitmap = ImageSizeUtils.adjustBitmap(bitmap, videoPath);
					bitmap = CacheUtils.BitmapDecoder.prepare(bitmap);
				}

			} else {
				MediaItem mediaMeta = PhotoSelector.getInstance().getEntry(params.photoId.intValue());
				if (mediaMeta != null) {
					bitmap = CacheUtils.BitmapDecoder.prepare(ThumbnailUtils.createVideoThumbnail(mediaMeta.getPath(), MediaStore.Images.Thumbnails.MINI_KIND));
				}
			}
		}

		return bitmap;
	}

	/**
	 * Keeps the drawable cache trimmed. Removes the least recently accessed drawable once the cache holds more than 33 entries.
	 */
	private void trimCache() {
		Runtime rt = Runtime.getRuntime();
		long availMem = rt.maxMemory() - rt.totalMemory() + rt.freeMemory();

		if (drawableCache.size() > 33) {
			Long oldestElement = null;
			for (Map.Entry<Long, ThumbnailDrawable> entry : drawableCache.entrySet()) {
				if (oldestElement != null && entry.getValue().getLastAccess() >= drawableCache.get(oldestElement).getLastAccess()) {
					// have already an element to remove, and this one is not older
				} else {
					oldestElement = entry.getKey();
				}
			}
			removeFromCache(oldestElement);
		}
	}

	/**
	 * Calls ThumbnailDrawable.setCallback(null) for the drawable belonging to the specified entry and removes it
	 * 
	 * @param imageId
	 *            , the image for which the drawable is going to be removed
	 */
	public static void removeFromCache(long imageId) {
		ThumbnailDrawable thumbnail = drawableCache.get(imageId);
		if (thumbnail != null) {
			thumbnail.setCallback(null);
		}
		drawableCache.remove(imageId);
	}

	/**
	 * With a null cursor the adapter reports no rows.
	 */
	protected ImageThumbnailAdapter() {
		super(null, null);
	}

	/**
	 * A single view type means any recycled cell can be rebound to an image or a video.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * Per adapter, so the map and its view keys are released together with the adapter.
	 */
	private HashMap<View, Integer> viewPositions = new HashMap<View, Integer>(); // maps
																						// views
																						// to media ids

	private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
}
