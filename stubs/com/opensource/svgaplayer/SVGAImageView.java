// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which no registry serves. Only the
// members the app calls. No animation is rendered: startAnimation reports the end of the
// animation to the callback once the drawable's (fixed) play time has passed.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private static final long PLAY_MILLIS = 1000L;

    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        postDelayed(() -> {
            if (callback != null) {
                callback.onStep(0, 1.0);
                callback.onFinished();
            }
        }, PLAY_MILLIS);
    }
}
