package yx.parrot.im.utils.blur;

import android.graphics.Bitmap;

import com.core.base.common.lib.util.LogUtil;

import yx.parrot.im.widget.input.Utilities;

public class BlurUtils {
	/**
	 * Returns the blurred bitmap, or null when the bitmap is null or the scale is below 1.
	 */
	public static Bitmap blur(Bitmap bitmap,int scale,boolean reuseBitmap) {
		Bitmap result = null;
		if (bitmap!=null) {
			Bitmap backgroundBitmap;
			// With reuseBitmap, the caller's bitmap is blurred in place. Otherwise a mutable copy
			// is blurred.
			if (reuseBitmap) {
				backgroundBitmap = bitmap;
			} else {
				backgroundBitmap = bitmap.copy(bitmap.getConfig(), true);
			}
			if (scale >= 1) {
				try {

					Utilities.blurBitMap(backgroundBitmap, scale);
				} catch (UnsatisfiedLinkError e) {
					LogUtil.error(e);
				}
				result = backgroundBitmap;
			}
		}
		
		return result;
	}
}
