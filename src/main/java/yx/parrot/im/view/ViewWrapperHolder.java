/*
 * Stores a ViewWrapper. The View constructor first wraps the view in a SimpleViewWrapper.
 */
package yx.parrot.im.view;

import android.view.View;

public class ViewWrapperHolder {
    private ViewWrapper wrapper;
    public ViewWrapperHolder(View view) {
        this(new SimpleViewWrapper(view));
    }

    public ViewWrapperHolder(ViewWrapper wrapper) {
        this.wrapper = wrapper;
    }


}
