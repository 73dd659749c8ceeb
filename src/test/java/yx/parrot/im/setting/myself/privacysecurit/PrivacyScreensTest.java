package yx.parrot.im.setting.myself.privacysecurit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;

import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.brinoro.model.ClientOs;
import com.lanvevo.android.cache.CacheKeyManager;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.facade.api.NotificationFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.game.GameScreensTest;
import yx.parrot.im.init.Initializer;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.setting.myself.MySettingActivity;
import yx.parrot.im.setting.myself.privacysecurit.contactverify.SetContactVerifyActivity;
import yx.parrot.im.setting.myself.privacysecurit.gesturelock.GesturePasswordStore;
import yx.parrot.im.setting.myself.privacysecurit.gesturelock.PatternLockView;
import yx.parrot.im.utils.click.ClickUtils;

/** Privacy and security as a user walks it: the gesture lock, who may add or invite me, authorised apps. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyScreensTest extends Screens {

    /** Draws the pattern through the cells (row * 3 + column) with one finger, as the user does. */
    private static void draw(Activity screen, int... cells) {
        PatternLockView lock = view(screen, R.id.pattern_lock_view);
        float w = lock.getWidth() / 6f;
        float h = lock.getHeight() / 6f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lock.onTouchEvent(MotionEvent.obtain(t, t, action, w * (cell % 3 * 2 + 1), h * (cell / 3 * 2 + 1), 0));
        }
    }

    /** Signs the user in and opens the screen of the row the user taps in the privacy menu. */
    private static <T extends Activity> T fromPrivacy(Account user, int row, Class<T> type) throws Exception {
        StandInSession.signIn(user);
        return privacyRow(row, type);
    }

    /**
     * The screen of the row the signed-in user taps in the privacy menu, opened from the me tab. Taps of one view
     * closer than 500 ms count once, and the clock starts again each test: the tap an earlier one made is forgotten.
     */
    public static <T extends Activity> T privacyRow(int row, Class<T> type) throws Exception {
        ClickUtils.isFastClick(null);
        MySettingActivity me = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        ViewGroup rows = me.findViewById(R.id.setting_container);
        rows.getChildAt(4).findViewById(R.id.rlContent).performClick();
        PrivacySecurityActivity privacy = open(me, PrivacySecurityActivity.class);
        privacy.findViewById(row).performClick();
        return open(privacy, type);
    }

    /** The screen the gesture row (beside the e-mail binding) opens for the signed-in user. */
    private static <T extends Activity> T gestureRow(Class<T> type) throws Exception {
        BindingEmailActivity binding = privacyRow(R.id.tv_privacy_bind_email, BindingEmailActivity.class);
        binding.findViewById(R.id.tv_setting_password).performClick();
        return open(binding, type);
    }

    @Test
    public void theSavedGestureUnlocksTheNotificationsScreen() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000402", "Hop"));
        GesturePasswordStore.savePattern(GesturePasswordStore.parsePattern("\0\3\6\7"));
        UnlockGesturePwdActivity unlock = Robolectric.buildActivity(UnlockGesturePwdActivity.class,
                new Intent().putExtra("PENDING_INTENT_CLASS", MainTabActivity.class)).setup().get();
        draw(unlock, 0, 3, 6, 8);
        assertFalse(unlock.isFinishing());
        draw(unlock, 0, 3, 6, 7);

        assertTrue(unlock.isFinishing());
        assertEquals(MainTabActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGestureDrawnTwiceLocksTheAppAndASecondVisitAsksForItBeforeANewOne() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000403", "Ira"));
        CreateGestureActivity create = gestureRow(CreateGestureActivity.class);
        draw(create, 2, 4, 6, 7);
        assertFalse(create.isFinishing());
        draw(create, 2, 4, 6, 7);
        assertTrue(create.isFinishing());
        assertTrue(Initializer.getInstance().isGestureLockEnabled());
        ReSetGesturePasswordActivity reset = gestureRow(ReSetGesturePasswordActivity.class);
        draw(reset, 2, 4, 6, 7);
        CreateGestureActivity again = open(reset, CreateGestureActivity.class);
        draw(again, 1, 4, 7, 8);
        draw(again, 1, 4, 7, 8);

        assertTrue(GesturePasswordStore.getInstance().verifyPattern(GesturePasswordStore.parsePattern("\1\4\7\10")));
    }

    @Test
    public void backingOutOfTheNewGestureAfterDrawingTheOldOneKeepsTheOldOne() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000410", "Ned"));
        CreateGestureActivity create = gestureRow(CreateGestureActivity.class);
        draw(create, 0, 4, 8, 5);
        draw(create, 0, 4, 8, 5);
        ReSetGesturePasswordActivity reset = gestureRow(ReSetGesturePasswordActivity.class);
        draw(reset, 0, 4, 8, 5);
        open(reset, CreateGestureActivity.class).onBackPressed();

        assertTrue(Initializer.getInstance().isGestureLockEnabled());
        assertTrue(GesturePasswordStore.getInstance().verifyPattern(GesturePasswordStore.parsePattern("\0\4\10\5")));
    }

    @Test
    public void aNewGestureIsNotKeptAsItsCellsInThePreferences() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000408", "Max"));
        CreateGestureActivity create = gestureRow(CreateGestureActivity.class);
        draw(create, 0, 1, 2, 5);
        draw(create, 0, 1, 2, 5);

        String stored = PreferenceStore.getString(CacheKeyManager.getInstance().getGesturePasswordKey());
        assertFalse(stored.contains("\0\1\2\5"));
        assertTrue(GesturePasswordStore.getInstance().verifyPattern(GesturePasswordStore.parsePattern("\0\1\2\5")));
    }

    @Test
    public void turningOffFriendingFromPrivacyIsSavedAndTurnsTheOtherWaysOff() throws Exception {
        Account jo = StandInSession.register("13900000404", "Jo");
        SetContactVerifyActivity verify = fromPrivacy(jo, R.id.tv_privacy_contact_verify, SetContactVerifyActivity.class);
        Switch friending = view(verify, R.id.switch_method_for_friending);
        assertTrue(friending.isChecked());
        friending.performClick();
        Switch byId = view(verify, R.id.switch_user_id);
        waitFor(() -> !byId.isEnabled() && !byId.isChecked());

        assertEquals("false", String.valueOf(StandInServer.setting(jo.uid, "allow_friend_join")));
        assertFalse(((Switch) Robolectric.buildActivity(SetContactVerifyActivity.class).setup().get()
                .findViewById(R.id.switch_method_for_friending)).isChecked());
    }

    @Test
    public void refusingGroupInvitesFromPrivacyIsSavedAndShown() throws Exception {
        Account kai = StandInSession.register("13900000405", "Kai");
        AcceptJoinRoomInviteSettingActivity invites = fromPrivacy(kai, R.id.tv_privacy_join_room_invite,
                AcceptJoinRoomInviteSettingActivity.class);
        assertTrue(((RadioButton) view(invites, R.id.rbAcceptToAll)).isChecked());
        tapRowOf(invites, invites.getString(R.string.join_room_invite_nobody));
        waitFor(invites::isFinishing);

        assertEquals("2", String.valueOf(StandInServer.setting(kai.uid, "ACCEPT_JOIN_ROOM_INVITE_SETTING")));
        assertTrue(((RadioButton) Robolectric.buildActivity(AcceptJoinRoomInviteSettingActivity.class).setup().get()
                .findViewById(R.id.rbNotAccept)).isChecked());
    }

    @Test
    public void anAuthorisedGameIsListedUnderItsNameAndRevokedWithALongPress() throws Exception {
        GameScreensTest.published("1001", "Star Miner");
        NotificationFacade.getInstance().notifyAuthorizationChange(NoopMessageListener.getInstance(), 5, ClientOs.ANDROID, "1001");
        AuthAppActivity apps = fromPrivacy(StandInSession.register("13900000406", "Lou"), R.id.tv_privacy_auth_apps, AuthAppActivity.class);
        waitFor(() -> shows(apps, "Star Miner"));
        ListView list = view(apps, R.id.authAppList);
        list.getChildAt(0).findViewById(R.id.llCurrentDevice).performLongClick();
        tapInDialog(apps.getString(R.string.logout_launch_app_title));

        waitFor(() -> list.getVisibility() == View.GONE);
        assertFalse(NotificationFacade.getInstance().isAppAuthorized("1001"));
    }
}
