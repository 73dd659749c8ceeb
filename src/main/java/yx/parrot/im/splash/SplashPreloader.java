package yx.parrot.im.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvevo.android.cache.CacheManager;

import java.io.File;


/**
 * Prepares the splash picture for the next start: the picture kept in the cache folder "splash"
 * (splash.png) is decoded off the main thread, so the launcher can show it without delay.
 */
public final class SplashPreloader {

    private static final SplashPreloader INSTANCE = new SplashPreloader();
    private volatile Bitmap splash;

    private SplashPreloader() {
    }

    public static SplashPreloader getInstance() {
        return INSTANCE;
    }

    static File splashFile() {
        return new File(CacheManager.getInstance().getRootPath() + "splash" + File.separator + "splash.png");
    }

    public void preload() {
        new Thread(() -> {
            File file = splashFile();
            splash = file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        }, "splash-preload").start();
    }

    /** The prepared picture, or null (then the default splash is shown). */
    Bitmap getSplash() {
        if (splash == null) {
            File file = splashFile();
            if (file.isFile()) {
                splash = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        return splash;
    }
}
