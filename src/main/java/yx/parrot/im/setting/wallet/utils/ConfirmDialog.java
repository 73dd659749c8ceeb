package yx.parrot.im.setting.wallet.utils;

import android.content.Context;

import yx.parrot.im.R;
import yx.parrot.im.dialog.TextDialog;

/**
 * The wallet's two-button question. Without texts it asks whether to delete the record; the
 * listener gets onConfirm or onCancel and dismisses the dialog itself.
 */
public class ConfirmDialog extends TextDialog {

    public interface OnDialogConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private OnDialogConfirmListener listener;

    public ConfirmDialog(Context context) {
        this(context, context.getString(R.string.confirm_to_delete), context.getString(R.string.ok),
                context.getString(R.string.cancel));
    }

    public ConfirmDialog(Context context, String message, String confirmText, String cancelText) {
        super(context);
        setMessage(message);
        bindButton(positiveButton, confirmText, () -> {
            if (listener != null) {
                listener.onConfirm();
            } else {
                dismiss();
            }
        });
        bindButton(negativeButton, cancelText, () -> {
            if (listener != null) {
                listener.onCancel();
            } else {
                dismiss();
            }
        });
    }

    public void setOnConfirmListener(OnDialogConfirmListener listener) {
        this.listener = listener;
    }

    public void setListener(OnDialogConfirmListener listener) {
        this.listener = listener;
    }
}
