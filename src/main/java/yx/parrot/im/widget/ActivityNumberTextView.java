package yx.parrot.im.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The round badge that shows a count, such as unread messages or chosen members. A count of 0
 * or less hides the badge; a count above the limit shows as the limit followed by "+".
 */
public class ActivityNumberTextView extends AppCompatTextView {

    public ActivityNumberTextView(Context context) {
        super(context);
    }

    public ActivityNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCount(int count, long limit) {
        if (count <= 0) {
            setVisibility(GONE);
            return;
        }
        setText(count > limit ? limit + "+" : String.valueOf(count));
        setVisibility(VISIBLE);
    }
}
