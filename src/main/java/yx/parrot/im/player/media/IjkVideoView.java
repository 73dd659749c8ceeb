package yx.parrot.im.player.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TableLayout;
import android.widget.VideoView;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The video view of the video screen. It plays through the platform player (a VideoView inside):
 * the ijk native player is not part of this build. Listeners get the ijk callback types.
 */
public class IjkVideoView extends FrameLayout {

    private final VideoView video;
    /** The player as the ijk listeners see it. */
    private final IMediaPlayer player = new IMediaPlayer() {
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The debug info table of the ijk player; the platform player has none to show. */
    public void setHudView(TableLayout hudView) {
    }

    public void setMediaController(MediaController controller) {
        video.setMediaController(controller);
    }

    public void setVideoPath(String path) {
        video.setVideoPath(path);
    }

    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        video.setOnPreparedListener(mp -> listener.onPrepared(player));
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        video.setOnCompletionListener(mp -> listener.onCompletion(player));
    }

    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        video.setOnErrorListener((mp, what, extra) -> listener.onError(player, what, extra));
    }

    public void setOnInfoListener(final IMediaPlayer.OnInfoListener listener) {
        video.setOnInfoListener((mp, what, extra) -> listener.onInfo(player, what, extra));
    }

    public void start() {
        video.start();
    }

    public void pause() {
        video.pause();
    }

    public boolean isPlaying() {
        return video.isPlaying();
    }

    public void seekTo(int position) {
        video.seekTo(position);
    }

    public int getCurrentPosition() {
        return video.getCurrentPosition();
    }

    public int getDuration() {
        return video.getDuration();
    }

    public int getBufferPercentage() {
        return video.getBufferPercentage();
    }

    public void stopPlayback() {
        video.stopPlayback();
    }

    /** Releases the player; clearTarget also forgets the video. */
    public void release(boolean clearTarget) {
        video.stopPlayback();
        if (clearTarget) {
            video.setVideoURI(null);
        }
    }

    /** Playing on in the background needs the ijk service player; the platform one stops. */
    public boolean canPlayInBackground() {
        return false;
    }

    public void enterBackground() {
        video.pause();
    }

    public void stopBackgroundPlay() {
    }

    /** A position in ms as m:ss (h:mm:ss from an hour on). */
    public String formatTime(int ms) {
        int total = Math.max(0, ms / 1000);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }
}
