package yx.parrot.im.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.net.Socket;

import parrot.im.utils.DateTimeUtils;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.digest.DigestUtil;

/** A red packet as a user sends it from a chat's plus menu, and the row the other side opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RedPacketScreensTest extends Screens {

    @Test
    public void aPersonalRedPacketFromThePlusMenuReachesTheChatAndItsReceiverOpensIt() throws Exception {
        Account eve = payer("13900000321", "Eve");
        Account finn = StandInSession.register("13900000322", "Finn");
        StandInSession.befriend(eve, finn);
        signedInWithWallet(eve);
        PersonalChatActivity chat = openChat(finn, "Finn").get();
        try (Socket finnDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader finnIn = StandInSession.device(finnDevice, finn);
            tapPlusMenu(chat, R.string.red_packet);
            pay(open(chat, RedPacketsGroupActivity.class), "2.50");

            String redId = redId(StandInSession.nextMessageFrom(finnIn, eve));
            waitFor(() -> shows(chat, chat.getString(R.string.red_packet_label)));
            String grabbed = StandInSession.post(finn, "wallet/api/client/v1/redpkt/recv", "{\"red_packet_id\":\"" + redId + "\"}");
            assertTrue(grabbed, grabbed.contains("\"amount\":250"));
        }
        String account = StandInSession.post(eve, "wallet/api/client/v1/account/get", "{}");
        assertTrue(account, account.contains("\"balance\":750"));
    }

    @Test
    public void aGroupRedPacketFromThePlusMenuReachesEveryMemberAndOneOpensAShare() throws Exception {
        Account gil = payer("13900000323", "Gil");
        Account hal = StandInSession.register("13900000324", "Hal");
        long rid = StandInSession.createGroup(gil, "Lucky", hal);
        signedInWithWallet(gil);
        GroupChatActivity chat = openGroupChat(rid);
        try (Socket halDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader halIn = StandInSession.device(halDevice, hal);
            tapPlusMenu(chat, R.string.red_packet);
            RedPacketsGroupActivity send = open(chat, RedPacketsGroupActivity.class);
            ((EditText) view(send, R.id.edt_group_red_packets_num)).setText("2");
            pay(send, "3.00");

            JsonObject message = StandInSession.nextMessageFrom(halIn, gil);
            assertEquals(rid, ParamsReader.getLong(message, "msrid"));
            waitFor(() -> shows(chat, chat.getString(R.string.red_packet_label)));
            String grabbed = StandInSession.post(hal, "wallet/api/client/v1/redpkt/recv", "{\"red_packet_id\":\"" + redId(message) + "\"}");
            assertTrue(grabbed, grabbed.contains("\"red_packet_id\""));
        }
        String account = StandInSession.post(gil, "wallet/api/client/v1/account/get", "{}");
        assertTrue(account, account.contains("\"balance\":700"));
    }

    @Test
    public void aFixedGroupRedPacketOfOneFenForEachOfTwoMembersCanBeSent() throws Exception {
        Account kim = payer("13900000327", "Kim");
        long rid = StandInSession.createGroup(kim, "Fixed", StandInSession.register("13900000328", "Lee"));
        signedInWithWallet(kim);
        GroupChatActivity chat = openGroupChat(rid);
        tapPlusMenu(chat, R.string.red_packet);
        RedPacketsGroupActivity send = open(chat, RedPacketsGroupActivity.class);
        waitFor(() -> !"".equals(((TextView) view(send, R.id.tv_red_packet_remark_hint)).getText().toString()));
        TextView amountLabel = view(send, R.id.tv_group_red_packets_amount);
        waitFor(() -> { // the mode switch ignores a tap within 200 ms of the last one
            if (!send.getString(R.string.single_amount).contentEquals(amountLabel.getText())) {
                view(send, R.id.tv_group_red_packets_change_type).performClick();
            }
            return send.getString(R.string.single_amount).contentEquals(amountLabel.getText());
        });
        ((EditText) view(send, R.id.edt_group_red_packets_num)).setText("2");
        ((EditText) view(send, R.id.edt_group_red_packets_amount)).setText("0.01");

        assertTrue(view(send, R.id.btn_group_red_packets).isEnabled());
    }

    @Test
    public void aRedPacketTappedInTheChatIsOpenedAndItsDetailShowsTheShare() throws Exception {
        Account ivy = payer("13900000325", "Ivy");
        Account jon = StandInSession.register("13900000326", "Jon");
        StandInSession.befriend(ivy, jon);
        StandInSession.startApp(jon);
        PersonalChatActivity chat = openChat(ivy, "Ivy").get();
        StandInSession.post(ivy, "wallet/api/client/v1/redpkt/send", "{\"password\":\"" + DigestUtil.sha512("135790")
                + "\",\"type\":1,\"mode\":0,\"to_user_id\":\"" + jon.uid + "\",\"amount\":120,\"number\":1,\"wording\":\"For lunch\"}");

        waitFor(() -> shows(chat, "For lunch"));
        tapRow(chat, "For lunch");
        RedPacketsDetail detail = open(chat, RedPacketsDetail.class);
        ListView records = view(detail, R.id.lv_detail_item);
        waitFor(() -> {
            shadowOf(records).populateItems();
            TextView share = records.findViewById(R.id.tv_detail_amount);
            return share != null && share.isShown() && "1.20".equals(share.getText().toString());
        });
        // dated today, as the app reads the grab's time: in seconds
        String date = ((TextView) records.findViewById(R.id.tv_record_date)).getText().toString();
        assertTrue(date, date.startsWith(DateTimeUtils.formatDate(System.currentTimeMillis() / 1000)));
    }

    @Test
    public void aRedPacketReceivedInAChatStillShowsItsWishWhenTheChatIsOpenedAgain() throws Exception {
        Account kay = payer("13900000329", "Kay");
        Account lou = StandInSession.register("13900000330", "Lou");
        StandInSession.befriend(kay, lou);
        StandInSession.startApp(lou);
        PersonalChatActivity chat = openChat(kay, "Kay").get();
        StandInSession.post(kay, "wallet/api/client/v1/redpkt/send", "{\"password\":\"" + DigestUtil.sha512("135790")
                + "\",\"type\":1,\"mode\":0,\"to_user_id\":\"" + lou.uid + "\",\"amount\":80,\"number\":1,\"wording\":\"For lunch\"}");
        waitFor(() -> shows(chat, "For lunch"));
        chat.finish();

        // the chat opened again reads the packet back from what the app stored
        PersonalChatActivity again = openChat(kay, "Kay").get();
        waitFor(() -> shows(again, "For lunch"));
    }

    /** The app signed in as the payer, let read storage, its main tabs having cached the wallet account. */
    private static void signedInWithWallet(Account payer) throws Exception {
        StandInSession.startApp(payer);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitFor(() -> "true".equals(SharedPrefsUtil.get(RuntimeEnvironment.getApplication(), "has_password", "false")));
    }

    /** The id of the red packet a chat message (msgtp 22) carries. */
    private static String redId(JsonObject message) throws Exception {
        assertEquals(22, ParamsReader.getInt(message, "msgtp"));
        return ParamsReader.getStringOrEmpty(ParamsReader.getParams(
                ParamsFactory.parseParams(ParamsReader.getStringOrEmpty(message, "msg")), "RedPacketNotify"), "red_id");
    }

    /** Types the amount on the red packet screen, sends it and gives the pay password "135790". */
    public static void pay(RedPacketsGroupActivity send, String amount) throws Exception {
        waitFor(() -> !"".equals(((TextView) view(send, R.id.tv_red_packet_remark_hint)).getText().toString()));
        ((EditText) view(send, R.id.edt_group_red_packets_amount)).setText(amount);
        view(send, R.id.btn_group_red_packets).performClick();
        RedPacketsInputPayPswDialog pay = open(send, RedPacketsInputPayPswDialog.class);
        ((EditText) view(pay, R.id.edt_input)).setText("135790");
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        waitFor(send::isFinishing);
    }

    /** A user with 10.00 in the wallet and the pay password "135790". */
    private static Account payer(String mid, String name) throws Exception {
        Account payer = StandInSession.register(mid, name);
        StandInServer.credit(payer.uid, 1000);
        StandInSession.post(payer, "wallet/api/client/v1/account/set_pwd", "{\"password\":\"" + DigestUtil.sha512("135790") + "\"}");
        return payer;
    }
}
