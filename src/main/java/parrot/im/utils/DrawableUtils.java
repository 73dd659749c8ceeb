/*
 * Builds state-dependent drawables and color lists for Android views in code. Each selector lists
 * specific state sets before an empty default set, because StateListDrawable and ColorStateList
 * use the first entry whose states match the view. The checkable lists derive lighter variants of
 * one color by subtracting from its alpha byte.
 */
package parrot.im.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

    public static ColorDrawable createTransparentDrawable() {
        // A fully transparent color, with alpha 0.
        return new ColorDrawable(Color.parseColor("#00000000"));
    }

    /**
     * Pressed, focused and selected each show pressedState, and any other state falls through to
     * defaultState.
     */
    public static StateListDrawable createStateDrawable(Drawable pressedState, Drawable defaultState) {
        StateListDrawable tabBg = new StateListDrawable();
        tabBg.addState(new int[] { android.R.attr.state_pressed }, pressedState);
        tabBg.addState(new int[] { android.R.attr.state_focused }, pressedState);
        tabBg.addState(new int[] { android.R.attr.state_selected }, pressedState);
        tabBg.addState(new int[] {}, defaultState);
        return tabBg;
    }

    /**
     * Focused, checked, pressed or selected all map to pressedColor; the empty set must stay last,
     * or it would match every state.
     */
    public static ColorStateList createFocusColorStateList(int pressedColor, int defaultColor) {
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_focused },
                new int[] { android.R.attr.state_checked },
                new int[] { android.R.attr.state_pressed },
                new int[] { android.R.attr.state_selected },
                new int[] {} // default
        };
        int[] colors = new int[] {
                pressedColor,
                pressedColor,
                pressedColor,
                pressedColor,
                defaultColor
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Only the selected state uses pressedColor.
     */
    public static ColorStateList createSelectorColorList(int pressedColor, int defaultColor) {
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_selected },
                new int[] {} // default
        };
        int[] colors = new int[] {
                pressedColor,
                defaultColor
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Null drawables are skipped and every frame gets the same duration in milliseconds; with no
     * frames the animation is empty, and oneShot true plays it once.
     */
    public static AnimationDrawable createAnimationDrawable(
            boolean oneShot, int duration, Drawable... drawables) {
        AnimationDrawable animation = new AnimationDrawable();
        animation.setOneShot(oneShot);
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                animation.addFrame(drawable, duration);
            }
        }
        return animation;
    }


    public static ColorStateList createCheckableColorList(int colorCheck) {
        // Subtracting from the top byte lowers alpha: for an opaque 0xFF2196F3 this gives
        // 0x552196F3, and the pressed color below gives 0x662196F3. colorCheckedOn forces alpha to
        // 0xFF whatever the input alpha.
        int colorDisabledOn = colorCheck - 0xAA000000;
        int colorDisabledOff = 0xFFBABABA;
        int colorPressed = colorCheck - 0x99000000;
        int colorCheckedOn = 0xFF000000 | colorCheck;
        int colorDefault = 0xFFEEEEEE;
        // Disabled sets come first, so a disabled view ignores pressed and checked; a pressed view
        // gets the same color whether checked or not.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled, android.R.attr.state_checked },
                new int[] { -android.R.attr.state_enabled },
                new int[] { android.R.attr.state_pressed, -android.R.attr.state_checked },
                new int[] { android.R.attr.state_pressed, android.R.attr.state_checked },
                new int[] { android.R.attr.state_checked },
                new int[] { -android.R.attr.state_checked }
        };
        int[] colors = new int[] {
                colorDisabledOn,
                colorDisabledOff,
                colorPressed,
                colorPressed,
                colorCheckedOn, // to emphasize the 'checked' indicator
                colorDefault
        };
        return new ColorStateList(states, colors);

    }


    public static ColorStateList createCheckableTintList(int colorCheck) {
        // For an opaque color the alpha becomes 0x1E when disabled and checked, and 0x2F when
        // enabled and checked; unchecked states use black at alpha 0x10 or 0x20.
        int colorDisabledOn = colorCheck - 0xE1000000;
        int colorDisabledOff = 0x10000000;
        int colorEnabledOn = colorCheck - 0xD0000000;
        int colorEnabledOff = 0x20000000;
        // The same order rule holds: disabled rows first, then pressed rows, then plain checked
        // and unchecked.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled, android.R.attr.state_checked },
                new int[] { -android.R.attr.state_enabled },
                new int[] { android.R.attr.state_checked, android.R.attr.state_pressed },
                new int[] { -android.R.attr.state_checked, android.R.attr.state_pressed },
                new int[] { android.R.attr.state_checked },
                new int[] { -android.R.attr.state_checked }
        };
        int[] colors = new int[] {
                colorDisabledOn,
                colorDisabledOff,
                colorEnabledOn,
                colorEnabledOff,
                colorEnabledOn, // to emphasize the 'checked' indicator
                colorEnabledOff
        };
        return new ColorStateList(states, colors);
    }
}
