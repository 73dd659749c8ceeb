/*
 * Chat bubble widget that shows an image or a video thumbnail under a round progress overlay used
 * for uploads. bindMessage works out a source path from the message, sizes the view with setSize,
 * and then loads the picture. It loads from a local or cached file through loadImageFromFile, or
 * from the network through loadImageFromUrl. Both loaders swap in placeholders on failure and
 * record the result in loadFailed. Callers should set isVideo and the size limits before
 * bindMessage, because sizing, thumbnail extraction and placeholder choice all read them. The
 * progress methods move sendType between SENDING and FINISH for callers to read.
 */
package yx.parrot.im.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.media.MediaItem;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.file.download.cache.DownloadCache;
import com.app.core.base.common.model.media.Dimension;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageContent;

import java.io.File;

import yx.parrot.im.R;
import yx.parrot.im.ResourceIds;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ChatPlaceholders;
import yx.parrot.im.chat.photo.MediaType;
import yx.parrot.im.chat.photo.PhotoSelector;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.http.DownloadManager;
import parrot.im.utils.AppConstants;
import parrot.im.utils.FileUtils;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.Glide.ModelBitmapTarget;
import yx.parrot.im.utils.Glide.progress.ProgressModelLoader;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.MaskParams;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MultimediaDownloadUtils;
import com.core.common.base.lang.util.PathUtils;
import parrot.im.utils.PrefsManager;
import parrot.im.utils.ScreenUtils;

public class UploadImageView extends RelativeLayout {
    /**
     * Switches several behaviours at once: video sizes are doubled before fitting, thumbnails are
     * extracted, the video placeholder is used, and the progress overlay stays up to carry the
     * play icon.
     */
    private boolean isVideo = false;
    /**
     * Source chosen by bindMessage. It may be a local path, a remote URL, or a rewritten preview
     * URL, and it is also what isGifLoaded checks and what detaching cancels.
     */
    private String imageUrl;
    private boolean isDestruct;
    /**
     * The default size is used when the message has no usable dimensions, and the max size is the
     * cap handed to the fit helpers.
     */
    private int defaultWidth;
    private int defaultHeight;
    private int maxWidth;
    private int maxHeight;
    /**
     * Starts as SENDING. setProgressText sets it back to SENDING and setVideoPlayIcon sets it to
     * FINISH.
     */
    private SendType sendType = SendType.SENDING;
    /**
     * Created on the constructing thread and handed to the progress model loader for URL loads.
     */
    private Handler handler = new Handler();
    /**
     * Holds -1 when the style attribute is absent, because readStyleAttrs stores the raw lookup.
     */
    private int cornerRadius;
    private RelativeLayout inflatedLayout;
    private RoundedImageView imageView;
    private RelativeLayout progressLayout;
    private RoundProgressBar progressBar;
    /**
     * Draft text of the last bound message, returned by getPreviewPhotoString.
     */
    private String previewPhoto;
    /**
     * Set to true by the loaders' exception callbacks and to false when a bitmap arrives.
     */
    private boolean loadFailed;
    /**
     * Drawn over thumbnails by applyMask together with the image view's mask parameters.
     */
    private Drawable overlayDrawable = null;

    private Context context;

    /**
     * Without attributes the corner radius stays at its default value.
     */
    public UploadImageView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * initView must run before readStyleAttrs, because the attribute step needs the inflated image
     * view.
     */
    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
        readStyleAttrs(context, attrs);
    }

    public UploadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }
    
	public void setMaxWidth(int width){
    	maxWidth = width;
    }
    
    public void setMaxHeight(int height){
    	maxHeight = height;
    }
    
    public void setIsVideo(boolean isVideo) {
    	this.isVideo = isVideo;
    }

    private void init(Context context, AttributeSet attrs) {
        initView(context);
        readStyleAttrs(context, attrs);
    }

    /**
     * Returns early if inflation found no image view, or if no styled attributes could be
     * obtained.
     */
    private void readStyleAttrs(Context context, AttributeSet attrs) {
        if (imageView == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.SearchBarStyleable.UploadImageView);
        if ( a == null) {
            return;
        }
        // Reads index 1 of the styleable with a default of -1, so a missing attribute leaves the
        // image view's radius untouched.
        cornerRadius = a.getDimensionPixelSize(1, -1);
        setCornerRadius(cornerRadius);
        a.recycle();
    }
    
    /** Whether the view shows a GIF that loaded. */
    public boolean isGifLoaded() {
        return !loadFailed && imageUrl != null && FileUtils.isGifFile(imageUrl);
    }

    public boolean isLoadFailed(){
		return loadFailed;
	}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any pending network wait for the bound source. imageUrl is null if nothing was
        // ever bound.
        DownloadManager.getInstance().cancelNetworkWait(imageUrl);
    }

    /**
     * Negative values are ignored. A valid value is stored even if the image view is missing.
     */
    public void setCornerRadius(int cr) {
        if(cr > -1) {
            cornerRadius = cr;
            if (imageView != null) {
                imageView.setCornerRadius(cornerRadius);
            }
        }
    }
    
    /**
     * Inflates the shared layout and hides the play icon with the animation stopped. It then
     * resets the size limits to the ImageSizeUtils defaults and a square default of a quarter of
     * the screen width (a 1080 px screen gives 270 x 270).
     */
    private void initView(Context context) {
        inflatedLayout = (RelativeLayout) MediaViewUtils.inflateView(LayoutInflater.from(context), R.layout.item_image_upload_layout);
        addView(inflatedLayout);
        imageView = (RoundedImageView)findViewById(R.id.rivUploadImage);
        progressLayout = (RelativeLayout) findViewById(R.id.rlImageProgressLayout);
        progressBar = (RoundProgressBar) findViewById(R.id.pgLoading);
        progressBar.hidePlayIcon();
        setStartProgress(false);
        maxWidth = ImageSizeUtils.getMaxImageWidth();
        maxHeight = ImageSizeUtils.getMaxImageHeight();
        defaultWidth = defaultHeight = (int)((ScreenUtils.getScreenWidth() * 0.25));
        this.context = context;
    }

    /**
     * Must be called before bindMessage to take effect, since setSize reads these fields during
     * binding.
     */
    public void setSizeLimits(int dw, int dh, int mw, int mh) {
        defaultWidth = dw;
        defaultHeight = dh;

        maxWidth = mw;
        maxHeight = mh;
    }

    public void setIsDestruct(boolean is) {
        isDestruct = is;
    }

    /**
     * Shows the overlay and starts the animation. It also marks the state as SENDING again, so a
     * later setVideoPlayIcon is needed to reach FINISH.
     */
    public void setProgressText(int text) {
	    progressLayout.setVisibility(VISIBLE);
        setStartProgress(true);
        progressBar.setProgress(text);
        sendType = SendType.SENDING;
    }

    /**
     * Leaves sendType unchanged. Below 95 the play icon is hidden; at 95 or above it is left as it
     * was.
     */
    public void setVideoProgress(int text) {
    	if (progressLayout.getVisibility() != VISIBLE) {
            progressLayout.setVisibility(VISIBLE);
        }
        setStartProgress(true);
        progressBar.setProgress(text);
        if (text < 95) {
            progressBar.hidePlayIcon();
        }
    }
    
    /**
     * Does nothing for images. For videos it shows the play icon over a transparent overlay and
     * marks the upload FINISH.
     */
    public void setVideoPlayIcon(String fileId) {
    	if (isVideo) {
    		if (FileUtils.isFileExistsOrCached(fileId)) {
        		progressBar.showPlayIcon();
        	}  else {
                progressBar.showPlayIcon();
        	}
            progressLayout.setVisibility(VISIBLE);
            progressLayout.setBackgroundResource(R.color.transparent);
            sendType = SendType.FINISH;
            progressBar.invalidate();
    	}
    }
    
    public RoundProgressBar getRoundProgressBar() {
    	return progressBar;
    }
    
    public void setStartProgress(boolean start) {
    	if (progressBar != null) {
    		progressBar.setStartProgress(start);
    	}
    }

    public SendType getSendType() {
        return sendType;
    }

    /**
     * For videos it switches to the play-icon state and stops the animation; for images it hides
     * the overlay.
     */
    public void updateProgressVisibility() {
    	if (isVideo) {
    		setVideoPlayIcon(imageUrl);
    		setStartProgress(false);
    	} else {
    		if (progressLayout.getVisibility() != GONE) {
                progressLayout.setVisibility(GONE);
            }
    	}
    }

    /**
     * Only videos have their animation stopped here; images are left as they are.
     */
    public void stopProgress() {
        if (isVideo) {
            setStartProgress(false);
        }
    }

    /**
     * When both dimensions are positive, the chosen fit helper writes into the inner layout's
     * params, and those are then copied onto this view. Otherwise the view falls back to the
     * default square. This view must already have layout params, or the writes fail.
     */
    public void setSize(Dimension quote) {
        int imageWidth = quote.getWidth();
        int imageHeight = quote.getHeight();

        if (imageWidth > 0 && imageHeight > 0) {
            if (isVideo) {
                // Video dimensions are doubled before fitting: a 160 x 90 quote is passed as 320 x
                // 180, still capped by the max width and height.
                ImageSizeUtils.fitImageSize(
                        imageWidth * 2,
                        imageHeight * 2,
                        defaultWidth,
                        defaultHeight,
                        maxWidth,
                        maxHeight,
                        inflatedLayout.getLayoutParams());
            } else if (FileUtils.isGifFile(imageUrl)) {
                // The GIF check uses imageUrl, so bindMessage must set it before calling setSize.
                ImageSizeUtils.fitGifSize(imageWidth, imageHeight, defaultWidth, defaultHeight, maxWidth, maxHeight, inflatedLayout.getLayoutParams());
            } else {
                ImageSizeUtils.fitImageSize(imageWidth, imageHeight, defaultWidth, defaultHeight, maxWidth, maxHeight, inflatedLayout.getLayoutParams());
            }
            getLayoutParams().width = inflatedLayout.getLayoutParams().width;
            getLayoutParams().height = inflatedLayout.getLayoutParams().height;
        } else {
            getLayoutParams().width = defaultWidth;
            getLayoutParams().height = defaultHeight;
        }
    }

    /**
     * A null bitmap passes through unchanged; otherwise the overlay drawable is drawn onto it
     * using the image view's mask parameters.
     */
    private Bitmap applyMask(Bitmap bitmap) {
        if (bitmap != null) {
            MaskParams params = imageView.getMaskParams();
            bitmap = MediaViewUtils.drawNinePatchOnBitmap(bitmap, overlayDrawable, params);
        }
        return bitmap;
    }

    public void setImageDrawable(Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public RoundedImageView getImageView() {
        return imageView;
    }

    @Override
    public void setVisibility(int visibility) {
    	// Showing the view hides the overlay for images. For videos the overlay is kept because it
    	// holds the play icon.
    	if (visibility == View.VISIBLE) {
			if (!isVideo) {
				progressLayout.setVisibility(View.GONE);
			}
		}
        super.setVisibility(visibility);
    }
    
    public String getPreviewPhotoString() {
		return previewPhoto;
	}

    /**
     * The source is the media id when one is present and the channel field otherwise. A remote id
     * is turned into a URL with the message's default text. The view is then sized and the picture
     * loaded from a local path, from the cache file, or from the network, in that order of
     * preference.
     */
    public void bindMessage(final ChatMessage message) {
        previewPhoto = message.getDraftText();
        if (StringUtils.isEmpty(message.getMediaId())) {
            imageUrl = message.getChannel();
        } else {
            imageUrl = message.getMediaId();
            if (!ScreenUtils.isLocalPath(imageUrl)) {
                imageUrl = AvatarUrlHelper.buildUrl(imageUrl, message.getDefaultText());
            }
        }
        // The media type tag on the image view records whether this bubble is treated as a video
        // or an image.
        if (isVideo || (message.getTextType() == MessageContent.ContentType.VIDEO)) {
        	imageView.setTag(R.id.roundedimageview_media_type, MediaType.VIDEO);
		} else {
			imageView.setTag(R.id.roundedimageview_media_type, MediaType.IMAGE);
		}
        // Holds a preview bitmap only for local videos. Every other path leaves it null, so the
        // loaders get no early preview.
        Bitmap bitmap = null;
        if (!StringUtils.isEmpty(imageUrl)) {
            if ((isVideo || (message.getTextType() == MessageContent.ContentType.VIDEO))) {
            	// Local video: the thumbnail is extracted on the calling thread. If that fails,
            	// the app id path is tried, then the media id path.
            	if (imageUrl.contains("storage/")) {
            		bitmap = ThumbnailUtils.createVideoThumbnail(imageUrl, MediaStore.Video.Thumbnails.MINI_KIND);
            		if (bitmap == null) {
            			if (!StringUtils.isEmpty(message.getAppId())) {
                            bitmap = ThumbnailUtils.createVideoThumbnail(message.getAppId(), MediaStore.Video.Thumbnails.MINI_KIND);
                        } else if (!StringUtils.isEmpty(message.getMediaId())) {
        					bitmap = ThumbnailUtils.createVideoThumbnail(message.getMediaId(), MediaStore.Video.Thumbnails.MINI_KIND);
        				}
                    }
				} else {
					// Remote video: point at its preview image instead of the video file
					if (DownloadCache.getInstance().isCached(imageUrl)) {
						bitmap = null;
						// String.replace swaps every occurrence of the extension text. A cached
						// remote video points at a .webp preview, and an uncached one at a .jpg
						// preview.
						imageUrl = imageUrl.replace(PathUtils.getExtension(imageUrl), ".webp");
					} else {
						String filename = PathUtils.getExtension(imageUrl);
		        		imageUrl = imageUrl.replace(filename, ".jpg");
		        		// An uncached preview keeps its remote URL; the existence check
		        		// below then picks file or network.
		        		bitmap = null;
					}
				}
            }
            // Videos without a quote fall back to the large image size, while images use the
            // message's own default.
            imageView.onImageReady();
            if (isVideo) {
                setSize(message.getQuote().or(AppConstants.largeImageSize));
            } else {
                setSize(message.getQuoteOrDefault());
            }
            if (ScreenUtils.isLocalPath(imageUrl)) {
                loadImageFromFile(message, new File(imageUrl), bitmap);
            } else {
                // For remote sources the cache file path is checked first, so a downloaded copy is
                // read from disk instead of fetched again.
                String cachePath = CacheManager.getInstance().getCachedFilePath(imageUrl, false);
                File file = new File(cachePath);
                if (file.exists()) {
                    loadImageFromFile(message, file, bitmap);
                } else {
                    // No placeholder drawable is passed here, so the loader's own error drawable
                    // is the only fallback image.
                    loadImageFromUrl(message, imageUrl, null);
                }
            }
        } else {
        	// An empty source for an image loads nothing. For a video, the thumbnail is taken on a
        	// background task from the picker entry matched by the message's app id.
        	if (isVideo) {
        		setSize(message.getQuote().or(AppConstants.largeImageSize));
        		TaskExecutor.getInstance().submit(new Task(){
        			@Override
        			public void execute() {
        				int position = PhotoSelector.getInstance().findPositionByName(message.getAppId());
        				MediaItem mediaItem = PhotoSelector.getInstance().getEntry(position);
        				if (mediaItem != null) {
        				    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(mediaItem.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                            if (thumb != null) {
                                // The mask is applied on the background thread; only the view
                                // updates are posted to the UI thread.
                                final Bitmap maskBitmap = applyMask(thumb);
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.onImageReady();
                                        // Pinned messages show the stored preview, or the shared
                                        // placeholder when none exists, instead of the new
                                        // thumbnail.
                                        if (message.isPinned()) {
                                            if (imageView.getImagePreView() != null) {
                                                imageView.setMaskImageBitmap(imageView.getImagePreView());
                                            } else {
                                                imageView.setMaskImageBitmap(ChatPlaceholders.getPlaceholderBitmap());
                                            }
                                        } else {
                                            imageView.setMaskImageBitmap(maskBitmap);
                                            imageView.hideDestruct();
                                        }
                                        // Resizes with the message's own default, replacing the
                                        // large-image fallback used before the thumbnail existed.
                                        setSize(message.getQuoteOrDefault());
                                    }
                                });
                            }
                        }
        			};
        		});
        	}
        }
        // The play icon is skipped while the attachment is still being sent; setVideoPlayIcon does
        // nothing for images anyway.
        if (!(message.getSendResult() == MessageConstants.MessageStatus.SENDING_ATTACHMENT)) {
            setVideoPlayIcon(imageUrl);
        }
    }

    /**
     * Loads a remote picture through the shared image loader, using this view's current layout
     * size as the request size. The listener handles failure and broadcasts download details, and
     * the target places the bitmap into the image view.
     */
    private void loadImageFromUrl(final ChatMessage message, String url, Drawable drawable) {
        // Looked up once before the request starts. When it is absent, a successful load sends no
        // broadcast.
        Optional info = MultimediaDownloadUtils.getMultimediaInfoFromMessage(message);
        RequestListener<String, Bitmap> listener = new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, final String url, Target<Bitmap> target, boolean isFirstResource) {
                // The placeholder becomes both the stored preview and the masked image. Returning
                // false leaves the loader's default failure handling in place.
                Bitmap bitmap;
                if(isVideo) {
                    bitmap = ImageSizeUtils.getVideoPlaceholder(getContext());
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.ml_received_image_holder);
                }
                loadFailed = true;
                imageView.setImagePreView(bitmap);
                imageView.setMaskImageBitmap(bitmap);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Only the image bounds of the cached file are decoded, so no pixels are loaded.
                // The URL, width, height and message info are then broadcast from the UI thread.
                if (info.isPresent()) {
                    TaskExecutor.getInstance().runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            loadFailed = false;
                            File file = PrefsManager.getInstance().getCachedFile(model);
                            if (file != null && file.exists()) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                final int width = options.outWidth;
                                final int height = options.outHeight;
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent("MULTIMEDIA_DOWNLOAD_TAG");
                                        intent.putExtra("FILE_LOAD_URL", model);
                                        intent.putExtra("MULTIMEDIA_IMAGE_WIDTH", width);
                                        intent.putExtra("MULTIMEDIA_IMAGE_HEIGHT", height);
                                        intent.putParcelableArrayListExtra("FILE_LOAD_UUID", Lists.newArrayList((DownloadManager.MultimediaMessageInfo)info.get()));
                                        BroadcastHelper.getInstance().sendBroadcast(intent);
                                    }
                                });
                            }
                        }
                    });
                }
                // Returning false lets the target below still receive the bitmap.
                return false;
            }
        };
        ModelBitmapTarget imageViewTarget = new ModelBitmapTarget(url) {
            @Override
            public void onBitmapLoaded(Bitmap resource, final GlideAnimation<? super Bitmap> glideAnimation, String model) {
                // The bitmap is applied only when the reported model equals the URL this request
                // was started for.
                if (model.equals(url)) {
                    if (message.isPinned()) {
                        if (imageView.getImagePreView() != null) {
                            imageView.setMaskImageBitmap(imageView.getImagePreView());
                        } else {
                            imageView.setMaskImageBitmap(ChatPlaceholders.getPlaceholderBitmap());
                        }
                    } else {
                        // On success the bitmap also replaces the stored preview, which later
                        // pinned bindings reuse.
                        loadFailed = false;
                        imageView.setImagePreView(resource);
                        imageView.setMaskImageBitmap(resource);
                        imageView.hideDestruct();
                        imageView.invalidate();
                    }
                }
            }
        };
        // The request size comes from the layout params, so setSize must have run first, as
        // bindMessage does.
        GlideImageLoader.getInstance(context).loadUrl(url, getLayoutParams().width, getLayoutParams().height, drawable,
                MediaViewUtils.loadDrawable(R.drawable.ml_received_image_holder),
                new ProgressModelLoader(handler), listener, imageViewTarget);
    }

    /**
     * Loads a file through the shared loader, showing the passed preview right away when there is
     * one. Unlike the URL path, it does not replace the stored preview on success.
     */
    private void loadImageFromFile(final ChatMessage message, final File file, final Bitmap previewBitmap) {
        if (previewBitmap != null) {
            imageView.setMaskImageBitmap(previewBitmap);
            imageView.setImagePreView(previewBitmap);
        }
        RequestListener<File, Bitmap> listener = new RequestListener<File, Bitmap>() {
            @Override
            public boolean onException(Exception e, final File model, Target<Bitmap> target, boolean isFirstResource) {
                Bitmap bitmap;
                if (isVideo) {
                    bitmap = ImageSizeUtils.getVideoPlaceholder(getContext());
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ml_received_image_holder);
                }
                // On failure an existing preview wins over the generic placeholders.
                if (previewBitmap != null) {
                    bitmap = previewBitmap;
                }
                loadFailed = true;
                imageView.setMaskImageBitmap(bitmap);
                imageView.setImagePreView(bitmap);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Only clears the failure flag; the target below shows the bitmap.
                loadFailed = false;
                return false;
            }
        };
        ModelBitmapTarget imageViewTarget = new ModelBitmapTarget(file.getPath()) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, final GlideAnimation<? super Bitmap> glideAnimation, String path) {
                // The bitmap is applied only when the reported path matches this request's file.
                if (path.equals(file.getPath())) {
                    if (message.isPinned()) {
                        if (imageView.getImagePreView() != null) {
                            imageView.setMaskImageBitmap(imageView.getImagePreView());
                        } else {
                            imageView.setMaskImageBitmap(ChatPlaceholders.getPlaceholderBitmap());
                        }
                    } else {
                        loadFailed = false;
                        imageView.setMaskImageBitmap(bitmap);
                        imageView.hideDestruct();
                    }
                }
            }
        };
        GlideImageLoader.getInstance(context).loadFile(file, getLayoutParams().width, getLayoutParams().height,
                MediaViewUtils.loadDrawable(R.drawable.ml_received_image_holder),
                MediaViewUtils.loadDrawable(R.drawable.ml_received_image_holder),
                listener, imageViewTarget);

    }

    /**
     * Delegates to the image view's saveImage.
     */
    public void recycleImage() {
        getImageView().saveImage();
    }

    /**
     * SENDING while progress is shown for a send; FINISH once the video play icon is up.
     */
    public enum  SendType{
        SENDING,
        FINISH
    }
}
