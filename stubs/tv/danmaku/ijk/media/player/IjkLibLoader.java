// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), not served and native-only; no native library is loaded here.
package tv.danmaku.ijk.media.player;

/** Loads the player's native libraries. */
public interface IjkLibLoader {
    void loadLibrary(String libName);
}
