package yx.parrot.im.chat.emoji.preview;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The preview of an animated emotion: a built-in key shows its image, any other code is loaded as
 * an animated image.
 */
public class GifPreviewPopup extends EmotionPreviewPopup {

    public GifPreviewPopup(Context context) {
        super(context);
    }

    @Override
    protected void bindEmotion(String code) {
        bindBuiltInEmotion(code);
        if (imageView.getDrawable() == null && code != null && !code.isEmpty()) {
            Glide.with(context).load(code).asGif().into(imageView);
        }
    }
}
