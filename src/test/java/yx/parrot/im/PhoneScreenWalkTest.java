package yx.parrot.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvevo.facade.account.AccountManager2;
import com.sdk.client.core.base.socket.transport.SessionNonce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.login.EditProfileActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.service.MessageService;
import yx.parrot.im.setting.myself.MoreSettingActivity;
import yx.parrot.im.utils.click.ClickUtils;
import yx.parrot.im.virtual.LoginActivity;
import yx.parrot.im.virtual.RealLoginActivity;
import yx.parrot.im.virtual.VerifyActivity;

/**
 * A new user on a phone of 360 by 740 dp, from the launcher by touch: sign-in, the profile step and its picture dialog,
 * each tab, a friend's chat from the chats tab and the settings from the Me tab. On each screen every control and text
 * shown has a size, lies on the screen (or in a list or scroll view), and a touch at a control's middle reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest extends Screens {

    @Test
    public void aNewUserReachesEachScreenByTouch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity splash = check(Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get());
        Intent[] next = new Intent[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        Activity login = check(Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get());
        touch(login, R.id.btn_phone_login);
        Activity phone = check(open(login, RealLoginActivity.class));
        ((EditText) view(phone, R.id.tvDistrictNo)).setText("86");
        ((EditText) view(phone, R.id.edtUserName)).setText("13900004801");
        touch(phone, R.id.btnLogin);
        Activity verify = check(open(phone, VerifyActivity.class));
        ((EditText) view(verify, R.id.edtVerifyCode)).setText(StandInServer.smsCode("86", "13900004801"));
        touch(verify, R.id.btnLogin);
        Activity profile = check(open(verify, EditProfileActivity.class));
        touch(profile, R.id.ivPortrait);
        check(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().onBackPressed();
        ((EditText) view(profile, R.id.etNickName)).setText("Ann");
        touch(profile, R.id.btn_next);
        MainTabActivity tabs = check(open(profile, MainTabActivity.class));

        for (int tab : new int[] {R.id.main_tab_contact, R.id.main_tab_game, R.id.main_tab_setting}) {
            touch(tabs, tab);
            check(tabs);
        }
        touchText(tabs, tabs.getString(R.string.menu_settings));
        check(open(tabs, MoreSettingActivity.class));

        touch(tabs, R.id.main_tab_chat);
        aFriendWrites(tabs, "13900004802", "Bea");
        shadowOf(tabs).clearNextStartedActivities(); // the system's permission request the tabs make at their start
        touchText(tabs, "Bea");
        check(open(tabs, PersonalChatActivity.class));
    }

    /** A friend's text reaches the chats tab, in a row of the friend's name, through the long connection the app opened (its message service run as the system runs it). */
    private static void aFriendWrites(MainTabActivity tabs, String mid, String name) throws Exception {
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
        }
        waitFor(SessionNonce.getInstance()::isAuthenticated);
        StandInSession.Account user = new StandInSession.Account(AccountManager2.getInstance().getUserId(), AccountManager2.getInstance().getToken());
        StandInSession.Account bea = StandInSession.register(mid, name);
        StandInSession.befriend(bea, user);
        try (Socket device = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(device, bea);
            StandInSession.sendMessage(device, user, "walk-" + mid, 0, "{\"\":\"hello\"}");
            waitFor(() -> shows(tabs, name));
        }
    }

    private static <A extends Activity> A check(A screen) {
        shadowOf(Looper.getMainLooper()).idle();
        check(screen.getWindow().getDecorView());
        return screen;
    }

    private static void check(View window) {
        List<String> faults = new ArrayList<>();
        faults(window, window, false, faults);
        assertEquals("[]", faults.toString());
    }

    /** Taps the view of the id as a finger does, at its middle. */
    private static void touch(Activity screen, int id) {
        tap(screen, view(screen, id));
    }

    /** Taps the text shown on the tab as a finger does, at its middle. */
    private static void touchText(MainTabActivity tabs, String text) {
        ArrayList<View> found = new ArrayList<>();
        tabs.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown());
        tap(tabs, found.get(0));
    }

    private static void tap(Activity screen, View view) {
        Rect r = place(view);
        long now = SystemClock.uptimeMillis();
        ClickUtils.isFastClick(null);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, r.exactCenterX(), r.exactCenterY(), 0);
            screen.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a list takes a tap once its pressed state has shown
    }

    private static void faults(View view, View window, boolean scrolled, List<String> faults) {
        if (!view.isShown()) {
            return;
        }
        Rect r = place(view);
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (view.hasOnClickListeners() || text) {
            String name = view.getClass().getSimpleName() + (view.getId() <= 0xffffff ? "" : "#" + view.getResources().getResourceEntryName(view.getId()))
                    + (text ? " \"" + ((TextView) view).getText() + "\"" : "") + " " + r.toShortString();
            if (r.isEmpty()) {
                faults.add("0 px: " + name);
            } else if (!scrolled && !new Rect(0, 0, window.getWidth(), window.getHeight()).contains(r)) {
                faults.add("off the screen: " + name);
            } else if (view.hasOnClickListeners() && view.isEnabled() && new Rect(0, 0, window.getWidth(), window.getHeight()).contains(r.centerX(), r.centerY())
                    && !within(target(window, r.centerX(), r.centerY()), view)) {
                faults.add("not reached by a touch: " + name);
            }
        }
        if (view instanceof ViewGroup) {
            boolean scrolls = scrolled || view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView
                    || view.getClass().getName().endsWith("ViewPager") || view.getClass().getName().endsWith("RecyclerView");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                faults(((ViewGroup) view).getChildAt(i), window, scrolls, faults);
            }
        }
    }

    /** The view a touch at the point goes to, as the views hand it down: the topmost child holding the point first. */
    private static View target(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = ((ViewGroup) view).getChildAt(i);
                View found = child.getVisibility() == View.VISIBLE && place(child).contains(x, y) ? target(child, x, y) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View inner, View outer) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static Rect place(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }
}
