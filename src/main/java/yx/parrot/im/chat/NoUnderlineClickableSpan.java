package yx.parrot.im.chat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable span drawn without the link underline; its colour comes from the span set beside it. */
public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
