package yx.parrot.im.theme;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * The colours of the chat input area. One light theme is built in; the drawables are new objects
 * on each call, so views may keep them.
 */
public final class ThemeManager {

    /** Drawables of the chat input bar. */
    public static class Theme {
        private final int dividerColor;
        private final int barColor;
        private final int pressedColor;

        public Theme(int dividerColor, int barColor, int pressedColor) {
            this.dividerColor = dividerColor;
            this.barColor = barColor;
            this.pressedColor = pressedColor;
        }

        /** The line above the input bar. */
        public Drawable getDividerDrawable() {
            return new ColorDrawable(dividerColor);
        }

        /** The "+" button: bar colour, darker while pressed. */
        public Drawable getPluginButtonDrawable() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
            drawable.addState(new int[0], new ColorDrawable(barColor));
            return drawable;
        }

        /** The background colour of the panels under the input bar. */
        public int getPanelBackgroundColor() {
            return barColor;
        }

        /** The panel under the "+" button. */
        public Drawable getPluginLayoutDrawable() {
            return new ColorDrawable(barColor);
        }
    }

    private static final ThemeManager INSTANCE = new ThemeManager();

    private Theme theme = new Theme(Color.parseColor("#DDDDDD"), Color.parseColor("#F7F7F7"),
            Color.parseColor("#E5E5E5"));

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        if (theme != null) {
            this.theme = theme;
        }
    }
}
