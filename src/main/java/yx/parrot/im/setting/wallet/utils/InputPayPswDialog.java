package yx.parrot.im.setting.wallet.utils;

import android.os.Bundle;

import yx.parrot.im.redpacket.RedPacketsInputPayPswDialog;

/**
 * The wallet's pay-password entry, the same screen as the red-packet one: it returns the
 * entered password under "pay_psw". It is started without extras, so it shows no payee row.
 */
public class InputPayPswDialog extends RedPacketsInputPayPswDialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getExtras() == null) {
            getIntent().putExtras(new Bundle());
        }
        super.onCreate(savedInstanceState);
    }
}
