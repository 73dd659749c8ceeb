package yx.parrot.im.player.media;

/** Posted on EventBus2 to the video screen; finish closes it. */
public class VideoPlayEvent {

    private final boolean finish;

    public VideoPlayEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
