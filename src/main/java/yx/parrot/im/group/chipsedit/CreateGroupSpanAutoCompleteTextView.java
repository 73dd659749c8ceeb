package yx.parrot.im.group.chipsedit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chips input of the create-group screen, whose chips are ChipItems.
 */
public class CreateGroupSpanAutoCompleteTextView extends SpanAutoCompleteTextView {

    public interface ChipsActionListener extends TextAction<ChipItem> {
    }

    public CreateGroupSpanAutoCompleteTextView(Context context) {
        super(context);
    }

    public CreateGroupSpanAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
