package yx.parrot.im.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * A TransitionDrawable that fades from its first layer to its second.
 */
public class FadeTransitionDrawable extends TransitionDrawable {
    public FadeTransitionDrawable(Drawable[] layers) {
        super(layers);
        setCrossFadeEnabled(true);
    }
}
