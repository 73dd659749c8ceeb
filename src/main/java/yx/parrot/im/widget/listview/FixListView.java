package yx.parrot.im.widget.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A paging list whose height can be fixed, for lists shown in a panel above the keyboard.
 */
public class FixListView extends PagingListView {

    private int fixedHeight = -1;

    public FixListView(Context context) {
        super(context);
    }

    public FixListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fixes the list's height in pixels; a negative height lets it measure itself. */
    public void setListViewHeight(int height) {
        fixedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedHeight >= 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
