/*
 * Draws a vertical letter index and reports the letter under the finger while the index is
 * touched. Rows are sized by the fixed 28-entry default array even when a custom list is supplied
 * through setCanableChangeData(true) and setLetters, so a shorter list fills only the top rows. A
 * touch sets selectedIndex, notifies the listener, shows the optional hint TextView and redraws.
 * Lifting the finger clears the selection and hides the hint after a delay.
 */
package yx.parrot.im.contact.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvevo.android.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.R;

public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        /**
         * Touch
         *
         * @param s letter
         */
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private final String[] letters = {"↑","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Fixed at 28 from the default array. Both the row height in onDraw and the touch index divide
     * by this value, not by the size of letterList.
     */
    private final int sectionCount = letters.length;
    private TextView hintView;
    /**
     * -1 means nothing is selected; onDraw highlights the row at this index.
     */
    private int selectedIndex = -1;
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();
    private boolean canChangeData = false;

    private Context context;  //上下文

    private List<String> letterList;

    /**
     * @param canable 是否使用外部传入的字母数据
     */
    public void setCanableChangeData(boolean canable) {
        // Turning this on starts from an empty list, so nothing is drawn until setLetters supplies
        // letters. Turning it off restores the default letters.
        this.canChangeData = canable;
        if (canable) {
            letterList = new ArrayList<>();
        } else {
            letterList = Arrays.asList(letters);
        }
        invalidate();
    }

    /**
     * 传入本类组成的数据
     *
     * @param letters 要显示的数据 字母 #
     */
    public void setLetters(List<String> letters) {
        // Ignored unless external data was enabled. The list is held by reference, not copied.
        if (canChangeData) {
            this.letterList = letters;
            invalidate();
        }
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // canChangeData is always false during construction, so the default letters are installed
        // here.
        if (!canChangeData) {
            letterList = Arrays.asList(letters);
        }
        circlePaint.setColor(getContext().getResources().getColor(R.color.color_side_bar_contact_search));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // Example: a 560px-tall bar gives 20px rows. Row i's baseline sits at 20*(i+1), so row 3
        // is drawn at 80.
        int singleHeight = height / sectionCount;
        for (int i = 0; i < letterList.size(); i++) {
            // The paint is set up again on each pass because reset at the end of the loop clears
            // its colour, size and bold.
            textPaint.setColor(context.getResources().getColor(R.color.color_side_bar_contact_search));
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.icon_magin_left_1));
            Rect r = new Rect();

            textPaint.getTextBounds(letterList.get(i), 0, letterList.get(i).length(), r);
            //draw char
            float xPos = width / 2 - textPaint.measureText(letterList.get(i)) / 2;
            float yPos = singleHeight * i + singleHeight;

            // The circle's diameter is the larger of the text width and the row height, since sqrt
            // of the square is that same value. It is centred horizontally and placed half a text
            // height above the baseline.
            if (i == selectedIndex) {
                textPaint.setColor(Color.parseColor("#FFFFFF"));
                textPaint.setFakeBoldText(true);
                //draw ellipse
                canvas.drawCircle(width / 2, singleHeight * i + singleHeight - r.height() / 2, ((float) Math.sqrt(
                        Math.pow((textPaint.measureText(letterList.get(i)) > singleHeight ?
                                textPaint.measureText(letterList.get(i)) : singleHeight)
                        , 2d))) / 2f, circlePaint
                );

            }

            canvas.drawText(letterList.get(i), xPos, yPos, textPaint);
            textPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            return true;
        }
        int action = event.getAction();
        float y = event.getY();
        int section = selectedIndex;
        OnTouchingLetterChangedListener listener = this.listener;
        // Maps y onto the fixed 28 rows. For example, y=110 on a 560px bar gives 5.5, truncated to
        // 5, which is E in the default list; a small negative y truncates to 0.
        int selectedIndex = (int) (y / getHeight() * sectionCount);
        // Only ACTION_UP clears the selection. Down, move and cancel all take the selection path.
        switch (action) {
            case MotionEvent.ACTION_UP:
                resetHint();
                break;
            default:
                // Fires only when the row changes and lies inside letterList, so repeated moves
                // within one row, and touches below a shorter custom list, are ignored.
                if (section != selectedIndex && selectedIndex >= 0 && selectedIndex < letterList.size()) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letterList.get(selectedIndex));
                    }

                    if (hintView != null) {
                        hintView.setText(letterList.get(selectedIndex));
                        hintView.setVisibility(VISIBLE);
                    }

                    this.selectedIndex = selectedIndex;
                    invalidate();
                }
                break;
        }
        // Consumes every event, including a null one, so touches never reach the views beneath.
        return true;
    }

    /**
     * Clears the background and the selection at once. The hint view is hidden 500ms later by a
     * delayed task.
     */
    private void resetHint() {
        MediaViewUtils.setBackground(this, new ColorDrawable(0));
        selectedIndex = -1;
        invalidate();
        if (hintView != null) {
            ThreadUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    hintView.setVisibility(INVISIBLE);
                }
            }, 500);
        }
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

}
