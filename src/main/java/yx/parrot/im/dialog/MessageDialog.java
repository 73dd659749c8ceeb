package yx.parrot.im.dialog;

import android.content.Context;

/**
 * A notice dialog: title, message and usually a single button.
 */
public class MessageDialog extends TextDialog {

    public interface ButtonCallback {
        void onClick(MessageDialog dialog);
    }

    public interface OnButtonClickListener extends ButtonCallback {
    }

    public MessageDialog(Context context) {
        super(context);
    }

    public void setContent(CharSequence message) {
        setMessage(message);
    }

    public void setPositiveButton(CharSequence text, final ButtonCallback callback) {
        bindButton(positiveButton, text, callback == null ? null : () -> callback.onClick(this));
    }

    public void setButton(CharSequence text, ButtonCallback callback) {
        setPositiveButton(text, callback);
    }

    public void setNegativeButton(CharSequence text, final ButtonCallback callback) {
        bindButton(negativeButton, text, callback == null ? null : () -> callback.onClick(this));
    }
}
