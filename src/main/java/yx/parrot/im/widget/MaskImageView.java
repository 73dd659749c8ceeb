package yx.parrot.im.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose images DownloadManager composes with a mask bitmap (e.g. a rounded avatar
 * shape) before showing them.
 */
public class MaskImageView extends ImageView {
    public Bitmap mask;

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getMaskImageBitmap() {
        return mask;
    }
}
