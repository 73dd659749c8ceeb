package yx.parrot.im.dialog;

import android.content.Context;

/**
 * A confirmation dialog with a positive and a negative button; each listener decides whether to
 * dismiss.
 */
public class ConfirmDialog3 extends TextDialog {

    public interface OnPositiveListener {
        void onPositiveClick(ConfirmDialog3 dialog);
    }

    public interface OnNegativeListener {
        void onNegativeClick(ConfirmDialog3 dialog);
    }

    public ConfirmDialog3(Context context) {
        super(context);
    }

    public void setPositiveButton(CharSequence text, final OnPositiveListener listener) {
        bindButton(positiveButton, text, listener == null ? null : () -> listener.onPositiveClick(this));
    }

    public void setNegativeButton(CharSequence text, final OnNegativeListener listener) {
        bindButton(negativeButton, text, listener == null ? null : () -> listener.onNegativeClick(this));
    }
}
