package parrot.im.utils;

import com.lanvevo.android.cache.ContextUtils;

/**
 * Resources of the application context, for code that holds no context.
 */
public class ResUtils {

    public static String getString(int resId) {
        return ContextUtils.getSharedContext().getString(resId);
    }
}
