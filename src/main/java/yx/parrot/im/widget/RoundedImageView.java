/*
 * Loads and shows chat media (images, GIFs and video thumbnails) through Glide, sizing itself from
 * the media's dimensions and wrapping each bitmap in a MaskDrawable that draws the corner radius,
 * border and oval shape. The load methods set downloadUrl, resize the layout params, tag the media
 * type, then call startLoad, which sets up the optional RoundProgressBar and branches to
 * loadGifImage or loadImageBitmap. Self-destructing media is only downloaded to a file: the
 * preview or placeholder stays on screen and onDraw paints a destruct icon over it. When a normal
 * load succeeds and message info is present, a MULTIMEDIA_DOWNLOAD_TAG broadcast reports the URL,
 * the decoded size and the message info. The loaded flag is inverted: true while waiting or after
 * a failure, false once a picture arrived.
 */
package yx.parrot.im.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.app.core.base.common.model.media.Dimension;
import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.util.BitmapFileUtils;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThreadUtils;

import java.io.File;

import yx.parrot.im.R;
import yx.parrot.im.ResourceIds;
import yx.parrot.im.chat.ChatPlaceholders;
import yx.parrot.im.chat.photo.MediaType;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.components.recycling.RecyclingImageView;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.DownloadManager.MultimediaMessageInfo;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.MaskParams;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.PrefsManager;
import parrot.im.utils.ScreenUtils;
import yx.parrot.im.utils.blur.BlurUtils;
import parrot.im.utils.Glide.BitmapTarget;
import parrot.im.utils.Glide.CornerTransform;
import parrot.im.utils.Glide.GlideImageLoader;
import yx.parrot.im.utils.Glide.progress.ProgressModelLoader;

public class RoundedImageView extends RecyclingImageView {
	/**
	 * Indexed by the integer of styled attribute 0, so the order must match the attribute's values
	 * by position; for example 6 selects CENTER_CROP.
	 */
	private static final ScaleType[]	SCALE_TYPES		= { ScaleType.MATRIX, ScaleType.FIT_XY, ScaleType.FIT_START,
			ScaleType.FIT_CENTER, ScaleType.FIT_END, ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE };
	/**
	 * Set by setImagePreView and replaced by every bitmap that arrives in loadImageBitmap; it
	 * serves as the placeholder source, is shown during destruct downloads and is what saveImage
	 * writes.
	 */
	private Bitmap						imagePreView;	// 用来存储预览图
	/**
	 * Copied from sourceUrl on each startLoad.
	 */
	private String						previewPhotoString;
	// layout view w h
	private int							minWidth;
	private int							minHeight;
	private int							maxWidth;
	private int							maxHeight;
	/**
	 * Read from dimension resources, overwritten by setImageSize and exposed through
	 * getMaskParams.
	 */
	private int							imageMaxWidth;
	private int							imageMaxHeight;
	// View's background and image drawable
	private MaskDrawable				maskDrawable;
	private Drawable					backgroundDrawable;
	// Image view's properties
	private ScaleType					scaleType;
	// Corner radius of the view
	private int							cornerRadius	= 0;
	private int							borderWidth		= 0;
	private ColorStateList				borderColor		= ColorStateList.valueOf(Color.BLACK);
	// Should the border be drawn above or below the image
	private boolean						borderOverlay	= false;
	private boolean						oval			= false;
	private ImageType	type			= ImageType.GENERAL;

	public RoundedImageView(Context context) {
		super(context);
		this.context = context;
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Attribute indexes by position: 0 scale type, 1 corner radius, 2 border width, 3 border
		// color, 4 border overlay, 5 oval.
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.SearchBarStyleable.RoundedImageView, defStyle, 0);

		// -1 means the attribute is absent; setScaleType is then not called and scaleType stays
		// null.
		int sti = a.getInt(0, -1);
		if (sti >= 0) {
			setScaleType(SCALE_TYPES[sti]);
		}

		// A missing dimension yields -1, which the checks below clamp to 0.
		cornerRadius = a.getDimensionPixelSize(1, -1);
		borderWidth = a.getDimensionPixelSize(2, -1);

		// Check params
		if (cornerRadius < 0) {
			cornerRadius = 0;
		}
		if (borderWidth < 0) {
			borderWidth = 0;
		}

		// A missing color attribute returns null, so black is restored as the default.
		borderColor = a.getColorStateList(3);
		if (borderColor == null) {
			borderColor = ColorStateList.valueOf(Color.BLACK);
		}

		borderOverlay = a.getBoolean(4, false);

		oval = a.getBoolean(5, false);

		// Default minimum is a square a quarter of the screen wide, for example 270x270 on a
		// 1080-pixel-wide screen.
		minWidth = (int) (ScreenUtils.getScreenWidth() * 0.25);
		minHeight = minWidth;
		maxWidth = ImageSizeUtils.getMaxWidth();
		maxHeight = ImageSizeUtils.getMaxHeight();

		imageMaxWidth = (int) context.getResources().getDimension(R.dimen.activity_personalchat_image_max_width);
		imageMaxHeight = (int) context.getResources().getDimension(R.dimen.activity_personalchat_image_max_height);

		// Pushes the settings just read into any drawable already attached during base
		// construction.
		updateMask();
		updateBackground();

		a.recycle();
	}

	public ImageType getType() {
		return type;
	}

	public void setType(ImageType type) {
		this.type = type;
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public boolean isVideo() {
		return isVideo;
	}

	public void setIsVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}

	public void setIsGif(boolean isGif) {
		this.isGif = isGif;
	}

	public void setIsMap(boolean isMap) {
		this.isMap = isMap;
	}

	/**
	 * Non-positive sizes are ignored; a valid pair becomes both the stored image maximum and the
	 * new layout size.
	 */
	public void setImageSize(int width, int height) {
		if (width > 0 && height > 0) {
			imageMaxWidth = width;
			imageMaxHeight = height;
			updateLayout(imageMaxWidth, imageMaxHeight);
		}
	}

	/**
	 * Picks the sizing rule: GIF sizing only applies once downloadUrl is set, which the load
	 * methods do before calling this; maps get a fixed size whatever the arguments; everything
	 * else is fitted between the min and max bounds. Layout params must already exist.
	 */
	public void updateLayout(int nWidth, int nHeight) {
		if (downloadUrl != null && isGif) {
			ImageSizeUtils.resizeGif(nWidth, nHeight, minWidth, minHeight, maxWidth, maxHeight, getLayoutParams());
		} else if (isMap) {
			getLayoutParams().height = ImageSizeUtils.getMapHeight();
			getLayoutParams().width = ImageSizeUtils.getMapWidth();
		} else {
			ImageSizeUtils.resizeImage(nWidth, nHeight, minWidth, minHeight, maxWidth, maxHeight, getLayoutParams());
		}
	}

	@Override
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	@Override
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	/**
	 * 是否为阅后即焚的图片
	 */
	private boolean	isDestruct;

	public boolean isDestruct() {
		return this.isDestruct;
	}

	public void setIsDestruct(boolean destruct) {
		isDestruct = destruct;
	}

	/**
	 * 是否为视频
	 */
	private boolean	isVideo;

	/**
	 * 是否为gif
	 */
	private boolean	isGif;

	private boolean	isMap;

	public Bitmap getImagePreView() {
		return imagePreView;
	}

	public void setImagePreView(Bitmap bitmap) {
		this.imagePreView = bitmap;
		invalidate();
	}

	private String	downloadUrl;
	private String	sourceUrl;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	private Context	context;

	public void loadMedia(final String downloadUrl, final int placeholderResId, final String sourceUrl, final boolean isDownload, final Dimension originalSize,
			boolean isRead, boolean isDestruct, final Optional<MultimediaMessageInfo> messageInfo) {
		isLoadingMedia = true;
		this.downloadUrl = downloadUrl;
		// Passes no progress view, so startLoad creates no progress handler for this load.
		loadMediaWithView(downloadUrl, placeholderResId, sourceUrl, null, isDownload, originalSize, isRead, isDestruct,
				messageInfo);
	}

	public void loadMediaWithView(final String downloadUrl, final int placeholderResId, final String sourceUrl, final View pb, final boolean isDownload,
			final Dimension originalSize, final boolean isRead, boolean isDestruct, final Optional<MultimediaMessageInfo> messageInfo) {
		isLoadingMedia = true;
		this.downloadUrl = downloadUrl;
		// Without a known size the view falls back to the minimum square, for example 270x270.
		if (originalSize.getWidth() > 0 && originalSize.getHeight() > 0) {
			updateLayout(originalSize.getWidth(), originalSize.getHeight());
		} else {
			updateLayout(minWidth, minHeight);
		}
		// showDestruct reads this tag and only draws its overlay for IMAGE.
		setTag(R.id.roundedimageview_media_type, MediaType.IMAGE);
		startLoad(downloadUrl, placeholderResId, sourceUrl, pb, isDownload, isRead, isDestruct, messageInfo);
	}

	public void loadImage(final String downloadUrl, final int placeholderResId, final String sourceUrl, final View pb, final boolean isDownload,
			int nWidth, int nHeight, final Optional<MultimediaMessageInfo> messageInfo) {
		this.downloadUrl = downloadUrl;
		if (nWidth > 0 && nHeight > 0) {
			updateLayout(nWidth, nHeight);
		} else {
			updateLayout(minWidth, minHeight);
		}
		setTag(R.id.roundedimageview_media_type, MediaType.IMAGE);
		// Plain image loads are never treated as self-destructing.
		startLoad(downloadUrl, placeholderResId, sourceUrl, pb, isDownload, false, false, messageInfo);
	}

	public void loadVideo(final String downloadUrl, final int placeholderResId, final String sourceUrl, final boolean isDownload, int nWidth, int nHeight,
			boolean isDestruct, final Optional<MultimediaMessageInfo> messageInfo) {
		this.downloadUrl = downloadUrl;
		if (nWidth > 0 && nHeight > 0) {
			// Unlike images, a video with an unknown size keeps its current layout.
			updateLayout(nWidth, nHeight);
		}
		setTag(R.id.roundedimageview_media_type, MediaType.VIDEO);
		// The destruct decision for startLoad comes from the field set by setIsDestruct; the
		// isDestruct parameter lands in the isRead slot, which startLoad does not read.
		startLoad(downloadUrl, placeholderResId, sourceUrl, null, isDownload, isDestruct, this.isDestruct, messageInfo);
	}

	/**
	 * Turns progress messages into RoundProgressBar updates on the thread whose looper built it;
	 * message 1 carries a current amount in arg1 and a total in arg2.
	 */
	private class ProgressHandler extends Handler {
		RoundProgressBar	progressBar;

		public ProgressHandler(RoundProgressBar progressBar) {
			this.progressBar = progressBar;
		}

		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// Drops updates once the view has no context.
			if (RoundedImageView.this.getContext() == null) {
				return;
			}
			switch (message.what) {
			case 1:
				int progress = 0;
				if (message.arg2 != 0) {
					// Widened to long so arg1*100 cannot overflow int; for example 512000 of
					// 1024000 gives 50, and a zero total leaves 0.
					progress = (int) ((long) message.arg1 * 100 / message.arg2);
				}

				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.showProgress();
					progressBar.setStartProgress(true);
					progressBar.setProgress(progress);
					// The bar is hidden as soon as the current amount reaches the total.
					if (message.arg1 == message.arg2) {
						progressBar.setVisibility(View.GONE);
					}
				}

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Both are only replaced when startLoad gets a progress view; a load without one reuses
	 * whatever listener an earlier load left, or null.
	 */
	private ProgressHandler	progressHandler;
	private ProgressModelLoader	progressListener;
	/**
	 * True means no picture yet or the last request failed; the success callbacks set it false.
	 */
	private boolean	loaded = true;
	/**
	 * Stops the progress-tracking loader of the latest load that had one; does nothing if none was
	 * created.
	 */
	public void cancelLoad() {
			if (progressListener != null) {
				progressListener.cancel();
			}
	}
	private boolean isLoadingMedia = false;
	/**
	 * Set true by every startLoad; callers can clear it through setAutoLoad.
	 */
	private boolean	autoLoad	= false;

	/**
	 * Hides the progress view once a bitmap is shown.
	 */
	private void setProgressVisibility(final View pb) {
		if (pb != null) {
			MediaViewUtils.hideViews(pb);
		}
	}

	private void startLoad(final String downloadUrl, final int placeholderResId, final String sourceUrl, final View pb, final boolean isDownload, boolean isRead, boolean isDestruct, final Optional<MultimediaMessageInfo> messageInfo) {
		this.downloadUrl = downloadUrl;
		this.sourceUrl = sourceUrl;
		this.isDestruct = isDestruct;
		// Marks the new request as not yet arrived before it starts.
		loaded = true;
		autoLoad = true;
		previewPhotoString = sourceUrl;
		if (pb != null) {
			progressHandler = new ProgressHandler((RoundProgressBar) pb);
			progressListener = new ProgressModelLoader(progressHandler);
			// Downloads already recorded as complete show no progress view at all.
			if (PrefsManager.getInstance().isDownloaded(downloadUrl)) {
				pb.setVisibility(View.GONE);
			} else {
				// Not yet downloaded: with a network connection the bar shows running progress,
				// otherwise a video or download icon with progress stopped.
				pb.setVisibility(View.VISIBLE);
				// 当前已连接网络
				if (NetworkUtil.isConnected()) {
					((RoundProgressBar) pb).showProgress();
					((RoundProgressBar) pb).setStartProgress(true);
				} else {
					// 没有连接网络
					if (isVideo) {
						((RoundProgressBar) pb).showVideoIcon();
					} else {
						((RoundProgressBar) pb).showDownloadIcon();
					}

					((RoundProgressBar) pb).setStartProgress(false);
				}
			}
		}
		// isGif must be set through setIsGif before loading, since it alone selects the GIF path.
		if (isGif) {
			loadGifImage(downloadUrl, pb, isDestruct, placeholderResId, messageInfo);
		} else {
			loadImageBitmap(downloadUrl, placeholderResId, sourceUrl, pb, isDestruct, messageInfo);
		}
	}

	/** Whether a picture arrived for the last load (the loaded flag stays set until one does). */
	public boolean isImageLoaded() {
		return !loaded;
	}

	/** Whether the picture that arrived is a GIF. */
	public boolean isGifLoaded() {
		return isGif && !loaded;
	}

	/**
	 * Returns the raw flag, so true means nothing has arrived yet.
	 */
	public boolean isLoaded() {
		return loaded;
	}
	public boolean isAutoLoad() {
		return autoLoad;
	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	/**
	 * Destruct GIFs are only fetched to a file while the preview or placeholder stays visible;
	 * normal GIFs are loaded into this view with a placeholder built from the rounded preview, and
	 * success triggers the size broadcast.
	 */
	private void loadGifImage(final String downloadUrl, final View pb, boolean isDestruct, final int placeholderResId, final Optional<MultimediaMessageInfo> messageInfo) {
		if (isDestruct) {
			showBitmapOrPlaceholder(imagePreView, placeholderResId);
			SimpleTarget<File> target = new SimpleTarget<File>() {
				@Override
				public void onResourceReady(File resource, GlideAnimation<? super File> animation) {
					if (pb != null) {
						pb.setVisibility(GONE);
					}
					// Arrival clears the flag and turns on the destruct overlay drawn by onDraw.
					loaded = false;
					showDestruct();
					postInvalidateCompat();
				}

				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					super.onLoadFailed(e, errorDrawable);
					loaded = true;
				};
			};
			// progressListener may be null when this load had no progress view.
			GlideImageLoader.with(context).downloadFile(downloadUrl, progressListener, target);
		} else {
			hideDestruct();
			RequestListener<String, GlideDrawable> listener = new RequestListener<String, GlideDrawable>() {

				@Override
				public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
					if (pb != null) {
						pb.setVisibility(GONE);
					}
					// The cached file gives the true pixel size to report, independent of the
					// view's layout size.
					File f = PrefsManager.getInstance().getCachedFile(downloadUrl);
					loaded = false;
					if (f != null && f.exists() && messageInfo.isPresent()) {
						// Decodes the whole file only to read its width and height.
						Bitmap previewBitmap = BitmapFactory.decodeFile(f.getPath());
						int nNewWidth = previewBitmap.getWidth();
						int nNewHeight = previewBitmap.getHeight();
						Intent systemBroadCast = new Intent("MULTIMEDIA_DOWNLOAD_TAG");
						systemBroadCast.putExtra("FILE_LOAD_URL", downloadUrl);
						systemBroadCast.putExtra("MULTIMEDIA_IMAGE_WIDTH", nNewWidth);
						systemBroadCast.putExtra("MULTIMEDIA_IMAGE_HEIGHT", nNewHeight);
						systemBroadCast.putParcelableArrayListExtra("FILE_LOAD_UUID",
								Lists.newArrayList(messageInfo.get()));
						BroadcastHelper.getInstance().sendBroadcast(systemBroadCast);
					}
					// Returning false lets Glide put the drawable into the view itself.
					return false;
				}

				@Override
				public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
					loaded = true;
					return false;
				}
			};
			CornerTransform trasformation = new CornerTransform(this.context,
					cornerRadius, 0);

			Drawable placeholder = null;
			// The preview gets 1dp rounded corners before becoming the placeholder; without one
			// createDrawable falls back to the resource or default bitmap.
			if (imagePreView!=null){
				placeholder = createDrawable(placeholderResId, null, MediaViewUtils.roundCorners(imagePreView, MediaViewUtils.dpToPx(1)));
			}else {
				placeholder = createDrawable(placeholderResId, null, null);
			}
			// The target size comes from the layout params, so updateLayout must have run first.
			GlideImageLoader.with(context).loadGif(downloadUrl, this, getLayoutParams().width, getLayoutParams().height, placeholder, progressListener, listener);
		}
	}

	private void loadImageBitmap(final String downloadUrl, final int placeholderResId, final String sourceUrl, final View pb, boolean isDestruct, final Optional<MultimediaMessageInfo> messageInfo) {
		// The last argument tells the loader whether a progress view is attached.
		DrawableTypeRequest<String> request = GlideImageLoader.with(context).load(downloadUrl, progressListener, pb != null);
		if (isDestruct) {
			showBitmapOrPlaceholder(imagePreView, placeholderResId);
			// downloadOnly stores the file without decoding it into the view, so the content stays
			// hidden behind the preview.
			request.downloadOnly(new SimpleTarget<File>() {
				@Override
				public void onResourceReady(File resource, GlideAnimation<? super File> animation) {
					if (pb != null) {
						pb.setVisibility(GONE);
					}
					loaded = false;
					showDestruct();
					postInvalidateCompat();
				}

				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					super.onLoadFailed(e, errorDrawable);
					loaded = true;
				};
			});
		} else {
			hideDestruct();

			// createDrawable prefers the preview bitmap, then a blurred source file, then the
			// resource, then the default bitmap.
			final Drawable placeholder = createDrawable(placeholderResId, sourceUrl, imagePreView);
			final RequestListener<String, Bitmap> listener = new RequestListener<String, Bitmap>() {

				@Override
				public boolean onResourceReady(Bitmap resource, final String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
					// Arrival is marked here, before onBitmapLoaded runs.
					loaded = false;
					if (messageInfo.isPresent()) {
						// Reading the file size happens on a worker thread; the broadcast is
						// posted back on the main thread.
						TaskExecutor.getInstance().execute(new Runnable() {

							@Override
							public void run() {
								File f = PrefsManager.getInstance().getCachedFile(model);
								if (f != null && f.exists()) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									// Only the header is read, so a 4000x3000 photo yields
									// outWidth 4000 without allocating its pixels.
									options.inJustDecodeBounds = true;
									BitmapFactory.decodeFile(f.getAbsolutePath(), options);
									final int nNewWidth = options.outWidth;
									final int nNewHeight = options.outHeight;
									ThreadUtils.runOnMainThread(new Runnable() {

										@Override
										public void run() {
											Intent systemBroadCast = new Intent("MULTIMEDIA_DOWNLOAD_TAG");
											systemBroadCast.putExtra("FILE_LOAD_URL", model);
											systemBroadCast.putExtra("MULTIMEDIA_IMAGE_WIDTH", nNewWidth);
											systemBroadCast.putExtra("MULTIMEDIA_IMAGE_HEIGHT", nNewHeight);
											systemBroadCast.putParcelableArrayListExtra("FILE_LOAD_UUID",
													Lists.newArrayList(messageInfo.get()));
											BroadcastHelper.getInstance().sendBroadcast(systemBroadCast);
										}
									});
								}
							}
						});
					}
					return false;
				}

				@Override
				public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
					// A failed video shows the video error bitmap; a failed image shows the
					// placeholder only if the failed model still matches this view's current URL,
					// since the view may already serve another message.
					if (isVideo) {
						setImageBitmap(ImageSizeUtils.getVideoErrorBitmap(getContext()));
					} else if (RoundedImageView.this.downloadUrl.equalsIgnoreCase(model)) {
						Bitmap previewBitmap = MediaViewUtils.toBitmap(placeholder);
						setImageBitmap(previewBitmap);
					}
					loaded = true;
					return false;
				}
			};
			// Loads as a center-cropped bitmap at the layout size with every disk cache level,
			// fading in over the placeholder.
			request.asBitmap().centerCrop().placeholder(placeholder).animate(android.R.anim.fade_in).listener(listener).override(getLayoutParams().width, getLayoutParams().height).diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapTarget(downloadUrl) {

				@Override
				public void onBitmapLoaded(Bitmap resource, GlideAnimation<? super Bitmap> animation, String filePath) {
					// Results for an older URL are dropped when the view has been reused; the
					// comparison ignores case.
					if (RoundedImageView.this.downloadUrl.equalsIgnoreCase(filePath)) {
						// Keeping the result as the preview makes it the placeholder for later
						// loads and the bitmap saveImage writes.
						imagePreView = resource;
						setProgressVisibility(pb);
						postInvalidateCompat();
						setImageBitmap(resource);
						loaded = false;
					}
				}
			});
		}
	}

	/**
	 * Shows the preview if present, else the placeholder resource, else the default chat bitmap.
	 */
	private void showBitmapOrPlaceholder(Bitmap currentPreView, int placeholderResId) {
		if (currentPreView != null) {
			setImageBitmap(currentPreView);
		} else if (placeholderResId > 0) {
			setImageBitmap(BitmapFactory.decodeResource(getResources(), placeholderResId));
		} else {
			setImageBitmap(ChatPlaceholders.getDefaultBitmap());
		}
	}

	/**
	 * Order of preference: the given bitmap, a blurred copy of the file at bitmapUri, the
	 * placeholder resource, then the default chat bitmap.
	 */
	private Drawable createDrawable(final int placeholderResId, String bitmapUri, Bitmap bitmap) {
		Drawable placeholder;
		if (bitmap != null) {
			placeholder = MediaViewUtils.toDrawable(getResources(), bitmap);
		} else {
			Bitmap blurImage = null;
			if (!StringUtils.isEmpty(bitmapUri)) {
				blurImage = BlurUtils.blur(BitmapFileUtils.loadBitmap(bitmapUri), 5, false);
			}
			if (blurImage != null) {
				placeholder = MediaViewUtils.toDrawable(getResources(), blurImage);
			} else if (placeholderResId > 0) {
				// The resource's padding is reported through onPadding, which does nothing here.
				Rect rect = new Rect(0, 0, 0, 0);
				getResources().getDrawable(placeholderResId).getPadding(rect);// 返回图片的内边距，padding
				onPadding(rect);
				placeholder = MediaViewUtils.loadDrawable(placeholderResId);
			} else {
				placeholder = MediaViewUtils.toDrawable(getResources(), ChatPlaceholders.getDefaultBitmap());
			}
		}
		return placeholder;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	public ScaleType getScaleType() {
		return scaleType;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// Null is rejected before any state changes.
		if (scaleType == null) {
			throw new NullPointerException();
		}

		// Setting the same type again does nothing.
		if (this.scaleType != scaleType) {
			this.scaleType = scaleType;

			// Every type except MATRIX reaches the base view as FIT_XY, while the real type goes
			// to the MaskDrawable through updateMask.
			switch (scaleType) {
			case CENTER:
			case CENTER_CROP:
			case CENTER_INSIDE:
			case FIT_CENTER:
			case FIT_START:
			case FIT_END:
			case FIT_XY:
				super.setScaleType(ScaleType.FIT_XY);
				break;
			default:
				super.setScaleType(scaleType);
				break;
			}
			updateMask();
			updateBackground();
			invalidate();
		}
	}

	/**
	 * Returns a fresh snapshot of the current size bounds.
	 */
	public MaskParams getMaskParams(){
		MaskParams param = new MaskParams();
		param.setMaxHeight(maxHeight);
		param.setMaxWidth(maxWidth);
		param.setMinHeight(minHeight);
		param.setMinWidth(minWidth);
		param.setImageMaxWidth(imageMaxWidth);
		param.setImageMaxHeight(imageMaxHeight);
		return param;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Every bitmap goes through applyBitmap, so it becomes a MaskDrawable and is attached on
		// the main thread.
		String filepath = DownloadManager.getInstance().getLocalPath(downloadUrl);
		applyBitmap(bm, filepath);
	}

	public void setPreviewBitmap(Bitmap bm, String filePath) {
		// When the preview belongs to the current download and a source file is known, the given
		// bitmap is replaced by a blurred copy of that source.
		if (StringUtils.isEqual(filePath, downloadUrl) && !StringUtils.isEmpty(sourceUrl)) {
			bm = BlurUtils.blur(BitmapFileUtils.loadBitmap(sourceUrl), 5, false);
		}
		String filepath = "";
		applyBitmap(bm, filepath);
	}

	/**
	 * Can be called from any thread; the drawable swap is always done on the main thread.
	 */
	private void setImageBitmapFromThread(final Bitmap bm) {
		if (ThreadUtils.isMainThread()) {
			setMaskImageBitmap(bm);
		} else {
			ThreadUtils.runOnMainThread(new Runnable() {

				@Override
				public void run() {
					setMaskImageBitmap(bm);
				}
			});
		}
	}

	public void applyBitmap(Bitmap bm, String filePath) {
		// Null clears the image and drops maskDrawable, so getSourceBitmap returns null
		// afterwards.
		if (bm != null) {
			setImageBitmapFromThread(bm);
		} else {
			maskDrawable = null;
			super.setImageDrawable(maskDrawable);
		}
	};

	public void setMaskImageBitmap(Bitmap bm) {
		if (bm != null) {
			// A new MaskDrawable per bitmap; updateMask copies the current corner settings into it
			// before it is attached.
			maskDrawable = new MaskDrawable(bm);
			updateMask();
			super.setImageDrawable(maskDrawable);
		}
	}

	/**
	 * Only changed through setLoadSuccess.
	 */
	private boolean loadSuccess;

	/** Whether the last picture loaded into this view arrived. */
	public boolean isLoadSuccess() {
		return loadSuccess;
	}

	public void setLoadSuccess(boolean loadSuccess) {
		this.loadSuccess = loadSuccess;
	}

	/** Makes getSourceBitmap answer for a picture that was set as a plain bitmap drawable. */
	public void prepareSourceBitmap() {
		if (maskDrawable == null && getDrawable() instanceof BitmapDrawable) {
			setMaskImageBitmap(((BitmapDrawable) getDrawable()).getBitmap());
		}
	}

	public Bitmap getSourceBitmap() {
		return maskDrawable == null ? null : maskDrawable.getBitmap();
	}

	public String getPreviewPhotoString() {
		return previewPhotoString;
	}

	@Override
	public void setBackground(Drawable background) {
		// Routed through setBackgroundDrawable so backgrounds are wrapped and rounded too.
		setBackgroundDrawable(background);
	}

	private void updateMask() {
		applyCorners(maskDrawable, false);
	}

	private void updateBackground() {
		applyCorners(backgroundDrawable, true);
	}

	/**
	 * Recurses into LayerDrawable layers; with borderOverlay false the background gets radius 0
	 * and border 0, while the image gets cornerRadius and borderWidth.
	 */
	private void applyCorners(Drawable drawable, boolean background) {
		if (drawable != null) {
			if (drawable instanceof MaskDrawable) {
				((MaskDrawable) drawable).setScaleType(scaleType)
						.setCornerRadius(!borderOverlay && background ? 0.0f : cornerRadius)
						.setBorderWidth(!borderOverlay && background ? 0 : borderWidth)
						.setBorderColor(borderColor).setOval(oval);
			} else if (drawable instanceof LayerDrawable) {
				LayerDrawable layerDrawable = (LayerDrawable) drawable;
				for (int i = 0, layers = layerDrawable.getNumberOfLayers(); i < layers; i++) {
					applyCorners(layerDrawable.getDrawable(i), background);
				}
			}
		}
	}

	@Override
	@Deprecated
	public void setBackgroundDrawable(Drawable background) {
		// The background is wrapped first so the corner settings can be applied before it is
		// attached.
		backgroundDrawable = MaskDrawable.fromDrawable(background);
		updateBackground();
		super.setBackgroundDrawable(backgroundDrawable);
	}

	/**
	 * Pushes the new radius into both drawables; skipped when the value is unchanged.
	 */
	public void setCornerRadius(int radius) {
		if (cornerRadius != radius) {
			cornerRadius = radius;
			updateMask();
			updateBackground();
		}
	}

	@Override
	public void setImageResource(int resId) {
		// Bitmap resources go through the MaskDrawable and are rounded; other drawables take the
		// base path unrounded, and a missing drawable is ignored.
		Drawable drawable = MediaViewUtils.loadDrawable(resId);
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				setMaskImageBitmap(((BitmapDrawable) drawable).getBitmap());
			} else {
				super.setImageResource(resId);
			}
		}
	}

	/**
	 * Empty hooks that subclasses can override; createDrawable calls onPadding.
	 */
	public void onPadding(Rect rect) {

	}

	public void onImageReady() {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// While the overlay is visible, each draw schedules another, so the view redraws every
		// frame until hideDestruct.
		if (destructVisible) {
			if (destructBitmap != null) {
				// Centers the icon; for example a 300-wide view and 60-wide icon give x = 120.
				canvas.drawBitmap(destructBitmap, (getWidth() - destructBitmap.getWidth()) / 2, (getHeight() - destructBitmap.getHeight()) / 2, null);
			}
			postInvalidateCompat();
		}
	}

	@SuppressLint("NewApi")
	private void postInvalidateCompat() {
		// From API 16 the redraw waits for the next animation frame; older versions invalidate at
		// once.
		if (Build.VERSION.SDK_INT >= 16) {
			postInvalidateOnAnimation();
		} else {
			invalidate();
		}
	}

	private boolean	destructVisible	= false;
	private Bitmap			destructBitmap;

	public void showDestruct() {
		// Only IMAGE-tagged views get the overlay, so video thumbnails never show it.
		if (getTag(R.id.roundedimageview_media_type) == MediaType.IMAGE) {

			destructBitmap = ((BitmapDrawable) MediaViewUtils.loadDrawable(R.drawable.ml_image_destruct)).getBitmap();
			destructVisible = true;

		}
	}

	public void hideDestruct() {
		destructVisible = false;
	}

	public void saveImage() {
		if (imagePreView != null) {
			// saveBitmap is static; the getInstance call precedes it.
			PrefsManager.getInstance();
			PrefsManager.saveBitmap(imagePreView);
		}
	}

}
