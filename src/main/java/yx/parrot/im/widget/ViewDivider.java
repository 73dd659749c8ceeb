/*
 * Plain view whose background is set to the current skin's divider colour once, when it is
 * constructed.
 */
package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import yx.parrot.im.skin.SkinManager;

public class ViewDivider extends View {

    /**
     * Only the attribute constructors exist, so the view is built from layouts or with attributes.
     */
    public ViewDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unused")
    public ViewDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDividerColor();
    }

    private void applyDividerColor() {
        setBackgroundColor(SkinManager.getInstance().getSkin().getDividerColor());
    }
}
