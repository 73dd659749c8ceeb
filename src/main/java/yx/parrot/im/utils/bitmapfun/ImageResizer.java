package yx.parrot.im.utils.bitmapfun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lanvevo.android.cache.CacheUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * A subclass of {@link ImageWorker} that decodes images sampled down to a target width
 * and height. Useful for when the input images might be too large to simply load directly into
 * memory.
 */
public class ImageResizer extends ImageWorker {

    /**
     * Decode and sample down a bitmap from a content uri to the requested width and height.
     *
     * @return A bitmap sampled down from the original, or null if the uri could not be read
     */
    public static Bitmap decodeSampledBitmapFromUri(Context context ,Uri uri, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bmp = null;
        try {
            // The bounds-only pass consumes the stream, so a second stream is opened for the real
            // decode.
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        } catch (IOException exception) {
            // An unreadable uri returns null before any sizing.
            return bmp;
        }

        // Calculate inSampleSize
        options.inSampleSize = CacheUtils.BitmapDecoder.calculateInSampleSize(options.outWidth,
                options.outHeight,
                reqWidth,
                reqHeight);

        // Decode bitmap with inSampleSize set
        InputStream inputStream = null;
        try {
            //这里一定要将其设置回false，因为之前我们将其设置成了true
            inputStream = context.getContentResolver().openInputStream(uri);
            options.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException exception) {
            // A failure on the second open also gives null.
            bmp = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        
        return bmp;
    }

    /**
     * Increases the sample size until the approximate bitmap size fits into the free memory.
     * 
     * @param inSampleSize
     * @param width
     * @param height
     * @return
     */
    public static int calculateMemorySampleSize(int inSampleSize, int width, int height) {
        // Approximate bytes of an ARGB_8888 bitmap
        long size = width * height * 4;
        // A 1000x1000 image gives 4,000,000 bytes, and a sample size of 2 makes that 2,000,000.
        long tempSize = inSampleSize > 0 ? (size / inSampleSize) : size;
        int adjustSize = inSampleSize;
        // Free heap is the maximum heap minus used memory, where used means total minus free.
        final long freeSpace = (Runtime.getRuntime().maxMemory()
                - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory());
        // With almost no free heap measured, the given sample size is returned unchanged.
        if (freeSpace <= 2) {
            return inSampleSize;
        }
        while (tempSize >= freeSpace) {
            adjustSize++;
            // Each step divides by adjustSize and then by 2. For a size of 4,000,000 at adjustSize
            // 3, that gives 666,667, and the loop stops once this falls below the free heap.
            tempSize = size / adjustSize / 2 + 1;
        }
        return adjustSize;
    }
    
    

    
}
