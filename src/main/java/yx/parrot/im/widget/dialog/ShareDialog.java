package yx.parrot.im.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/** The share confirmation under the names the share screen uses. */
public class ShareDialog extends ShareConfirmDialog {

    public ShareDialog(Context context, String iconUrl, String name) {
        super(context, iconUrl, name);
    }

    public void setMessage(CharSequence text) {
        setText(text);
    }

    public Button getSendButton() {
        return getConfirmButton();
    }

    public void setOnSendClickListener(View.OnClickListener listener) {
        setOnConfirmClickListener(listener);
    }
}
