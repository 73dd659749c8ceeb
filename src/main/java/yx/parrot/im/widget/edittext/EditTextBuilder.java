package yx.parrot.im.widget.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import yx.parrot.im.R;

/**
 * Inflates a text editing screen and limits its input field (et_ModifyText) to the given length.
 */
public class EditTextBuilder {

    private final Context context;
    private final int layoutId;
    private final int maxLength;

    public EditTextBuilder(Context context, int layoutId, int maxLength) {
        this.context = context;
        this.layoutId = layoutId;
        this.maxLength = maxLength;
    }

    public View build() {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        EditText input = (EditText) view.findViewById(R.id.et_ModifyText);
        if (input != null && maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        return view;
    }
}
