package app.parrot.im.message;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import yx.parrot.im.components.popmenu.ItemPreviewGridView;

/**
 * The emotion grid of the chat's emoji panel: an ItemPreviewGridView whose long-press preview a
 * back press can close.
 */
public class ChatEmotionGridView extends ItemPreviewGridView {

    public ChatEmotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes an open preview as a cancelled touch would; true when there was one to close. */
    public boolean dismissPreview() {
        if (!isPreviewing()) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }
}
