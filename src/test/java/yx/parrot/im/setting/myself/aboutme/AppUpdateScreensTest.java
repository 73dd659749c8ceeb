package yx.parrot.im.setting.myself.aboutme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvevo.android.cache.PreferenceStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.setting.myself.MoreSettingActivity;
import yx.parrot.im.widget.dialog.ConfirmDialog;

/**
 * The update check against what the operator published on the stand-in: a newer version is offered
 * in a dialog and its file, fetched by the system's download manager, goes to the package installer;
 * a forced one can be neither dismissed nor its download cancelled. The forced update runs last: as
 * in the app, its download stays under way and the connection paused for the rest of the process.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = AppUpdateScreensTest.DownloadSizes.class)
public class AppUpdateScreensTest extends Screens {

    /** The system's download manager, whose sizes a query reads as ints too, as Android's own cursor gives them. */
    @Implements(DownloadManager.class)
    public static class DownloadSizes extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    return column == getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                            || column == getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR) ? (int) getLong(column) : super.getInt(column);
                }
            };
        }
    }

    @Test
    public void aNewerVersionFromSettingsIsDownloadedWithItsProgressOnTheSettingsScreenAndHandedToTheInstaller() throws Exception {
        byte[] apk = "the new package".getBytes();
        publish(0, StandInSession.upload("parrot-2.0.apk", apk));
        StandInSession.signIn(StandInSession.register("13900002301", "Uma"));
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        more.findViewById(R.id.rl_update).performClick();

        Dialog offer = offered();
        assertTrue(shows(offer, String.format(more.getString(R.string.dialog_newversion_info_format), "2.0", "Faster chats", "")));
        tap(offer, more.getString(R.string.ok));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick(); // not on Wi-Fi: download anyway
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ApkDownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ApkDownloadService.class, service).create();

        // the system's download manager fetches the file and reports it done
        DownloadManager downloads = (DownloadManager) more.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = PreferenceStore.getLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID");
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        request.setTotalSize(apk.length);
        request.setBytesSoFar(5);
        more.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        RoundProgressBar ring = more.findViewById(R.id.rpb_update);
        waitFor(() -> ring.isShown() && ring.getProgress() == 5 * 100 / apk.length); // the ring shows, then fills, as the manager is polled
        // Settings opened again while the download runs shows its ring at once
        assertTrue(Robolectric.buildActivity(MoreSettingActivity.class).setup().get().findViewById(R.id.rpb_update).isShown());
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, Paths.get(request.getDestination().getPath()));
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        more.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ring.isShown());
        assertFalse(Robolectric.buildActivity(MoreSettingActivity.class).setup().get().findViewById(R.id.rpb_update).isShown());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("yx.parrot.im.provider", install.getData().getAuthority());
        assertEquals("metoo.2.0.apk", install.getData().getLastPathSegment());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void forcedVersionOnTheMainTabsCanBeNeitherDismissedNorItsDownloadCancelled() throws Exception {
        publish(1, StandInSession.upload("parrot-2.0.apk", "the new package".getBytes()));
        StandInSession.signIn(StandInSession.register("13900002302", "Vic"));
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        Dialog offer = offered();
        assertFalse(shadowOf(offer).isCancelable());
        assertFalse(shows(offer, tabs.getString(R.string.cancel)));
        tap(offer, tabs.getString(R.string.ok));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    /** The operator publishes version 2.0 of the upgrade type, its file at the address. */
    private static void publish(int upgradeType, String url) {
        StandInServer.catalogue("versions").add(Map.of("vn", "2.0", "rn", "Faster chats", "url", url, "vc", "20",
                "ut", upgradeType, "rd", 1700000000000L));
    }

    /** The update dialog, once the check's reply came. */
    private static Dialog offered() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog(), RuntimeEnvironment.getApplication().getString(R.string.alertdialog_update_okcancel_tvTitle)));
        return ShadowDialog.getLatestDialog();
    }

    private static boolean shows(Dialog dialog, String text) {
        return !views(dialog, text).isEmpty();
    }

    private static void tap(Dialog dialog, String text) {
        views(dialog, text).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ArrayList<View> views(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !view.isShown() || !text.contentEquals(((TextView) view).getText()));
        return found;
    }
}
