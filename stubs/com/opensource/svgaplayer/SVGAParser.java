// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which no registry serves. Only the
// members the app calls: decoding reads the whole stream into an SVGAVideoEntity and reports it,
// or reports an error when the stream cannot be read or is empty.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            data = null;
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                    // Nothing more to release.
                }
            }
        }
        if (data == null || data.length == 0) {
            callback.onError();
        } else {
            callback.onComplete(new SVGAVideoEntity(data));
        }
    }
}
