package yx.parrot.im.setting.wallet.utils;

import android.content.Context;

import yx.parrot.im.R;
import yx.parrot.im.dialog.TextDialog;

/**
 * A notice after a wallet action: by default that the payment request succeeded, with an OK
 * button. With a title and an action text it instead offers that action (e.g. setting a pay
 * password), reported to the listener's onContentClick.
 */
public class PaySuccessDialog extends TextDialog {

    public interface OnSetPayPswListener {
        void onContentClick();
    }

    private OnSetPayPswListener listener;

    public PaySuccessDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.pay_success));
        bindButton(positiveButton, context.getString(R.string.ok), null);
    }

    public PaySuccessDialog(Context context, String title, String actionText) {
        super(context);
        setTitle(title);
        bindButton(negativeButton, context.getString(R.string.cancel), null);
        bindButton(positiveButton, actionText, () -> {
            dismiss();
            if (listener != null) {
                listener.onContentClick();
            }
        });
    }

    public void setListener(OnSetPayPswListener listener) {
        this.listener = listener;
    }
}
