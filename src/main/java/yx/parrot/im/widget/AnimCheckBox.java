package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatCheckBox;

/**
 * The round pick box of the member lists. setChecked(checked, animate) changes it with or without
 * the ripple of a tap.
 */
public class AnimCheckBox extends AppCompatCheckBox {

    public AnimCheckBox(Context context) {
        super(context);
    }

    public AnimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked, boolean animate) {
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
        setChecked(checked);
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }
}
