package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.f.connection.ConnectionController;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.group.MyGroupForwardMessageActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.scanentry.ScanLauncher;
import yx.parrot.im.utils.click.ClickUtils;

/** Base of the screen tests: the stand-in, and following the screens a user walks through as the app starts them. */
public abstract class Screens {

    /** The stand-in, started for each test class and the app pointed at it; stopped after its tests. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        StandInSession.start();
    }

    /**
     * The test's app ends with the test, as its process would: its long connection closes, and what it still has on its
     * way reaches the main looper now, while the test's application stands (Robolectric runs what is posted meanwhile
     * while it sets up the next test, before that test's application exists).
     */
    @After
    public void endApp() throws InterruptedException {
        ConnectionController.getInstance().disconnect();
        ClickUtils.isFastClick(null); // and its last tap with it
        for (int quiet = 0, i = 0; quiet < 8 && i < 80; i++) {
            Thread.sleep(25);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
        }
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

    /** The chat with the user, opened as the app's screens open it: the user's id and name in the intent. */
    public static ActivityController<PersonalChatActivity> openChat(Account with, String name) {
        return Robolectric.buildActivity(PersonalChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalChatActivity.class)
                .putExtra("INTENT_KEY_USERID", with.uid).putExtra("INTENT_KEY_USER_NAME", name)).setup();
    }

    /** The group's chat, opened as the app's screens open it: the room id in the intent. */
    public static GroupChatActivity openGroupChat(long rid) {
        return Robolectric.buildActivity(GroupChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra(GroupChatActivity.INTENT_KEY_GROUPID, rid)).setup().get();
    }

    /** The chat's countdown (20 seconds unless the chat sets another) runs out: the text is gone. */
    public static void leaves(Activity chat, String text) throws InterruptedException {
        for (int i = 0; i < 120 && shows(chat, text); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> !shows(chat, text));
    }

    /** Types the text in the chat's input and taps send, which the typed text shows. */
    public static void typeAndSend(Activity chat, String text) {
        ((EditText) view(chat, R.id.etInputMessage)).setText(text);
        assertTrue(view(chat, R.id.btnSend).isShown());
        view(chat, R.id.btnSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the chat's plus menu and taps the entry of the title. */
    public static void tapPlusMenu(Activity chat, int title) {
        view(chat, R.id.flPlus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> titles = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(titles, chat.getString(title), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(((View) titles.get(0).getParent()).performClick());
    }

    /** On a screen that picks whom to send to (forward, share), opens its contacts page and taps the row naming the user. */
    public static void tapContact(ForwardActivity picker, String name) throws InterruptedException {
        view(picker, R.id.tv_tab2).performClick();
        View[] row = new View[1];
        waitFor(() -> (row[0] = contactRow(view(picker, R.id.vp), name)) != null);
        row[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a screen that picks whom to send to (forward, share), picks the group among the user's groups, its contacts page's first row. */
    public static void pickGroup(ForwardActivity picker, String name) throws InterruptedException {
        tapContact(picker, picker.getString(R.string.my_groups));
        MyGroupForwardMessageActivity groups = open(picker, MyGroupForwardMessageActivity.class);
        waitFor(() -> shows(groups, name));
        shadowOf((ListView) view(groups, R.id.lvGroups)).findItemContainingText(name).findViewById(R.id.rlContent).performClick();
        shadowOf(picker).receiveResult(new Intent(picker, MyGroupForwardMessageActivity.class), Activity.RESULT_OK, shadowOf(groups).getResultIntent());
    }

    /** The row of the contacts page (the chats page is the other list) naming the user. */
    private static View contactRow(View page, String name) {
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

    /**
     * Runs the main looper until the condition holds (replies come from the stand-in on other threads), for
     * up to 15 s: a busy machine is slower than a quiet one.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (long end = System.nanoTime() + 15_000_000_000L; !met && System.nanoTime() < end; ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Runs the main looper, its clock half a second on each time, until the condition holds (what a screen does a moment after a reply). */
    public static void waitForLater(BooleanSupplier done) throws InterruptedException {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }

    /** The view of the given id, which the screen must show. */
    public static <V extends View> V view(Activity screen, int id) {
        V view = screen.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** Whether the dialog on top (a menu, a confirmation) shows the text. */
    public static boolean inDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    /** Taps the view reading the text in the dialog on top (an action sheet row or a confirmation button), or the row holding it that takes the tap. */
    public static void tapInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.stream().filter(view -> text.contentEquals(((TextView) view).getText())).findFirst().get();
        while (!row.isClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Taps the text as a finger does: the nearest view holding it that takes a tap (its row) must take it. */
    public static void tapRowOf(Activity screen, String text) {
        assertTrue(rowOf(screen, text, View::isClickable).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the text as a finger does: the nearest view holding it that takes a long press (its row) gets it. */
    public static void longPressRowOf(Activity screen, String text) {
        rowOf(screen, text, View::isLongClickable).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View rowOf(Activity screen, String text, Predicate<View> takes) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!takes.test(row) && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the chat's message row that shows the text (the last row without one), as a tap on the row reaches the chat's list. */
    public static void tapRow(Activity chat, String text) {
        ListView rows = view(chat, R.id.lv_chatting_history);
        shadowOf(rows).populateItems();
        int last = rows.getCount() - rows.getFooterViewsCount() - 1;
        View row = text == null ? rows.getChildAt(last - rows.getFirstVisiblePosition()) : shadowOf(rows).findItemContainingText(text);
        assertNotNull(text, row);
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the screen as the display does: each drawable it shows draws itself. */
    public static void draw(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** Whether the screen shows a text view reading the given text (list rows laid out first). */
    public static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof ListView) {
            shadowOf((ListView) view).populateItems();
        }
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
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
