package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * A text button that shows whether its action was already taken (a request accepted, a game
 * added) through its checked state, which its background and text colour selectors follow.
 */
public class CustomCheckableTextView extends CheckedTextView {

    public CustomCheckableTextView(Context context) {
        super(context);
    }

    public CustomCheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
