/*
 * Reads a video's duration, pixel size and file length with MediaMetadataRetriever, and returns
 * them in an immutable VideoInfo wrapped in a Guava Optional.
 */
package parrot.im.utils;

import android.media.MediaMetadataRetriever;

import com.core.base.common.lib.util.LogUtil;
import com.google.common.base.Optional;

import java.io.File;

public final class VideoUtils {

    /**
     * Any failure, such as an unreadable source or a missing metadata value that makes parsing
     * throw, is logged and returns Optional.absent(). A created retriever is always released, and
     * errors from release are logged too.
     */
    public static Optional<VideoInfo> extractVideoInfo(String path) {
        Optional<VideoInfo> videoInfo = Optional.absent();
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            File file = new File(path);
            // Duration metadata in milliseconds is cut to whole seconds, so 5999 gives 5. Size is
            // the file length in bytes, which is 0 when the file does not exist.
            VideoInfo info = new VideoInfo((int) (Long.parseLong(duration) / 1000),
                    Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
                    file.length());
            videoInfo = Optional.of(info);
        } catch (Exception e) {
            LogUtil.logError(e);
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    LogUtil.logError(e);
                }
            }
        } 
        return videoInfo;
    }

    /**
     * Immutable holder: duration in seconds, width and height in pixels, and size in bytes, as set
     * by extractVideoInfo.
     */
    public static class VideoInfo {
        private final int duration;
        private final int width;
        private final int height;
        private final long size;

        public VideoInfo(int duration, int width, int height, long size) {
            this.duration = duration;
            this.width = width;
            this.height = height;
            this.size = size;
        }


        public int getDuration() {
            return duration;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public long getSize() {
            return size;
        }
    }
}
