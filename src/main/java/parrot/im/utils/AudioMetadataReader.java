/*
 * Reads an audio file's title, artist and duration in whole seconds through MediaMetadataRetriever
 * and returns them as an AudioInfo. A missing title falls back to the file name and a missing
 * artist to a string resource. Each text passes through detectCharset and is then decoded again.
 * Any exception, or a duration under one second, gives an absent result.
 */
package parrot.im.utils;

import android.media.MediaMetadataRetriever;

import com.google.common.base.Optional;
import com.lanvevo.android.cache.ContextUtils;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import yx.parrot.im.R;
import yx.parrot.im.chat.AudioInfo;

/**
 * used for read the metadata information by passing the audio file
 */
public final class AudioMetadataReader {

    /**
     * detect using charset format
     */
    public static String detectCharset(final String sourceString) {
        // Returned when no candidate reproduces the string.
        String charset = "UTF-8";
        // The first charset whose encode and decode round trip gives back the same string wins, so
        // order matters. Plain ASCII text stops at GB2312. A null argument throws
        // NullPointerException.
        for (String charsetName : new String[]{"GB2312", "ISO-8859-1", "UTF-8", "GBK", "BIG5"}) {
            try {
                if (sourceString.equals(new String(sourceString.getBytes(charsetName), charsetName))) {
                    charset = charsetName;
                    return charset;
                }
            } catch (UnsupportedEncodingException e) {
                // An unsupported charset name is printed and skipped, and the loop goes on to the
                // next one.
                e.printStackTrace();
            }
        }
        return charset;
    }

    public static Optional<AudioInfo> readAudioInfo(final File file) {
        final MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        Optional<AudioInfo> ret = Optional.absent();
        try {
            metaRetriever.setDataSource(file.getAbsolutePath());
            String name = null;
            String artist = null;
            int duration = 0;
            name = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (StringUtils.isEmpty(name)) {
                name = file.getName();
            }
            // The text is re-encoded in the detected charset and read back as GBK. ASCII text
            // detected as GB2312 comes back unchanged, and text only UTF-8 can hold is kept as read.
            String charset = detectCharset(name);
            name = new String(name.getBytes(charset), Charset.forName("UTF-8".equals(charset) ? charset : "GBK"));
            artist = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            if (StringUtils.isEmpty(artist)) {
                artist = ContextUtils.getSharedContext().getString(R.string.unknown_artist);
            }
            charset = detectCharset(artist);
            artist = new String(artist.getBytes(charset), Charset.forName("UTF-8".equals(charset) ? charset : "GBK"));
            // The retriever reports milliseconds, and integer division truncates, so 1999 ms
            // becomes 1 and 999 ms becomes 0, which is then rejected. A null duration makes
            // parseInt throw, and the catch turns that into absent.
            duration = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            if (duration > 0) {
                ret = Optional.of(new AudioInfo(name, artist, duration));
            }
        } catch (Exception e) {
            // Also covers a failing setDataSource, for example when the file is missing.
            ret = Optional.absent();
            LogUtil.logException(e);
        }
        return ret;

    }
}
