package yx.parrot.im.widget.dialog;

import android.content.Context;
import android.text.TextUtils;

/** A warning with a title and up to three paragraphs, and confirm/cancel buttons. */
public class SafetyWarningDialog extends ConfirmDialog {

    private final CharSequence[] paragraphs = new CharSequence[3];

    public SafetyWarningDialog(Context context) {
        super(context);
    }

    private void setParagraph(int index, CharSequence text) {
        paragraphs[index] = text;
        StringBuilder sb = new StringBuilder();
        for (CharSequence p : paragraphs) {
            if (!TextUtils.isEmpty(p)) {
                if (sb.length() > 0) {
                    sb.append("\n\n");
                }
                sb.append(p);
            }
        }
        setMessage(sb);
    }

    public void setFirstMessage(CharSequence text) {
        setParagraph(0, text);
    }

    public void setSecondMessage(CharSequence text) {
        setParagraph(1, text);
    }

    public void setThirdMessage(CharSequence text) {
        setParagraph(2, text);
    }

    public boolean isDialogShowing() {
        return isShowing();
    }
}
