/*
 * Paints a vertical shadow over the view's measured area, fading from translucent black at the top
 * to fully transparent at the bottom.
 */
package yx.parrot.im.chat.groupchat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

class GroupChatFollowShadow extends View {

    private Drawable shadowDrawable;

    public GroupChatFollowShadow(Context context) {
        super(context);
    }

    public GroupChatFollowShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The gradient is built once and reused; its bounds are set again on each draw, so it
        // follows changes in size.
        if (shadowDrawable == null) {
            shadowDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0x43000000, 0x17000000, 0x00000000});
        }
        shadowDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        shadowDrawable.draw(canvas);
    }
}
