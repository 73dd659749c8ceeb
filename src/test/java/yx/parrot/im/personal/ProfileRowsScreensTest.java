package yx.parrot.im.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import parrot.im.contact.ContactsActivity;
import standin.server.Screens;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.group.CreateGroupChatActivity;
import yx.parrot.im.scan.QrCodeDecoder;
import yx.parrot.im.setting.myself.MyInfomationActivity;
import yx.parrot.im.setting.myself.MySettingActivity;
import yx.parrot.im.setting.myself.mydetails.EditNickNameActivity;

/** The rows of the profiles: the user's own and a friend's. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRowsScreensTest extends Screens {

    /** From the me tab Ann opens her profile and its QR code row shows the code the server gives her, drawn so that the app's scanner reads it. */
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
        Drawable drawn = ((TextView) shown.get(0)).getCompoundDrawables()[1];
        assertEquals(code, QrCodeDecoder.decode(((BitmapDrawable) drawn).getBitmap()));
    }

    /** Ann mutes her friend Bea for eight hours from Bea's profile: the notification row tells the hours left. */
    @Test
    public void theNotificationRowTellsTheEightHoursLeft() throws Exception {
        NewPersonDetailActivity profile = beasProfile("13900000292", "13900000293");
        view(profile, R.id.rl_info_message_notification).performClick();
        tapInDialog(profile.getString(R.string.personal_details_close_eight_hour));
        String left = String.format(profile.getString(R.string.how_many_hour_left_open), 8);
        waitFor(() -> left.contentEquals(((TextView) view(profile, R.id.tv_info_message_notification)).getText()));
    }

    /** From Bea's profile Ann starts a group with her: the server lets Bea be invited, and the member picker opens. */
    @Test
    public void createGroupFromTheProfileOpensTheMemberPicker() throws Exception {
        NewPersonDetailActivity profile = beasProfile("13900000294", "13900000295");
        view(profile, R.id.rl_info_create_group_chat).performClick();
        open(profile, CreateGroupChatActivity.class);
    }

    /**
     * Bea's profile is titled with her name until Ann gives her a remark, which then titles it over her nickname;
     * the card Ann shares from it carries Bea's own name and phone.
     */
    @Test
    public void theProfileTitlesTheRemarkOverTheNicknameAndSharesTheName() throws Exception {
        NewPersonDetailActivity profile = beasProfile("13900000276", "13900000277");
        waitFor(() -> "Bea".contentEquals(((TextView) view(profile, R.id.tv_info_remark)).getText()));
        view(profile, R.id.rl_info_remark).performClick();
        Intent asked = shadowOf(profile).peekNextStartedActivityForResult().intent;
        EditNickNameActivity edit = open(profile, EditNickNameActivity.class);
        ((EditText) view(edit, R.id.edtNickName)).setText("Bee");
        edit.getRightButton().performClick();
        waitFor(edit::isFinishing);
        shadowOf(profile).receiveResult(asked, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("Bee", ((TextView) view(profile, R.id.tv_info_remark)).getText().toString());
        assertEquals(profile.getString(R.string.person_detail_nickname) + "Bea", ((TextView) view(profile, R.id.tv_info_nickname)).getText().toString());
        view(profile, R.id.rl_share_ta_personal_card).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the rows take taps again
        Intent card = shadowOf(profile).getNextStartedActivity();
        assertEquals("Bea 86 13900000277", card.getStringExtra("CARD_NAME") + " " + card.getIntExtra("CARD_COUNTRY_CODE", 0)
                + " " + card.getStringExtra("CARD_MOBILENUMBER"));
    }

    /** Ann blocks her friend Bea from Bea's profile menu: back on the contacts tab, Bea is gone and Cid stays. */
    @Test
    public void aFriendBlockedFromHerProfileLeavesTheContactsTab() throws Exception {
        StandInSession.freshClient(); // no Bea of an earlier test among the contacts
        Account ann = StandInSession.register("13900000298", "Ann");
        StandInSession.befriend(ann, StandInSession.register("13900000299", "Cid"));
        NewPersonDetailActivity profile = beasProfile(ann, "13900000300");
        profile.getRightButton().performClick();
        ((Switch) view(open(profile, PersonDetailMoreActivity.class), R.id.sb_person_detail_blacklist)).performClick();
        ActivityController<ContactsActivity> contacts = Robolectric.buildActivity(ContactsActivity.class).setup();
        waitFor(() -> {
            contacts.pause().resume();
            return shows(contacts.get(), "Cid") && !shows(contacts.get(), "Bea");
        });
    }

    /** Ann's friend Bea's profile (the phones given), as Ann opens it. */
    private static NewPersonDetailActivity beasProfile(String annMid, String beaMid) throws Exception {
        return beasProfile(StandInSession.register(annMid, "Ann"), beaMid);
    }

    private static NewPersonDetailActivity beasProfile(Account ann, String beaMid) throws Exception {
        StandInSession.befriend(ann, StandInSession.register(beaMid, "Bea"));
        StandInSession.startApp(ann);
        return profileOf("Bea");
    }

    /** The friend's profile as the signed-in user opens it: the friend's row of the contacts tab, then the chat's title. */
    private static NewPersonDetailActivity profileOf(String name) throws Exception {
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        waitFor(() -> shows(contacts, name));
        tapRowOf(contacts, name);
        PersonalChatActivity chat = open(contacts, PersonalChatActivity.class);
        waitFor(() -> view(chat, R.id.ll_foucs).performClick() && shadowOf(chat).peekNextStartedActivity() != null); // once the chat knows the user
        return open(chat, NewPersonDetailActivity.class);
    }
}
