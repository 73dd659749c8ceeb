// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), not served and native-only; no native library is loaded here.
package tv.danmaku.ijk.media.player;

/**
 * The ijk player's static entry points. The native ffmpeg player is not part of this build: playback
 * goes through the platform player (see yx.parrot.im.player.media.IjkVideoView), so loading and
 * profiling do nothing.
 */
public final class IjkMediaPlayer {

    private IjkMediaPlayer() {
    }

    public static void loadLibrariesOnce(IjkLibLoader loader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }
}
