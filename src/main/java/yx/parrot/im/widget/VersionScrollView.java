/*
 * Scroll view whose height is capped at three fifths of the screen height minus 220 dp. The cap is
 * computed once at construction and applied as an AT_MOST spec in onMeasure, so shorter content
 * can measure smaller. For example, a 1920 px screen at density 3 gives 1152 - 660 = 492 px.
 */
package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ScreenUtils;

public class VersionScrollView extends ScrollView {

    private int finalHeight;


    @SuppressWarnings("unused")
    public VersionScrollView(Context context) {
        super(context);
        initHeight(context);
    }

    @SuppressWarnings("unused")
    public VersionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeight(context);
    }

    @SuppressWarnings("unused")
    public VersionScrollView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        initHeight(context);
    }

    private void initHeight(Context context) {
        finalHeight = ScreenUtils.getScreenHeight() * 3 / 5 - MediaViewUtils.dpToPx(220.0F);
    }

    public int getFinalHeight() {
        return finalHeight;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Replaces whatever height the parent offered with the fixed cap.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getFinalHeight(), MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
}
