package yx.parrot.im.setting.myself;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.manager.setting.UserChatSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.setting.myself.chatsetting.ChatSettingActivity;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.CustomServiceActivity;
import yx.parrot.im.setting.wallet.WalletActivity;
import yx.parrot.im.setting.myself.mydetails.EditNickNameActivity;
import yx.parrot.im.widget.image.CustomRoundImage;

/** The me tab as a user walks it from the main tabs: the profile, chat settings, language and the wallet's services. */
@RunWith(RobolectricTestRunner.class)
public class MeTabScreensTest extends Screens {

    /** The main tabs of the signed-in account, turned to the me tab. */
    private static MySettingActivity meTab(Account account) {
        StandInSession.signIn(account);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MySettingActivity) tabs.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void aPhotoNicknameAndSignatureSetInMyProfileReachTheServerAndShowWhenItOpensAgain() throws Exception {
        Account zoe = StandInSession.register("13900000451", "Zoe");
        MySettingActivity me = meTab(zoe);
        ((ViewGroup) me.findViewById(R.id.setting_container)).getChildAt(0).performClick();
        MyInfomationActivity info = open(me, MyInfomationActivity.class);

        // a picture from the album, cropped by the system's crop screen
        view(info, R.id.rl_my_info_avatar).performClick();
        tapInDialog(info.getString(R.string.album));
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("zoe", ".png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picture), crop.getData());
        byte[] cropped = {(byte) 0x89, 'P', 'N', 'G', 7};
        Files.write(Paths.get(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), cropped);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        String[] pt = new String[1];
        waitFor(() -> !(pt[0] = profile(zoe, "pt")).isEmpty());
        try (InputStream in = new URL(pt[0]).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }

        view(info, R.id.rl_my_info_name).performClick();
        EditNickNameActivity nickname = open(info, EditNickNameActivity.class);
        ((EditText) view(nickname, R.id.edtNickName)).setText("Zoe Lin");
        nickname.getRightButton().performClick();
        waitFor(() -> "Zoe Lin".equals(profile(zoe, "unk")));

        view(info, R.id.rl_my_info_signature).performClick();
        AlertDialog signature = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(signature).getView()).setText("Out sailing");
        signature.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Out sailing".equals(profile(zoe, "sig")));

        MyInfomationActivity again = Robolectric.buildActivity(MyInfomationActivity.class).setup().get();
        assertEquals(AvatarUrlHelper.getFullUrl(pt[0]), ((CustomRoundImage) view(again, R.id.iv_my_info_avatar)).getURL());
        assertEquals("Zoe Lin", ((TextView) view(again, R.id.tv_my_info_name)).getText().toString());
        assertEquals("Out sailing", ((TextView) view(again, R.id.tv_my_info_signature)).getText().toString());
    }

    @Test
    public void myRowSaysThatIHaveNoUsernameAfterItsLabel() throws Exception {
        MySettingActivity me = meTab(StandInSession.register("13900000456", "Ida"));
        waitFor(() -> shows(me, "Username: No username set"));
    }

    @Test
    public void resettingChatSettingsTurnsTheirSwitchesBackOn() throws Exception {
        MySettingActivity me = meTab(StandInSession.register("13900000452", "Abe"));
        ViewGroup rows = me.findViewById(R.id.setting_container);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.rlContent).performClick();
        MoreSettingActivity more = open(me, MoreSettingActivity.class);
        view(more, R.id.tv_chat_setting).performClick();
        ChatSettingActivity chat = open(more, ChatSettingActivity.class);
        Switch sounds = view(chat, R.id.sb_auto_load_voice_msg_sub_group_chat);
        sounds.performClick();
        UserChatSettings settings = (UserChatSettings) AccountManager2.getInstance().getChatSettings();
        waitFor(() -> !settings.isAutoLoadGroupChatSound());
        view(chat, R.id.rl_reset).performClick();
        tapInDialog(chat.getString(R.string.reset));

        waitFor(sounds::isChecked);
        assertTrue(settings.isAutoLoadGroupChatSound());
    }

    @Test
    public void aCustomerServiceTappedInTheWalletOpensTheChatWithItsAccount() throws Exception {
        Account sal = StandInSession.register("13900000455", "Sal");
        StandInServer.catalogue("customer_services").add(new LinkedHashMap<>(Map.of("user_id", sal.uid, "nick_name", "Sal")));
        MySettingActivity me = meTab(StandInSession.register("13900000454", "Cy"));
        waitFor(() -> !"-1".equals(SharedPrefsUtil.getString(me, "account_id", "-1")));
        ((ViewGroup) me.findViewById(R.id.setting_container)).getChildAt(3).findViewById(R.id.rlContent).performClick();
        WalletActivity wallet = open(me, WalletActivity.class);
        view(wallet, R.id.rl_custom_service).performClick();
        CustomServiceActivity services = open(wallet, CustomServiceActivity.class);
        waitFor(() -> shows(services, "Sal"));
        shadowOf(services).clearNextStartedActivities(); // what the main tabs asked before (their permissions)
        shadowOf((ListView) view(services, R.id.lv_custom_service)).findItemContainingText("Sal").performClick();

        Intent[] chat = new Intent[1];
        waitFor(() -> (chat[0] = shadowOf(services).getNextStartedActivity()) != null);
        assertEquals(PersonalChatActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals(sal.uid, chat[0].getLongExtra("INTENT_KEY_USERID", 0));
    }

    /** The account's data as the stand-in hands it out. */
    private static String profile(Account account, String key) {
        try {
            return MessageUtils.getStringOrEmpty(MessageUtils.parseData(StandInSession.post(account, "yxuser/getpri", "{}")), key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
