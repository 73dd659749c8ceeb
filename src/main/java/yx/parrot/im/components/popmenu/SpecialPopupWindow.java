/*
 * A PopupWindow whose dismiss() can be taken over by a listener, with dismissDefault left as the
 * way to really close it.
 */
package yx.parrot.im.components.popmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 特殊的popup windows
 * 为了增加一些callback
 *
 */

public class SpecialPopupWindow extends PopupWindow {
    private DismissListener dismissListener;

    public SpecialPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpecialPopupWindow() {
    }

    public SpecialPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * With a listener set, dismiss() only calls onDismiss and leaves the window open; the listener
     * must later call dismissDefault, not dismiss, to close it without calling itself again.
     */
    @Override
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        } else {
            super.dismiss();
        }
    }

    /**
     * Closes the window through PopupWindow's own dismiss, without going through the listener.
     */
    public void dismissDefault() {
        super.dismiss();
    }

    public interface DismissListener {
        public void onDismiss();
    }
}
