/*
 * Draws one number, white and 28 dp high, centred in the view; setShowNumber changes it and
 * redraws, which lets an ObjectAnimator on the "showNumber" property animate the digit.
 */
package yx.parrot.im.chat.globalaudio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CountDownView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Static, so the display density from the most recently constructed instance is used by every
     * instance.
     */
    private static float density;
    private int textColor;
    private int showNumber = 5;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textColor = 0xffffffff;
        showNumber = 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(28 * density);
        paint.setColor(textColor);
        int textWidth = (int) paint.measureText(Integer.toString(showNumber));
        float x = (canvas.getWidth() - textWidth) / 2;
        // ascent is negative, so subtracting ascent plus descent centres the text vertically, e.g.
        // height 100, ascent -30 and descent 8 give y = (100 + 22) / 2 = 61.
        float y = (canvas.getHeight() - (paint.descent() + paint.ascent())) / 2;
        canvas.drawText(Integer.toString(showNumber), x, y, paint);
    }

    public int getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
        invalidate();
    }

}
