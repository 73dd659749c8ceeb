package yx.parrot.im.widget.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import yx.parrot.im.R;

/**
 * The body of the shake confirmation dialog: a field for the few words sent with the shake,
 * at most maxLength characters long.
 */
public class VibrateDialogContent {

    private final Context context;
    private final int layoutId;
    private final int maxLength;

    public VibrateDialogContent(Context context, int layoutId, int maxLength) {
        this.context = context;
        this.layoutId = layoutId;
        this.maxLength = maxLength;
    }

    public View createView() {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        EditText text = (EditText) view.findViewById(R.id.etVibrateText);
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return view;
    }

    /** The words typed into a view made by createView. */
    public static String getText(View content) {
        EditText text = (EditText) content.findViewById(R.id.etVibrateText);
        return text.getText().toString().trim();
    }
}
