package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "typing..." line under a chat title: the text followed by dots that grow one by one
 * ("typing", "typing.", "typing..", "typing...") until stopTyping.
 */
public class TypingLoadingText extends TextView {

    private static final long STEP_MS = 400L;
    private static final int MAX_DOTS = 3;

    private String baseText = "";
    private int dots;
    private boolean typing;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!typing) {
                return;
            }
            dots = (dots + 1) % (MAX_DOTS + 1);
            StringBuilder text = new StringBuilder(baseText);
            for (int i = 0; i < dots; i++) {
                text.append('.');
            }
            setText(text);
            postDelayed(this, STEP_MS);
        }
    };

    public TypingLoadingText(Context context) {
        super(context);
    }

    public TypingLoadingText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypingLoadingText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the text and starts the dots. */
    public void setTypingText(CharSequence text) {
        baseText = text == null ? "" : text.toString();
        dots = 0;
        setText(baseText);
        if (!typing) {
            typing = true;
            postDelayed(step, STEP_MS);
        }
    }

    public void stopTyping() {
        typing = false;
        removeCallbacks(step);
        setText(baseText);
    }

    public boolean isTyping() {
        return typing;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTyping();
        super.onDetachedFromWindow();
    }
}
