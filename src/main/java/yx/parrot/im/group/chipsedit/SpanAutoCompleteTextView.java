package yx.parrot.im.group.chipsedit;

import android.content.Context;
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.group.model.GroupMemberItem;

/**
 * The input above a member picker: every picked member shows as a chip, followed by the text
 * being typed. The typed text filters the list; deleting into a chip unpicks that member.
 */
public class SpanAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {

    /** Told when the user unpicks a member by deleting its chip, and when the filter text changes. */
    public interface TextAction<T> {
        void onActionUnCheckItem(T item);

        void onActionFilterItem(String keyword);
    }

    private static final int CHIP_COLOR = 0x331A7CF2;

    private final List<Object> items = new ArrayList<>();
    private TextAction textAction;
    private boolean rebuilding;
    private int chipsLength;

    public SpanAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public SpanAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpanAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            @SuppressWarnings("unchecked")
            public void afterTextChanged(Editable s) {
                if (rebuilding || textAction == null) {
                    return;
                }
                if (s.length() < chipsLength && !items.isEmpty()) {
                    // Deleting into the chips unpicks the last member.
                    Object removed = items.remove(items.size() - 1);
                    rebuild("");
                    textAction.onActionUnCheckItem(removed);
                    return;
                }
                textAction.onActionFilterItem(s.subSequence(Math.min(chipsLength, s.length()), s.length()).toString().trim());
            }
        });
    }

    public void setTextAction(TextAction action) {
        this.textAction = action;
    }

    /** Adds the item's chip when it is picked, removes it when it is not; the typed text is cleared. */
    public void setItem(Object item) {
        boolean selected = !(item instanceof GroupMemberItem) || ((GroupMemberItem) item).isSelected();
        items.remove(item);
        if (selected) {
            items.add(item);
        }
        rebuild("");
    }

    protected String getLabel(Object item) {
        if (item instanceof ChipItem) {
            return ((ChipItem) item).getDisplayName();
        }
        if (item instanceof GroupMemberItem) {
            return ((GroupMemberItem) item).getNickname();
        }
        return String.valueOf(item);
    }

    private void rebuild(String typed) {
        rebuilding = true;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (Object item : items) {
            int start = sb.length();
            sb.append(getLabel(item));
            sb.setSpan(new BackgroundColorSpan(CHIP_COLOR), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(' ');
        }
        chipsLength = sb.length();
        sb.append(typed);
        setText(sb);
        setSelection(sb.length());
        rebuilding = false;
    }
}
