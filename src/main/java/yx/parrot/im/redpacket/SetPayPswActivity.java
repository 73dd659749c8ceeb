package yx.parrot.im.redpacket;

import yx.parrot.im.setting.wallet.SetPayPasswordActivity;

/**
 * Setting the first pay password, started from the wallet, transfers and red packets when no
 * password is set. It is the wallet's set-password screen opened with neither a verify code
 * nor the change flag.
 */
public class SetPayPswActivity extends SetPayPasswordActivity {
}
