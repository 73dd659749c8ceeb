package yx.parrot.im.chat.groupchat.layout;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Splits the group chat between the followed-members panel at the top and the message list
 * below. Dragging the handle moves the split; the listener hears the offset while dragging and
 * is asked to lay out again when the drag ends.
 */
public class ChatLayoutHelper {

    /** Told about the split while it moves and once it settles. */
    public interface ChatLayoutListener {
        void onViewOffset(View view, float offset);

        void refreshLayout();
    }

    private final View panel;
    private final View handle;
    private final int minHeight;
    private final int maxHeight;
    private ChatLayoutListener listener;
    private int topOffset;
    private float downY;
    private int downHeight;

    /**
     * @param panel  the followed-members panel whose height is the split
     * @param handle the view dragged to move the split; may be null for a fixed split
     */
    public ChatLayoutHelper(View panel, View handle, int minHeight, int maxHeight) {
        this.panel = panel;
        this.handle = handle;
        this.minHeight = minHeight;
        this.maxHeight = Math.max(minHeight, maxHeight);
        this.topOffset = minHeight;
        if (handle != null) {
            handle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onHandleTouch(event);
                }
            });
        }
        applyHeight(topOffset);
    }

    public void setLayoutListener(ChatLayoutListener listener) {
        this.listener = listener;
    }

    /** The height of the followed-members panel, where the message list starts. */
    public int getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(int offset) {
        applyHeight(offset);
        if (listener != null) {
            listener.refreshLayout();
        }
    }

    private boolean onHandleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                downHeight = topOffset;
                return true;
            case MotionEvent.ACTION_MOVE:
                applyHeight(downHeight + (int) (event.getRawY() - downY));
                if (listener != null) {
                    float range = maxHeight - minHeight;
                    listener.onViewOffset(panel, range <= 0 ? 0f : (topOffset - minHeight) / range);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.refreshLayout();
                }
                return true;
            default:
                return false;
        }
    }

    private void applyHeight(int height) {
        topOffset = Math.max(minHeight, Math.min(maxHeight, height));
        if (panel != null) {
            ViewGroup.LayoutParams params = panel.getLayoutParams();
            if (params != null) {
                params.height = topOffset;
                panel.setLayoutParams(params);
            }
        }
    }
}
