package yx.parrot.im.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button built in code, e.g. a key of a bot keyboard; it keeps no default minimum size, so
 * rows of keys can share the width.
 */
public class UIButton extends Button {

    public UIButton(Context context) {
        this(context, null);
    }

    public UIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinWidth(0);
        setMinimumWidth(0);
        setMinHeight(0);
        setMinimumHeight(0);
    }
}
