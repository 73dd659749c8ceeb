package yx.parrot.im.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;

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

    /** A user with 9.00 in the wallet and the pay password "pw". */
    private static StandInSession.Account payer(String mid, String name) throws Exception {
        StandInSession.Account payer = StandInSession.register(mid, name);
        StandInServer.credit(payer.uid, 900);
        StandInSession.post(payer, "wallet/api/client/v1/account/set_pwd", "{\"password\":\"pw\"}");
        return payer;
    }
}
