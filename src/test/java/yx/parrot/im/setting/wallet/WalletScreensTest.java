package yx.parrot.im.setting.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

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
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.TransferActivity;
import yx.parrot.im.chat.TransferCreateSuccessActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.redpacket.RedPacketScreensTest;
import yx.parrot.im.redpacket.RedPacketsGroupActivity;
import yx.parrot.im.redpacket.RedPacketsInputPayPswDialog;
import yx.parrot.im.setting.myself.MySettingActivity;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.bill.BillListActivity;
import yx.parrot.im.setting.wallet.digest.DigestUtil;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;
import yx.parrot.im.utils.click.ClickUtils;
import yx.parrot.im.widget.button.CountDownButton;

/** The wallet as a user walks it: balance, pay password, bank cards, recharge, transfers, customer service. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest extends Screens {

    /** Signs the user in with the wallet account id the main tabs store ("yxuser/gwi"). */
    private static Account walletUser(String mid) throws Exception {
        Account account = StandInSession.register(mid, "Dora");
        StandInSession.signIn(account);
        SharedPrefsUtil.put(RuntimeEnvironment.getApplication(), "account_id", String.valueOf(account.uid));
        return account;
    }

    /** Sets the user's pay password on the server, and the flag the wallet keeps once it knows of one. */
    private static void payPassword(Account account, String password) throws Exception {
        StandInSession.post(account, "wallet/api/client/v1/account/set_pwd", "{\"password\":\"" + DigestUtil.sha512(password) + "\"}");
        SharedPrefsUtil.put(RuntimeEnvironment.getApplication(), "has_password", "true");
    }

    @Test
    public void theWalletShowsTheBalanceTheServerHolds() throws Exception {
        Account dora = walletUser("13900000311");
        StandInServer.credit(dora.uid, 12345);
        WalletActivity wallet = wallet();
        TextView amount = view(wallet, R.id.tv_amount);
        waitFor(() -> amount.getText().toString().endsWith("123.45"));
    }

    @Test
    public void theWalletsProgressDialogIsGoneOnceTheBalanceIsIn() throws Exception {
        walletUser("13900000340");
        WalletActivity wallet = wallet();
        waitFor(() -> ((TextView) view(wallet, R.id.tv_amount)).getText().toString().endsWith("0.00"));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPayPasswordIsSetAfterTheSmsCheck() throws Exception {
        Account dora = walletUser("13900000312");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> SharedPrefsUtil.get(wallet, "has_password", null) != null);
        view(wallet, R.id.rl_set_pay_password).performClick();
        ForgetPayPswActivity sms = open(wallet, ForgetPayPswActivity.class);
        CountDownButton send = view(sms, R.id.tv_get_verify_code);
        String registered = StandInServer.smsCode("86", "13900000312");
        send.performClick();
        waitFor(() -> !registered.equals(StandInServer.smsCode("86", "13900000312")));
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
        MyBankCardActivity cards = fromWallet(R.id.rl_my_credit_card, MyBankCardActivity.class);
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
        shadowOf(cards).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());

        assertFalse(shows(cards, cards.getString(R.string.no_bank_card)));
        String listed = StandInSession.post(dora, "wallet/api/client/v1/card/get", "{\"card_type\":\"bank\"}");
        assertTrue(listed, listed.contains("\"number\":\"6222020200112233445\""));
        assertTrue(listed, listed.contains("\"bank_name\":\"" + ((TextView) view(add, R.id.tv_bank_name)).getText() + "\""));
    }

    @Test
    public void aTransferIsPaidWithThePayPassword() throws Exception {
        Account dora = walletUser("13900000314");
        Account gus = StandInSession.register("13900000315", "Gus");
        StandInServer.credit(dora.uid, 2000);
        payPassword(dora, "112233");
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

    @Test
    public void aRechargeByBankCardLeavesAnUnpaidOrderAndTheBalance() throws Exception {
        Account dora = walletUser("13900000321");
        Map<String, Object> bank = Map.of("type", "1", "platform", "bank");
        StandInServer.catalogue("channels").add(bank);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        StandInServer.catalogue("channels").remove(bank);
        ((EditText) view(recharge, R.id.et_money_amount)).setText("50");
        view(recharge, R.id.btn_next).performClick();
        tapInDialog(recharge.getString(R.string.bank));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        String orders = StandInSession.post(dora, "wallet/api/client/v1/recharge_order/get", "{}");
        assertTrue(orders, orders.contains("\"price\":5000") && orders.contains("\"status\":0"));
        String account = StandInSession.post(dora, "wallet/api/client/v1/account/get", "{}");
        assertTrue(account, account.contains("\"balance\":0"));
    }

    @Test
    public void anUnpaidRechargeOrderIsListedInTheRechargeBill() throws Exception {
        Account dora = walletUser("13900000332");
        StandInSession.post(dora, "wallet/api/client/v1/recharge_order/create", "{\"total_free\":5000}");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.getRightButton().performClick();
        RechargeOrderActivity bill = open(recharge, RechargeOrderActivity.class);

        waitFor(() -> shows(bill, "+50.00") && shows(bill, bill.getString(R.string.create_recharge)));
    }

    @Test
    public void aPayCodeScannedIsRefusedByTheWallet() throws Exception {
        walletUser("13900000322");
        MainTabActivity tabs = scanned("https://pay.chatapp.example/qr?bid=1001&type=1&sequence=77&ttl=600&oid=9").get();

        waitFor(() -> tabs.getString(R.string.response_failture).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWithdrawalToABankCardIsRefusedAndLeavesTheBalance() throws Exception {
        Account dora = walletUser("13900000317");
        StandInServer.credit(dora.uid, 5000);
        StandInServer.catalogue("channels").add(Map.of("type", "2", "platform", "bank"));
        payPassword(dora, "112233");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> ((TextView) view(wallet, R.id.tv_amount)).getText().toString().endsWith("50.00"));
        view(wallet, R.id.rl_put_forward).performClick();
        PutForwardActivity channels = open(wallet, PutForwardActivity.class);
        View bank = view(channels, R.id.rl_put_forwart_to_bank_card);
        waitFor(bank::isShown);
        bank.performClick();
        BankCardPutForwardActivity card = open(channels, BankCardPutForwardActivity.class);
        view(card, R.id.rl_bank_name).performClick();
        BankNameActivity banks = open(card, BankNameActivity.class);
        shadowOf((ListView) view(banks, R.id.lv_bank_name)).performItemClick(1);
        shadowOf(card).receiveResult(banks.getIntent(), Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        ((EditText) view(card, R.id.et_name)).setText("Dora Lee");
        ((EditText) view(card, R.id.et_phone_number)).setText("13900000317");
        ((EditText) view(card, R.id.et_card_id)).setText("6222020200112233445");
        ((EditText) view(card, R.id.et_sub_bank)).setText("Harbour Road");
        view(card, R.id.btn_next).performClick();
        BankPutforwardPayActivity pay = open(card, BankPutforwardPayActivity.class);
        ((EditText) view(pay, R.id.et_amount)).setText("20");
        view(pay, R.id.btn_next).performClick();
        RedPacketsInputPayPswDialog password = open(pay, RedPacketsInputPayPswDialog.class);
        ((EditText) view(password, R.id.edt_input)).setText("112233");
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(password).getResultIntent());

        waitFor(() -> pay.getString(R.string.putforward_fail).equals(ShadowToast.getTextOfLatestToast()));
        String account = StandInSession.post(dora, "wallet/api/client/v1/account/get", "{}");
        assertTrue(account, account.contains("\"balance\":5000"));
    }

    @Test
    public void aPointTypedFirstAsAnAlipayWithdrawalReadsAsZeroPoint() throws Exception {
        walletUser("13900000338");
        Map<String, Object> alipay = Map.of("type", "2", "platform", "alipay");
        StandInServer.catalogue("channels").add(alipay);
        PutForwardActivity channels = fromWallet(R.id.rl_put_forward, PutForwardActivity.class);
        View row = view(channels, R.id.rl_put_forwart_to_alipay);
        waitFor(row::isShown);
        StandInServer.catalogue("channels").remove(alipay);
        row.performClick();
        EditText amount = view(open(channels, AlipayPutForwardActivity.class), R.id.et_amount);
        amount.setText(".");

        assertEquals("0.", amount.getText().toString());
    }

    @Test
    public void anAlipayAccountAddedWhenWithdrawingIsListed() throws Exception {
        Account dora = walletUser("13900000318");
        AlipayPutForwardActivity withdraw = Robolectric.buildActivity(AlipayPutForwardActivity.class,
                new Intent().putExtra("amount", 0d)).setup().get();
        view(withdraw, R.id.rl_alipay_account).performClick();
        MyAlipayActivity accounts = open(withdraw, MyAlipayActivity.class);
        accounts.getRightButton().performClick();
        CreateAlipayActivity create = open(accounts, CreateAlipayActivity.class);
        ((EditText) view(create, R.id.et_name)).setText("李朵");
        ((EditText) view(create, R.id.et_alipay_account)).setText("dora@example.org");
        view(create, R.id.btn_next).performClick();
        waitFor(create::isFinishing);
        shadowOf(accounts).receiveResult(shadowOf(accounts).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(create).getResultIntent());

        assertTrue(shows(accounts, "dora@example.org"));
        assertFalse(shows(accounts, accounts.getString(R.string.no_alipay)));
        String listed = StandInSession.post(dora, "wallet/api/client/v1/card/get", "{\"card_type\":\"alipay\"}");
        assertTrue(listed, listed.contains("dora@example.org"));
    }

    @Test
    public void aTransferReceivedIsInTheBalanceHistoryUntilDeleted() throws Exception {
        Account dora = walletUser("13900000319");
        PocketMoneyActivity history = historyOfTransferFromGus("13900000320", dora);
        ListView rows = view(history, R.id.pzlv_pocket_money);
        rows.getChildAt(0).performLongClick();
        tapInDialog(history.getString(R.string.ok));
        waitFor(() -> rows.getAdapter().getCount() == 0);

        String left = StandInSession.post(dora, "wallet/api/client/v1/financial/get", "{}");
        assertTrue(left, left.contains("\"details\":[]"));
    }

    @Test
    public void aTransferReceivedIsListedInTheTransferRecords() throws Exception {
        Account dora = walletUser("13900000325");
        transferFromGus("13900000326", dora, 700);
        TransferRecordActivity records = fromWallet(R.id.rl_my_redpacket, TransferRecordActivity.class);

        waitFor(() -> shows(records, "+7.00") && shows(records, records.getString(R.string.transfer) + "Gus"));
    }

    @Test
    public void aRedPacketSentFromAChatIsListedInTheRedPacketRecords() throws Exception {
        Account dora = walletUser("13900000335");
        Account finn = StandInSession.register("13900000336", "Finn");
        StandInSession.befriend(dora, finn);
        StandInServer.credit(dora.uid, 1000);
        payPassword(dora, "135790");
        StandInSession.startApp(dora);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalChatActivity chat = openChat(finn, "Finn").get();
        tapPlusMenu(chat, R.string.red_packet);
        RedPacketScreensTest.pay(open(chat, RedPacketsGroupActivity.class), "2.50");
        TransferRecordActivity records = fromWallet(R.id.rl_my_redpacket, TransferRecordActivity.class);

        waitFor(() -> shows(records, "-2.50") && shows(records, records.getString(R.string.metoo_red_packet)));
    }

    @Test
    public void thePayPasswordIsChangedAfterTheOldOneIsGiven() throws Exception {
        Account dora = walletUser("13900000327");
        payPassword(dora, "112233");
        SetPayPasswordActivity password = changePayPassword("112233", "445566");
        waitFor(password::isFinishing);

        String check = StandInSession.post(dora, "wallet/api/client/v1/account/check_pwd", "{\"password\":\"" + DigestUtil.sha512("445566") + "\"}");
        assertTrue(check, check.contains("\"r\":0"));
    }

    @Test
    public void aWrongOldPayPasswordIsRefusedWithTheServersReason() throws Exception {
        Account dora = walletUser("13900000337");
        payPassword(dora, "112233");
        SetPayPasswordActivity password = changePayPassword("999999", "445566");

        waitFor(() -> password.getString(R.string.response_error_code_10017).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(password.isFinishing());
    }

    @Test
    public void theChangeLabelTappedOpensThePayPasswordChange() throws Exception {
        payPassword(walletUser("13900000339"), "112233");
        ModifyForgetPasswordActivity choice = fromWallet(R.id.rl_set_pay_password, ModifyForgetPasswordActivity.class);
        view(choice, R.id.tv_change_password).performClick();

        assertTrue(open(choice, SetPayPasswordActivity.class).getIntent().getBooleanExtra("ISCHANGE", false));
    }

    /** The pay password's change, opened from the wallet: the old password, then the new one twice. */
    private static SetPayPasswordActivity changePayPassword(String old, String password) throws Exception {
        ModifyForgetPasswordActivity choice = fromWallet(R.id.rl_set_pay_password, ModifyForgetPasswordActivity.class);
        view(choice, R.id.rl_change_password).performClick();
        SetPayPasswordActivity screen = open(choice, SetPayPasswordActivity.class);
        EditText digits = view(screen, R.id.et_pay_password);
        for (String entry : new String[] {old, password}) {
            digits.setText(entry);
            waitFor(() -> digits.length() == 0);
        }
        digits.setText(password);
        return screen;
    }

    @Test
    public void theBillsOpenedFromTheWalletAreAskedForAndNoneAreHeldWhilePaymentIsRefused() throws Exception {
        walletUser("13900000328");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.getRightButton().performClick();
        BillListActivity bills = open(wallet, BillListActivity.class);

        waitFor(() -> shows(bills, bills.getString(R.string.bill_list_empty)));
    }

    @Test
    public void theWithdrawalRecordsAreAskedForAndNoneAreHeldWhileWithdrawalIsRefused() throws Exception {
        walletUser("13900000329");
        PutForwardOrderActivity records = fromWallet(R.id.rl_putforward_record, PutForwardOrderActivity.class);

        waitFor(() -> shows(records, records.getString(R.string.no_putforward_record)));
    }

    @Test
    public void aTransferReadsAsATransferOfTodayInTheBalanceHistory() throws Exception {
        PocketMoneyActivity history = historyOfTransferFromGus("13900000334", walletUser("13900000333"));
        View row = ((ListView) view(history, R.id.pzlv_pocket_money)).getChildAt(0);

        assertEquals(history.getString(R.string.activity_transfer), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().startsWith(TimeFormatter.formatDate(System.currentTimeMillis())));
    }

    @Test
    public void aBalanceRecordTappedInTheHistoryShowsItsDetail() throws Exception {
        PocketMoneyActivity history = historyOfTransferFromGus("13900000331", walletUser("13900000330"));
        ((ListView) view(history, R.id.pzlv_pocket_money)).getChildAt(0).performClick();
        PocketDetailActivity detail = open(history, PocketDetailActivity.class);

        assertEquals(detail.getString(R.string.income_amount), ((TextView) view(detail, R.id.tv_income)).getText().toString());
        assertEquals("7.00", ((TextView) view(detail, R.id.tv_amount)).getText().toString());
    }

    /**
     * The screen that the wallet's row opens. Taps of one view closer than 500 ms count once, and the clock starts
     * again each test: the tap an earlier test made is forgotten.
     */
    private static <T extends Activity> T fromWallet(int row, Class<T> type) throws InterruptedException {
        ClickUtils.isFastClick(null);
        WalletActivity wallet = wallet();
        view(wallet, row).performClick();
        return open(wallet, type);
    }

    /** The wallet opened from its row on the me tab. */
    private static WalletActivity wallet() throws InterruptedException {
        MySettingActivity me = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // the wallet row shows while no app-init config has closed the wallet module
        ViewGroup rows = me.findViewById(R.id.setting_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ArrayList<View> title = new ArrayList<>();
            rows.getChildAt(i).findViewsWithText(title, me.getString(R.string.packet_pocket), View.FIND_VIEWS_WITH_TEXT);
            if (!title.isEmpty() && title.get(0).isShown()) {
                rows.getChildAt(i).findViewById(R.id.rlContent).performClick();
            }
        }
        return open(me, WalletActivity.class);
    }

    /** The balance history opened from the wallet once Gus paid the account 7.00, its rows laid out. */
    private static PocketMoneyActivity historyOfTransferFromGus(String gusMid, Account to) throws Exception {
        transferFromGus(gusMid, to, 700);
        PocketMoneyActivity history = fromWallet(R.id.rl_pocket_money, PocketMoneyActivity.class);
        waitFor(() -> shows(history, "+7.00"));
        shadowOf((ListView) view(history, R.id.pzlv_pocket_money)).populateItems();
        return history;
    }

    /** A new user Gus, with money and a pay password, pays the account the amount (in fen), which the account takes. */
    private static void transferFromGus(String mid, Account to, long amount) throws Exception {
        Account gus = StandInSession.register(mid, "Gus");
        StandInServer.credit(gus.uid, amount + 200);
        StandInSession.post(gus, "wallet/api/client/v1/account/set_pwd", "{\"password\":\"pw\"}");
        String created = StandInSession.post(gus, "wallet/api/client/v1/trans/create", "{\"amount\":" + amount + ",\"to_user_id\":" + to.uid + ",\"password\":\"pw\"}");
        String transNo = created.replaceAll(".*\"trans_no\":\"(\\d+)\".*", "$1");
        StandInSession.post(to, "wallet/api/client/v1/trans/receipt", "{\"trans_no\":\"" + transNo + "\",\"ack\":\"true\"}");
    }
}
