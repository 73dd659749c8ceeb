package com.app.core.base.common.util;

import static org.junit.Assert.assertEquals;

import com.lanvevo.f.config.ServerEnvironment;
import com.platform.common.im.core.model.server.ServerConfig;
import com.platform.common.im.core.model.server.ServerUrls;

import org.junit.Test;

/** Avatars and media are fetched from the URLs AvatarUrlHelper makes of the keys the server sends. */
public class AvatarUrlHelperTest {

    @Test
    public void keysGoToTheFileServerWhileFullUrlsAndLocalPathsStay() {
        ServerUrls urls = new ServerUrls("http://127.0.0.1:9/", "http://127.0.0.1:9/", "http://127.0.0.1:9/files");
        ServerEnvironment.getInstance().setOverride(new ServerConfig(urls, urls), "127.0.0.1");

        assertEquals("http://127.0.0.1:9/files/a/b.png", AvatarUrlHelper.toFullUrl("a/b.png"));
        assertEquals("https://h/x.png", AvatarUrlHelper.toFullUrl("https://h/x.png"));
        assertEquals("/sdcard/x.png", AvatarUrlHelper.toFullUrl("/sdcard/x.png"));
        assertEquals("http://127.0.0.1:9/files/k?s=100", AvatarUrlHelper.combine("k", "s=100"));
        assertEquals("https://h/x?v=1&s=100", AvatarUrlHelper.combine("https://h/x?v=1", "s=100"));
        assertEquals("/sdcard/x.png", AvatarUrlHelper.combine("/sdcard/x.png", "s=100"));
    }
}
