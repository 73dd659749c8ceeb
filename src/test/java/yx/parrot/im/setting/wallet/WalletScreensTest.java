package yx.parrot.im.setting.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.TransferActivity;
import yx.parrot.im.chat.TransferCreateSuccessActivity;
import yx.parrot.im.redpacket.RedPacketsInputPayPswDialog;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.digest.DigestUtil;
import yx.parrot.im.widget.button.CountDownButton;

/** The wallet as a user walks it: balance, pay password, bank cards, recharge. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest extends Screens {

    /** Signs the user in with the wallet account id the main tabs store ("yxuser/gwi"). */
    private static Account walletUser(String mid) throws Exception {
        Account account = StandInSession.register(mid, "Dora");
        StandInSession.signIn(account);
        SharedPrefsUtil.put(RuntimeEnvironment.getApplication(), "account_id", String.valueOf(account.uid));
        return account;
    }

    @Test
    public void theWalletShowsTheBalanceTheServerHolds() throws Exception {
        Account dora = walletUser("13900000311");
        StandInServer.credit(dora.uid, 12345);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView amount = view(wallet, R.id.tv_amount);
        waitFor(() -> amount.getText().toString().endsWith("123.45"));
    }

    @Test
    public void aPayPasswordIsSetAfterTheSmsCheck() throws Exception {
        Account dora = walletUser("13900000312");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> SharedPrefsUtil.get(wallet, "has_password", null) != null);
        view(wallet, R.id.rl_set_pay_password).performClick();
        ForgetPayPswActivity sms = open(wallet, ForgetPayPswActivity.class);
        CountDownButton send = view(sms, R.id.tv_get_verify_code);
        send.performClick();
        waitFor(() -> StandInServer.smsCode("86", "13900000312") != null);
        ((EditText) view(sms, R.id.et_verify_code)).setText(StandInServer.smsCode("86", "13900000312"));
        view(sms, R.id.btn_next).performClick();
        SetPayPasswordActivity password = open(sms, SetPayPasswordActivity.class);
        EditText digits = view(password, R.id.et_pay_password);
        digits.setText("246810");
        waitFor(() -> digits.length() == 0);
        digits.setText("246810");
        waitFor(password::isFinishing);

        assertTrue(StandInSession.post(dora, "wallet/api/client/v1/account/get", "{}").contains("\"has_pwd\":\"true\""));
    }

    @Test
    public void aBankCardAddedFromTheWalletIsListed() throws Exception {
        Account dora = walletUser("13900000313");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        view(wallet, R.id.rl_my_credit_card).performClick();
        MyBankCardActivity cards = open(wallet, MyBankCardActivity.class);
        cards.getRightButton().performClick();
        AddBankActivity add = open(cards, AddBankActivity.class);
        view(add, R.id.rl_choose_bank).performClick();
        BankNameActivity banks = open(add, BankNameActivity.class);
        ListView list = view(banks, R.id.lv_bank_name);
        shadowOf(list).populateItems();
        list.getChildAt(1).performClick();
        shadowOf(add).receiveResult(banks.getIntent(), Activity.RESULT_OK,
                shadowOf(banks).getResultIntent());
        ((EditText) view(add, R.id.et_name)).setText("Dora Lee");
        ((EditText) view(add, R.id.et_phone_number)).setText("13900000313");
        ((EditText) view(add, R.id.et_bank_id)).setText("6222020200112233445");
        ((EditText) view(add, R.id.et_sub_bank)).setText("Harbour Road");
        view(add, R.id.btn_next).performClick();
        waitFor(add::isFinishing);

        String listed = StandInSession.post(dora, "wallet/api/client/v1/card/get", "{\"card_type\":\"bank\"}");
        assertTrue(listed, listed.contains("\"number\":\"6222020200112233445\""));
        assertTrue(listed, listed.contains("\"bank_name\":\"" + ((TextView) view(add, R.id.tv_bank_name)).getText() + "\""));
    }

    @Test
    public void aTransferIsPaidWithThePayPassword() throws Exception {
        Account dora = walletUser("13900000314");
        Account gus = StandInSession.register("13900000315", "Gus");
        StandInServer.credit(dora.uid, 2000);
        StandInSession.post(dora, "wallet/api/client/v1/account/set_pwd", "{\"password\":\"" + DigestUtil.sha512("112233") + "\"}");
        SharedPrefsUtil.put(RuntimeEnvironment.getApplication(), "has_password", "true");
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, new Intent()
                .putExtra(TransferActivity.EXTRA_TARGET_UID, gus.uid)).setup().get();
        ((EditText) view(transfer, R.id.etCountInput)).setText("3.20");
        view(transfer, R.id.btn_sure_transfer).performClick();
        RedPacketsInputPayPswDialog pay = open(transfer, RedPacketsInputPayPswDialog.class);
        ((EditText) view(pay, R.id.edt_input)).setText("112233");
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        open(transfer, TransferCreateSuccessActivity.class);

        String account = StandInSession.post(dora, "wallet/api/client/v1/account/get", "{}");
        assertTrue(account, account.contains("\"balance\":1680"));
    }

    @Test
    public void aRechargeFindsNoPaymentChannelAndLeavesTheBalance() throws Exception {
        Account dora = walletUser("13900000316");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) view(recharge, R.id.et_money_amount)).setText("50");
        view(recharge, R.id.btn_next).performClick();

        assertEquals(recharge.getString(R.string.cant_recharge), ShadowToast.getTextOfLatestToast());
        String account = StandInSession.post(dora, "wallet/api/client/v1/account/get", "{}");
        assertTrue(account, account.contains("\"balance\":0"));
    }
}
