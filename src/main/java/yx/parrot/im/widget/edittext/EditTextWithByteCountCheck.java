package yx.parrot.im.widget.edittext;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

import yx.parrot.im.R;

/**
 * A text field that checks the byte length of its text against a minimum, tells a listener
 * about key presses before the field handles them, and reports selection changes.
 */
public class EditTextWithByteCountCheck extends EditText {

    /** Gets a key before the field; returning true consumes it. */
    public interface KeyPreListener {
        boolean onPreKey(int keyCode, KeyEvent event);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int start, int end);
    }

    private KeyPreListener keyPreListener;
    private OnSelectionChangedListener selectionListener;
    private int minCount;
    private int maxCount = Integer.MAX_VALUE;
    private String contentPrompt;
    private String botFullContentPrompt;

    public EditTextWithByteCountCheck(Context context) {
        super(context);
    }

    public EditTextWithByteCountCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithByteCountCheck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Marks the mention just put in (text, over start..end) in the colour search matches take. */
    public void highlightAt(String text, int start, int end) {
        getText().setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_side_bar_contact_search)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setKeyPreListener(KeyPreListener listener) {
        keyPreListener = listener;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        selectionListener = listener;
    }

    /** Same as {@link #addTextChangedListener}. */
    public void addInputWatcher(android.text.TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    /** Same as {@link #addTextChangedListener}. */
    public void addTextWatcher(android.text.TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    /** The fewest bytes (UTF-8) the text must have. */
    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    /** The most bytes (UTF-8) the text may have. */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getTextString() {
        return getText() == null ? "" : getText().toString().trim();
    }

    public boolean isMinLengthOk(String text) {
        return text != null && text.getBytes(StandardCharsets.UTF_8).length >= minCount;
    }

    public boolean isMaxLengthOk(String text) {
        return text != null && text.getBytes(StandardCharsets.UTF_8).length <= maxCount;
    }

    public boolean isLengthValid(String text) {
        return isMinLengthOk(text) && isMaxLengthOk(text);
    }

    /**
     * The bot names the text addresses: an "@name" at its start. With completeOnly the name counts
     * only once a space ends it.
     */
    public java.util.List<String> getBotTags(boolean completeOnly) {
        java.util.List<String> tags = new java.util.ArrayList<>();
        String text = getText() == null ? "" : getText().toString();
        if (text.startsWith("@")) {
            int end = text.indexOf(' ');
            if (end > 1) {
                tags.add(text.substring(1, end));
            } else if (end < 0 && !completeOnly && text.length() > 1) {
                tags.add(text.substring(1));
            }
        }
        return tags;
    }

    /** The grey prompt a bot shows after its name, and the whole text holding it. */
    public void setContentPrompt(String prompt) {
        this.contentPrompt = prompt;
    }

    public void setBotFullContentPrompt(String fullText) {
        this.botFullContentPrompt = fullText;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyPreListener != null && keyPreListener.onPreKey(keyCode, event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selStart, selEnd);
        }
    }
}
