package yx.parrot.im.chat.emoji.preview;

import android.content.Context;

/** The preview of a built-in still emotion. */
public class PngPreviewPopup extends EmotionPreviewPopup {

    public PngPreviewPopup(Context context) {
        super(context);
    }

    @Override
    protected void bindEmotion(String code) {
        bindBuiltInEmotion(code);
    }
}
