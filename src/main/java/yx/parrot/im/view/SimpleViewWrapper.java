/*
 * Minimal ViewWrapper that only stores the view it was given.
 */
package yx.parrot.im.view;

import android.view.View;

public class SimpleViewWrapper implements ViewWrapper{
    private View view;

    public SimpleViewWrapper(View view) {
        this.view = view;
    }
}
