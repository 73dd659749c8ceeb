package com.lanvevo.facade.media.thumbnail;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Looks at a thumbnail file's header to tell its format.
 */
public final class ThumbnailChecker {

    private static final ThumbnailChecker INSTANCE = new ThumbnailChecker();

    private ThumbnailChecker() {
    }

    public static ThumbnailChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the file is a WebP picture: it starts with "RIFF", four size bytes, then "WEBP". A
     * missing or unreadable file is not.
     */
    public boolean isWebp(String path) {
        if (path == null) {
            return false;
        }
        byte[] header = new byte[12];
        try (InputStream in = new FileInputStream(path)) {
            int read = 0;
            while (read < header.length) {
                int n = in.read(header, read, header.length - read);
                if (n < 0) {
                    return false;
                }
                read += n;
            }
        } catch (IOException e) {
            return false;
        }
        return header[0] == 'R' && header[1] == 'I' && header[2] == 'F' && header[3] == 'F'
                && header[8] == 'W' && header[9] == 'E' && header[10] == 'B' && header[11] == 'P';
    }
}
