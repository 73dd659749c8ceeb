package yx.parrot.im.widget.dialog;

import android.content.Context;

/** A message with a single OK button; the OK listener runs when it is pressed. */
public class TipDialog extends ConfirmDialog {

    /** Told when OK is pressed. */
    public interface OnDialogOkListener {
        void onOk();
    }

    /** The same listener under the name some screens use. */
    public interface OnOkListener extends OnDialogOkListener {
    }

    public TipDialog(Context context) {
        this(context, null);
    }

    public TipDialog(Context context, final OnDialogOkListener listener) {
        super(context);
        setShowCancel(false);
        if (listener != null) {
            setOnConfirmClickListener(v -> listener.onOk());
        }
    }
}
