/*
 * Custom view that draws a bitmap or a name through a RoundedDrawable cut to a radius. Images come
 * from a URL loaded by GlideImageLoader, or from a resource, a Uri or a Drawable. The view records
 * the current url or resId so that late results for an older url are dropped, and setImageBitmap
 * keeps a bitmap only while such a source is set. Names go to the drawable with a style and
 * colors. An unset radius becomes half the width, checked at both measure and draw time.
 */
package yx.parrot.im.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.lanvevo.android.util.ThreadUtils;

import yx.parrot.im.ResourceIds;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.Glide.ImageSize;
import parrot.im.utils.Glide.UrlTarget;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.WrapperDrawable;

public class CustomRoundImage extends View {
    /**
     * Current image source. Every load callback compares its own url against this value before
     * applying a bitmap.
     */
    private String url;

    /**
     * The value -1 means no resource source. setImageBitmap accepts a bitmap without a url only
     * when this is positive.
     */
    private int resId = -1;

    /**
     * A value of zero or below means not set yet, and ensureRadius then replaces it with half the
     * width.
     */
    private float radius = -1;

    private int decodeResId = 0;

    /**
     * Target size passed to the image loader. It is taken from the radius attribute or measured on
     * the first URL load.
     */
    private int measuredHeight;
    private int measuredWidth;

    private RoundedDrawable roundedDrawable = new RoundedDrawable();

    private boolean loaded = false;

    public CustomRoundImage(Context context) {
        super(context);
    }

    public CustomRoundImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getURL() {
        return url;
    }

    public CustomRoundImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Measures with unspecified specs, where View's default measurement gives the suggested
     * minimum size. If either side comes out 0, both fall back to 48 pixels, so the loader gets a
     * nonzero target.
     */
    private void getCustomRoundImageWH() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
        if (measuredHeight == 0 || measuredWidth == 0) {
            measuredHeight = 48;
            measuredWidth = 48;
        }
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        // Style index 1 is read as the radius, and the load size is twice that, the diameter. For
        // example, a 24 px radius gives a 48 by 48 load. The TypedArray must be recycled after
        // reading.
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.SearchBarStyleable.CustomRoundImage, 0, 0);
        setRadius(a.getDimensionPixelSize(1, 0));
        measuredHeight = a.getDimensionPixelSize(1, 0) * 2;
        measuredWidth = a.getDimensionPixelSize(1, 0) * 2;
        updateBitmap();
        a.recycle();
    }

    public void setRadius(final float radius) {
        this.radius = radius;
        // The drawable takes an int, so a fractional radius is truncated.
        roundedDrawable.setRadius((int) this.radius);
    }

    public void updateBitmap() {
		/* Update the bitmap */
        if (decodeResId != 0) {
            // Decodes on a background task and hands the bitmap to the drawable on the UI thread.
            // No invalidate is issued here.
            TaskExecutor.getInstance().execute(new Task() {

                @Override
                public void execute() {
                    final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), decodeResId);
                    ThreadUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            roundedDrawable.setBitmap(bitmap);
                        }
                    });
                }
            });
        } else {
            roundedDrawable.setBitmap(null);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        LogUtil.debug("setImageBitmap bm:" + bitmap + "  this.url:" + url);
        // A non-null bitmap is kept only while a url or a positive resId marks a source. Otherwise
        // the drawable is cleared. Passing the bitmap already shown skips resetting it.
        if (bitmap != null && (!StringUtils.isEmpty(this.url) || resId > 0)) {
            setIsLoaded(true);
            if (this.roundedDrawable.getBitmap() != bitmap) {
                roundedDrawable.setBitmap(bitmap);
            }
        } else {
            roundedDrawable.setBitmap(null);
        }
        invalidate();
    }

    public void setImageResource(int resID) {
        setResId(resID);
        // Clearing the url means a pending URL load's callback no longer matches, so it cannot
        // overwrite this resource image.
        setURL("");
        Bitmap bitmap = MediaViewUtils.decodeResourceBitmap(resID);
        // If decoding returns null, the previous image stays in place.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public Bitmap getImageBitmap() {
        return roundedDrawable.getBitmap();
    }

    public void setImageDrawable(Drawable drawable) {
        // Other drawable types are ignored. A WrapperDrawable is accepted only when its current
        // drawable is a BitmapDrawable. Unlike setImageBitmap, no source check applies here.
        if (drawable instanceof BitmapDrawable) {
            roundedDrawable.setBitmap(((BitmapDrawable) drawable).getBitmap());
            invalidate();
        } else if (drawable instanceof WrapperDrawable && drawable.getCurrent() instanceof BitmapDrawable) {
            roundedDrawable.setBitmap(((BitmapDrawable) drawable.getCurrent()).getBitmap());
            invalidate();
        }
    }

    /**
     * Shows the name in the given style.
     */
    public void showName(String name, int style) {
        showNameStyled(name, style, -1);
    }

    /**
     * showName passes -1 for the color, and this method passes -1 for the second color, so all
     * three entry points end in showNameFull.
     */
    public void showNameStyled(String name, int style, int color) {
        showNameFull(name, style, color, -1);
    }

    public void showNameFull(String name, int style, int color, int color2) {
        if (!StringUtils.isEmpty(name)) {
            // An unchanged name skips both restyling and redrawing, even if the style or colors
            // passed in differ.
            if (!StringUtils.isEqual(name, roundedDrawable.getName())) {
                roundedDrawable.setStyle(style);
                roundedDrawable.setName(name, color, color2);

                invalidate();
            }
        } else {
            // An empty name is replaced by "Default" through setName, which re-enters this path
            // with style 1.
            setName("Default");
        }
    }

    public String getName() {
        return roundedDrawable != null ? roundedDrawable.getName() : "";
    }

    public void setStyleStroke(boolean e) {
        if (roundedDrawable != null) {
            roundedDrawable.setStrokeEnabled(e);
        }
    }

    public void setName(String name) {
        showName(name, 1);
    }

    public void loadUrlWithName(String url, String name) {
        loadUrl(url);
        // The name is applied only when it is non-null and the url is non-empty. With an empty
        // url, loadUrl has already cleared the drawable and the name is left as it was.
        if (name != null) {
            if (parrot.im.utils.StringUtils.isNotEmpty(url)) {
                setName(name);
            }
        }
    }

    /** Same as {@link #loadUrlWithName(String, String)}. */
    public void loadAvatar(String url, String name) {
        loadUrlWithName(url, name);
    }

    public void loadUrlWithNameAndExtra(String url, String name, String extra) {
        // Follows the same flow as loadUrlWithName but passes the extra options through to the
        // loader.
        loadUrlWithOptions(url, extra);
        if (name != null) {
            if (parrot.im.utils.StringUtils.isNotEmpty(url)) {
                setName(name);
            }
        }
    }

    public void loadFromUri(Context context, Uri uri) {
        if (uri != null) {
            // The Uri path is stored as the url so that setImageBitmap accepts the decoded bitmap.
            setURL(uri.getPath());
            Bitmap bitmapFromUri = ImageSizeUtils.getBitmapFromUri(context, uri);
            setImageBitmap(bitmapFromUri);
        }
    }

    public void setBitmapResource(int resId) {
        // Unlike setImageResource, this updates neither resId nor url and bypasses
        // setImageBitmap's source check.
        roundedDrawable.setBitmap(MediaViewUtils.decodeResourceBitmap(resId));
        invalidate();
    }

    public void loadUrl(String url) {
        setURL(url);
        // Resetting resId means an earlier resource no longer qualifies as a source in
        // setImageBitmap.
        setResId(-1);
        roundedDrawable.setBitmap(null); // reset
        if (!StringUtils.isEmpty(url)) {
            // The size is measured lazily, once, and then reused for later loads.
            if (measuredWidth == 0 || measuredHeight == 0) {
                getCustomRoundImageWH();
            }
            GlideImageLoader.getInstance(getContext().getApplicationContext())
                    .load(url, measuredWidth, measuredHeight, null, null, new UrlTarget(url, new ImageSize(measuredWidth, measuredHeight)) {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation, String url) {
                            // Drops results for a url the view no longer shows, such as a row
                            // rebound to another url before the load finished. The comparison
                            // ignores case.
                            if (url.equalsIgnoreCase(CustomRoundImage.this.getURL())) {
                                CustomRoundImage.this.setImageBitmap(bitmap);
                            }
                        }
                    });
        } else {
            roundedDrawable.setBitmap(null);
            invalidate();
        }
    }

    /**
     * Same flow as loadUrl, with options passed as the loader's final argument.
     */
    public void loadUrlWithOptions(String url, String options) {
        setURL(url);
        setResId(-1);
        roundedDrawable.setBitmap(null); // reset
        if (!StringUtils.isEmpty(url)) {
            if (measuredWidth == 0 || measuredHeight == 0) {
                getCustomRoundImageWH();
            }
            GlideImageLoader.getInstance(getContext().getApplicationContext())
                    .load(url, measuredWidth, measuredHeight, null, null, new UrlTarget(url, new ImageSize(measuredWidth, measuredHeight)) {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation, String url) {
                            if (url.equalsIgnoreCase(CustomRoundImage.this.getURL())) {
                                CustomRoundImage.this.setImageBitmap(bitmap);
                            }
                        }
                    }, options);
        } else {
            roundedDrawable.setBitmap(null);
            invalidate();
        }
    }


    public void setIsLoaded(boolean hasToLoad) {
        loaded = hasToLoad;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The dimension set from the spec sizes is then replaced by super.onMeasure's default
        // measurement.
        this.setMeasuredDimension(width, height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Before the first layout getWidth is 0, so the radius stays 0 and ensureRadius tries
        // again in onDraw.
        ensureRadius();
    }

    private void ensureRadius() {
        // Applies only while the radius is unset. For example, a width of 96 gives a radius of 48,
        // which then stays even if the width changes.
        if (radius <= 0) {
            setRadius(this.getWidth() / 2);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        ensureRadius();
        // Bounds and draw size follow the current size on every draw, so resizing needs no extra
        // call.
        roundedDrawable.setBounds(0, 0, getWidth(), getHeight());
        roundedDrawable.setDrawSize(getWidth());
        roundedDrawable.draw(canvas);
    }

}
