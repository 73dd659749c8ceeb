package yx.parrot.im.chat.talkmodule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The voice chat ball of a private chat: a round view in the corner of the chat screen while a
 * voice chat with the user runs. attach puts it (hidden) on the screen, showFloat shows it,
 * dismiss hides it and detach takes it off; a detach asked for while the ball is still flying in
 * is remembered and done once it has landed.
 */
public class TalkFloatViewController {

    private final Context context;
    private final long userId;
    private View floatView;
    private boolean dismissRequested;

    public TalkFloatViewController(Context context, long userId) {
        this.context = context;
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    private int size() {
        return Math.round(56 * context.getResources().getDisplayMetrics().density);
    }

    public void attach() {
        if (floatView != null || !(context instanceof Activity)) {
            return;
        }
        dismissRequested = false;
        floatView = new View(context);
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        floatView.setBackground(ball);
        floatView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size(), size(), Gravity.TOP | Gravity.END);
        int margin = size() / 2;
        params.setMargins(margin, margin * 3, margin, margin);
        ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(floatView, params);
    }

    /** Takes the ball off the screen, or, while it is still flying in, only asks for that. */
    public void detach(boolean animating) {
        if (animating) {
            dismissRequested = true;
            return;
        }
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }

    public void showFloat() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        dismissRequested = false;
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public boolean isFloatShowing() {
        return floatView != null && floatView.getVisibility() == View.VISIBLE;
    }

    public boolean isDismissRequested() {
        return dismissRequested;
    }

    /** The centre of the ball on the screen. */
    public Point getFloatPosition() {
        int margin = size() / 2;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return new Point(width - margin - size() / 2, margin * 3 + size() / 2);
    }
}
