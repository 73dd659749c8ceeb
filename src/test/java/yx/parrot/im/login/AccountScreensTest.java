package yx.parrot.im.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.utils.click.ClickUtils;
import yx.parrot.im.virtual.LoginActivity;
import yx.parrot.im.setting.myself.BindPwdActivity;
import yx.parrot.im.setting.myself.LogoutPromptActivity;
import yx.parrot.im.setting.myself.privacysecurit.PrivacyScreensTest;
import yx.parrot.im.setting.myself.privacysecurit.VerifyPwdActivity;

/**
 * The account's security screens: the two-step password changed or turned off once it is given, a new
 * phone bound with the SMS code sent to it, and a request with a token ended elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends Screens {

    @Test
    public void thePasswordIsChangedAfterTheOldOneIsGiven() throws Exception {
        Activity verify = passwordGiven("13900000601", R.string.change_pwd);
        ResetPwdActivity reset = open(verify, ResetPwdActivity.class);
        ((EditText) view(reset, R.id.edtInputPassword)).setText("secret2");
        ((EditText) view(reset, R.id.edtInputPasswordAgain)).setText("secret2");
        reset.getRightButton().performClick();

        open(reset, BindPwdActivity.class);
        assertTrue(StandInSession.post("yxuser/log", "{\"cc\":\"86\",\"mid\":\"13900000601\",\"psw\":\"secret2\"}").contains("\"r\":0"));
    }

    @Test
    public void thePasswordIsTurnedOffAfterItIsGiven() throws Exception {
        Activity verify = passwordGiven("13900000604", R.string.cancel_bind_pwd);

        waitFor(verify::isFinishing);
        assertTrue(StandInSession.post("yxsms/send", "{\"cc\":\"86\",\"mid\":\"13900000604\"}").contains("\"hp\":false"));
    }

    @Test
    public void aWrongPasswordLeavesThePasswordOn() throws Exception {
        Activity verify = passwordGiven("13900000605", R.string.cancel_bind_pwd, "secret9");

        waitFor(() -> verify.getString(R.string.response_error_code_2015).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        assertTrue(StandInSession.post("yxsms/send", "{\"cc\":\"86\",\"mid\":\"13900000605\"}").contains("\"hp\":true"));
    }

    @Test
    public void aPhoneIsBoundWithTheCodeSentToIt() throws Exception {
        StandInSession.Account bea = StandInSession.register("13900000602", "Bea");
        StandInSession.signIn(bea);
        Activity prompt = Robolectric.setupActivity(LogoutPromptActivity.class);
        ClickUtils.isFastClick(null);
        tapRowOf(prompt, prompt.getString(R.string.bind_phone));
        Activity bind = open(prompt, BindPhoneActivity.class);
        ((EditText) view(bind, R.id.et_country_code)).setText("86");
        ((EditText) view(bind, R.id.et_phone_number)).setText("13900000612");
        view(bind, R.id.tv_get_verify_code).performClick();
        waitFor(() -> StandInServer.smsCode("86", "13900000612") != null);
        ((EditText) view(bind, R.id.et_verify_code)).setText(StandInServer.smsCode("86", "13900000612"));
        view(bind, R.id.btn_next).performClick();

        waitFor(bind::isFinishing);
        assertTrue(StandInSession.post(bea, "yxbind/checkbind", "{}").contains("\"mid\":\"13900000612\""));
    }

    /** A token ended from another device is refused (r 2): the screen asks to log in again and OK goes back to login. */
    @Test
    public void aRequestWithATokenEndedElsewhereAsksToLogInAgain() throws Exception {
        StandInSession.Account cid = StandInSession.register("13900000603", "Cid");
        StandInSession.post(StandInSession.login("13900000603", "Pad"), "yxuser/outdev", "{\"duuid\":\"\"}");
        StandInSession.signIn(cid);
        Activity bind = Robolectric.setupActivity(BindPhoneActivity.class);
        ((EditText) view(bind, R.id.et_country_code)).setText("86");
        ((EditText) view(bind, R.id.et_phone_number)).setText("13900000613");
        view(bind, R.id.tv_get_verify_code).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        open(bind, LoginActivity.class);
    }

    private static Activity passwordGiven(String mid, int row) throws Exception {
        return passwordGiven(mid, row, "secret1");
    }

    /** A signed-in user with the two-step password secret1: the row of the two-step screen (from privacy) tapped and a password given. */
    private static Activity passwordGiven(String mid, int row, String given) throws Exception {
        StandInSession.Account user = StandInSession.register(mid, "Ann");
        StandInSession.post(user, "yxuser/bindpas", "{\"pwd\":\"secret1\"}");
        StandInSession.signIn(user);
        Activity settings = PrivacyScreensTest.privacyRow(R.id.tv_privacy_password, BindPwdActivity.class);
        tapRowOf(settings, settings.getString(row));
        Activity verify = open(settings, VerifyPwdActivity.class);
        ((EditText) view(verify, R.id.et_password)).setText(given);
        view(verify, R.id.btn_next).performClick();
        return verify;
    }
}
