package com.core.base.common.lib.util;

import com.app.core.base.common.util.AvatarUrlHelper;

/**
 * The full url of a file-server path, the key downloads are stored under.
 */
public class UrlUtil {

    public static String normalize(String url) {
        return AvatarUrlHelper.normalize(url);
    }
}
