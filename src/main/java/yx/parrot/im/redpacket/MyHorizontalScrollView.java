package yx.parrot.im.redpacket;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that reports each scroll position change, for the red-packet cover
 * picker.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface ScrollListener {
        void onScrollChanged(MyHorizontalScrollView view, int x, int y, int oldX, int oldY);
    }

    private ScrollListener listener;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
