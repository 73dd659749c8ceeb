/*
 * Draws a voice-recording volume indicator. When not recording it picks one of five bitmaps by
 * volume level, and when recording it shows a single back image. setVolume clamps into the min/max
 * range given at construction, and setRecording switches the mode. Both redraw only when the
 * passed value differs from the stored one. The bitmap resource is looked up on every draw and
 * stretched to the current bounds.
 */
package yx.parrot.im.utils.volume;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lanvevo.android.cache.CacheUtils;

import yx.parrot.im.R;

/**
 * description：录音振动音量变化控件
 */

public class VolumeDrawable extends Drawable {


	private Context context;
	private double volume;

	private double minVolume;
	private double maxVolume;


	private Paint paint;
	private boolean recording;
	private BitmapDrawable currentDrawable;
	private final Rect bounds = new Rect();

	public VolumeDrawable(Context context,double minVolume, double maxVolume) {
		this.context = context;

		this.maxVolume = maxVolume;
		this.minVolume = minVolume;

		paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		// Equal bounds also throw, so the range must be non-empty.
		if (maxVolume<=minVolume) {
			throw new RuntimeException("maxVolume must be than minVolume more!");
		}
	}

	public void setRecording(boolean recording) {
		if (this.recording != recording) {

			this.recording = recording;
			invalidateSelf();
		}
	}
	public void setVolume(double volume) {
		if (this.volume!= volume) {

			this.volume = volume;
			if (volume > maxVolume) {

				this.volume = maxVolume;
			}
			// With bounds 0 and 100, setVolume(120) stores 100 and setVolume(-5) stores 0.
			if (volume < minVolume) {
				this.volume = minVolume;
			}
			invalidateSelf();
		}
	}

	private void updateDrawable(){
		if (!recording) {
			// The thresholds are fixed regardless of min and max: a volume of 55 selects
			// chat_voicec, and 70 or more selects chat_voicea.
			if (volume < 40) {
				currentDrawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.chat_voicee);
			} else if (volume < 50) {
				currentDrawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.chat_voiced);
			}  else if (volume < 60) {

				currentDrawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.chat_voicec);
			} else if (volume < 70) {
				currentDrawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.chat_voiceb);
			} else {
				currentDrawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.chat_voicea);
			}
		} else {
			currentDrawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.chat_voice_back);
		}
	}
	@Override
	public void draw(Canvas canvas) {
		// Bounds are copied into the reused Rect so that the bitmap scales to whatever size the
		// view assigned.
		copyBounds(bounds);
		updateDrawable();
		Bitmap vtBitmap = CacheUtils.BitmapDecoder.convert(currentDrawable.getBitmap());
		canvas.drawBitmap(vtBitmap,null,bounds,null);
		canvas.save();
		canvas.restore();

	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {

	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}
}
