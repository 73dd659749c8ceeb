/*
 * Holds shared image sizes, a cache key prefix under the CacheManager root path, and help and site
 * URLs built from the ServerEnvironment host. Static fields and the static block run in textual
 * order when the class first loads, so both singletons must already be usable at that moment.
 */
package parrot.im.utils;

import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.f.config.ServerEnvironment;
import com.shared.base.common.core.model.env.Environment;
import com.app.core.base.common.model.media.Dimension;

public class AppConstants {
    
    public static final Dimension smallImageSize = new Dimension(150, 150);
    
    public static final Dimension largeImageSize = new Dimension(230, 195);
    
    public static final String cacheKeyPrefix = CacheManager.getInstance().getRootPath() + "metoo";

    public static String entryHelpUrl = null;

    public static String privacyHelpUrl = null;

    static {
        // Development and local test point the two help pages at port 8020 on the bare host; every
        // other environment, and the three URLs below in all environments, use the www host on the
        // default port.
        if (Environment.DEVELOPMENT == ServerEnvironment.getInstance().getEnvironment()
                || Environment.LOCAL_TEST == ServerEnvironment.getInstance().getEnvironment()) {
            entryHelpUrl = "http://" + ServerEnvironment.getHost() + ":8020/help/entry.html";
            privacyHelpUrl = "http://" + ServerEnvironment.getHost() + ":8020/help/privacy.html";
        } else {
            entryHelpUrl = "http://www." + ServerEnvironment.getHost() + "/help/entry.html";
            privacyHelpUrl = "http://www." + ServerEnvironment.getHost() + "/help/privacy.html";
        }
    }

    public static final String siteHomeUrl = "http://www." + ServerEnvironment.getHost();

    public static final String entryHelpStepUrl = "http://www." + ServerEnvironment.getHost()
            + "/help/entry.html#/2/1";

    public static final String entryHelpFragmentBase = "http://www." + ServerEnvironment.getHost()
            + "/help/entry.html#";
}
