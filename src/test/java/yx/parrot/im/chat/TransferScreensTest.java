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

/** A transfer received in a chat: tapped, it opens its receipt screen, where the money is taken. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TransferScreensTest extends Screens {

    @Test
    public void aTransferTappedInTheChatIsTakenOnItsReceiptScreen() throws Exception {
        StandInSession.Account ann = StandInSession.register("13900000491", "Ann");
        StandInSession.Account bea = StandInSession.register("13900000492", "Bea");
        StandInSession.befriend(ann, bea);
        StandInServer.credit(ann.uid, 900);
        StandInSession.post(ann, "wallet/api/client/v1/account/set_pwd", "{\"password\":\"pw\"}");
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
}
