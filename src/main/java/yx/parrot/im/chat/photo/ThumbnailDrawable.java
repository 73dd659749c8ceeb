/*
 * Draws a bitmap, the placeholder at first, scaled to fill its bounds, with an optional fallback
 * drawable taking precedence. setBitmap swaps in the decoded bitmap and invalidates the drawable
 * so its view redraws. A last-access timestamp is kept for the adapter's cache eviction. Intrinsic
 * size is reported as a square of the bitmap's shorter side.
 */
package yx.parrot.im.chat.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.lanvevo.android.cache.CacheUtils;

public class ThumbnailDrawable extends Drawable {
	private Bitmap bitmap = null;
	private Drawable fallbackDrawable = null;
	private final Rect drawBounds = new Rect();
	private int gravity;
	private boolean gravityPending;
	private boolean bitmapLoaded;
	private boolean hasMimeType;
	private long lastAccess;

	public ThumbnailDrawable(Bitmap bitmap, boolean hasMimeType) {
		super();
		this.bitmap = bitmap;
		this.fallbackDrawable = null;
		this.hasMimeType = hasMimeType;
	}

	/**
	 * Gets the time when this drawable was last accessed
	 * 
	 * @return
	 */
	public long getLastAccess() {
		return lastAccess;
	}

	/**
	 * Sets the time when this drawable was last accessed
	 */
	public void setLastAccess(long lastAccess) {
		this.lastAccess = lastAccess;
	}

	@Override
	public void draw(Canvas canvas) {
		copyBounds(drawBounds);

		// Center the bitmap/drawable in the desired area
		if (fallbackDrawable != null) {
			if (gravityPending == true) {
				Gravity.apply(gravity, super.getIntrinsicWidth(), super.getIntrinsicHeight(), getBounds(), drawBounds);
				gravityPending = false;
			}
			fallbackDrawable.draw(canvas);
			drawOverlay(canvas);
		} else if (bitmap != null && bitmap.isRecycled() == false) {
			if (gravityPending == true) {
				Gravity.apply(gravity, super.getIntrinsicWidth(), super.getIntrinsicHeight(), getBounds(), drawBounds);
				gravityPending = false;
			}
			canvas.drawBitmap(CacheUtils.BitmapDecoder.prepare(bitmap), null, drawBounds, null);
			drawOverlay(canvas);
		}

	}

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private void drawOverlay(Canvas canvas) {
		if (hasMimeType) {
		}
	}

	@Override
	public int getOpacity() {
		// assume 24-bit image
		return PixelFormat.OPAQUE;
	}

	@Override
	public void setAlpha(int alpha) {
		// not supported
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// not supported
	}

	/**
	 * A square of the shorter side: a 400×300 bitmap reports 300 for both width and height.
	 */
	@Override
	public int getIntrinsicWidth() {
		if (bitmap != null) {
			if (bitmap.getWidth() > bitmap.getHeight()) {
				return bitmap.getHeight();
			} else {
				return bitmap.getWidth();
			}
		} else if (fallbackDrawable != null) {
			return fallbackDrawable.getIntrinsicWidth();
		}
		return 0;
	}

	@Override
	public int getIntrinsicHeight() {
		if (bitmap != null) {
			if (bitmap.getWidth() > bitmap.getHeight()) {
				return bitmap.getHeight();
			} else {
				return bitmap.getWidth();
			}
		} else if (fallbackDrawable != null) {
			return fallbackDrawable.getIntrinsicHeight();
		}
		return 0;
	}

	@Override
	public int getMinimumWidth() {
		return 0;
	}

	@Override
	public int getMinimumHeight() {
		return 0;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Expected to run on the thread that draws the view; the adapter posts it through a handler.
	 * invalidateSelf does nothing once the callback has been cleared by cache eviction.
	 */
	public void setBitmap(Bitmap bitmap) {
		// getIntrinsicWidth() will return the size of this new bitmap
		this.fallbackDrawable = null;
		this.bitmapLoaded = true;
		this.bitmap = bitmap;
		invalidateSelf();
	}

}
