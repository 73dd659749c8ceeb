package yx.parrot.im.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.redpacket.RedPacketsInputPayPswDialog;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;

/** A game's own screens: paying a game's order (billing stays unpaid here). */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest extends Screens {

    @Test
    public void aGameOrderConfirmedWithThePayPasswordStaysUnpaid() throws Exception {
        Account ivy = StandInSession.register("13900000421", "Ivy");
        StandInSession.signIn(ivy);
        StandInServer.credit(ivy.uid, 3000);
        SharedPrefsUtil.put(RuntimeEnvironment.getApplication(), "has_password", "true");
        String order = "{\"app_id\":\"1001\",\"callback_url\":\"https://game.example/paid\",\"option\":\"gem-pack\",\"amount\":\"600\"}";
        TradingActivity trading = Robolectric.buildActivity(TradingActivity.class,
                TradingActivity.getStartIntent(RuntimeEnvironment.getApplication(), order, "", "Star Miner")).setup().get();
        view(trading, R.id.btnSureTrading).performClick();
        RedPacketsInputPayPswDialog password = open(trading, RedPacketsInputPayPswDialog.class);
        ((EditText) view(password, R.id.edt_input)).setText("112233");
        shadowOf(trading).receiveResult(shadowOf(trading).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(password).getResultIntent());

        waitFor(() -> trading.getString(R.string.response_failture).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(trading.isFinishing());
        String account = StandInSession.post(ivy, "wallet/api/client/v1/account/get", "{}");
        assertTrue(account, account.contains("\"balance\":3000"));
    }
}
