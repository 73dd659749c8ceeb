/*
 * Shows a chat message's image or GIF inside a rounded image view, with a round progress bar on
 * top, sized between a screen-based minimum and a configurable maximum. Binding happens through
 * setTag. The tag must be a ChatMessage: a load url is derived from it, the view is resized to the
 * message's quoted size, and then either a pinned placeholder is shown or the image is loaded.
 * Loading uses the CacheManager file for the url when it exists and the url otherwise; both paths
 * go through GlideImageLoader, update the shared imageNotLoaded flag and, when the message has
 * multimedia info, broadcast the decoded size. As a DownloadManager callback the view decodes and
 * caches downloaded bytes and reloads when a bitmap download finishes, and detaching cancels the
 * download for the current load url.
 */
package yx.parrot.im.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.CacheManager;

import java.io.File;

import yx.parrot.im.R;
import yx.parrot.im.ResourceIds;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ChatPlaceholders;
import yx.parrot.im.chat.photo.MediaType;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.ImageDownloadListener;
import parrot.im.utils.Glide.CornerTransform;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.MaskParams;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MultimediaDownloadUtils;
import parrot.im.utils.ScreenUtils;

public class UploadGifView extends RelativeLayout implements ImageDownloadListener.DownloadCallback {
    private RelativeLayout rootLayout;
    private RoundedImageView imageView;
    private RelativeLayout progressLayout;
    private RoundProgressBar progressBar;
    /**
     * Minimum and maximum bounds passed to ImageSizeUtils.fitLayoutSize and MaskParams. The
     * minimums are a quarter of the screen width. The maximums come from ImageSizeUtils and can be
     * overridden by the setters, which only affect later resize calls.
     */
    private int minWidth;
    private int minHeight;
    private int maxWidth;
    private int cornerRadius;
    /**
     * Set by bindMessage and read when the view detaches to cancel that download. It stays null
     * until a message is bound.
     */
    private String loadUrl;
    /**
     * Picks the branch of onFinish: when true, a finished download shows a masked preview instead
     * of reloading the image.
     */
    private boolean isDestruct;
    private int maxHeight;
    private Context context;
    /**
     * Starts true, becomes false when any Glide request for this view reports a ready resource,
     * and returns to true when a request fails.
     */
    private boolean imageNotLoaded = true;
    /**
     * applyMask draws this drawable only when it is non-null; otherwise the bitmap passes through
     * unchanged.
     */
    private Drawable maskDrawable = null;

    /**
     * Inflates the layout only. With no XML attributes the corner radius stays 0 until
     * setCorenrRadius is called.
     */
    public UploadGifView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Attributes are read after inflation because initAttributes does nothing while imageView is
     * null.
     */
    public UploadGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttributes(context, attrs);
    }

    public UploadGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    private void init(Context context, AttributeSet attrs) {
        initView(context);
        initAttributes(context, attrs);
    }

    /**
     * Index 1 of the UploadImageView styleable is read as a pixel size with a default of -1, which
     * setCorenrRadius ignores, so a missing attribute leaves the radius unchanged. The TypedArray
     * is recycled once it has been read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (this.imageView != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.UploadImageView);
            if (typedArray != null) {
                setCorenrRadius(typedArray.getDimensionPixelSize(1, -1));
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Uses the url of the last bound message, which is null if no message was ever bound.
        DownloadManager.getInstance().cancelDownload(this.loadUrl);
    }

    /**
     * Negative values such as -1 are ignored and the previous radius is kept. The stored radius is
     * also used by every later CornerTransform built in the load methods.
     */
    public void setCorenrRadius(int cornerRadius) {
        if (cornerRadius > -1) {
            this.cornerRadius = cornerRadius;
            if (this.imageView != null) {
                this.imageView.setCornerRadius(this.cornerRadius);
            }
        }
    }

    private void initView(Context context) {
        // The layout is inflated and added as a child first, because the findViewById calls below
        // search this view's own tree and would return null before addView.
        this.rootLayout = (RelativeLayout) MediaViewUtils.inflateView(LayoutInflater.from(context), R.layout.item_image_upload_layout);
        addView(this.rootLayout);
        this.imageView = (RoundedImageView) findViewById(R.id.rivUploadImage);
        this.progressLayout = (RelativeLayout) findViewById(R.id.rlImageProgressLayout);
        this.progressBar = (RoundProgressBar) findViewById(R.id.pgLoading);
        // The bar is reset and stopped so a new view starts with no visible progress until
        // setProgressText is called.
        this.progressBar.reset();
        setStartProgress(false);
        // For example, a 1080-pixel-wide screen gives minimums of 270 by 270, so even a tiny image
        // occupies at least that square.
        this.minWidth = (int) (0.25d * ScreenUtils.getScreenWidth());
        this.minHeight = (int) (0.25d * ScreenUtils.getScreenWidth());
        this.maxWidth = ImageSizeUtils.getMaxImageWidth();
        this.maxHeight = ImageSizeUtils.getMaxImageHeight();
        this.context = context;
    }

    public void setIsDestruct(boolean isDestruct) {
        this.isDestruct = isDestruct;
    }

    /**
     * Shows the overlay, starts the bar's progress mode and then applies the percentage.
     */
    public void setProgressText(int percent) {
        this.progressLayout.setVisibility(VISIBLE);
        setStartProgress(true);
        this.progressBar.setProgress(percent);
    }

    public RoundProgressBar getRoundProgressBar() {
        return this.progressBar;
    }

    public void setStartProgress(boolean isLoading) {
        if (this.progressBar != null) {
            this.progressBar.setStartProgress(isLoading);
        }
    }

    public void hideProgressLayout() {
        if (this.progressLayout.getVisibility() != View.GONE) {
            this.progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * fitLayoutSize writes the fitted size into the root layout's params, and that size is copied
     * onto this view's own params. This view must therefore already have layout params, since
     * getLayoutParams returns null otherwise.
     */
    public void resize(int width, int height) {
        ImageSizeUtils.fitLayoutSize(width, height, this.minWidth, this.minHeight, this.maxWidth, this.maxHeight, this.rootLayout.getLayoutParams());
        getLayoutParams().width = this.rootLayout.getLayoutParams().width;
        getLayoutParams().height = this.rootLayout.getLayoutParams().height;
    }

    public void setImageDrawable(Drawable drawable) {
        if (this.imageView != null) {
            this.imageView.setImageDrawable(drawable);
        }
    }

    public RoundedImageView getImageView() {
        return this.imageView;
    }

    /**
     * Visibility 0 is VISIBLE, so showing the view always hides the progress overlay; a running
     * progress must be shown again through setProgressText.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == 0) {
            this.progressLayout.setVisibility(View.GONE);
        }
        super.setVisibility(visibility);
    }

    /**
     * A message without a media id is loaded from its channel value. A media id that is not
     * already a url is turned into one, with the message's default text passed as the size
     * argument.
     */
    private void bindMessage(ChatMessage item) {
        if (StringUtils.isEmpty(item.getMediaId())) {
            this.loadUrl = item.getChannel();
        } else {
            this.loadUrl = item.getMediaId();
            // a bare media id is turned into a download url
            if (!ScreenUtils.isUrl(this.loadUrl)) {
                this.loadUrl = AvatarUrlHelper.getAvatarUrlFromMediaIdAndSize(this.loadUrl, item.getDefaultText());
            }
        }
        this.imageView.setTag(R.id.roundedimageview_media_type, MediaType.IMAGE);
        // The view is resized from the quoted size before loading, because the Glide display
        // requests read their target width and height from this view's layout params.
        resize(item.getQuoteOrDefault().getWidth(), item.getQuoteOrDefault().getHeight());
        // An empty url loads nothing and leaves whatever image was shown before.
        if (!StringUtils.isEmpty(this.loadUrl)) {
            this.imageView.onImageReady();
            // Pinned messages start no load: the existing preview, or the pin placeholder when
            // there is no preview, is set as the mask image.
            if (item.isPinned()) {
                if (this.imageView.getImagePreView() != null) {
                    this.imageView.setMaskImageBitmap(this.imageView.getImagePreView());
                } else {
                    this.imageView.setMaskImageBitmap(ChatPlaceholders.getPinAttachmentHolderBitmap());
                }
            } else {
                loadImage(item, this.loadUrl, this.imageView);
                this.imageView.hideDestruct();
            }
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // The tag must be a ChatMessage; any other type throws ClassCastException, and a null tag
        // fails inside bindMessage when it reads the media id.
        bindMessage((ChatMessage) tag);
    }

    /** Whether the GIF arrived. */
    public boolean isGifLoaded() {
        // The inverse of isImageNotLoaded, so it is false until a Glide request has reported a
        // ready resource.
        return !imageNotLoaded;
    }

    public boolean isImageNotLoaded() {
        return this.imageNotLoaded;
    }

    /**
     * When a mask drawable is present, the current size bounds are packed into MaskParams so the
     * nine-patch is drawn to fit the same limits as the layout.
     */
    private Bitmap applyMask(Bitmap bitmap) {
        if (this.maskDrawable != null) {
            MaskParams bubbleMaskParams = new MaskParams();
            bubbleMaskParams.setMaxHeight(this.maxHeight);
            bubbleMaskParams.setMaxWidth(this.maxWidth);
            bubbleMaskParams.setMinHeight(this.minHeight);
            bubbleMaskParams.setMinWidth(this.minWidth);
            return MediaViewUtils.drawNinePatchOnBitmap(bitmap, this.maskDrawable, bubbleMaskParams);
        }
        return bitmap;
    }

    private void loadImage(ChatMessage chatMessage, String strUrl, RoundedImageView iv) {
        // The cache path is keyed by the url. An existing file is decoded locally, and only a
        // missing file leads to a url request.
        String cacheFilePath = CacheManager.getInstance().getCacheFilePath(strUrl, false);
        File cacheFile = new File(cacheFilePath);
        if (cacheFile.exists()) {
            loadImageFromFile(chatMessage, cacheFile, iv);
        } else {
            loadImageFromUrl(chatMessage, strUrl, iv);
        }
    }

    /**
     * Runs up to two Glide requests. The bitmap request runs only when a message is given and is
     * used for the loaded flag and the size broadcast. The display request always runs and draws
     * into iv. Called with a null message, as from onFinish, only the display request is made.
     */
    private void loadImageFromUrl(ChatMessage chatMessage, String strUrl, RoundedImageView iv) {
        if (chatMessage != null) {
            final Optional multimediaMessageInfo = MultimediaDownloadUtils.getMultimediaInfoFromMessage(chatMessage);
            RequestListener<String, Bitmap> listener = new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    // On failure the received-image placeholder becomes both the preview and the
                    // mask. Returning false leaves Glide's own error handling in place.
                    Bitmap imagePreviewBitmap = BitmapFactory.decodeResource(UploadGifView.this.getResources(), R.drawable.ml_received_image_holder);
                    UploadGifView.this.imageView.setImagePreView(imagePreviewBitmap);
                    UploadGifView.this.imageView.setMaskImageBitmap(imagePreviewBitmap);
                    UploadGifView.this.imageNotLoaded = true;
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    UploadGifView.this.imageNotLoaded = false;
                    if (multimediaMessageInfo.isPresent()) {
                        // Receivers get this load's url, the decoded width and height, and a
                        // one-element list holding the message's multimedia info.
                        Intent intent = new Intent("MULTIMEDIA_DOWNLOAD_TAG");
                        intent.putExtra("FILE_LOAD_URL", strUrl);
                        intent.putExtra("MULTIMEDIA_IMAGE_WIDTH", imageWidth);
                        intent.putExtra("MULTIMEDIA_IMAGE_HEIGHT", imageHeight);
                        intent.putParcelableArrayListExtra("FILE_LOAD_UUID", Lists.newArrayList(new DownloadManager.MultimediaMessageInfo[]{(DownloadManager.MultimediaMessageInfo) multimediaMessageInfo.get()}));
                        BroadcastHelper.getInstance().sendBroadcast(intent);
                    }
                    // Returning false lets Glide still deliver the bitmap to the SimpleTarget,
                    // which clears the flag again.
                    return false;
                }
            };
            SimpleTarget target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                    UploadGifView.this.imageNotLoaded = false;
                }
            };
            GlideImageLoader.with(context).loadBitmapFromUrl(strUrl, listener, target);
        }
        // The transform takes the corner radius current at call time, so changing it later does
        // not restyle an image already being loaded.
        CornerTransform cornerTransform = new CornerTransform(context, cornerRadius, 0);
        // An existing preview is rounded with a 1dp radius and used as both the placeholder and
        // the error drawable, so it stays visible while loading and after a failure.
        if (imageView.getImagePreView() != null) {
            Bitmap transformBitmap = MediaViewUtils.roundCorners(imageView.getImagePreView(), MediaViewUtils.dpToPx(1.0f));
            Drawable drawable = MediaViewUtils.toDrawable(getResources(), transformBitmap);
            GlideImageLoader.with(context)
                    .loadImageFromUrl(strUrl, iv, getLayoutParams().width, getLayoutParams().height, drawable, drawable, cornerTransform);
        } else
            GlideImageLoader.with(context)
                    .loadImageFromUrl(strUrl, iv, getLayoutParams().width, getLayoutParams().height, null, null, cornerTransform);
    }

    private void loadImageFromFile(ChatMessage chatMessage, File cacheFile, RoundedImageView iv) {
        if (chatMessage != null) {
            final Optional multimediaMessageInfo = MultimediaDownloadUtils.getMultimediaInfoFromMessage(chatMessage);
            // The url is taken from loadUrl at call time, so the broadcast carries the same url
            // the network path would send, not the cache file path.
            final String url = this.loadUrl;
            RequestListener<File, Bitmap> listener = new RequestListener<File, Bitmap>() {
                @Override
                public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
                    Bitmap imagePreviewBitmap = BitmapFactory.decodeResource(UploadGifView.this.getResources(), R.drawable.ml_received_image_holder);
                    UploadGifView.this.imageView.setImagePreView(imagePreviewBitmap);
                    UploadGifView.this.imageView.setMaskImageBitmap(imagePreviewBitmap);
                    UploadGifView.this.imageNotLoaded = true;
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    UploadGifView.this.imageNotLoaded = false;
                    if (multimediaMessageInfo.isPresent()) {
                        Intent intent = new Intent("MULTIMEDIA_DOWNLOAD_TAG");
                        intent.putExtra("FILE_LOAD_URL", url);
                        intent.putExtra("MULTIMEDIA_IMAGE_WIDTH", imageWidth);
                        intent.putExtra("MULTIMEDIA_IMAGE_HEIGHT", imageHeight);
                        intent.putParcelableArrayListExtra("FILE_LOAD_UUID", Lists.newArrayList(new DownloadManager.MultimediaMessageInfo[]{(DownloadManager.MultimediaMessageInfo) multimediaMessageInfo.get()}));
                        BroadcastHelper.getInstance().sendBroadcast(intent);
                    }
                    return false;
                }
            };
            SimpleTarget target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                    UploadGifView.this.imageNotLoaded = false;
                }
            };
            GlideImageLoader.with(context).loadBitmapFromFile(cacheFile, listener, target);
        }
        // The display request's listener only keeps imageNotLoaded in step with the drawable
        // actually shown; it sends no broadcast and sets no placeholder.
        RequestListener<File, GlideDrawable> listener = new RequestListener<File, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                UploadGifView.this.imageNotLoaded = true;
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                UploadGifView.this.imageNotLoaded = false;
                return false;
            }
        };
        CornerTransform cornerTransform = new CornerTransform(context, cornerRadius, 0);
        if (imageView.getImagePreView() != null) {
            Bitmap transformBitmap = MediaViewUtils.roundCorners(imageView.getImagePreView(), MediaViewUtils.dpToPx(1.0f));
            Drawable drawable = MediaViewUtils.toDrawable(getResources(), transformBitmap);
            GlideImageLoader.with(context)
                    .loadImageFromFile(cacheFile, iv, getLayoutParams().width, getLayoutParams().height, drawable, drawable, cornerTransform, listener);
        } else
            GlideImageLoader.with(context)
                    .loadImageFromFile(cacheFile, iv, getLayoutParams().width, getLayoutParams().height, null, null, cornerTransform, listener);
    }

    /**
     * A bitmap already cached under the key is returned without decoding. With no cached bitmap
     * and null data the result is null. Otherwise the bytes are decoded and cached under the key,
     * so the next call for the same key skips decoding.
     */
    @Override
    public Object postExecute(String url, boolean isBitmap, String key, int access, byte[] data, Object object) {
        Bitmap bitmap = DownloadManager.getInstance().getCachedBitmap(key);
        if (bitmap != null || data == null) {
            return bitmap;
        }
        bitmap = ImageSizeUtils.decodeBitmap(data, 0, data.length);
        DownloadManager.getInstance().cacheBitmap(key, bitmap);
        return bitmap;
    }

    /**
     * Download progress is not shown here; progress appears only through setProgressText.
     */
    @Override
    public void onProgress(String url, Object cookie, Object user, int percentage, long totalSize, long currentSize) {
    }

    /**
     * Only bitmap downloads that carry a RoundedImageView as cookie and a decoded bitmap as user
     * are handled, and every other call is ignored. Both branches first resize to the downloaded
     * bitmap's size. The destruct branch then shows the masked preview, or the masked pin
     * placeholder, instead of the downloaded image and stops. The other branch reloads through
     * loadImage with a null message, so only the display request runs and no size broadcast is
     * sent.
     */
    @Override
    public void onFinish(String url, boolean isBitmap, Object cookie, Object source, int access, String key, byte[] data, Object user, Exception e, boolean isSystem) {
        if (isBitmap) {
            Bitmap bitmap = (Bitmap) user;
            if (cookie != null && bitmap != null) {
                RoundedImageView iv = (RoundedImageView) cookie;
                iv.onImageReady();
                if (this.isDestruct) {
                    resize(bitmap.getWidth(), bitmap.getHeight());
                    iv.setImageBitmap(iv.getImagePreView() != null ? applyMask(iv.getImagePreView()) : applyMask(ChatPlaceholders.getPinAttachmentHolderBitmap()));
                    return;
                }
                resize(bitmap.getWidth(), bitmap.getHeight());
                loadImage(null, url, iv);
                iv.hideDestruct();
            }
        }
    }
}
