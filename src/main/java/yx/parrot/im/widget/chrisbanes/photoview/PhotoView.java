package yx.parrot.im.widget.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A zoomable photo: the image view that a PhotoViewAttacher scales, holding the largest useful
 * zoom for its bitmap and the bitmap's original bytes.
 */
public class PhotoView extends ImageView {
    private static final float MIN_MAX_SCALE = 3f;
    private float maxScale = MIN_MAX_SCALE;
    private byte[] imageData;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * After a fit-center, lets zoom go up to the bitmap's own pixel size, and at least to
     * MIN_MAX_SCALE.
     */
    public void setPhotoMaxScaleByFitCenter(Bitmap bitmap) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float fit = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        maxScale = Math.max(MIN_MAX_SCALE, 1f / fit);
    }

    /** The largest zoom on top of fit-center that the attacher allows. */
    public float getMaxScale() {
        return maxScale;
    }

    /** Shows bitmap and keeps the encoded bytes it was decoded from. */
    public void setImageData(Bitmap bitmap, byte[] data) {
        imageData = data;
        setImageBitmap(bitmap);
    }
}
