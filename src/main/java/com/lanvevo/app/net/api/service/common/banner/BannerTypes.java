package com.lanvevo.app.net.api.service.common.banner;

/**
 * BannerTypes.
 */
public class BannerTypes {
    /**
 * UrlTypes.
 */
    public static class UrlTypes {
        public static class BannerUrlType {
    }

    }
}
