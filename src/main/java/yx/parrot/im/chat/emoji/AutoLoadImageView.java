/*
 * Thumbnail view for chat media that picks one of three Glide paths per URL. GIFs load straight
 * into this view with a corner transform. Uncached .mp4 videos load a frame from the local cache
 * file of their .jpg form, and everything else is fetched as a bitmap through its thumbnail URL.
 * Both bitmap paths round corners on TaskExecutor and post the result back to the UI thread, where
 * a per-view generation counter, bumped by each loadImage, drops results of superseded loads. The
 * callback fires on each successful Glide load, and setSize should precede loadImage because width
 * and height are read when the request is made.
 */
package yx.parrot.im.chat.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.file.download.cache.DownloadCache;

import java.io.File;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.setting.myself.image.RoundBitmapUtils;
import parrot.im.utils.Glide.CornerTransform;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;

public class AutoLoadImageView extends android.support.v7.widget.AppCompatImageView {
    private Context context;
    private final CornerTransform cornerTransform;
    /**
     * Target size passed to every Glide request; zero until setSize is called.
     */
    private int width;
    private int height;
    /**
     * Incremented on each loadImage; the bitmap paths capture it and compare on the UI thread to
     * discard stale results.
     */
    private int loadGeneration;

    public AutoLoadImageView(Context context) {
        this(context, null);
    }

    public AutoLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Radius 5dp and border 1dp, the same values the bitmap paths pass to RoundBitmapUtils, so
        // GIFs and stills get matching corners.
        cornerTransform = new CornerTransform(context, MediaViewUtils.dpToPx(5.0F), MediaViewUtils.dpToPx(1.0F));
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void loadImage(String url, int thumbType) {
        // Bumped before branching so rounding still pending from an earlier URL is ignored, even
        // when the new URL is a GIF.
        loadGeneration++;
        if (isGif(url)) {
            // This path targets the view itself, so Glide applies the transform and sets the
            // drawable; no generation check runs here.
            GlideImageLoader.with(context).load(AvatarUrlHelper.toUrl(toThumbnailUrl(url)), this, width, height, thumbType, R.drawable.ml_image_no_image, cornerTransform, new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Returning false leaves Glide's own failure handling in place, so the
                    // no-image placeholder is shown.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onImageLoaded();
                    }
                    return false;
                }
            });
        } else if (!DownloadCache.getInstance().isCached(AvatarUrlHelper.toUrl(url)) && url.toLowerCase().endsWith(".mp4")) {
            loadVideoFrame(url, thumbType);
        } else {
            loadBitmap(url, thumbType);
        }
    }

    private void loadBitmap(String url, int thumbType) {
        // Snapshot of the generation this request belongs to, read later on the UI thread.
        final int generation = loadGeneration;
        GlideImageLoader.with(context).load(AvatarUrlHelper.toUrl(toThumbnailUrl(url)), width, height, thumbType, R.drawable.ml_image_no_image, new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (callback != null) {
                    callback.onImageLoaded();
                }
                return false;
            }
        }, new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                // Rounding runs off the UI thread; only the setImage calls hop back to it.
                TaskExecutor.getInstance().execute(()->{
                    Bitmap roundedBitmap = RoundBitmapUtils.createRoundedBitmap(bitmap, MediaViewUtils.dpToPx(5.0F), MediaViewUtils.dpToPx(1.0F));
                    ThreadUtils.runOnUiThread(() -> {
                                // A newer loadImage ran while rounding; showing this bitmap would
                                // overwrite the newer image.
                                if (generation != loadGeneration) {
                                    return;
                                }
                                // A null result from the rounding helper falls back to the
                                // no-image drawable.
                                if (roundedBitmap == null) {
                                    setImageResource(R.drawable.ml_image_no_image);
                                } else {
                                    setImageBitmap(roundedBitmap);
                                }

                            }
                            );
                });
            }
        });
    }

    private void loadVideoFrame(String url, int thumbType) {
        final int generation = loadGeneration;
        // The path is derived from the .jpg form of the URL, so the frame is read from a local
        // file rather than the video itself.
        String cachePath = CacheManager.getInstance().getCachePath(toThumbnailUrl(AvatarUrlHelper.toUrl(url)), false);
        File file = new File(cachePath);
        GlideImageLoader.with(context).load(file, width, height, thumbType, R.drawable.ml_image_no_image, new RequestListener<File, Bitmap>() {
            @Override
            public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (callback != null) {
                    callback.onImageLoaded();
                }
                return false;
            }
        }, new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                TaskExecutor.getInstance().execute(()->{
                    Bitmap roundedBitmap = RoundBitmapUtils.createRoundedBitmap(bitmap, MediaViewUtils.dpToPx(5.0F), MediaViewUtils.dpToPx(1.0F));
                    ThreadUtils.runOnUiThread(() -> {
                                if (generation != loadGeneration) {
                                    return;
                                }
                                if (roundedBitmap == null) {
                                    setImageResource(R.drawable.ml_image_no_image);
                                } else {
                                    setImageBitmap(roundedBitmap);
                                }
                            }
                    );
                });
            }
        });
    }

    private boolean isGif(String url) {
        return url.toLowerCase().toLowerCase().endsWith(".gif");
    }

    /**
     * Swaps a trailing .mp4 in any case for .jpg, e.g. "v/clip.MP4" becomes "v/clip.jpg"; other
     * URLs, empty or null ones included, come back unchanged.
     */
    private String toThumbnailUrl(String url) {
        if (!StringUtils.isEmpty(url) && url.toLowerCase().endsWith(".mp4")) {
            int lastPositionDot = url.lastIndexOf(".");
            if (lastPositionDot > 0 && lastPositionDot < url.length()) {
                // The suffix keeps its original case so the replace matches the text actually
                // present in the URL.
                String suffix = url.substring(lastPositionDot, url.length());
                return url.replace(suffix, ".jpg");
            }
        }
        return url;
    }

    /**
     * Single listener, replaced by each setCallback; null turns notification off.
     */
    private ImageLoadListener callback;

    public void setCallback(ImageLoadListener callback) {
        this.callback = callback;
    }

    public interface ImageLoadListener {
        void onImageLoaded();
    }

}
