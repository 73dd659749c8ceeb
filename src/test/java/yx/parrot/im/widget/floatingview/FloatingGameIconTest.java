package yx.parrot.im.widget.floatingview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brinoro.model.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import yx.parrot.im.chat.globalaudio.widget.FloatRemoveView;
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

    /** The icon dragged a second time: the drag-to-remove area shown at the end of the first drag goes away once, with no crash. */
    @Test
    public void theIconDraggedAgainTakesAwayTheRemoveAreaOfTheDragBefore() {
        Activity screen = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        FloatingViewController.startService(screen, new SimpleGameInfo("g8", "http://127.0.0.1/g8.png", "", false, GameEngine.COCOS, 0, "", ""));
        CustomFloatingViewService service = Robolectric.buildService(CustomFloatingViewService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
        View icon = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews().stream()
                .filter(v -> v instanceof FloatingView).findFirst().get();
        // the first drag ends with the remove area shown; the next one moves twice, 20 ms apart
        icon.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        icon.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, -200, -200, 0));
        icon.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, -200, -200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        icon.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        icon.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, -200, -200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        icon.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, -220, -220, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE))).getViews().stream()
                .noneMatch(v -> v instanceof FloatRemoveView));
        service.stopSelf();
    }
}
