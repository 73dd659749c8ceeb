package yx.parrot.im.components.popmenu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The second one-time message-menu hint, shown at the bottom of the view it is given. A tap
 * anywhere closes it.
 */
public class PopMenuM {

    private final Activity activity;
    private PopupWindow popupWindow;

    public PopMenuM(Activity activity) {
        this.activity = activity;
    }

    public void show(View anchor) {
        if (activity.isFinishing() || anchor == null || anchor.getWindowToken() == null
                || (popupWindow != null && popupWindow.isShowing())) {
            return;
        }
        popupWindow = PopMenuL.createHint(activity);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, anchor.getHeight() / 4);
    }
}
