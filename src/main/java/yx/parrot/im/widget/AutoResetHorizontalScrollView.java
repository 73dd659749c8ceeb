package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A list row that can be swiped sideways to show its actions; reset scrolls it back, so only
 * the row being touched stays open.
 */
public class AutoResetHorizontalScrollView extends HorizontalScrollView {

    public AutoResetHorizontalScrollView(Context context) {
        super(context);
    }

    public AutoResetHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoResetHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void reset() {
        if (getScrollX() != 0) {
            smoothScrollTo(0, 0);
        }
    }

    public void resetScroll() {
        reset();
    }
}
