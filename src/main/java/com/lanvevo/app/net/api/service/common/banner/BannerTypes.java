package com.lanvevo.app.net.api.service.common.banner;

/**
 * BannerTypes.
 */
public class BannerTypes {
    public static class UrlTypes {
    }

}
