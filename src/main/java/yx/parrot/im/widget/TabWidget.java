package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The row of tab indicators of a TabHost: one child per tab. */
public class TabWidget extends LinearLayout {

    public TabWidget(Context context) {
        super(context);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTabCount() {
        return getChildCount();
    }
}
