package yx.parrot.im.widget.dialog;

import android.content.Context;
import android.view.View;

import yx.parrot.im.R;

/** Tells that registering a paid virtual number failed, with a button to try again. */
public class ErrorDialog extends ConfirmDialog {

    public ErrorDialog(Context context) {
        super(context);
        getConfirmButton().setText(R.string.retry);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setOnConfirmClickListener(listener);
    }

    /** The number ("+code number") and the reason; a null reason shows the number only. */
    public void setContent(String phoneNumber, String countryCode, String errorMessage) {
        String number = "+" + countryCode + " " + phoneNumber;
        setMessage(errorMessage == null ? number : number + "\n" + errorMessage);
    }
}
