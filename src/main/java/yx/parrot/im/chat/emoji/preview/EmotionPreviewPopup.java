package yx.parrot.im.chat.emoji.preview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.core.base.common.model.media.Dimension;

import parrot.im.utils.EmojiUtils;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.chat.emoji.span.EmojiInfo;

/**
 * The enlarged preview of an emotion held down in the emotion grid: its image with its name
 * under it, shown above the pressed cell. A cell at the grid's left or right edge gets the popup
 * aligned to that edge, any other cell gets it centred.
 */
public abstract class EmotionPreviewPopup {

    private static final int PREVIEW_SIZE_DP = 96;

    protected final Context context;
    protected final LinearLayout content;
    protected final ImageView imageView;
    protected final TextView nameView;
    protected final PopupWindow popupWindow;
    protected boolean customMode;
    protected Dimension emotionSize;
    private final Runnable delayedDismiss;

    protected EmotionPreviewPopup(Context context) {
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = MediaViewUtils.dpToPx(8f);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = MediaViewUtils.dpToPx(PREVIEW_SIZE_DP);
        content.addView(imageView, new LinearLayout.LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setTextColor(Color.DKGRAY);
        nameView.setGravity(Gravity.CENTER);
        content.addView(nameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(false);
        delayedDismiss = popupWindow::dismiss;
    }

    /** Puts the emotion named by code into the image view. */
    protected abstract void bindEmotion(String code);

    /** The image of a built-in emotion key, or nothing when the key is not one. */
    protected void bindBuiltInEmotion(String code) {
        EmojiInfo info = EmojiUtils.emojiByKey.get(code);
        if (info != null) {
            imageView.setImageResource(info.resId);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    public void setCustomMode(boolean customMode) {
        this.customMode = customMode;
    }

    public void setEmotionSize(Dimension emotionSize) {
        this.emotionSize = emotionSize;
    }

    public void show(String code, View anchor, boolean atLeftEdge, boolean atRightEdge) {
        content.removeCallbacks(delayedDismiss);
        bindEmotion(code);
        nameView.setText(customMode ? "" : code);
        nameView.setVisibility(customMode ? View.GONE : View.VISIBLE);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x;
        if (atLeftEdge) {
            x = location[0];
        } else if (atRightEdge) {
            x = location[0] + anchor.getWidth() - width;
        } else {
            x = location[0] + (anchor.getWidth() - width) / 2;
        }
        int y = location[1] - height;
        if (popupWindow.isShowing()) {
            popupWindow.update(x, y, width, height);
        } else {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }

    /** Closes the preview, at once or after a short delay so that a quick re-press can keep it. */
    public void dismiss(boolean delayed) {
        if (delayed) {
            content.removeCallbacks(delayedDismiss);
            content.postDelayed(delayedDismiss, 100);
        } else {
            popupWindow.dismiss();
        }
    }
}
