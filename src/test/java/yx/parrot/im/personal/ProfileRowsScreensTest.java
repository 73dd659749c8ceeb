package yx.parrot.im.personal;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.app.messenger.core.sdk.service.message.MessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.server.Screens;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.setting.myself.MyInfomationActivity;
import yx.parrot.im.setting.myself.MySettingActivity;

/** The rows of the profiles: the user's own and a friend's. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRowsScreensTest extends Screens {

    /** From the me tab Ann opens her profile and its QR code row shows the code the server gives her. */
    @Test
    public void annsProfileShowsHerQrCode() throws Exception {
        Account ann = StandInSession.register("13900000291", "Ann");
        StandInSession.signIn(ann);
        MySettingActivity me = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        ((ViewGroup) view(me, R.id.setting_container)).getChildAt(0).performClick();
        MyInfomationActivity info = open(me, MyInfomationActivity.class);
        view(info, R.id.rl_my_info_qrcode).performClick();
        String code = MessageUtils.getStringOrEmpty(MessageUtils.parseData(StandInSession.post(ann, "yxuser/getqrc", "{}")), "qrc");
        ArrayList<View> shown = new ArrayList<>();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(shown, code, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(code, !code.isEmpty() && !shown.isEmpty());
    }
}
