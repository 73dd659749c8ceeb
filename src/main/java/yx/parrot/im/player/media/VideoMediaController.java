package yx.parrot.im.player.media;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

/** The play controls of the video screen; it also shows and hides the screen's own overlays. */
public class VideoMediaController extends MediaController {

    public VideoMediaController(Context context) {
        super(context);
    }

    public void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
