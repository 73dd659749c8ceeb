package yx.parrot.im.utils.bitmapfun;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.util.Log2;
import com.lanvevo.android.tools.SdkUtils;

import java.io.File;

import yx.parrot.im.http.DownloadManager;

/**
 * This class holds our bitmap disk cache.
 */
public class ImageCache  {
    private static final String TAG = "ImageCache";

    /**
     * Created lazily by the first getInstance call.
     */
    private static ImageCache instance = null;

    public static ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
            
        return instance;
    }
    
    private ImageCache() {
    }
    
    // 将缓存记录到文件系统
    public void addBitmapToDiskCache(String data, Bitmap bitmap) {
        // Add to disk cache
        if (data == null) {
            // A null key or a null bitmap is logged and ignored.
            Log2.debug(TAG, "addBitmapToDiskCache key = null");
            return ;
        }
        if (bitmap == null) {
            Log2.debug(TAG, "addBitmapToDiskCache bitmap = null");
            return ;
        }
        // The write goes to DownloadManager with the key unchanged.
        DownloadManager.getInstance().saveBitmapToDisk(data, bitmap);
    }
    
    public Bitmap getBitmapFromDiskCache(String path) {
        return DownloadManager.getInstance().getBitmap2(path);
    }
    
    
    /**
     * Get a usable cache directory (external if available, internal otherwise).
     * 
     * @param context
     *            The context to use
     * @param uniqueName
     *            A unique directory name to append to the cache dir
     * @return The cache dir
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {

        // Check if media is mounted or storage is built-in, if so, try and use external cache dir
        // otherwise use internal cache dir
        final String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !isExternalStorageRemovable()) {
            // A null context is only logged here, because getCacheDirectory ignores it.
            if (context == null) {
                Log2.debug(TAG, "context == null");
            }
            cachePath = getCacheDirectory(context).getPath();
        } else {
            // This branch dereferences context, so it needs a non-null one.
            cachePath = context.getCacheDir().getPath();
        }
        // uniqueName is appended after File.separator, so a cache path P with "thumbs" gives
        // P/thumbs.
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * Check if external storage is built-in or removable.
     *
     * @return True if external storage is removable (like an SD card), false otherwise.
     */
    @TargetApi(9)
    public static boolean isExternalStorageRemovable() {
        // Before Gingerbread, storage counts as removable, so only the mounted state selects the
        // external path.
        if (SdkUtils.hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }
    
    /**
     * Returns the application cache directory provided by {@link CacheManager}.
     *
     * @return Cache {@link File directory}.
     */
    @TargetApi(8)
    public static File getCacheDirectory(Context context) {
        // The context argument is not used. The path comes only from CacheManager.
        return new File(CacheManager.getInstance().getCachePath());
    }
    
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
