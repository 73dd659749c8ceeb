/*
 * Draws one bitmap into a rectangle derived from the screen size minus a padding, plus an optional
 * white band from a given y down to the bottom that clears itself after 300 ms. loadImage tries
 * the bitmap cache, then a local file decoded on a background task, and otherwise starts a
 * download whose callback holds the view only weakly. Each path ends in showBitmap, which computes
 * displayRect, stores the bitmap, notifies the listener and invalidates so onDraw paints it. The
 * overlay flag is static, so it is shared by every instance.
 */
package yx.parrot.im.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.yunzhanghu.redpacketui.utils.UiUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.ImageDownloadListener;
import parrot.im.utils.ScreenUtils;

public class FullScreenImageView extends View
{
    /**
     * Shared by all instances: setIshowWhilt sets it, and overlayResetTask clears it 300 ms later.
     */
    public static boolean showOverlay = false;
    private ImageLoadListener downloadListener;
    /**
     * Set together with displayRect in showBitmap; onDraw draws nothing while this is null.
     */
    private Bitmap bitmap;
    private Rect displayRect = new Rect();

    /**
     * onLoadStart is called from loadImage, onLoadComplete from showBitmap, and onProgress2 is
     * forwarded from download progress.
     */
    public interface ImageLoadListener
    {
        void onLoadComplete();

        void onProgress2(final long current, final long total);

        void onLoadStart();
    }

    /**
     * Stored by loadImage so the download callback, which receives no padding, can lay out the
     * bitmap with the same padding.
     */
    private Rect defaultPadding;

    public FullScreenImageView(Context context)
    {
        this(context, null);
    }

    public FullScreenImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FullScreenImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setDefaultPadding(Rect padding)
    {
        defaultPadding = padding;
    }

    public void setDownloadListener(ImageLoadListener downloadListener)
    {
        this.downloadListener = downloadListener;
    }

    /**
     * Only the view's reference is dropped, so the next onDraw paints nothing.
     */
    public void recycle()
    {
        if (bitmap != null)
            try
            {
                bitmap = null;
            }
            catch (Exception e)
            {
                LogUtil.logException(e);
            }
    }

    /**
     * A null bitmap is ignored: the previous image stays and no completion callback fires. padding
     * must be non-null because its fields are read.
     */
    public void showBitmap(Bitmap bitmap, Rect padding)
    {

        if (bitmap != null)
        {
            Rect rect = new Rect();
            // The area comes from the screen size minus padding, not from the view's own size.
            int displayWidth = ScreenUtils.getScreenWidth() - padding.left - padding.right;
            int displayHeight = ScreenUtils.getScreenHeight() - padding.top - padding.bottom;
            int drawLeft = 0;
            int drawRight = 0;
            int drawTop = 0;
            int drawBottom = 0;

            // A bitmap wider than the display is first scaled down to fit the screen, keeping its
            // aspect ratio.
            if (bitmap.getWidth() > displayWidth)
            {
                bitmap = scaleToScreen(bitmap);
            }
            double rectRatio = displayWidth * 1.0 / displayHeight;
            double bitmapRatio = bitmap.getWidth() * 1.0 / bitmap.getHeight();
            // Sizes are taken from whichever side the ratio test picks: with a 1080x1920 area and
            // a 2:1 bitmap, rectRatio 0.5625 < 2, so the height branch gives 3840x1920.
            if (rectRatio >= bitmapRatio)
            {
                // 宽度适配
                drawRight = displayWidth;
                drawBottom = (int) (displayWidth / bitmapRatio);
            }
            else
            {
                // 高度适配
                drawBottom = displayHeight;
                drawRight = (int) (displayHeight * bitmapRatio);
            }
            // Offsets are half the size difference and turn negative when the drawn size exceeds
            // the area; 1080 wide against 3840 gives left -1380, right 2460. Padding only shrinks
            // the area and is not added as an offset.
            drawLeft = (displayWidth - drawRight) / 2;
            drawTop = (displayHeight - drawBottom) / 2;
            drawRight += drawLeft;
            drawBottom += drawTop;
            rect.left = drawLeft;
            rect.right = drawRight;
            rect.top = drawTop;
            rect.bottom = drawBottom;
            this.displayRect = rect;
            this.bitmap = bitmap;
            if (downloadListener != null)
            {
                downloadListener.onLoadComplete();
            }
            // Callers on background threads post to the UI thread before calling this method.
            invalidate();
        }
    }

    /**
     * Width and height are scaled by the same ratio, the smaller of the two screen ratios, so the
     * aspect ratio is kept. For example, 2000x1000 on a 1080x1920 screen uses 0.54 and gives
     * 1080x540.
     */
    private Bitmap scaleToScreen(Bitmap bit)
    {

        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        int bitmapWidth = bit.getWidth();
        int bitmapHeight = bit.getHeight();

        Matrix matrix = new Matrix();
        float widthRatio = screenWidth * 1.0f / bitmapWidth;
        float heightRatio = screenHeight * 1.0f / bitmapHeight;

        float ratio = Math.min(widthRatio, heightRatio);
        matrix.postScale(ratio, ratio);
        bit = Bitmap.createBitmap(bit, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        return bit;

    }

    /**
     * The order is: placeholder background, onLoadStart, store the padding, then the cache, then
     * the local file, then a download. An empty local path ends the call with no load and no
     * completion callback.
     */
    public void loadImage(final String url, int placeholderId, final Rect padding)
    {
        if (placeholderId > 0)
        {
            setBackgroundResource(placeholderId);
        }
        if (downloadListener != null)
        {
            downloadListener.onLoadStart();
        }
        setDefaultPadding(padding);
        // This path is both the bitmap cache key and the file location for the url.
        final String path = DownloadManager.getInstance().getLocalPath(url);

        // On a cache hit the bitmap is shown at once, on the calling thread.
        Bitmap bitmap = ChatApi.getInstance().getCachedBitmap(path);
        if (bitmap != null)
        {
            showBitmap(bitmap, padding);
            return;
        }
        if (!StringUtils.isEmpty(path))
        {
            File file = new File(path);
            // When the file is missing or empty, a download starts unless ScreenUtils.isValidPath
            // accepts the url; in that case the url itself is decoded below.
            if (!file.exists() || file.length() <= 0)
            {
                if (!ScreenUtils.isValidPath(url))
                {
                    // One callback per view is created lazily and reused for later downloads.
                    if (this.downloadCallback == null)
                        this.downloadCallback = new ViewDownloadCallback(this);
                    DownloadManager.getInstance().startDownloadDefault(url, null, null,
                            1104, downloadCallback, true);
                    return;
                }
            }
            loadBitmapAsync(url, padding, path);
        }
    }

    /**
     * The bitmap is decoded off the UI thread from the url, cached under the local path and shown
     * on the UI thread; a null decode shows nothing and fires no callback.
     */
    private void loadBitmapAsync(final String url, final Rect padding, final String path)
    {
        TaskExecutor.getInstance().submit(new Runnable()
        {

            @Override
            public void run()
            {
                final Bitmap bitmap = DownloadManager.getInstance().getBitmap2(url);
                if (bitmap != null)
                {
                    ChatApi.getInstance().cacheBitmap(path, bitmap);
                    ThreadUtils.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            showBitmap(bitmap, padding);
                        }
                    });
                }
            }
        });
    }

    /**
     * Static, and it holds the view through a WeakReference, so a pending download does not keep
     * the view alive; each callback checks that the view is still alive before using it.
     */
    private static class ViewDownloadCallback implements ImageDownloadListener.DownloadCallback
    {
        private WeakReference<FullScreenImageView> viewRef;

        public ViewDownloadCallback(FullScreenImageView view)
        {
            viewRef = new WeakReference<FullScreenImageView>(view);
        }

        @Override
        public Object postExecute(String url, boolean errorPage, String localPath, int shrinkType, byte[] compressedData,
                Object bytes)
        {
            return null;
        }

        @Override
        public void onFinish(final String url, boolean errorPage, Object obj, Object cookie, int shrinkType,
                final String path, byte[] compressedData, Object bytes, Exception ex, boolean singlefightMode)
        {
            if (!CacheUtils.RefHelper.isAlive(viewRef))
            {
                return;
            }
            final FullScreenImageView view = viewRef.get();
            // Tries, in order, a Bitmap passed as bytes, the cache under path, and then a
            // background decode of the file; a missing or empty file ends the load silently.
            if (bytes instanceof Bitmap)
            {
                view.showBitmap((Bitmap) bytes, view.defaultPadding);
            }
            else
            {
                Bitmap bitmap = ChatApi.getInstance().getCachedBitmap(path);
                if (bitmap != null)
                {
                    view.showBitmap(bitmap, view.defaultPadding);
                }
                else
                {
                    File file = new File(path);
                    if (!file.exists() || file.length() <= 0)
                    {
                        return;
                    }
                    TaskExecutor.getInstance().submit(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            // The bitmap is decoded from the local path here, whereas
                            // loadBitmapAsync passes the url.
                            final Bitmap bitmap = DownloadManager.getInstance().getBitmap2(path);
                            if (bitmap != null)
                            {
                                ChatApi.getInstance().cacheBitmap(path, bitmap);
                                ThreadUtils.runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        if (view != null)
                                        {
                                            view.showBitmap(bitmap, view.defaultPadding);
                                        }
                                    }
                                });
                            }
                        }
                    });

                }
            }
        }

        @Override
        public void onProgress(String url, Object obj, Object cookie, int shrinkType, final long current, final long total)
        {
            // Progress is forwarded only while the view is alive and has a listener.
            if (CacheUtils.RefHelper.isAlive(viewRef))
            {
                if (viewRef.get().downloadListener != null)
                {
                    viewRef.get().downloadListener.onProgress2(current, total);
                }
            }
        }
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    private ViewDownloadCallback downloadCallback;
    /**
     * The band spans x from 0 to overlayRight and y from overlayTop to overlayBottom, in view
     * coordinates set by setIshowWhilt.
     */
    private int overlayBottom = 0;
    private int overlayRight = 0;
    private int overlayTop;
    private float scale;
    /**
     * A single final instance lets removeCallbacks find and cancel the earlier posting.
     */
    private final Runnable overlayResetTask = new Runnable()
    {

        @Override
        public void run()
        {
            showOverlay = false;
            postInvalidate();
        }
    };

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (bitmap != null)
        {
            // A null source rect draws the whole bitmap scaled into displayRect; the band, if
            // enabled, is painted on top.
            canvas.drawBitmap(bitmap, null, displayRect, null);
            if (showOverlay)
            {
                Paint paint = new Paint();
                paint.setColor(UiUtils.getContext().getResources().getColor(R.color.white));
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawRect(new RectF(0, overlayTop, overlayRight, overlayBottom), paint);
            }
        }
    }

    /**
     * The band's size is the measured size at call time, so this method only works after layout;
     * the band covers the full width from y to the bottom.
     */
    public void setIshowWhilt(int y)
    {
        overlayTop = y;
        overlayBottom = getMeasuredHeight();
        overlayRight = getMeasuredWidth();
        this.scale = this.scale;
        showOverlay = true;
        postInvalidate();
        // This removes only an earlier pending reset from the shared handler.
        // Repeated calls restart the 300 ms timer.
        ThreadUtils.getHandler().removeCallbacks(overlayResetTask);
        ThreadUtils.getHandler().postDelayed(overlayResetTask, 300);

    }
}
