package yx.parrot.im.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import parrot.im.utils.ActivityLifecycleTracker;
import parrot.im.utils.AppLifecycleManager;
import standin.server.Screens;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.setting.myself.privacysecurit.gesturelock.GesturePasswordStore;
import yx.parrot.im.setting.myself.privacysecurit.UnlockGesturePwdActivity;
import yx.parrot.im.splash.SplashManager;
import yx.parrot.im.virtual.LoginActivity;

/** A tapped notification while a gesture lock is set and the app is in front opens the unlock screen first. */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickTest extends Screens {

    /** Runs first (the app starts with no screen started) and leaves none started. */
    @Test
    public void theAppComingToTheFrontIsToldSoAndGoingBackToo() throws Exception {
        List<String> told = new CopyOnWriteArrayList<>();
        ActivityLifecycleTracker.getInstance().addListener(new ActivityLifecycleTracker.LifecycleListener() {
            @Override
            public void onForeground() {
                told.add("foreground");
            }

            @Override
            public void onBackground() {
                told.add("background");
            }
        });
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList("foreground", "background"), told);
    }

    @Test
    public void aTapWhileTheAppIsLockedOpensTheUnlockScreenWithTheChatToOpen() throws Exception {
        GesturePasswordStore.savePattern(GesturePasswordStore.parsePattern("\0\3\6\7"));
        SplashManager.getInstance().finish();
        Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(AppLifecycleManager.getInstance()::isForeground);

        new NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent()
                .putExtra("PENDING_INTENT_CLASS", PersonalChatActivity.class).putExtra("INTENT_KEY_USERID", 7L));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnlockGesturePwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PersonalChatActivity.class, next.getSerializableExtra("PENDING_INTENT_CLASS"));
    }
}
