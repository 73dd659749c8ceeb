package yx.parrot.im.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * The app's radio button for single-choice settings rows.
 */
public class CxRadioButton extends RadioButton {

    public CxRadioButton(Context context) {
        super(context);
    }

    public CxRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
