package yx.parrot.im.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.Screens.open;
import static standin.server.Screens.tapInDialog;
import static standin.server.Screens.view;
import static standin.server.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.app.client.core.api.params.ParamsReader;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource.SourceType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;
import standin.server.Screens;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.securedchat.SecuredChatActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.personal.personalinfo.OtherReportActivity;
import yx.parrot.im.setting.myself.mydetails.EditNickNameActivity;

/** Ann's view of her friend Bea's profile: online state, remark, blacklist and report. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest extends Screens {
    private static Account ann;
    private static Account bea;
    /** A friend whom no test blocks: Bea is blocked on the server from the block test on. */
    private static Account cid;

    @BeforeClass
    public static void registerFriends() throws Exception {
        ann = StandInSession.register("13900000071", "Ann");
        bea = StandInSession.register("13900000072", "Bea");
        StandInSession.befriend(ann, bea);
        cid = StandInSession.register("13900000073", "Cid");
        StandInSession.befriend(ann, cid);
    }

    @Test
    public void theProfileShowsWhenBeaWasLastSeen() throws Exception {
        TextView status = view(beaProfile(), R.id.tv_info_status);
        waitFor(() -> status.getText().length() > 0);
    }

    @Test
    public void annGivesBeaARemark() throws Exception {
        NewPersonDetailActivity profile = beaProfile();
        view(profile, R.id.rl_info_remark).performClick();
        EditNickNameActivity edit = open(profile, EditNickNameActivity.class);
        ((EditText) view(edit, R.id.edtNickName)).setText("Bee");
        edit.getRightButton().performClick();
        waitFor(edit::isFinishing);
        assertTrue(beaAsAnnSeesHer().contains("\"rmk\":\"Bee\""));
    }

    /** Blocked from the profile menu: the server keeps it, and Bea's chat shows the way to unblock her in place of the input. */
    @Test
    public void annBlocksBeaFromTheProfileMenu() throws Exception {
        ((Switch) view(more(), R.id.sb_person_detail_blacklist)).performClick();
        waitFor(() -> beaAsAnnSeesHer().contains("\"ib\":true"));
        NewPersonDetailActivity profile = beaProfile();
        view(profile, R.id.rl_info_common_send_msg).performClick();
        PersonalChatActivity chat = open(profile, PersonalChatActivity.class);
        TextView unblock = view(chat, R.id.tvNoSpeak);
        waitFor(() -> unblock.isShown() && chat.getString(R.string.cancel_black).contentEquals(unblock.getText()));
    }

    @Test
    public void annReportsBeaInHerOwnWords() throws Exception {
        PersonDetailMoreActivity more = more();
        view(more, R.id.rl_person_detail_report).performClick();
        Intent asked = shadowOf(more).peekNextStartedActivityForResult().intent;
        OtherReportActivity report = open(more, OtherReportActivity.class);
        ((EditText) view(report, R.id.et_ModifyText)).setText("sends me spam every day");
        report.getRightButton().performClick();
        shadowOf(more).receiveResult(asked, Activity.RESULT_OK, shadowOf(report).getResultIntent());
        waitFor(() -> StandInServer.feedback().toString().contains("cr=sends me spam every day"));
    }

    @Test
    public void beaScansAnnsCodeAndHerProfileOpens() throws Exception {
        String code = MessageUtils.getStringOrEmpty(MessageUtils.parseData(StandInSession.post(ann, "yxuser/getqrc", "{}")), "qrc");
        StandInSession.signIn(bea);
        ActivityController<MainTabActivity> tabs = scanned(code);
        Intent[] profile = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(tabs.get()).getNextStartedActivity()) != null; ) {
                profile[0] = next.getComponent() != null
                        && NewPersonDetailActivity.class.getName().equals(next.getComponent().getClassName()) ? next : profile[0];
            }
            return profile[0] != null;
        });
        assertEquals(ann.uid, profile[0].getLongExtra("INTENT_KEY_USERID", 0));
        tabs.pause().stop().destroy();
    }

    /** Muted for an hour from the profile's notification row: the server keeps it, and the row says so. */
    @Test
    public void annMutesBeaForAnHour() throws Exception {
        NewPersonDetailActivity profile = beaProfile();
        view(profile, R.id.rl_info_message_notification).performClick();
        tapInDialog(profile.getString(R.string.personal_details_close_one_hour));
        String hourLeft = String.format(profile.getString(R.string.how_many_hour_left_open), 1);
        waitFor(() -> hourLeft.contentEquals(((TextView) view(profile, R.id.tv_info_message_notification)).getText()));
        assertEquals("3600000", String.valueOf(StandInServer.setting(ann.uid, "fuid" + bea.uid + ".dn")));
    }

    /** Cid's device agrees to the secured room Ann asks for from his profile; the secured chat opens. */
    @Test
    public void annStartsASecuredChatFromAFriendsProfile() throws Exception {
        try (Socket cidDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader cidIn = StandInSession.device(cidDevice, cid);
            NewPersonDetailActivity profile = profileOf(cid, "Cid");
            view(profile, R.id.rl_info_send_secured_chat).performClick();
            long rid = ParamsReader.getLong(StandInSession.next(cidIn, "SRREQ"), "rid");
            cidDevice.getOutputStream().write(("{\"SRREP\":{\"mstuid\":" + ann.uid + ",\"rid\":" + rid + "}}\n")
                    .getBytes(StandardCharsets.UTF_8));
            open(profile, SecuredChatActivity.class);
        }
    }

    private static PersonDetailMoreActivity more() throws Exception {
        NewPersonDetailActivity profile = beaProfile();
        profile.getRightButton().performClick();
        return open(profile, PersonDetailMoreActivity.class);
    }

    /** Bea's profile as Ann opens it from her contacts, once the long connection has synced them. */
    private static NewPersonDetailActivity beaProfile() throws Exception {
        return profileOf(bea, "Bea");
    }

    /** The friend's profile as Ann opens it from her contacts, once the long connection has synced them. */
    private static NewPersonDetailActivity profileOf(Account friend, String name) throws Exception {
        StandInSession.startApp(ann);
        waitFor(() -> MessageQueryFacade.getInstance().isFriend(friend.uid));
        return Robolectric.buildActivity(NewPersonDetailActivity.class, NewPersonDetailActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), friend.uid, name, SourceType.USER_ID)).setup().get();
    }

    private static String beaAsAnnSeesHer() {
        try {
            return StandInSession.post(ann, "yxuser/otherinf", "{\"tuid\":" + bea.uid + "}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
