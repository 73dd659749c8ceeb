// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which no registry serves. Only the
// members the app calls. The stand-in plays no vector animation; see SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onStep(int frame, double percentage);
}
