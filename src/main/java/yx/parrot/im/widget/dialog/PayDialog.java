package yx.parrot.im.widget.dialog;

import android.content.Context;

import yx.parrot.im.R;

/**
 * Shows where to pay for a virtual number in the app's wallet. "Pay" asks for a new pay address,
 * "Cancel" gives up; the callback also hears every close. While the server holds the order
 * (paused) the pay button is off.
 */
public class PayDialog extends ConfirmDialog {

    /** Told of the pay and cancel buttons and of every close. */
    public interface Callback {
        void onDismiss();

        void onPayClick();

        void onCancel();
    }

    private Callback callback;

    public PayDialog(Context context) {
        super(context);
        setTitle(R.string.virtual_number_pay);
        getConfirmButton().setText(R.string.pay);
        setOnConfirmClickListener(v -> {
            if (callback != null) {
                callback.onPayClick();
            }
        });
        setOnCancelClickListener(v -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
        setOnDismissListener(dialog -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Shows the pay address. */
    public void show(String payUrl) {
        setMessage(payUrl);
        getConfirmButton().setEnabled(true);
        show();
    }

    public void pause() {
        getConfirmButton().setEnabled(false);
    }
}
