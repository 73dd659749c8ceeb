package yx.parrot.im.dialog;

import android.content.Context;

import yx.parrot.im.widget.dialog.ConfirmDialog;

/** Asks the user to grant a permission in the system settings (a go-to-settings button). */
public class PermissionHintDialog extends ConfirmDialog {

    public PermissionHintDialog(Context context) {
        super(context);
    }
}
