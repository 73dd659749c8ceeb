package yx.parrot.im.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevo.facade.account.AccountManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.setting.myself.privacysecurit.ForgetPwdActivity;

/** The phone screen's login for a number with a password: its SMS code, then the password, or a new code when it is forgotten. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginScreensTest extends Screens {

    @Test
    public void aUserWithAPasswordLogsInWithTheCodeAndThePassword() throws Exception {
        Activity password = passwordScreen("13900000611", "Ann");
        ((EditText) view(password, R.id.edtPassword)).setText("secret1");
        view(password, R.id.btn_next).performClick();

        open(password, MainTabActivity.class);
        assertEquals(StandInSession.login("13900000611", "Pad").uid, AccountManager2.getInstance().getUserId());
    }

    @Test
    public void aForgottenPasswordLogsInWithANewCode() throws Exception {
        Activity password = passwordScreen("13900000612", "Bea");
        view(password, R.id.tvForgotPwd).performClick();
        ForgetPwdActivity forget = open(password, ForgetPwdActivity.class);
        waitFor(() -> forget.getString(R.string.check_code_send_success).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) view(forget, R.id.edtVerifyCode)).setText(StandInServer.smsCode("86", "13900000612"));
        view(forget, R.id.btn_next).performClick();
        waitFor(forget::isFinishing);
        shadowOf(password).receiveResult(new Intent(password, ForgetPwdActivity.class), shadowOf(forget).getResultCode(), null);

        open(password, MainTabActivity.class);
        assertEquals(StandInSession.login("13900000612", "Pad").uid, AccountManager2.getInstance().getUserId());
    }

    /** The code did not come: a new one is asked for, and two minutes later it comes by voice and logs the user in. */
    @Test
    public void aCodeThatDidNotComeIsCalledInAfterTwoMinutes() throws Exception {
        StandInSession.register("13900000613", "Cid");
        Activity verify = codeScreen("13900000613");
        view(verify, R.id.tvNotReceiveVerify).performClick();
        NotConnectVerifyActivity waiting = open(verify, NotConnectVerifyActivity.class);
        String texted = StandInServer.smsCode("86", "13900000613");
        ClickThrottle.getInstance().timestamps.replaceAll((key, start) -> start - 121_000); // two minutes have passed
        waitFor(() -> !texted.equals(StandInServer.smsCode("86", "13900000613")));
        ((EditText) view(waiting, R.id.edtVerifyCode)).setText(StandInServer.smsCode("86", "13900000613"));

        open(waiting, MainTabActivity.class);
    }

    @Test
    public void aWrongCodeIsToldAsWrong() throws Exception {
        StandInSession.register("13900000614", "Dee");
        Activity verify = codeScreen("13900000614");
        ((EditText) view(verify, R.id.edtVerifyCode)).setText("00000".equals(StandInServer.smsCode("86", "13900000614")) ? "11111" : "00000");

        waitFor(() -> verify.getString(R.string.toast_regist_authcode_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNumberWithASpaceIsToldAsWrong() throws Exception {
        Activity phone = Robolectric.setupActivity(InputPhoneActivity.class);
        ((TextView) view(phone, R.id.tvDistrictNo)).setText("+44");
        ((EditText) view(phone, R.id.edtUserName)).setText("7700 900123");
        view(phone, R.id.btn_next).performClick();
        waitFor(() -> phone.getString(R.string.login_plsinput_currentphonenumber).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A user with the password secret1, the phone screen (which nothing links to) as its intent opens it, the number and the SMS code typed. */
    private static Activity passwordScreen(String mid, String name) throws Exception {
        StandInSession.post(StandInSession.register(mid, name), "yxuser/bindpas", "{\"pwd\":\"secret1\"}");
        Activity verify = codeScreen(mid);
        ((EditText) view(verify, R.id.edtVerifyCode)).setText(StandInServer.smsCode("86", mid));
        return open(verify, InputPasswordActivity.class);
    }

    /** The phone screen as its intent opens it, the number typed: the screen waiting for the SMS code. */
    private static Activity codeScreen(String mid) throws Exception {
        Activity phone = Robolectric.setupActivity(InputPhoneActivity.class);
        ((TextView) view(phone, R.id.tvDistrictNo)).setText("+86");
        ((EditText) view(phone, R.id.edtUserName)).setText(mid);
        view(phone, R.id.btn_next).performClick();
        return open(phone, ConnectedVerifyActivity.class);
    }
}
