package yx.parrot.im.components.popmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.R;

/**
 * The one-time hint over the chat that long-pressing a message opens its menu. A tap anywhere
 * closes it.
 */
public class PopMenuL {

    private final Activity activity;
    private final View root;
    private PopupWindow popupWindow;

    public PopMenuL(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        if (activity.isFinishing() || root == null || root.getWindowToken() == null) {
            return;
        }
        popupWindow = createHint(activity);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    /** A dark rounded bubble with the hint text, closed by any tap. */
    static PopupWindow createHint(Activity activity) {
        TextView text = new TextView(activity);
        text.setText(R.string.pop_menu_message_hint);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xCC000000);
        int padding = MediaViewUtils.dpToPx(12f);
        text.setPadding(padding, padding, padding, padding);
        final PopupWindow window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        return window;
    }
}
