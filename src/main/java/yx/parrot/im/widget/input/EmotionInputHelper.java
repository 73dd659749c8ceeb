package yx.parrot.im.widget.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import parrot.im.utils.EmojiUtils;

/**
 * Keeps an input field's emoji keys shown as emoji images: after every edit the field's spans are
 * formatted again.
 */
public class EmotionInputHelper implements TextWatcher {

    private final EditText editText;
    private boolean formatting;

    public EmotionInputHelper(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!formatting) {
            formatting = true;
            EmojiUtils.refreshEditTextSpans(editText, true);
            formatting = false;
        }
    }
}
