package yx.parrot.im.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.redpacket.RedPacketsInputPayPswDialog;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;

/** A transfer in a chat: tapped, it opens its receipt screen, where the money is taken; the sender's chat shows both. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TransferScreensTest extends Screens {

    @Test
    public void aTransferTappedInTheChatIsTakenOnItsReceiptScreen() throws Exception {
        StandInSession.Account ann = payer("13900000491", "Ann");
        StandInSession.Account bea = StandInSession.register("13900000492", "Bea");
        StandInSession.befriend(ann, bea);
        StandInSession.startApp(bea);
        PersonalChatActivity chat = openChat(ann, "Ann").get();
        StandInSession.post(ann, "wallet/api/client/v1/trans/create", "{\"amount\":500,\"to_user_id\":" + bea.uid + ",\"password\":\"pw\"}");

        ListView rows = view(chat, R.id.lv_chatting_history);
        View[] bubble = new View[1];
        waitFor(() -> {
            shadowOf(rows).populateItems();
            for (int i = 0; i < rows.getChildCount() && bubble[0] == null; i++) {
                TextView amount = rows.getChildAt(i).findViewById(R.id.redPacketGreetings);
                bubble[0] = amount != null && "5.00".contentEquals(amount.getText()) ? rows.getChildAt(i).findViewById(R.id.chatRowBubble) : null;
            }
            return bubble[0] != null;
        });
        bubble[0].performClick();
        TransferReceiptActivity receipt = open(chat, TransferReceiptActivity.class);
        waitFor(() -> view(receipt, R.id.btTransferReceipt).isShown());
        view(receipt, R.id.btTransferReceipt).performClick();

        waitFor(receipt::isFinishing);
        String account = StandInSession.post(bea, "wallet/api/client/v1/account/get", "{}");
        assertTrue(account, account.contains("\"balance\":500"));
    }

    @Test
    public void theSendersChatShowsItsTransferAndThenThatItWasTaken() throws Exception {
        StandInSession.Account cal = payer("13900000493", "Cal");
        StandInSession.Account dee = StandInSession.register("13900000494", "Dee");
        StandInSession.befriend(cal, dee);
        StandInSession.startApp(cal);
        PersonalChatActivity chat = openChat(dee, "Dee").get();
        String transNo = StandInSession.post(cal, "wallet/api/client/v1/trans/create",
                "{\"amount\":300,\"to_user_id\":" + dee.uid + ",\"password\":\"pw\"}").replaceAll(".*\"trans_no\":\"(\\d+)\".*", "$1");
        waitFor(() -> shows(chat, chat.getString(R.string.transfer_to_user_name, "Dee")));

        StandInSession.post(dee, "wallet/api/client/v1/trans/receipt", "{\"trans_no\":\"" + transNo + "\",\"ack\":\"true\"}");
        waitFor(() -> shows(chat, chat.getString(R.string.transfer_row)));
    }

    @Test
    public void aWrongPayPasswordOnTheTransferScreenShowsTheAppsWrongPasswordDialog() throws Exception {
        StandInSession.Account gil = payer("13900000495", "Gil");
        StandInSession.Account hal = StandInSession.register("13900000496", "Hal");
        StandInSession.befriend(gil, hal);
        StandInSession.startApp(gil);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE); // the plus menu opens once the chat may read storage
        Robolectric.buildActivity(MainTabActivity.class).setup(); // the main tabs learn that the wallet has a pay password
        waitFor(() -> "true".equals(SharedPrefsUtil.get(RuntimeEnvironment.getApplication(), "has_password", "false")));
        PersonalChatActivity chat = openChat(hal, "Hal").get();
        tapPlusMenu(chat, R.string.menu_tranfer);
        TransferActivity transfer = open(chat, TransferActivity.class);
        ((EditText) view(transfer, R.id.etCountInput)).setText("2.00");
        view(transfer, R.id.btn_sure_transfer).performClick();
        RedPacketsInputPayPswDialog pay = open(transfer, RedPacketsInputPayPswDialog.class);
        ((EditText) view(pay, R.id.edt_input)).setText("123456");
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(pay).getResultIntent());

        ArrayList<View> title = new ArrayList<>();
        waitFor(() -> {
            ShadowDialog.getLatestDialog().getWindow().getDecorView()
                    .findViewsWithText(title, transfer.getString(R.string.password_wrong), View.FIND_VIEWS_WITH_TEXT);
            return !title.isEmpty();
        });
        String account = StandInSession.post(gil, "wallet/api/client/v1/account/get", "{}");
        assertTrue(account, account.contains("\"balance\":900"));
    }

    /** A user with 9.00 in the wallet and the pay password "pw". */
    private static StandInSession.Account payer(String mid, String name) throws Exception {
        StandInSession.Account payer = StandInSession.register(mid, name);
        StandInServer.credit(payer.uid, 900);
        StandInSession.post(payer, "wallet/api/client/v1/account/set_pwd", "{\"password\":\"pw\"}");
        return payer;
    }
}
