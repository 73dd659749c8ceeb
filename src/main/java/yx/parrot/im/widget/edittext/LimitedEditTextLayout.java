package yx.parrot.im.widget.edittext;

import android.content.Context;
import android.view.View;

/**
 * A text editing screen whose input field takes at most the given length.
 */
public class LimitedEditTextLayout {

    private final View view;

    public LimitedEditTextLayout(Context context, int layoutId, int maxLength) {
        view = new EditTextBuilder(context, layoutId, maxLength).build();
    }

    public View getView() {
        return view;
    }
}
