/*
 * Shows a small month-day label over the chat list while messages scroll past. The label is
 * created lazily and placed directly after the ChatListView in the parent. It slides in from above
 * and slides out 1300 ms after the last showMessageDate that changed the timestamp. release
 * removes it and cancels the pending hide; hide drops it at once without animation.
 */
package yx.parrot.im.chat;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import com.lanvevo.android.util.ThreadUtils;

import java.util.Calendar;
import java.util.Date;

import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.R;
import yx.parrot.im.widget.ChatListView;

public class DateHintController {

    private final Context context;
    private final ViewGroup parent;
    private TextView hintView;
    /**
     * Created by ensureViews and set back to null by release, so any use after release builds it
     * again.
     */
    private FrameLayout hintContainer;

    /**
     * A repeated timestamp returns early, so the hide delay is not restarted.
     */
    private long lastTimestamp;
    /**
     * Start at 0, which no real month (1 to 12) or day matches, so the first message always
     * formats a date.
     */
    private int lastMonth, lastDay;
    private String dateText;
    /**
     * One shared instance, so removeCallbacks can cancel the hide that is still pending.
     */
    private Runnable hideTask = new HideHintTask();

    public DateHintController(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    /**
     * The container is first appended at the end of the parent; showHint moves it.
     */
    private void ensureViews() {
        if (hintView == null) {
            hintContainer = new FrameLayout(context);
            parent.addView(hintContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            hintView = new TextView(context);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            hintView.setBackgroundResource(R.drawable.chat_row_hint_background);
            hintView.setTextColor(context.getResources().getColor(R.color.white));
            int paddingH = MediaViewUtils.dpToPx(10);
            int paddingV = MediaViewUtils.dpToPx(2);
            hintView.setPadding(paddingH, paddingV, paddingH, paddingV);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            hintContainer.addView(hintView, params);
        }
    }

    private void showHint(String text) {

        ensureViews();

        int childCount = parent.getChildCount();
        View child;
        int parentIndexOfContactListView = 0;
        int listViewIndex = 0;
        int topMargin = MediaViewUtils.dpToPx(8);
        // Records the container's index and the index of the last ChatListView child. Example:
        // children [list, other, hint] give 0 and 2, so the container moves to index 1. With no
        // ChatListView, it goes to index 1.
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            if (child == hintContainer) {
                parentIndexOfContactListView = i;
                continue;
            }
            if (child instanceof ChatListView) {
                listViewIndex = i;
            }
        }

        // keep the hint directly after the chat list
        if ((listViewIndex + 1) != parentIndexOfContactListView) {
            parent.removeView(hintContainer);
            parent.addView(hintContainer, listViewIndex + 1);
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) hintContainer.getLayoutParams();
        marginParams.topMargin = topMargin;
        hintView.setText(text);
        animateIn();

        // Each show cancels the pending hide and posts a new one, so the label stays up during
        // continuous scrolling and leaves 1300 ms after the last change.
        ThreadUtils.removeCallbacks(hideTask);
        ThreadUtils.postDelayed(hideTask, 1300);
    }

    private void animateIn() {
        // When the label is already visible, only its text changes, with no new slide-in.
        if (hintContainer == null || hintContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        hintContainer.setVisibility(View.VISIBLE);
        AnimationSet animset = new AnimationSet(true);
        // Slides from two of its own heights above its place down to its place over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, -2.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        animation.setDuration(300);
        animset.addAnimation(animation);

        hintContainer.startAnimation(animset);
    }

    private void animateOut() {

        if (hintContainer == null || hintContainer.getVisibility() == View.GONE) {
            return;
        }
        // The final local lets the end callback hide the view that animated, even if release has
        // cleared the field.
        final FrameLayout container = hintContainer;

        AnimationSet animset = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                -2.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.setVisibility(View.GONE);
            }
        });
        animset.addAnimation(animation);

        hintContainer.startAnimation(animset);
    }

    protected void onHintHidden() {

    }

    public void hide() {
        if (hintContainer != null && hintContainer.getVisibility() != View.GONE) {
            // Immediate, with no animation; a hide task still pending later finds the view gone,
            // and animateOut returns.
            hintContainer.setVisibility(View.GONE);
        }
    }

    /** The chat closes: the pending slide-out is dropped and the label taken off the list. */
    public void release() {
        ThreadUtils.removeCallbacks(hideTask);
        if (hintContainer != null) {
            parent.removeView(hintContainer);
        }
        hintView = null;
        hintContainer = null;
    }

    public void showMessageDate(ChatMessage chatMessage) {
        if (chatMessage != null) {
            // getTtl is read as milliseconds since the epoch for the Date below.
            long timestamp = chatMessage.getTtl();
            if (timestamp == lastTimestamp) {
                return;
            }
            lastTimestamp = timestamp;
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(timestamp));
            // Calendar months count from 0, hence the +1; the day is used as is.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // The text is formatted only when the day changes and reused for other times on the
            // same day.
            if (month != lastMonth || day != lastDay) {
                dateText = context.getString(R.string.date_month_day, month, day);
                lastMonth = month;
                lastDay = day;
            }
            showHint(dateText);
        }
    }

    class HideHintTask implements Runnable {

        @Override
        public void run() {
            animateOut();
        }
    }

}
