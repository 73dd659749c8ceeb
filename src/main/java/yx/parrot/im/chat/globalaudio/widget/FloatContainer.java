package yx.parrot.im.chat.globalaudio.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The window-level frame that holds a floating audio view while it is dragged.
 */
public class FloatContainer extends FrameLayout {

    public FloatContainer(Context context) {
        super(context);
    }
}
