package yx.parrot.im.utils.bitmapfun;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Holds constants and a retained Fragment type. No cache operations are defined here.
 */
public class ImageCacheExt {

    private static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    private static ImageCacheExt instance = null;


    /**
     * A simple non-UI Fragment that is retained over configuration changes.
     */
    public static class RetainFragment extends Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Make sure this Fragment is retained over a configuration change
            setRetainInstance(true);
        }
    }
}
