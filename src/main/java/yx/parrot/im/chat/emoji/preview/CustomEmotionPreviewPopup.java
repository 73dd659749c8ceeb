package yx.parrot.im.chat.emoji.preview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import yx.parrot.im.R;

/**
 * The preview of one of the user's saved emotions (code is its image address), loaded at the
 * emotion's own size when it is known, with a delete area under it: sliding the finger onto the
 * area selects it, and lifting there asks to delete the emotion.
 */
public class CustomEmotionPreviewPopup extends EmotionPreviewPopup {

    private final TextView deleteView;

    public CustomEmotionPreviewPopup(Context context) {
        super(context);
        deleteView = new TextView(context);
        deleteView.setText(R.string.delete);
        deleteView.setGravity(Gravity.CENTER);
        deleteView.setTextColor(Color.WHITE);
        content.addView(deleteView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setDeleteSelected(false);
    }

    @Override
    protected void bindEmotion(String code) {
        if (emotionSize != null && emotionSize.getWidth() > 0 && emotionSize.getHeight() > 0) {
            Glide.with(context).load(code).override(emotionSize.getWidth(), emotionSize.getHeight()).into(imageView);
        } else {
            Glide.with(context).load(code).into(imageView);
        }
    }

    public void setDeleteSelected(boolean selected) {
        deleteView.setBackgroundColor(selected ? Color.rgb(0xD3, 0x2F, 0x2F) : Color.GRAY);
    }

    /** The delete area in screen coordinates, or null while the preview is not shown. */
    public Rect getDeleteRect() {
        if (!popupWindow.isShowing()) {
            return null;
        }
        int[] location = new int[2];
        deleteView.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + deleteView.getWidth(),
                location[1] + deleteView.getHeight());
    }
}
