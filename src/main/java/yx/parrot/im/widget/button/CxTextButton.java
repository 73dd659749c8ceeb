package yx.parrot.im.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's text button.
 */
public class CxTextButton extends Button {

    public CxTextButton(Context context) {
        super(context);
    }

    public CxTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
