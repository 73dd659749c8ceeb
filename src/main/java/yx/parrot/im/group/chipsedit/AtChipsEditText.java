package yx.parrot.im.group.chipsedit;

import android.content.Context;
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.core.base.common.lib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit field where mention chips act as single units: the cursor snaps to chip edges, and
 * backspace first selects a whole chip, then deletes it.
 */
public class AtChipsEditText extends AppCompatMultiAutoCompleteTextView {

    private List<Chip> chips;
    private List<Chip> matchedChips = new ArrayList<Chip>();
    private Chip selectedChip;
    private boolean deleteArmed;
    private OnMentionInputListener mentionListener;

    public AtChipsEditText(Context context) {
        super(context);
        initChips();
    }

    public AtChipsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChips();
    }

    public AtChipsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChips();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        // Soft keyboards delete through the InputConnection, so this wrapper is what routes their
        // backspace through the chip handling.
        return new MentionInputConnection(conn, true, this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Chip rebuilding runs on every edit; a failure is logged rather than allowed to break
        // typing.
        try {
            updateChips();
        } catch (Exception e) {
            LogUtil.log("[socket] @text -> " + e.getStackTrace());
        }
    }

    /**
     * Rebuilds the chip ranges from the current text; chips whose text is no
     * longer found are dropped.
     */
    private void updateChips() { //On every text change, check if text matches any of the names in chips list.
        if (chips != null) {
            // Any edit cancels a pending two-step chip delete.
            deleteArmed = false;
            String text = getText().toString(); //get latest text

            int lastFoundIndex = -1;
            matchedChips.clear();

            for (Chip chip : chips) { // For every chip associated with this txt view
                String chipText = chip.getText2(); // get the text of the chip (friend name)

                int index;
                // Searching resumes after the previous match, so chips must be listed in text
                // order and chips with equal text map to successive occurrences. For example, text
                // "@a x @a" with two "@a" chips gives ranges 0-2 and 5-7.
                if (lastFoundIndex != -1) {
                    index = text.indexOf(chipText, lastFoundIndex);
                } else {
                    index = text.indexOf(chipText);
                }

                if (index != -1) { //If found index, add to matchedChips (get range)
                    // End is exclusive.
                    lastFoundIndex = index + chipText.length(); // Chip length is same as text length.
                    matchedChips.add(new Chip(index, lastFoundIndex, chipText));
                }
            }
            if (chips != null)
                chips.clear();

            // Only chips still found survive; a lost chip does not stop later chips from matching.
            chips.addAll(matchedChips);
        }
    }

    /**
     * Keeps the cursor and selection from ending inside a chip by moving them
     * to the chip's edges.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        try
        {
            // skip when the selection is exactly the chip armed for deletion
            if (selectedChip != null && selectedChip.matchesRange(selStart, selEnd)) {
                return; // Current selection is a chip, return immediately without any further calculation.
            }

            Chip containingChip = findChipContaining(selStart, selEnd);

            if (containingChip != null) { //If cursor/selection is on a chip, cursor on right is at end, then set delete armed to false.
                // Resting on a chip's end edge restarts the two-step delete.
                if (containingChip.end == selEnd) {
                    deleteArmed = false;
                }
            }

            Chip overlappingChip = findChipOverlapping(selStart, selEnd); // check to see if new selection is inside any chips

            if (overlappingChip != null) { //chip is overlapping with tapped location

                // A cursor snaps to the nearest chip edge; a selection is widened to cover the chip.
                if (selStart == selEnd) {
                    // With chip 4-10, cursor 7 goes to 10 (3 - 3 = 0, ties go to the end) and
                    // cursor 6 goes to 4.
                    setSelection(overlappingChip.snapToEdge(selStart));
                } else {
                    if (selEnd < overlappingChip.end) { // if end is within a chip, extend to the chip end
                        setSelection(selStart, overlappingChip.end);
                    }
                    if (selStart > overlappingChip.start) {
                        setSelection(overlappingChip.start, selEnd);
                    }
                }
            }
        }catch (Exception ex)
        {
            // Selection errors are only logged, so the caret is simply left where it is.
            Log.i("SelectionChanged","SelectionChanged");
        }
    }

    /**
     * Names come in chip order with duplicates removed. With toWire, the first character of each
     * chip text is dropped. The result is empty when the text is empty.
     */
    public List<String> getMentionNames(boolean toWire) {
        List<String> nameList = new ArrayList<String>();
        String text = getText().toString();
        if (!TextUtils.isEmpty(text)) {
            for (Chip chip : chips) {
                String name = chip.getText2();
                if (toWire) {
                    name = name.substring(1);
                }
                if (!nameList.contains(name)) {
                    nameList.add(name);
                }
            }
        }
        return nameList;
    }

    public void setOnMentionInputListener(OnMentionInputListener listener) {
        this.mentionListener = listener;
    }

    private void initChips() {
        chips = new ArrayList<Chip>(5); // New list for storing, chips
        addTextChangedListener(new MentionTextWatcher());
    }

    /**
     * updateChips matches chips in list order, so add them in text order.
     */
    public void addChip(String id, int start, int length) {
        chips.add(new Chip(start, start + length, id));
    }

    /**
     * Find chip containing the start and end, if selection is within existing chip.
     * Return null otherwise.
     */
    private Chip findChipContaining(int start, int end) {
        if (chips != null) {
            for (Chip chip : chips) {
                if (chip.contains(start, end)) { //start and end is within chip start and chip end
                    return chip;
                }
            }
        }
        return null;
    }

    /**
     * Find chip whose inside holds the start or the end of the selection.
     * Return null otherwise.
     */
    private Chip findChipOverlapping(int start, int end) {
        if (chips != null) {
            for (Chip chip : chips) {
                if (chip.overlaps(start, end)) {//start or end is strictly inside the chip
                    return chip;
                }
            }
        }
        return null;
    }

    /**
     * Text offsets: start is inclusive, end is exclusive.
     */
    private class Chip {
        String text;
        int start;
        int end;

        public Chip(int start, int end, String text) {
            this.text = text;
            this.start = start;
            this.end = end;
        }

        public String getText2() {
            return text;
        }

        public boolean overlaps(int start2, int end2) {
            // Only strictly inside counts, so a cursor on either edge is left alone.
            return (start2 > start && start2 < end) || (end2 > start && end2 < end);
        }

        public boolean contains(int sel1, int sel2) {
            // Inclusive at both edges: a cursor right before or after the chip counts as inside.
            return start <= sel1 && end >= sel2;
        }

        public boolean matchesRange(int start2, int end2) {
            // Accepts both orders because the backspace handler selects end-to-start.
            return (start == start2 && end == end2) || (start == end2 && end == start2);
        }

        public int snapToEdge(int selection) {
            int distanceFromStart = selection - start;
            int distanceFromEnd = end - selection;
            return distanceFromStart - distanceFromEnd >= 0 ? end : start;
        }
    }

    public interface OnMentionInputListener {
        void onMentionInput();
    }

    /**
     * Handles backspace so that a chip is first selected and then deleted as a whole.
     */
    private class MentionInputConnection extends InputConnectionWrapper {
        private EditText editor;

        public MentionInputConnection(InputConnection target, boolean mutable, AtChipsEditText editor) {
            super(target, mutable);
            this.editor = editor;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // With no chip under the cursor, the delete is normal and disarms. When the chip is
            // already selected, or the cursor sits at the chip start, the delete is also normal.
            // Otherwise the first press only selects the chip.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // For our purposes, this is a backspace
                int selectionStart = editor.getSelectionStart();
                int selectionEnd = editor.getSelectionEnd();

                Chip chipSpan = findChipContaining(selectionStart, selectionEnd);
                if (chipSpan == null) {
                    deleteArmed = false;
                    return super.sendKeyEvent(event);
                } else if (deleteArmed || selectionStart == chipSpan.start) {
                    return super.sendKeyEvent(event);
                }

                deleteArmed = true;
                selectedChip = chipSpan; // Chip that will be deleted.
                try {
                    // The range may no longer fit the text; failing to select still consumes the
                    // key.
                    setSelection(chipSpan.end, chipSpan.start);
                } catch (IllegalArgumentException e) {
                    // Ignore
                }
                // Returning true consumes the backspace, so no character is removed on this press.
                return true;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            boolean success;
            // Many soft keyboards send backspace as deleteSurroundingText(1, 0). Replaying it as
            // key events sends it through the chip logic; larger deletions bypass it.
            if (beforeLength == 1 && afterLength == 0) {
                success = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                success = super.deleteSurroundingText(beforeLength, afterLength);
            }
            return success;
        }
    }

    private class MentionTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only a single inserted character triggers this, so pasted text containing '@' does
            // not.
            if (count == 1 && !TextUtils.isEmpty(s) && '@' == s.toString().charAt(start)) {
                if (mentionListener != null) {
                    mentionListener.onMentionInput();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
