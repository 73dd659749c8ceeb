package yx.parrot.im.redpacket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.digest.DigestUtil;

/** A red packet as a user sends it from a chat, and its detail as the receiver sees it. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketScreensTest extends Screens {

    @BeforeClass
    public static void offerATheme() {
        Map<String, Object> theme = new LinkedHashMap<>();
        theme.put("id", 1);
        theme.put("name", "Lantern");
        theme.put("remark", "Best wishes");
        StandInServer.catalogue("redpacket_themes").add(theme);
    }

    /** Gives the red packet its amount once the screen shows its theme, pays it with the pay password and waits until it is sent. */
    public static void pay(RedPacketsGroupActivity send, String amount, String password) throws Exception {
        waitFor(() -> !"".equals(((TextView) view(send, R.id.tv_red_packet_remark_hint)).getText().toString()));
        ((EditText) view(send, R.id.edt_group_red_packets_amount)).setText(amount);
        view(send, R.id.btn_group_red_packets).performClick();
        RedPacketsInputPayPswDialog pay = open(send, RedPacketsInputPayPswDialog.class);
        ((EditText) view(pay, R.id.edt_input)).setText(password);
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        waitFor(send::isFinishing);
    }

    @Test
    public void aPersonalRedPacketIsPaidAndItsDetailShowsTheShare() throws Exception {
        Account eve = StandInSession.register("13900000321", "Eve");
        Account finn = StandInSession.register("13900000322", "Finn");
        StandInServer.credit(eve.uid, 1000);
        StandInSession.post(eve, "wallet/api/client/v1/account/set_pwd", "{\"password\":\"" + DigestUtil.sha512("135790") + "\"}");
        StandInSession.signIn(eve);
        // what the main tabs cache from the wallet account ("yxuser/gwi", "account/get")
        SharedPrefsUtil.put(RuntimeEnvironment.getApplication(), "account_id", String.valueOf(eve.uid));
        SharedPrefsUtil.put(RuntimeEnvironment.getApplication(), "has_password", "true");

        RedPacketsGroupActivity send = Robolectric.buildActivity(RedPacketsGroupActivity.class,
                RedPacketsGroupActivity.newIntent(false, finn.uid, "Finn", 0, 0)).setup().get();
        pay(send, "2.50", "135790");
        String account = StandInSession.post(eve, "wallet/api/client/v1/account/get", "{}");
        assertTrue(account, account.contains("\"balance\":750"));

        Matcher id = Pattern.compile("\"red_packet_id\":\"?(\\w+)").matcher(
                StandInSession.post(eve, "wallet/api/client/v1/redpkt/gets", "{}"));
        assertTrue(id.find());
        StandInSession.post(finn, "wallet/api/client/v1/redpkt/recv", "{\"red_packet_id\":\"" + id.group(1) + "\"}");
        StandInSession.signIn(finn);
        RedPacketsDetail detail = Robolectric.buildActivity(RedPacketsDetail.class,
                RedPacketsDetail.newIntent(RuntimeEnvironment.getApplication(), id.group(1), 0)).setup().get();
        ListView records = view(detail, R.id.lv_detail_item);
        waitFor(() -> {
            shadowOf(records).populateItems();
            TextView share = records.findViewById(R.id.tv_detail_amount);
            return share != null && share.isShown() && "2.50".equals(share.getText().toString());
        });
    }
}
