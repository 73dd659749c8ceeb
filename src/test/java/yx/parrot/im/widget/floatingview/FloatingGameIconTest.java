package yx.parrot.im.widget.floatingview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;

import com.brinoro.model.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import yx.parrot.im.game.SimpleGameInfo;
import yx.parrot.im.virtual.LoginActivity;

/** The floating icon of a running game: it shows over the app's screens until the game is closed. */
@RunWith(RobolectricTestRunner.class)
public class FloatingGameIconTest {

    @Test
    public void aRunningGameFloatsItsIconUntilClosed() {
        Activity screen = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        FloatingViewController.startService(screen, new SimpleGameInfo("g7", "http://127.0.0.1/g7.png", "", false, GameEngine.COCOS, 0, "", ""));
        CustomFloatingViewService service = Robolectric.buildService(CustomFloatingViewService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
        WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream().anyMatch(v -> v instanceof FloatingView));

        FloatingViewController.sendClose(screen, "g7");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
