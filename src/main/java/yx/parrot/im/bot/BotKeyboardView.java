/*
 * Builds a bot reply keyboard as a vertical stack of rows, each a horizontal LinearLayout of
 * equal-weight buttons made from a nested list of KeyboardButton. setKeyItem rebuilds every row
 * from scratch and records the row count that setBotButtonHeight later uses to size the rows, so
 * height sizing only has an effect after a setKeyItem call. Each button gets its own gesture
 * detector. Touches swap its pressed background, and a single tap reports the original
 * KeyboardButton to the delegate set with setDelegate.
 */
package yx.parrot.im.bot;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.platform.client.model.keyboard.KeyboardButton;
import com.platform.client.model.keyboard.GeneralButton;
import com.platform.client.model.keyboard.RequestLocationButton;
import com.platform.client.model.keyboard.PromptButton;
import com.platform.client.model.keyboard.RequestUserCardButton;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.button.UIButton;

public class BotKeyboardView extends LinearLayout {
    /**
     * When true, setBotButtonHeight gives every row a fixed 42dp height; when false, rows grow to
     * share the height passed in, but never go below 42dp.
     */
    private boolean resizeEnabled = true;
    /**
     * Cleared and refilled on each setKeyItem call.
     */
    private ArrayList<Button> buttons = new ArrayList<>();

    /**
     * Receives taps; while it is null, taps are still detected but ignored.
     */
    private OnBotButtonClickListener delegate;
    private Context context;

    /**
     * Total number of rows handed to setKeyItem, not the capped number laid out; it is left
     * unchanged when the list is null or empty.
     */
    private int rowCount;

    public BotKeyboardView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setDelegate(OnBotButtonClickListener delegate) {
        this.delegate = delegate;
    }

    public void setIsResize(boolean state) {
        resizeEnabled = state;
    }

    /**
     * Existing rows and buttons are discarded first, so a null or empty list leaves the keyboard
     * blank. Only the first 100 rows and the first 12 buttons of each row are built.
     */
    public void setKeyItem(ImmutableList<ImmutableList<KeyboardButton>> keyItems) {
        this.removeAllViews();
        buttons.clear();
        if (null == keyItems || keyItems.isEmpty()) return;
        rowCount = keyItems.size();
        // at most 100 rows are laid out
        int rowLimit = rowCount > 100 ? 100 : rowCount;
        for (int i = 0; i < rowLimit; i++) {
            ImmutableList<KeyboardButton> items = keyItems.get(i);
            LinearLayout row = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) { // 第一行按钮上方增加18dp
                layoutParams.topMargin = dpToPx(18);
            }
            // Together with the top margin every row gets, this leaves 18dp between rows and 18dp
            // below the last row of the list.
            if (i == keyItems.size() - 1) {
                layoutParams.bottomMargin = dpToPx(18);
            }
            if (i > 0 && i <= keyItems.size() - 1) {
                layoutParams.topMargin = dpToPx(18);
            }
            row.setLayoutParams(layoutParams);
            row.setBackgroundColor(0);
            int count;
            if (items.size() > 12) {
                count = 12;
            } else {
                count = items.size();
            }
            for (int b = 0; b < count; b++) {
                KeyboardButton item = items.get(b);
                // Zero width with weight 1, set below, splits the row's width evenly among its
                // buttons.
                LinearLayout.LayoutParams btnLayoutParams =
                        new LinearLayout.LayoutParams(
                                0, ViewGroup.LayoutParams.MATCH_PARENT);
                if (b == 0) {
                    layoutParams.leftMargin = dpToPx(12);
                }
                if (b == items.size() - 1) {
                    layoutParams.rightMargin = dpToPx(12);
                }
                // Every button after the first sits 14dp from its left neighbour.
                if (b > 0 && b <= items.size() - 1) {
                    btnLayoutParams.leftMargin = dpToPx(14);
                }
                UIButton button = new UIButton(context);
                button.setGravity(Gravity.CENTER);
                btnLayoutParams.weight = 1;
                button.setPadding(0, dpToPx(1), 0, 0);
                // Rows with fewer than 6 buttons use 16dp text; fuller rows use 14dp.
                if (count < 6) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                } else {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                button.setBackgroundResource(R.drawable.shape_btn_shop_bot_normal);
                // Each recognised type is cast to its concrete class to read its label, which
                // NameFormatter writes onto the button; UNRECOGNIZED and any other type show the
                // unknown-label string.
                switch (item.getType()) {
                    case REQUEST_USER_LOCATION:
                        NameFormatter.format(
                                ((RequestLocationButton) item).getLabel(),
                                button);
                        break;
                    case PROMPT:
                        NameFormatter.format(((PromptButton) item).getLabel(), button);
                        break;
                    case REQUEST_USER_CARD:
                        NameFormatter.format(
                                ((RequestUserCardButton) item).getLabel(),
                                button);
                        break;
                    case GENERAL:
                        NameFormatter.format(
                                ((GeneralButton) item).getLabel(), button);
                        break;
                    case UNRECOGNIZED:
                        button.setText(R.string.unKnow);
                        break;
                    default:
                        button.setText(R.string.unKnow);
                        break;
                }
                // The original KeyboardButton, not its label, is what a tap later hands to the
                // delegate.
                bindTouchFeedback(button, item);
                button.setLayoutParams(btnLayoutParams);
                row.addView(button);
                buttons.add(button);
            }
            this.addView(row);
        }
    }

    /**
     * ACTION_DOWN shows the pressed drawable and ACTION_UP or ACTION_CANCEL restore the normal
     * one; ACTION_MOVE leaves the background as it is. Every event is also fed to the detector,
     * and returning false lets the button's own touch handling run as well.
     */
    private void bindTouchFeedback(Button button, KeyboardButton action) {
        GestureDetectorCompat detector =
                new GestureDetectorCompat(getContext(), new ButtonGestureListener(action));
        button.setOnTouchListener(
                new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                button.setBackgroundResource(
                                        R.drawable.shape_btn_shop_bot_enabled);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                button.setBackgroundResource(
                                        R.drawable.shape_btn_shop_bot_normal);
                                break;
                        }
                        detector.onTouchEvent(event);
                        return false;
                    }
                });
    }

    private class ButtonGestureListener extends GestureDetector.SimpleOnGestureListener {

        private KeyboardButton action;

        ButtonGestureListener(KeyboardButton action) {
            super();
            this.action = action;
        }

        /**
         * A single tap, as judged by GestureDetector, reports this listener's button. The return
         * value is ignored, because onTouch discards the detector's result.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (delegate != null) {
                delegate.onButtonClick(action);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {}
    }

    /**
     * Nothing happens before a non-empty setKeyItem. Example at 2 px per dp with resizing off: 3
     * rows and a maxHeight of 600 give a gap of (3-1)*8 = 16 and (600 - 28 - 16) / 3 = 185, which
     * is above the 84px floor, so each row becomes 185px tall. With more than 4 rows each row
     * takes maxHeight / 4, so from the fifth row on they extend past maxHeight.
     */
    public void setBotButtonHeight(int maxHeight) {
        if (rowCount > 0 && buttons.size() != 0) {
            int totalHeight;
            if (rowCount > 4) {
                totalHeight = resizeEnabled ? dpToPx(42) : Math.max(dpToPx(42), maxHeight / 4);
            } else {
                int gapHeight = (rowCount - 1) * 8;
                totalHeight =
                        resizeEnabled
                                ? dpToPx(42)
                                : Math.max(dpToPx(42), (maxHeight - dpToPx(14) - gapHeight) / rowCount);
            }

            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) view.getLayoutParams();
                // Layout params are reassigned only when the height differs, so rows that already
                // match do not request a new layout.
                if (layoutParams.height != totalHeight) {
                    layoutParams.height = totalHeight;
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }

    private int dpToPx(float dp) {
        return MediaViewUtils.dpToPx(dp);
    }

    /**
     * Callback for taps, given the KeyboardButton that the tapped view was built from.
     */
    public interface OnBotButtonClickListener {
        void onButtonClick(KeyboardButton button);
    }
}
