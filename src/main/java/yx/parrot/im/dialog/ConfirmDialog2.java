package yx.parrot.im.dialog;

import android.content.Context;

/**
 * A confirmation dialog with an OK and a cancel button; each listener decides whether to
 * dismiss.
 */
public class ConfirmDialog2 extends TextDialog {

    public interface OnOkListener {
        void onOk(ConfirmDialog2 dialog);
    }

    public interface OnCancelListener {
        void onCancel(ConfirmDialog2 dialog);
    }

    public interface OnPositiveListener extends OnOkListener {
    }

    public interface OnNegativeListener extends OnCancelListener {
    }

    public ConfirmDialog2(Context context) {
        super(context);
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public void setOkButton(CharSequence text, final OnOkListener listener) {
        bindButton(positiveButton, text, listener == null ? null : () -> listener.onOk(this));
    }

    public void setPositiveButton(CharSequence text, OnOkListener listener) {
        setOkButton(text, listener);
    }

    public void setConfirmButton(CharSequence text, OnOkListener listener) {
        setOkButton(text, listener);
    }

    public void setCancelButton(CharSequence text, final OnCancelListener listener) {
        bindButton(negativeButton, text, listener == null ? null : () -> listener.onCancel(this));
    }

    public void setNegativeButton(CharSequence text, OnCancelListener listener) {
        setCancelButton(text, listener);
    }
}
