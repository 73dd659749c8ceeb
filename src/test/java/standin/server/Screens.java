package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import yx.parrot.im.R;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.scanentry.ScanLauncher;

/** Base of the screen tests: the stand-in, and following the screens a user walks through as the app starts them. */
public abstract class Screens {

    /** The stand-in, started for each test class and the app pointed at it; stopped after its tests. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        StandInSession.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandInServer.stop();
    }

    /** Opens the screen that the given one started last, checking it is of the expected type. */
    public static <T extends Activity> T open(Activity from, Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The signed-in user's main tabs once the camera, opened from them, has read the text of a code. */
    public static ActivityController<MainTabActivity> scanned(String text) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        ScanLauncher.startScan(tabs.get());
        Intent scan = shadowOf(tabs.get()).getNextStartedActivityForResult().intent;
        shadowOf(tabs.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QRCODE_RESULT", text));
        return tabs;
    }

    /** On a screen that picks whom to send to, the row of the contacts page (the chats page is the other list) naming the user. */
    public static View contactRow(View page, String name) {
        if (page instanceof ListView) {
            View item = shadowOf((ListView) page).findItemContainingText(name);
            return item == null ? null : item.findViewById(R.id.rlContent);
        }
        for (int i = 0; page instanceof ViewGroup && i < ((ViewGroup) page).getChildCount(); i++) {
            View row = contactRow(((ViewGroup) page).getChildAt(i), name);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** Runs the main looper until a frame holding the text reaches the other device (StandInSession.device). */
    public static void waitForFrame(BufferedReader device, String text) throws InterruptedException {
        StringBuilder frames = new StringBuilder();
        waitFor(() -> {
            try {
                while (device.ready()) {
                    frames.append(device.readLine());
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return frames.toString().contains(text);
        });
    }

    /** Runs the main looper until the condition holds (replies come from the stand-in on other threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    /** The view of the given id, which the screen must show. */
    public static <V extends View> V view(Activity screen, int id) {
        V view = screen.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** Taps the text in the dialog on top (an action sheet row or a confirmation button). */
    public static void tapInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Whether the screen shows a text view reading the given text (list rows laid out first). */
    public static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof ListView) {
            shadowOf((ListView) view).populateItems();
        }
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
