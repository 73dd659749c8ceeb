package yx.parrot.im.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** A drawable standing for another one; getCurrent() gives the wrapped drawable (e.g. the bitmap of an avatar). */
public class WrapperDrawable extends DrawableWrapper {

    public WrapperDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public Drawable getCurrent() {
        Drawable wrapped = getDrawable();
        return wrapped == null ? this : wrapped.getCurrent();
    }
}
